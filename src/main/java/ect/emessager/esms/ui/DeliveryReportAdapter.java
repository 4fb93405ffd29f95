/*
 * List adapter that shows each DeliveryReportItem as a recipient with its status, using the
 * delivery_report_list_item row layout.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ect.emessager.esms.R;

import java.util.List;

public class DeliveryReportAdapter extends ArrayAdapter<DeliveryReportItem> {
    public DeliveryReportAdapter(Context context, List<DeliveryReportItem> items) {
        super(context, R.layout.delivery_report_list_item, R.id.recipient, items);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DeliveryReportItem item = getItem(position);
        DeliveryReportListItem veiw;
        // A new row is inflated only when there is no view to recycle; passing false leaves
        // attaching the row to the list.
        if (convertView == null) {
            veiw = (DeliveryReportListItem)(LayoutInflater.from(getContext()).inflate(R.layout.delivery_report_list_item, parent, false));
        } else {
            // A recycled view of any other type is returned as it is, without binding this
            // position's data.
            if (!(convertView instanceof DeliveryReportListItem)) {
                return convertView;
            }

            veiw = (DeliveryReportListItem)convertView;
        }
        veiw.bind(item.recipient, item.status);
        return convertView = veiw;
    }
}
