package security.Setting.PreventTheftSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.util.LockNotifier;
import security.Setting.util.SecurePrefs;

/** Saves the number told of a SIM card change (ESEC1017), or leaves. */
class ChangeSimCardClickListener implements View.OnClickListener {
    final ChangeSIMCardNotice activity;

    ChangeSimCardClickListener(ChangeSIMCardNotice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            String number = ((EditText) activity.findViewById(R.id.edt_phone_change_sim)).getText().toString().trim();
            if ("".equals(number)) {
                Toast.makeText(activity, activity.getString(R.string.input_can_not_none), Toast.LENGTH_SHORT).show();
            } else if (!LockNotifier.isValidPhoneNumber(number)) {
                Toast.makeText(activity, activity.getString(R.string.input_not_phone_number), Toast.LENGTH_SHORT).show();
            } else {
                SecurePrefs.sendStringPreference(activity, "ESEC1017", number);
                Toast.makeText(activity, activity.getString(R.string.save_phone_num_success), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } else if (view.getId() == R.id.btn_cancel) {
            activity.finish();
        }
    }
}
