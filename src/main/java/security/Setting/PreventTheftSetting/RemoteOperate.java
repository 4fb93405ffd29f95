/*
 * Detail screen for one remote operation, driven by a RemoteOperateInfo read from the intent_dod
 * extra or, after recreation, from saved state. onCreate binds views only when that info exists,
 * then shows the title row, the SIM-change row or the alarm-sound radios depending on the operate
 * code. handleOperate runs the action for a code: it starts SettingsOperateService, previews the
 * alarm through the static LockNotifier, or shows a progress dialog and posts to locationHandler.
 * Results arriving through onResult are posted as message 0x01 to messageHandler, so they are
 * handled on the looper that handler was created on.
 */
package security.Setting.PreventTheftSetting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;

import security.Setting.Service.SettingsOperateService;
import security.Setting.SettingActivity;
import security.Setting.data.RemoteOperateInfo;
import security.Setting.util.LockNotifier;
import security.Setting.util.RemoteOperateListener;
import security.Setting.util.SecurePrefs;

/**
 * 远程运程遥控
 */
public class RemoteOperate extends SettingActivity implements RemoteOperateListener {
    LinearLayout securityAudioLayout;
    LinearLayout systemAudioLayout;
    LinearLayout simChangeLayout;
    RadioButton securityAlarmRadio;
    RadioButton systemAlarmRadio;
    CheckBox simChangeCheckBox;
    ProgressDialog locatingDialog;
    private LinearLayout radioLayout;
    private LinearLayout openShowLayout;
    private TextView openShowText;
    private TextView messageText;
    Button experienceButton;
    RemoteOperateInfo operateInfo = null;
    /**
     * Static, so a single notifier is shared by every instance and outlives each one. It is
     * created lazily, either in onCreate or in handleOperate.
     */
    static LockNotifier lockNotifier = null;
    Context context = this;
    private BaseDialog unusedDialog = null;
    private BaseDialog unusedDialogTwo = null;
    BaseDialog unusedDialogThree = null;
    
