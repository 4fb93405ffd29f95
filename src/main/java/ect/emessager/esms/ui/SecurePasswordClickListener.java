/*
 * Handles clicks on the secure-password settings screen in two independent passes. A switch on the
 * view id handles the guard button and the password-question button. An if-chain then compares the
 * clicked view with the rows and check box held by SecurePasswordOprate. The entry row or box may
 * open the password dialog, the modify row opens the password-change screen, and the forgery row
 * either shows a tip first or goes straight to the forgery-password change screen, depending on
 * ESEC1082.
 */
package ect.emessager.esms.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.R;

import security.Setting.EncryptionSetting.PreventThiefPassword;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

class SecurePasswordClickListener implements View.OnClickListener {
    final SecurePasswordOprate oprate;

    SecurePasswordClickListener(SecurePasswordOprate oprate) {
        this.oprate = oprate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_pw_guard:
                Intent intent = new Intent(oprate.context, FWConfirmationActivity.class);
                oprate.startActivity(intent);
                // The forward transition is applied right after the activity is started.
                ActivityTransition.applyTransition(oprate.context, ActivityTransition.FORWARD);
                break;
            case R.id.btn_modify_pw_question:
                String question = SecurePrefs.getStringPreference(oprate.context, "ESEC1048", "");
                // An empty ESEC1048 value, which is also the default when none is stored, means no
                // question has been set. A toast is shown instead of opening the answer screen.
                if (("").equals(question)) {
                    Toast.makeText(oprate.context, R.string.esecure_had_no_question, 2000).show();
                    break;
                }
                Intent modifyPWAnswerInent = new Intent(oprate.context, ModifyPWAnswerActivity.class);
                oprate.startActivity(modifyPWAnswerInent);
                ActivityTransition.applyTransition(oprate.context, ActivityTransition.FORWARD);
                break;
            // Other ids fall through, and every click also goes through the identity checks below.
            default:
        }

        if (view == oprate.entryRow || view == oprate.entryCheckBox) {
            // The dialog opens when the row is tapped while the box is checked, or when tapping
            // the box has just unchecked it. For example, a tap on a checked box unchecks it
            // before onClick runs, so the second test holds.
            if ((view == oprate.entryRow && oprate.entryCheckBox.isChecked())
                    || (view == oprate.entryCheckBox && !oprate.entryCheckBox.isChecked())) {
                oprate.showPasswordDialog();
            }
            // The box is left checked whether or not the dialog opened.
            oprate.entryCheckBox.setChecked(true);
        }
        else if (view == oprate.modifyPasswordRow) {
            PreventThiefPassword.start(oprate.context, "modify_password",
                    R.string.private_modify_password, oprate.getString(R.string.private_modify_password_summary));
        }
        else if (view == oprate.modifyForgeryRow) {
            // ESEC1082 defaults to true, so the tip appears until ForgeryPasswordDialogListener
            // clears the flag. After that, this branch opens the change screen directly.
            if (SettingStore.getBoolean(oprate.context, "ESEC1082", true)) {
                AlertDialogBuilder adb = new AlertDialogBuilder(oprate.context);
                String tips = String.format(oprate.getResources().getString(R.string.tishi_entry_direct_something));
                adb.setTitle(oprate.getResources().getString(R.string.show_action)).setMessage(tips);
                
                // The listener receives this object so it can reach oprate's context and strings.
                DialogInterface.OnClickListener listener = new ForgeryPasswordDialogListener(this);
                adb.setPositiveButton(oprate.getResources().getString(R.string.tishi_entry_direct_ok), listener);
                
                Dialog dialog = adb.create();
                dialog.show();
            }
            else {
                PreventThiefPassword.start(oprate.context, "modify_password_forgery",
                        R.string.sms_modify_forgery_password, oprate.getString(R.string.sms_modify_forgery_password), true);
            }
        }
    }
}
