/*
 * Storage-encryption settings screen with a regular-password radio row and a self-password row
 * that non-VIP users never see. Row clicks go to StorageClickListener, and showPasswordDialog
 * builds either a two-field set-password dialog or a one-field old-password dialog from
 * DecryptDialogHelper's shared layout. onResume reloads the radio from "ESEC1005" and picks the
 * row background from the stored stage.
 */
package security.Setting.EncryptionSetting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;
import security.Setting.util.DecryptDialogHelper;

public class StorageEncryption extends SettingActivity {
	Context context = this;
	RelativeLayout regularPasswordLayout, selfPasswordLayout;
	RadioButton regularPasswordCheck;
	private TextView regularPasswordSummary;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.private_storage_encryption);
		initViews();
		bindListeners();
	}

	private void initViews() {
		regularPasswordLayout = (RelativeLayout) findViewById(R.id.rel_storage_regular_password);
		regularPasswordCheck = (RadioButton) findViewById(R.id.ckb_storage_regular_password);
		regularPasswordSummary = (TextView) findViewById(R.id.txt_storage_storage_regular_password_summary);
		selfPasswordLayout = (RelativeLayout) findViewById(R.id.rel_set_password_self);
	}

	private void bindListeners() {
		regularPasswordLayout.setOnClickListener(clickListener);
		selfPasswordLayout.setOnClickListener(clickListener);
	}

	/**
	 * Built during construction, before onCreate, so it exists when bindListeners attaches it.
	 */
	View.OnClickListener clickListener = new StorageClickListener(this);

	final void refreshState() {

	}

	private void setHint(EditText editText, String hint) {
		editText.setHint(hint);
		editText.setHintTextColor(getResources().getColor(R.color.hint_color));
	}

	/**
	 * Each showPasswordDialog call replaces the dialog stored for its kind.
	 */
	BaseDialog entryDialog, modifyDialog;

	/**
	 * index 1 opens the set dialog, 2 the modify dialog, and any other value shows nothing; the
	 * helper's extra view is hidden whatever the index.
	 */
	final void showPasswordDialog(final int index) {
		DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
		LinearLayout decryptView = helper.createLayout(context);
		final EditText passwordInput = helper.getFirstEdit();
		helper.getExtraView().setVisibility(View.GONE);
		switch (index) {
		case 1:
			// Only the set dialog shows the second field, and its confirm listener receives both
			// fields.
			final EditText againView = helper.getSecondEdit();
			againView.setVisibility(View.VISIBLE);
			setHint(passwordInput, getString(R.string.entry_password));
			setHint(againView, getString(R.string.entry_password_again));
			passwordInput.setInputType(InputType.TYPE_CLASS_PHONE);
			againView.setInputType(InputType.TYPE_CLASS_PHONE);
			entryDialog = new AlertDialogBuilder(context).setView(decryptView).setTitle(getString(R.string.show_action)).setMessage(getString(R.string.set_self_password))
					.setPositiveButton(getString(R.string.ok), new SetPasswordConfirmListener(this, passwordInput, againView))
					.setNegativeButton(getString(R.string.cancel), new SetPasswordCancelListener(this)).create();
			entryDialog.show();
			break;

		// The second field is not touched here, and only the first is handed to
		// OldPasswordConfirmListener.
		case 2:
			setHint(passwordInput, getString(R.string.entry_old_password));
			passwordInput.setInputType(InputType.TYPE_CLASS_PHONE);
			modifyDialog = new AlertDialogBuilder(context).setView(decryptView).setTitle(getString(R.string.show_action))
					.setMessage(getString(R.string.modify_self_password)).setPositiveButton(getString(R.string.ok), new OldPasswordConfirmListener(this, passwordInput))
					.setNegativeButton(getString(R.string.cancel), new OldPasswordCancelListener(this)).create();
			modifyDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.setTitleResource(R.string.Storage_encryption_vip_e);
		super.onResume();

		// With nothing stored, the regular password option shows as checked.
		regularPasswordCheck.setChecked(SettingStore.getBoolean(context, "ESEC1005", true));
		
		refreshState();
		// Stages 1 to 3 share the list_bg_unread10 background; 4, also the default when nothing is
		// stored, uses the unread conversation background, and other values leave it unchanged.
		int sendTime = SettingStore.getInt(context, SettingStore.STAGE_KEY, 4);
		switch (sendTime) {
		case 1:
			regularPasswordLayout.setBackgroundResource(R.drawable.list_bg_unread10);
			break;
		case 2:
			regularPasswordLayout.setBackgroundResource(R.drawable.list_bg_unread10);
			break;
		case 3:
			regularPasswordLayout.setBackgroundResource(R.drawable.list_bg_unread10);
			break;
		case 4:
			regularPasswordLayout.setBackgroundResource(R.drawable.conversation_item_background_unread);
			break;
		default:
			break;
		}
		
		// The row is only ever hidden here, so it stays gone for this instance even if isVip later
		// turns true.
		if(!SettingStore.isVip) {
			selfPasswordLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the exit transition and still forwards the event.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(this, ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