    View.OnClickListener clickListener = new RemoteOperateClickListener(this);
    Handler locationHandler = new RemoteOperateHandler(this);
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_remote_alarm);
        Intent intent = getIntent();
        // The intent extra wins; saved state is consulted only when the extra is missing.
        operateInfo = (RemoteOperateInfo) intent.getSerializableExtra("intent_dod");
        if (operateInfo == null && savedInstanceState != null)
        {
            operateInfo = (RemoteOperateInfo) savedInstanceState.getSerializable("intent_dod");
        }
        // With no info, no views are bound and every view field stays null, which is why onResume
        // checks operateInfo first.
        if (operateInfo != null)
        {
            bindViews();
            setListeners();
            if (lockNotifier == null)
            {
                lockNotifier = new LockNotifier();
            }
            // setListener is called on the class rather than on the instance created above.
            LockNotifier.setListener(this);
            // For example, operate 4 shows the title row with the title text, 1 shows the
            // SIM-change row, and 2 or any other code leaves both hidden. The radio group for code
            // 2 is shown in bindViews.
            switch (operateInfo.getOperate()) {
                case 0:
                case 3:
                case 4:
                case 5:
                case 6:
                	openShowLayout.setVisibility(View.VISIBLE);
                    openShowText.setText( getString(operateInfo.getTitleResId()));
                    break;
                case 1:
                  	simChangeLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                default:
                    break;
            }
        }
    }
    
    private void bindViews()
    {
        messageText = (TextView) findViewById(R.id.txt_message_prevent_theft);
        experienceButton = (Button) findViewById(R.id.btn_experience);
        messageText.setText(operateInfo.getMessage());
        // The experience button appears only when the info offers it; GONE also removes the space
        // it would take.
        experienceButton.setVisibility(operateInfo.isOfferExperience() ? View.VISIBLE : View.GONE);
        radioLayout = (LinearLayout) findViewById(R.id.lin_rdb);
        securityAlarmRadio = (RadioButton) findViewById(R.id.rdb_security_alarm);
        systemAlarmRadio = (RadioButton) findViewById(R.id.rdb_system_alarm);
        openShowLayout = (LinearLayout) findViewById(R.id.lin_cbk_open_show);
        openShowText = (TextView) findViewById(R.id.txt_cbk_open_show);
        simChangeLayout = (LinearLayout) findViewById(R.id.lin_sim_card_change);
        simChangeCheckBox = (CheckBox) findViewById(R.id.cbk_sim_card_change);
        securityAudioLayout = (LinearLayout) findViewById(R.id.lin_use_security_audio_alarm);
        systemAudioLayout = (LinearLayout) findViewById(R.id.lin_use_system_audio_alarm);
        securityAudioLayout.setOnClickListener(clickListener);
        systemAudioLayout.setOnClickListener(clickListener);
        if (operateInfo.getOperate() == 2)
        {
        	radioLayout.setVisibility(View.VISIBLE);
        }
        operateInfo.getOperate();
        operateInfo.getOperate();
    }
    
    private void setListeners()
    {
        experienceButton.setOnClickListener(clickListener);
        systemAlarmRadio.setOnClickListener(clickListener);
        securityAlarmRadio.setOnClickListener(clickListener);
        simChangeLayout.setOnClickListener(clickListener);
        simChangeCheckBox.setOnClickListener(clickListener);
        simChangeCheckBox.setOnCheckedChangeListener(new AlarmSwitchListener(this));
        securityAlarmRadio.setOnCheckedChangeListener(new LocationSwitchListener(this));
        systemAlarmRadio.setOnCheckedChangeListener(new ExperienceSwitchListener(this));
    }
    
    /**
     * Synchronized on this activity, and it always stores true under name.
     */
    final synchronized void saveRadioState(RadioButton rdb, String name)
    {
        rdb.setChecked(true);
        SecurePrefs.sendBooleanPreference(context, name, rdb.isChecked());
    }

    void handleOperate(int operate)
    {
        // Only codes 0, 2 and 6 do anything; every other code reaches default and is ignored.
        switch (operate)
        {
        	case 0:
	            Intent intent = new Intent();
	            intent.setClass(context, SettingsOperateService.class);
	            RemoteOperate.this.startService(intent);
	            break;
	        case 2:
	            if (lockNotifier == null)
	            {
	                lockNotifier = new LockNotifier();
	            }
	            // Preview mode is set before start is called. The dialog's only button is the
	            // negative one, and its listener is built with this activity.
	            lockNotifier.setPreview(true);
	            lockNotifier.start(context, "", false, "");
	            new AlertDialogBuilder(context)
                .setTitle(getString(R.string.experience_alarm_music_wu))
                .setMessage(getString(R.string.had_experiencing_alarm))
                .setNegativeButton(getString(R.string.cancel_action), new ServiceDisableOnClickListener(this)).create().show();
	            break;
	        case 6:
	            // The dialog is created indeterminate and not cancelable; the next two calls then
	            // let back or a touch outside cancel it.
	            locatingDialog = ProgressDialog.show(this, getResources().getString(R.string.show_action), getResources().getString(R.string.private_remote_get_location_message), true, false);
	            locatingDialog.setCancelable(true);
	            locatingDialog.setCanceledOnTouchOutside(true);
	            // An empty message is sent at once, and the handler built with this activity
	            // decides what the locating step does with it.
	            Message message = locationHandler.obtainMessage();
	            locationHandler.sendMessage(message);
	            break;
	        default:
	            break;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // operateInfo may be null here; a null Serializable is stored and reads back as null,
        // which onCreate then treats as missing.
        if (outState != null)
        {
            outState.putSerializable("intent_dod", operateInfo);
        }
    }

    @Override
    protected void onResume() {
        // The title comes from operateInfo. The three options are reloaded from storage on every
        // resume where views were bound, with the security alarm on by default.
        if (operateInfo == null)
        {
            super.onResume();
            return;
        }
        super.setTitleResource(operateInfo.getTitleResId());
        super.onResume();
        securityAlarmRadio.setChecked(SecurePrefs.getBooleanPreference(context,
            "ESEC1020", true));
        systemAlarmRadio.setChecked(SecurePrefs.getBooleanPreference(context,
            "ESEC1019", false));
        simChangeCheckBox.setChecked(SecurePrefs.getBooleanPreference(context,
            "ESEC1021", false));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
		    finish();
			ActivityTransition.apply(this, ActivityTransition.CLOSE);
		}
    	return super.onKeyDown(keyCode, event);
	}
    
    @Override
    public void onResult(String message)
    {
        postResult(message);
    }

    /**
     * Packs the text into a message with what set to 0x01 and the text as obj; obtainMessage takes
     * the Message from the shared pool.
     */
    private void postResult(String message)
    {
        Message msg = messageHandler.obtainMessage();
        msg.what = 0x01;
        msg.obj = message;
        messageHandler.sendMessage(msg);
    }

    /**
     * Declared last but still initialized while the instance is constructed, before onCreate runs,
     * so postResult does not see it null.
     */
    Handler messageHandler = new LocationHandler(this);
    
}
