/*
 * Second main screen. Three sections and a move area use their own click listener classes, while
 * the settings icon and two settings sections use this activity's onClick, which opens SettingAll
 * with a page number and a title. Touches that no view consumes reach a GestureDetector with
 * NextGestureListener.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

import security.Setting.SettingAll;

/**
 * Second main screen with entries for private chat, cloud, private contacts
 * and the settings pages.
 *
 */
public class MainNewAccountsNext extends ECTActivity implements OnClickListener {
    private LinearLayout privateChatLayout;
    private LinearLayout myCloudLayout;
    private LinearLayout privateContactLayout;
    private LinearLayout privateMsgSetLayout;
    private LinearLayout preventionLayout;
    private LinearLayout secondMoveLayout;
    private LinearLayout bottomLayout;
    private ImageView settingsImage;
    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request comes after super.onCreate but before setContentView, which is the
        // call it has to precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_interface_two);

        privateChatLayout = ((LinearLayout) findViewById(R.id.mainPrivateChat));
        privateChatLayout.setOnClickListener(new PrivateChatClickListener(this));

        myCloudLayout = (LinearLayout) findViewById(R.id.mainMyCloud);
        myCloudLayout.setOnClickListener(new MyCloudClickListener(this));

        privateContactLayout = (LinearLayout) findViewById(R.id.mainPrivateContact);
        privateContactLayout.setOnClickListener(new PrivateContactClickListener(this));

        secondMoveLayout = (LinearLayout) findViewById(R.id.move_layout_second);
        secondMoveLayout.setOnClickListener(new SecondMoveClickListener(this));

        bottomLayout = ((LinearLayout) findViewById(R.id.lin_show_bottom));

        settingsImage = (ImageView) findViewById(R.id.img_main_settings);
        // This activity is the listener for three views; onClick below tells them apart by
        // identity.
        settingsImage.setOnClickListener(this);

        privateMsgSetLayout = ((LinearLayout) findViewById(R.id.mainPrivateMsgSet));
        privateMsgSetLayout.setOnClickListener(this);

        preventionLayout = (LinearLayout) findViewById(R.id.mainPrevention);
        preventionLayout.setOnClickListener(this);

        gestureDetector = new GestureDetector(new NextGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touches that no child view consumed arrive here, and the detector's result is
        // returned as the activity's own.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Each view maps to a SettingAll page and a title: the settings icon to 1, private message
        // settings to 5 and prevention to 4. Any other view that reaches this method does nothing.
        if (v == settingsImage) {
            SettingAll.startSetting(this, 1,
                    getString(R.string.main_settings));
        } else if (v == privateMsgSetLayout) {
            SettingAll.startSetting(this, 5,
                    getString(R.string.secure_settings));
        } else if (v == preventionLayout) {
            SettingAll.startSetting(this, 4,
                    getString(R.string.secure_prevent_settings));
        }
    }

}
