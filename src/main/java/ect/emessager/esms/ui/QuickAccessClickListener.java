package ect.emessager.esms.ui;

import android.view.View;

/**
 * A tap on a row or its radio button picks what opens after unlocking.
 */
class QuickAccessClickListener implements View.OnClickListener {
    final QuickAccessSetting owner;

    QuickAccessClickListener(QuickAccessSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.entryFunctionLayout || v == owner.entryFunctionRadio) {
            owner.entryFunctionRadio.setChecked(true);
        } else if (v == owner.smsShowMessageListLayout || v == owner.smsShowMessageListRadio) {
            owner.smsShowMessageListRadio.setChecked(true);
        }
    }
}
