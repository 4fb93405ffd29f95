package ect.emessager.esms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * One row of a delivery report: recipient and status.
 */
public class DeliveryReportListItem extends LinearLayout {

    public DeliveryReportListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(String recipient, String status) {
        ((TextView) findViewById(R.id.recipient)).setText(recipient);
        ((TextView) findViewById(R.id.status)).setText(status);
    }
}
