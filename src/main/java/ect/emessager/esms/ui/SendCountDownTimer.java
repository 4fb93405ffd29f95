/*
 * Countdown that delays a send. Each tick writes the remaining whole seconds into countDownText.
 * On finish it may save a sent copy, calls sendPendingMessage, and restores the send button and
 * the editor. ComposeEditDoneClickListener cancels the timer and restores the same views, so
 * either path clears ComposeMessageActivity.isCountingDown.
 */
package ect.emessager.esms.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.ect.common.IntentReceiver;

class SendCountDownTimer extends CountDownTimer
{
  final ComposeMessageActivity activity;

  /**
   * millisInFuture and countDownInterval go straight to CountDownTimer; the caller chooses the
   * delay and the tick rate.
   */
  SendCountDownTimer(ComposeMessageActivity composeMessageActivity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    activity = composeMessageActivity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Ticks whose whole-second remainder is 4 leave the text unchanged. For example, 4700 ms gives
    // 4 and is skipped, while 3200 ms shows "3 S" on a new line.
    if (millisUntilFinished / 1000L != 4L)
    {
      activity.countDownText.setText("\n" + millisUntilFinished / 1000L + " S ");
    }
  }

  @Override
  public void onFinish() {
    // Send is enabled only when the editor holds text, matching ComposeEditDoneClickListener.
    if (activity.textEditor.getText().toString().length() > 0)
      activity.sendButton.setEnabled(true);
    else {
      activity.sendButton.setEnabled(false);
    }
    // The copy is saved before the send, which clears the editor.
    if (activity.shouldSaveSentMessage()) {
      IntentReceiver.saveSentMessage(
        activity, 
        IntentReceiver.splitRecipients(activity.recipientsEditor
        .getText().toString(), 
        ","), 
        activity.ccEditor.getText()
        .toString(), 
        activity.bccEditor.getText()
        .toString(), 
        activity.subjectEditor.getText()
        .toString(), 
        activity.textEditor.getText()
        .toString(), 
        null, 
        activity.getSendOptions());
    }
    activity.sendPendingMessage();

    // These restores run after sendPendingMessage and match the ones ComposeEditDoneClickListener
    // makes on cancel.
    activity.sendButton.setVisibility(View.VISIBLE);
    activity.countDownText.setVisibility(View.GONE);
    ComposeMessageActivity.isCountingDown = false;
    activity.textEditor.setFocusableInTouchMode(true);
  }
}
