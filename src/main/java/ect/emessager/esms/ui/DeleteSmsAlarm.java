package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The countdown of a self-destructing message (extra destroy_time, in seconds). It closes when the
 * time is up or when the message has been destroyed, which DeleteSmsAlarmReceiver reports to the
 * listener while this screen is in front.
 */
public class DeleteSmsAlarm extends Activity {
    public interface DestroyListener {
        void onMessageDestroyed(int threadId, int destroyTime);
    }

    public static DestroyListener listener;
    TextView countdownView;
    private DeleteSmsCountdown countdown;
    private final DestroyListener closeOnDestroy = new DestroyListener() {
        @Override
        public void onMessageDestroyed(int threadId, int destroyTime) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownView = new TextView(this);
        countdownView.setTextSize(32);
        setContentView(countdownView);
        long seconds = getIntent().getIntExtra("destroy_time", 0);
        countdown = new DeleteSmsCountdown(this, seconds * 1000, 1000);
        countdown.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        listener = closeOnDestroy;
    }

    @Override
    protected void onPause() {
        if (listener == closeOnDestroy) {
            listener = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        countdown.cancel();
        super.onDestroy();
    }
}
