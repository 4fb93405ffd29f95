/*
 * Remote-control screen with a kind spinner, phone and password fields and a send button; all
 * clicks go through one EasyPreventTheftClickListener. The spinner starts at the index passed in
 * the remote_operate intent extra, or at 0 when the extra is absent, and its selection changes go
 * to EasyPreventTheftSpinnerListener. The static choices and menuItems hold labels shared by every
 * instance. menuItems is filled once, when the class is first loaded, from app strings.
 */
package security.Setting.PreventTheftSetting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.main.user.feature.FeatureInfo;

import java.util.ArrayList;

import security.Setting.SettingActivity;

/**
 * 远程运程模版设置
 */

public class EasyPreventTheft extends SettingActivity {
    /**
     * Six entries, with an empty first slot.
     */
    public static final String[] choices = new String[] { "", "A", "B", "C", "D", "E" };
    public static ArrayList<String> menuItems;
    static boolean initialized = false;
    Context context = this;
    int inputType = InputType.TYPE_CLASS_NUMBER;
    static {
        // The null assignment makes the following check always true, so the list is created here
        // exactly once per class load. The four labels land at indexes 0 through 3 in the order
        // added.
        menuItems = null;
        if (menuItems == null) {
            menuItems = new ArrayList<String>();
        }
        // Reads strings through the application object, so MmsApp must be initialized before this
        // class is first touched.
        menuItems.add(MmsApp.getApp().getString(R.string.Change_sim_card_notice));
        menuItems.add(MmsApp.getApp().getString(R.string.remote_alarm_key_title));
        menuItems.add(MmsApp.getApp().getString(R.string.private_auto_forward));
        menuItems.add(MmsApp.getApp().getString(R.string.A_key_destroy_all_data));
    }
    Spinner kindSpinner;
    Button sendButton;
    EditText phoneEdit;
    EditText passwordEdit;
    ImageButton changeCodeButton;
    NumberKeyListener numberKeyListener = new NumberInputKeyListener(this);
    NumberKeyListener phoneKeyListener = new PhoneInputKeyListener(this);
    private Context context2;
    private FeatureInfo alarmState = null;
    private FeatureInfo forwardState = null;
    private FeatureInfo destroyState = null;
    int selectedIndex = 0;
    String pendingText = "";

    View.OnClickListener clickListener = new EasyPreventTheftClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context2 = this;
        setContentView(R.layout.private_rel_easy_prevent_theft);

        bindViews();
        setListeners();

    }

    private void bindViews()
    {
        kindSpinner = (Spinner) findViewById(R.id.spi_prevent_theft_kind);
        // -1 is both the default for a missing extra and a value a caller could pass explicitly;
        // either way the first item is selected.
        int index = getIntent().getIntExtra("remote_operate", -1);
        if (index == -1)
        {
            index = 0;
        }
        kindSpinner.setSelection(index);
        kindSpinner.setOnItemSelectedListener(new EasyPreventTheftSpinnerListener(this));
        sendButton = (Button) findViewById(R.id.btn_send);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
        changeCodeButton = (ImageButton) findViewById(R.id.change_code_button_1);
        changeCodeButton.setOnClickListener(clickListener);
    }
    
    private void setListeners()
    {
        sendButton.setOnClickListener(clickListener);
        // Both fields, including the password field, get the phone input type.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        passwordEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected void onResume() {
        super.setTitleResource(R.string.private_remote_control_phone);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityTransition.apply(this, ActivityTransition.CLOSE);
        }
        return super.onKeyDown(keyCode, event);
    }
    

}
