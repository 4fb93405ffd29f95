package ect.emessager.esms.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

/**
 * Cycles the four explosion frames; at the end the message is deleted and the screen closes.
 */
class ExplodeCountDownTimer extends CountDownTimer {
    final ExplodeActivity activity;
    private final Intent intent;

    ExplodeCountDownTimer(ExplodeActivity activity, long millisInFuture, long countDownInterval, Intent intent) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Drawable[] frames = { activity.explodeFrame1, activity.explodeFrame2, activity.explodeFrame3, activity.explodeFrame4 };
        activity.boomView.setImageDrawable(frames[activity.frameIndex % frames.length]);
        activity.frameIndex++;
    }

    @Override
    public void onFinish() {
        if (ExplodeActivity.callback != null) {
            ExplodeActivity.callback.deleteMessage(intent);
        }
        activity.finish();
    }
}
