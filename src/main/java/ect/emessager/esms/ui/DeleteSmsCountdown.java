/*
 * Countdown that writes the remaining whole seconds into the alarm's countdownView on each tick
 * and finishes the DeleteSmsAlarm when the time runs out.
 */
package ect.emessager.esms.ui;

import android.os.CountDownTimer;

class DeleteSmsCountdown extends CountDownTimer {
    final DeleteSmsAlarm alarm;

    DeleteSmsCountdown(DeleteSmsAlarm alarm, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.alarm = alarm;
    }

    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms left shows "4 S ".
        this.alarm.countdownView.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append(" S ").toString());
    }

    public void onFinish() {
        this.alarm.finish();
    }
}
