/*
 * Main screen where four content sections, a move area and the settings icon each get their own
 * click listener class built with this activity. A GestureDetector with MainGestureListener
 * receives the touches that reach the activity's onTouchEvent, which Android calls only for events
 * that no view consumed.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

/**
 * Main screen with entries for message chat, private cloud, contacts and
 * scheduled messages, plus a settings button.
 *
 */
public class MainNewAccounts extends ECTActivity {
    private LinearLayout msgChatLayout;
    private LinearLayout privateCloudLayout;
    private LinearLayout contactLayout;
    private LinearLayout scheduleLayout;
    private LinearLayout bottomLayout;
    private LinearLayout moveLayout;
    private ImageView settingsImage;
    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request comes after super.onCreate but before setContentView, which is the
        // call it has to precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_interface);

        msgChatLayout = ((LinearLayout) findViewById(R.id.mainMsgChat));
        msgChatLayout.setOnClickListener(new MsgChatClickListener(this));

        privateCloudLayout = ((LinearLayout) findViewById(R.id.mainPrivateCloud));
        privateCloudLayout.setOnClickListener(new PrivateCloudClickListener(this));

        contactLayout = ((LinearLayout) findViewById(R.id.mainContact));
        contactLayout.setOnClickListener(new ContactClickListener(this));

        moveLayout = ((LinearLayout) findViewById(R.id.main_move_layout));
        moveLayout.setOnClickListener(new MoveLayoutClickListener(this));

        scheduleLayout = ((LinearLayout) findViewById(R.id.mainScheduleMsg));
        scheduleLayout.setOnClickListener(new ScheduleMsgClickListener(this));

        // bottomLayout is looked up here but gets no listener in this class.
        bottomLayout = ((LinearLayout) findViewById(R.id.lin_show_bottom));

        // The detector keeps the listener that holds this activity, and it is built before any
        // touch can reach onTouchEvent below.
        gestureDetector = new GestureDetector(new MainGestureListener(this));
        settingsImage = (ImageView) findViewById(R.id.img_main_settings);
        settingsImage.setOnClickListener(new SettingsClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The detector's result is returned directly, so an event it does not handle is not passed
        // on to super.onTouchEvent.
        return gestureDetector.onTouchEvent(ev);
    }
}
