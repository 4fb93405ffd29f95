/*
 * Reacts to a spinner choice on EasyPreventTheft. It sets the password hint, clears the password
 * field, and records the index and its pendingText from choices.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.util.SecurePrefs;

class EasyPreventTheftSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EasyPreventTheft activity;

    EasyPreventTheftSpinnerListener(EasyPreventTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int id, long l) {
        // Without ESEC1047 set, a toast asks for the phone lock first and the spinner is reset to
        // item 0. This call still goes on to store the original id below.
        if (!SecurePrefs.getBooleanPreference(this.activity, "ESEC1047", false)) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.private_lock_phone_first), 2000).show();
            if (id != 0) this.activity.kindSpinner.setSelection(0);
            this.activity.passwordEdit.setHint(R.string.private_input_password_theft);
        }
        if (id == 0) {
            this.activity.passwordEdit.setHint(R.string.private_input_password_theft);
            this.activity.passwordEdit.setText("");
        } else {
            this.activity.passwordEdit.setHint(R.string.private_input_password_theft_control);
            this.activity.passwordEdit.setText("");
        }
        this.activity.selectedIndex = id;
        // choices needs an entry for every spinner position, or this index throws.
        this.activity.pendingText = EasyPreventTheft.choices[id];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
