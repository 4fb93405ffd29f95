package ect.emessager.main.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A purchase order: number, time (yyyyMMddHHmmss), amount, item (subject), the pay partner's
 * transaction number, the pay channel (101 Alipay, 112 PayPal), body and trade state.
 */
public class ConsumeOrder implements Parcelable {
	public static final Parcelable.Creator<ConsumeOrder> CREATOR = new ConsumeOrderCreator();
	public String id;
	public String time;
	public String amount;
	public String item;
	public String payPartner;
	public String payChannelID;
	public String body;
	public String state;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(time);
		out.writeString(amount);
		out.writeString(item);
		out.writeString(payPartner);
		out.writeString(payChannelID);
		out.writeString(body);
		out.writeString(state);
	}
}
