package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * Tells that a scheduled message was missed: close, or send it now. Extras toWhom,
 * showMessageBody (the text shown) and messageBody.
 */
public class AlertScheduleMessageOutOfDate extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_schedule_out_of_date);
        ((TextView) findViewById(R.id.out_of_date_text)).setText(getIntent().getStringExtra("showMessageBody"));
        findViewById(R.id.out_of_date_ok).setOnClickListener(new AlertOkListener(this));
        findViewById(R.id.out_of_date_send).setOnClickListener(new AlertOutOfDateClickListener(this,
                getIntent().getStringExtra("toWhom"), getIntent().getStringExtra("messageBody")));
    }
}
