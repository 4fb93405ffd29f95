/*
 * Click handler that aborts a running send countdown and returns the compose screen to editing. It
 * cancels the timer, clears the static isCountingDown flag, re-enables encryption and typing, and
 * swaps the countdown text back for the send button.
 */
package ect.emessager.esms.ui;

import android.view.View;

class ComposeEditDoneClickListener
  implements View.OnClickListener
{
  final ComposeMessageActivity activity;

  ComposeEditDoneClickListener(ComposeMessageActivity composeMessageActivity) {
    activity = composeMessageActivity;
  }

  @Override
  public void onClick(View v) {
    // Send is enabled only when the editor holds text, the same rule SendCountDownTimer.onFinish
    // applies.
    if (activity.textEditor.getText().toString().length() > 0)
      activity.sendButton.setEnabled(true);
    else {
      activity.sendButton.setEnabled(false);
    }

    activity.sendCountDownTimer.cancel();
    ComposeMessageActivity.isCountingDown = false;
    if (activity.encryptButton != null) {
      activity.encryptButton.setEnabled(true);
    }
    activity.textEditor.setFocusableInTouchMode(true);
    activity.sendButton.setVisibility(View.VISIBLE);
    activity.countDownText.setVisibility(View.GONE);
  }
}
