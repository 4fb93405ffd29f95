package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * Offers to turn off the automatic download of updates over Wi-Fi (KSC_6006); keeping it only
 * closes the prompt.
 */
public class AlertAutoDownloadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.auto_download_off_prompt);
        root.addView(text);
        Button off = new Button(this);
        off.setText(R.string.ok);
        off.setOnClickListener(new AutoDownloadDisableListener(this));
        root.addView(off);
        Button keep = new Button(this);
        keep.setText(R.string.cancel);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(keep);
        setContentView(root);
    }
}
