package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * About the app: its name and version.
 */
public class About extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        TextView text = new TextView(this);
        text.setPadding(24, 24, 24, 24);
        text.setText(getString(R.string.app_label) + " " + (version == null ? "" : version));
        setContentView(text);
    }
}
