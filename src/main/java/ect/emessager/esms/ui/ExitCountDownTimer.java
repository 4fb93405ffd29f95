package ect.emessager.esms.ui;

import android.os.CountDownTimer;

/**
 * Forgets the first back press once the timer runs out, so only two presses close together exit.
 */
class ExitCountDownTimer extends CountDownTimer {
    final EctFunctionList owner;

    ExitCountDownTimer(EctFunctionList owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.backPressCount = 0;
    }
}
