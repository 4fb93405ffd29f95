/*
 * Plays an explosion animation when started with a "destroy_time" extra of 6, and closes at once
 * otherwise. The four frames are loaded up front. An ExplodeCountDownTimer then runs for 2000 ms
 * with a tick every 250 ms, receiving this activity and the launching intent, so it can reach the
 * frames and boomView. Other code can set a static callback before launch.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.ImageView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

public class ExplodeActivity extends ECTActivity {

    /**
     * Static, so every instance shares it and it stays set until replaced.
     */
    public static ExplodeCallback callback;

    Drawable explodeFrame1, explodeFrame2, explodeFrame3, explodeFrame4;

    int frameIndex = 0;

    ImageView boomView;

    private CountDownTimer animTimer;

    public static void setCallback(ExplodeCallback explodeCallback) {
        callback = explodeCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent it = getIntent();
        int destroyInterval = it.getIntExtra("destroy_time", 0);
        // Any other value, including a missing extra (read as 0), closes the screen before any
        // layout is set.
        if (destroyInterval != 6) {
            finish();
            return;
        }

        setContentView(R.layout.gif_boom);
        boomView = (ImageView)findViewById(R.id.boom_show);

        // prepare drawable resource
        explodeFrame1 = getResources().getDrawable(R.drawable.explode_1);
        explodeFrame2 = getResources().getDrawable(R.drawable.explode_2);
        explodeFrame3 = getResources().getDrawable(R.drawable.explode_3);
        explodeFrame4 = getResources().getDrawable(R.drawable.explode_4);
        // start() returns the timer itself, so the field holds the running instance.
        animTimer = new ExplodeCountDownTimer(this, 2000L, 250L, it).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
