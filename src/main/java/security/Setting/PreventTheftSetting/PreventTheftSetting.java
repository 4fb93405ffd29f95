/*
 * Menu screen of anti-theft entries, each a FrameLayout row wired to one
 * PreventTheftClickListener. onCreate fetches two feature records before bindViews, because
 * bindViews uses them to decide whether the remote-location and destroy-all rows are black and
 * enabled or gray. openRemoteOperate packs its arguments into a RemoteOperateInfo and starts
 * RemoteOperate with it under the intent_dod extra, the same key that activity reads back.
 */
package security.Setting.PreventTheftSetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import security.Setting.SettingActivity;
import security.Setting.data.RemoteOperateInfo;

public class PreventTheftSetting extends SettingActivity {
    FrameLayout remoteAlarmLayout;
    FrameLayout simChangeLayout;
    FrameLayout autoForwardLayout;
    FrameLayout remoteBackLayout;
    FrameLayout destroyAllLayout;
    FrameLayout remoteLocationLayout;
    FrameLayout phoneLockingLayout;
    Context context = this;
	FeatureInfo remoteLocationInfo = null;
    private FeatureInfo remoteBackInfo = null;
    private FeatureInfo destroyAllInfo = null;
    
    View.OnClickListener clickListener = new PreventTheftClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_prevent_theft);
        // Must run before bindViews. If moved later, both records would still be null there, and
        // both rows would show gray.
        remoteLocationInfo = FeatureManager.getFeature(this, 3006);
        destroyAllInfo = FeatureManager.getFeature(this, 3007);
        bindViews();
        setListeners();
    }
    
    private void bindViews() {
        remoteAlarmLayout = (FrameLayout)findViewById(R.id.rel_remote_alarm);
        simChangeLayout = (FrameLayout)findViewById(R.id.rel_change_sim_card_notice);
        autoForwardLayout = (FrameLayout)findViewById(R.id.rel_auto_forward);
        remoteBackLayout = (FrameLayout)findViewById(R.id.rel_remote_back);
        destroyAllLayout = (FrameLayout)findViewById(R.id.rel_destroy_all);
        remoteLocationLayout = (FrameLayout)findViewById(R.id.rel_remote_get_position);
        phoneLockingLayout = (FrameLayout)findViewById(R.id.rel_phone_locking);
        // A null record or an isEnable of 0 leaves the row gray and its enabled state unchanged.
        // Any nonzero isEnable turns the text black and enables the row.
        if (remoteLocationInfo != null 
        		&& remoteLocationInfo.isEnable != 0)
        {
            ((TextView)findViewById(R.id.btn_remote_get_position)).setTextColor(Color.BLACK);
            remoteLocationLayout.setEnabled(true);
        }
        else
        {
            ((TextView)findViewById(R.id.btn_remote_get_position)).setTextColor(Color.GRAY);
        }
        ((TextView)findViewById(R.id.btn_remote_back)).setTextColor(Color.BLACK);
        // The remote-back row is always set black and enabled here, independent of any feature
        // record.
        remoteBackLayout.setEnabled(true);
        if (destroyAllInfo != null 
        		&& destroyAllInfo.isEnable != 0)
        {
            ((TextView)findViewById(R.id.btn_destroy_all)).setTextColor(Color.BLACK);
            destroyAllLayout.setEnabled(true);
        }
        else
        {
            ((TextView)findViewById(R.id.btn_destroy_all)).setTextColor(Color.GRAY);
        }
    }
    
    private void setListeners()
    {
        remoteAlarmLayout.setOnClickListener(clickListener);
        simChangeLayout.setOnClickListener(clickListener);
        autoForwardLayout.setOnClickListener(clickListener);
        remoteBackLayout.setOnClickListener(clickListener);
        // GONE hides the row and also removes it from the layout, so it takes no space and
        // receives no clicks.
        remoteBackLayout.setVisibility(View.GONE);
        destroyAllLayout.setOnClickListener(clickListener);
        remoteLocationLayout.setOnClickListener(clickListener);
        phoneLockingLayout.setOnClickListener(clickListener);
    }

    /**
     * type is stored as the title resource id, and disposeType is resolved with getString into the
     * message text, so both must be string resource ids.
     */
    final void openRemoteOperate(int type, int disposeType, int alarmMessageId, boolean isOfferExperience,
        int operate)
    {
        RemoteOperateInfo info = new RemoteOperateInfo();
        info.setTitleResId(type);
        info.setMessage(getString(disposeType));
        info.setAlarmMessageId(alarmMessageId);
        info.setOfferExperience(isOfferExperience);
        info.setOperate(alarmMessageId);
        Intent intent = new Intent();
        intent.setClass(context, RemoteOperate.class);
        // RemoteOperateInfo goes in as a Serializable extra, and RemoteOperate casts it back under
        // the same key.
        intent.putExtra("intent_dod", info);
        startActivity(intent);
        // The open transition is applied right after startActivity so that it animates the switch
        // to the new screen.
        ActivityTransition.apply(context, ActivityTransition.OPEN);
    }

    @Override
    protected void onResume() {
        super.setTitleResource(R.string.private_prevent_thief_setting);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back finishes the activity and applies the close transition; the event is still passed
    	// to the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
		    finish();
			ActivityTransition.apply(this, ActivityTransition.CLOSE);
		}
    	return super.onKeyDown(keyCode, event);
	}
    
}
