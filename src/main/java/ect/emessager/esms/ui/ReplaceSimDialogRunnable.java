package ect.emessager.esms.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

/**
 * Compares the SIM card with the one seen last time; after a change it says so once. The first
 * card seen is only remembered.
 */
class ReplaceSimDialogRunnable implements Runnable {
    static final String KEY_SIM_SERIAL = "last_sim_serial";
    final EctFunctionList owner;

    ReplaceSimDialogRunnable(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String serial;
        try {
            serial = ((TelephonyManager) owner.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        } catch (SecurityException e) {
            return;
        }
        if (serial == null || serial.length() == 0 || owner.isFinishing()) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner);
        String last = prefs.getString(KEY_SIM_SERIAL, "");
        prefs.edit().putString(KEY_SIM_SERIAL, serial).commit();
        if (last.length() > 0 && !last.equals(serial)) {
            new AlertDialogBuilder(owner).setTitle(owner.getString(R.string.Change_sim_card_notice))
                    .setMessage(owner.getString(R.string.Change_sim_card_notice_summary))
                    .setPositiveButton(R.string.ok, null).show();
        }
    }
}
