package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * A tab of the reject rules: states the rule that applies, messages and calls from numbers on the
 * black list are rejected.
 */
public class DefaultRejectRule extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(24, 24, 24, 24);
        text.setText(R.string.default_reject_rule_summary);
        setContentView(text);
    }
}
