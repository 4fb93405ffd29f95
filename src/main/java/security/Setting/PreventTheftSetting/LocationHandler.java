/*
 * Shows the result of a location request on RemoteOperate. The message carries the position text
 * in obj. The handler dismisses the locating dialog, then builds and shows a result dialog if the
 * context is an Activity that is still running.
 */
package security.Setting.PreventTheftSetting;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

import java.util.Locale;

class LocationHandler extends Handler {
    final RemoteOperate operate;

    LocationHandler(RemoteOperate operate) {
        this.operate = operate;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null obj counts as an empty result, and an empty result shows get_position_unsuccess
        // instead of a position.
        String result = "";
        if (msg.obj != null) {
            result = msg.obj.toString();
        }
        if (this.operate.locatingDialog != null && this.operate.locatingDialog.isShowing()) {
            this.operate.locatingDialog.dismiss();
        }
        // The context is cast to Activity, so it must be one; a finishing activity gets no dialog.
        if (!(this.operate.context == null || ((Activity) this.operate.context).isFinishing())) {
            // Locale.CHINA and Locale.TAIWAN share the language code zh, so this test separates
            // Chinese from all other languages. The two dialogs differ only in the listener on the
            // negative button.
            if (!Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage()) && !Locale.getDefault().getLanguage().equals(Locale.TAIWAN.getLanguage())) {
                // Example: obj "X" gives the message had_Location_all_data_Location, then ": X",
                // then fact_content_send_by_sms_wu.
                this.operate.unusedDialogThree = new AlertDialogBuilder(this.operate.context).setTitle(this.operate.getString(R.string.experience_get_phone_position)).setMessage(this.operate.getString(R.string.had_Location_all_data_Location) + ": " + (result.equals("") ? this.operate.getString(R.string.get_position_unsuccess) : new StringBuilder(String.valueOf(result)).append(this.operate.getString(R.string.fact_content_send_by_sms_wu)).toString())).setNegativeButton(this.operate.getString(R.string.cancel_action), new LocationDialogDismissListener(this)).create();
            } else {
                this.operate.unusedDialogThree = new AlertDialogBuilder(this.operate.context).setTitle(this.operate.getString(R.string.experience_get_phone_position)).setMessage(this.operate.getString(R.string.had_Location_all_data_Location) + ": " + (result.equals("") ? this.operate.getString(R.string.get_position_unsuccess) : new StringBuilder(String.valueOf(result)).append(this.operate.getString(R.string.fact_content_send_by_sms_wu)).toString())).setNegativeButton(this.operate.getString(R.string.cancel_action), new LocationDialogCancelListener(this)).create();
            }
            this.operate.unusedDialogThree.show();
        }
        super.handleMessage(msg);
    }
}
