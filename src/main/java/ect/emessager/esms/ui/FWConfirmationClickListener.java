package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.util.SecurePrefs;

/**
 * OK stores the chosen security question (ESEC1048) and its answer (ESEC1049) once the answer is
 * given twice alike, then tells the handler; Cancel closes the screen.
 */
class FWConfirmationClickListener implements View.OnClickListener {
    final FWConfirmationActivity owner;

    FWConfirmationClickListener(FWConfirmationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            owner.finish();
            return;
        }
        String answer = owner.answerEdit.getText().toString();
        if (answer.length() == 0) {
            Toast.makeText(owner, R.string.wrong_keyword_string, Toast.LENGTH_SHORT).show();
        } else if (!answer.equals(owner.answerAgainEdit.getText().toString())) {
            Toast.makeText(owner, R.string.two_times_passwords_were_diffrent, Toast.LENGTH_SHORT).show();
        } else {
            SecurePrefs.sendStringPreference(owner, "ESEC1048", String.valueOf(owner.questionSpinner.getSelectedItem()));
            SecurePrefs.sendStringPreference(owner, "ESEC1049", answer);
            owner.handler.sendEmptyMessage(FWConfirmationHandler.SAVED);
        }
    }
}
