package ect.emessager.esms.ui;

import android.app.Activity;
import android.view.View;

/**
 * Cancel closes the repeat screen without a choice.
 */
class RepeatCancelClickListener implements View.OnClickListener {
    final schedule_message_select_repeat owner;

    RepeatCancelClickListener(schedule_message_select_repeat owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setResult(Activity.RESULT_CANCELED);
        owner.finish();
    }
}
