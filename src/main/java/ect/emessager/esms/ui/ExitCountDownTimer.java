package ect.emessager.esms.ui;

import android.os.CountDownTimer;

/**
 * Forgets the first back press once the timer runs out, so only two presses close together exit.
 */
class ExitCountDownTimer extends CountDownTimer {
    private final Runnable forgetPress;

    ExitCountDownTimer(final EctFunctionList owner, long millisInFuture, long countDownInterval) {
        this(() -> owner.backPressCount = 0, millisInFuture, countDownInterval);
    }

    ExitCountDownTimer(final MessagingPreferenceActivity owner, long millisInFuture, long countDownInterval) {
        this(() -> owner.backPressCount = 0, millisInFuture, countDownInterval);
    }

    private ExitCountDownTimer(Runnable forgetPress, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.forgetPress = forgetPress;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        forgetPress.run();
    }
}
