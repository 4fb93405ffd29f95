package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import security.Setting.util.SecurePrefs;

/**
 * The home-screen entry. Without a private password (ESEC1003) it opens the first-run screen that
 * sets one; with a password it opens the password prompt. Either way it finishes at once.
 */
public class SplashScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SecurePrefs.getStringPreference(this, "ESEC1003", "").equals("")) {
            FcJump.launchWithState(this, 1);
        } else {
            startActivity(new Intent(this, EntryPrivatePassword.class));
        }
        finish();
    }
}
