package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

/**
 * Switches between the public box and the secure box. Entering the secure box asks for the
 * private password (ESEC1003) when one is set; leaving it does not.
 */
class PrivateSwitchClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final ConversationList conversationList;
    private DecryptDialogHelper helper;

    PrivateSwitchClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        String password = SecurePrefs.getStringPreference(conversationList, "ESEC1003", "");
        if (ConversationList.getMessageMode() == 1 || password.length() == 0) {
            switchBox();
            return;
        }
        helper = DecryptDialogHelper.getInstance();
        View body = helper.createLayout(conversationList);
        helper.setFirstRowVisibility(View.GONE);
        helper.getPasswordEdit().setTransformationMethod(PasswordTransformationMethod.getInstance());
        helper.getPasswordEdit().setHint(R.string.please_input_secure_password);
        new AlertDialogBuilder(conversationList).setView(body).setTitle(R.string.private_secure_password)
                .setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String password = SecurePrefs.getStringPreference(conversationList, "ESEC1003", "");
        if (helper.getInputText().equals(password)) {
            switchBox();
        } else {
            Toast.makeText(conversationList, R.string.wrong_keyword_string, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }

    private void switchBox() {
        conversationList.toggleMessageMode();
        ConversationList.notifyListeners(ConversationList.getMessageMode());
    }
}
