package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.util.SecurePrefs;

/**
 * OK stores the new answer to the stored question (ESEC1049) and tells the handler; Cancel closes
 * the screen.
 */
class ButtonClickListener implements View.OnClickListener {
    final ModifyPWAnswerActivity owner;

    ButtonClickListener(ModifyPWAnswerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            owner.finish();
            return;
        }
        String answer = owner.answerEditText.getText().toString();
        if (answer.length() == 0) {
            Toast.makeText(owner, R.string.wrong_keyword_string, Toast.LENGTH_SHORT).show();
            return;
        }
        SecurePrefs.sendStringPreference(owner, "ESEC1049", answer);
        owner.answerHandler.sendEmptyMessage(AnswerHandler.SAVED);
    }
}
