package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * The user agreement, with a link to its full text and an accept button. Accepting is stored
 * (file prefsName, key agreement_accepted); opened again from the help (extra install_again) it
 * is only shown.
 */
public class AgreementActivity extends Activity {
    static final String prefsName = "agreement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setText(R.string.user_agreement_introduction);
        scroll.addView(text);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView link = new TextView(this);
        link.setText(R.string.user_agreement_link_label);
        link.setOnClickListener(new AgreementLinkClickListener(this));
        root.addView(link);
        Button accept = new Button(this);
        accept.setText(R.string.ok);
        accept.setOnClickListener(new AgreementClickListener(this));
        root.addView(accept);
        setContentView(root);
    }

    void acceptAgreement() {
        if (!getIntent().getBooleanExtra("install_again", false)) {
            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean("agreement_accepted", true).commit();
        }
        finish();
    }
}
