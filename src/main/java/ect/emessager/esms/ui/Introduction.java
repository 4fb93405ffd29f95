/*
 * Shows the application introduction under a custom title bar, sets the title on each resume, and
 * leaves with the exit animation when Back is pressed.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

/**
 * This activity provides introduction of application.
 *
 */
public class Introduction extends ECTActivity {
    private TextView introductionView;
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title and theme are requested before setContentView, which is the call a
        // window feature request has to precede.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        setContentView(R.layout.introduction);
        introductionView = (TextView)findViewById(R.id.introduction_WebView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate, so the title is applied again each time the screen
        // comes back to the front.
        TitleBar.getInstance(this).showTitleResource(R.string.pref_title_introduction, true);
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        switch (KeyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // The transition is started right after finish so that the exit animation plays as
                // this screen closes; the key still goes on to super.onKeyDown afterwards.
                ActivityTransition.startTransition(Introduction.this,
                        ActivityTransition.EXIT_ANIMATION);
        }
        return super.onKeyDown(KeyCode, event);
    }
}
