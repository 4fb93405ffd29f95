/*
 * Maps each row of PreventTheftSetting to one openRemoteOperate call, passing a title string, a
 * summary string, an operation code, a flag and 0. The codes by row are: phone locking 0, SIM
 * change 1, remote alarm 2, auto forward 3, remote back 4, destroy all 5 and remote location 6.
 * The flag is true only for remote alarm, remote location and phone locking.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

class PreventTheftClickListener implements View.OnClickListener {
    final PreventTheftSetting activity;

    PreventTheftClickListener(PreventTheftSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.remoteAlarmLayout) {
            this.activity.openRemoteOperate(R.string.remote_alarm_key_title, R.string.remote_alarm_key_summary, 2, true, 0);
        } else if (view == this.activity.simChangeLayout) {
            this.activity.openRemoteOperate(R.string.Change_sim_card_notice, R.string.Change_sim_card_notice_summary, 1, false, 0);
        } else if (view == this.activity.autoForwardLayout) {
            this.activity.openRemoteOperate(R.string.private_auto_forward, R.string.private_auto_forward_summary, 3, false, 0);
        } else if (view == this.activity.remoteBackLayout) {
            this.activity.openRemoteOperate(R.string.private_remote_back, R.string.private_remote_back_summary, 4, false, 0);
        } else if (view == this.activity.destroyAllLayout) {
            // Remote destroy needs remoteLocationInfo present with isEnable not 0. Otherwise a
            // toast is shown and nothing opens.
            if (this.activity.remoteLocationInfo == null || this.activity.remoteLocationInfo.isEnable == 0) {
                Toast.makeText(this.activity.context, this.activity.getString(R.string.current_version_can_not_use), 2000).show();
                return;
            }
            this.activity.openRemoteOperate(R.string.A_key_destroy_all_data, R.string.A_key_destroy_all_data_summary, 5, false, 0);
        } else if (view == this.activity.remoteLocationLayout) {
            // Remote location uses the same remoteLocationInfo gate as destroy and shows the same
            // toast when it fails.
            if (this.activity.remoteLocationInfo == null || this.activity.remoteLocationInfo.isEnable == 0) {
                Toast.makeText(this.activity.context, this.activity.getString(R.string.current_version_can_not_use), 2000).show();
                return;
            }
            this.activity.openRemoteOperate(R.string.private_remote_get_location_message, R.string.private_remote_get_location_message_summary, 6, true, 0);
        } else if (view == this.activity.phoneLockingLayout) {
            this.activity.openRemoteOperate(R.string.Phone_locking, R.string.Phone_locking_summary, 0, true, 0);
        }
    }
}
