package ect.emessager.esms.ui;

import android.content.Intent;
import android.preference.Preference;

import ect.emessager.esms.service.SensorRece;

/**
 * Shake-to-send on or off: starts or stops the shake service at once. The sensitivity only
 * applies while it is on.
 */
class ShakeSendChangeListener implements Preference.OnPreferenceChangeListener {
    final PrefrenceActivity_ShakeSettings owner;

    ShakeSendChangeListener(PrefrenceActivity_ShakeSettings owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean on = Boolean.TRUE.equals(newValue);
        Intent service = new Intent(owner, SensorRece.class);
        if (on) {
            owner.startService(service);
        } else {
            owner.stopService(service);
        }
        owner.findPreference("delicacy_set").setEnabled(on);
        return true;
    }
}
