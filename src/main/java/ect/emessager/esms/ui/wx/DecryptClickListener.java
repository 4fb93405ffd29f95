/*
 * Click handler for the decrypt button of ShowFromWXActivity: while the content is locked it
 * builds a key-entry dialog whose OK, Cancel, toggle and focus actions go to DecryptOkListener,
 * DialogDismissListener, KeyToggleListener and KeyFocusListener. Once DecryptOkListener has
 * cleared the activity's decrypted flag, the same button opens WXEntryActivity instead.
 */
package ect.emessager.esms.ui.wx;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import ect.emessager.esms.wxapi.WXEntryActivity;

import security.Setting.util.DecryptDialogHelper;

class DecryptClickListener implements View.OnClickListener {

	DecryptClickListener(ShowFromWXActivity activity) {
		this.activity = activity;
	}

	final ShowFromWXActivity activity;

	@Override
	public void onClick(View v) {
		// The flag starts true in initViews and only a matching key clears it, so the first click
		// asks for the key and later clicks open the reply screen.
		if (activity.decrypted) {
			DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
			LinearLayout dialogLayout = helper.createLayout(activity.context);
			final EditText keyText1 = helper.getPasswordInput();
			final EditText keyText2 = helper.getPasswordAgainInput();
			keyText1.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			keyText2.setTransformationMethod(PasswordTransformationMethod
					.getInstance());

			// 隐藏提示文字
			helper.getTipView().setVisibility(View.GONE);
			helper.setHintVisibility(View.GONE);
			helper.setSecondRowVisibility(View.VISIBLE);
			helper.setPrompt(activity.context.getResources().getString(
					R.string.input_app_decrypt_key));
			final DecryptDialogHelper keyView1 = helper;

			// The key field starts with the numeric key listener, the same one KeyToggleListener
			// applies for keyMode 2.
			helper.getPasswordAgainInput().setKeyListener(
					SecureSmsStore.numericKeyListener);

			ImageButton button = helper.getToggleButton();
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new KeyToggleListener(this, keyView1));

			AlertDialogBuilder builder = new AlertDialogBuilder(activity.context);
			BaseDialog dialog = builder
					.setView(dialogLayout)
					.setTitle(
							activity.context.getResources().getString(
									R.string.decrypt_string))
					.setPositiveButton(
							activity.context.getResources()
									.getString(R.string.ok),
							new DecryptOkListener(this, keyView1))
					.setNegativeButton(
							activity.context.getResources().getString(
									R.string.cancel),
							new DialogDismissListener(this)).create();

			// Forces the soft keyboard to stay up when the key field gains focus.
			keyView1.getPasswordAgainInput().setOnFocusChangeListener(
					new KeyFocusListener(this, dialog));
			dialog.show();
		} else {
			// 回复功能
			Intent wx = new Intent(activity, WXEntryActivity.class);
			activity.startActivity(wx);
			// Finishing here means the user does not come back to this screen after the reply
			// screen.
			activity.finish();
		}

	}
}
