/*
 * Plain holder that pairs a recipient with its delivery status text for DeliveryReportAdapter.
 */
package ect.emessager.esms.ui;

public class DeliveryReportItem {
    String recipient;
    String status;

    public DeliveryReportItem(String r, String s) {
        recipient = r;
        status = s;
    }
}
