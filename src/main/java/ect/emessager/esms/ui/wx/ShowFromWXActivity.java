/*
 * Screen that shows a message passed in by Intent. It holds the state its decrypt listeners read
 * and change: the stored password, the mode parsed from the message, the content field, the button
 * and the lazily made cipher.
 */
package ect.emessager.esms.ui.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ect.common.AesCipher;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ShareHelper;
import ect.emessager.esms.ui.FcJump;
import ect.emessager.esms.ui.TitleBar;

import security.Setting.util.SecurePrefs;

public class ShowFromWXActivity extends Activity {
	EditText contentEdit;
	Button decryptButton;
	boolean decrypted;
	String password;
	int mhdMode;
	AesCipher crypto;
	Context context;
	/**
	 * Static, so the key input mode chosen through KeyToggleListener carries over to later
	 * dialogs; 2 means numeric.
	 */
	static int keyMode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_from_wx);

		context = ShowFromWXActivity.this;
		password = SecurePrefs.getStringPreference(this, "ESEC1003",
				"");

		// With no stored password FcJump is launched with state 1, yet setup below still runs.
		if (password.equals("")) {
			FcJump.launchWithState(context, 1);
		}
		initViews();
		bindListeners();

	}

	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(this).showTitleResource(R.string.share_ui_title1,
				true);
	}

	private void initViews() {
		Intent intent = getIntent();
		String content = intent.getStringExtra("showmsg_message");

		String mhd = ShareHelper.extractParam(content, "mhd=A2");
		// Mode 1 makes a matching key run AES decryption on the content; any other value leaves
		// the text as is.
		if (mhd.equals("A2"))
			mhdMode = 1;
		else {
			mhdMode = 0;
		}

		contentEdit = (EditText) findViewById(R.id.edt_from_wx);
		String useful_content = ShareHelper.extractParam(content, "cnt=");

		contentEdit.setText(useful_content);
		decryptButton = (Button) findViewById(R.id.decrypt_wx);
		decrypted = true;
	}

	private void bindListeners() {
		decryptButton.setOnClickListener(new DecryptClickListener(this));
	}
}
