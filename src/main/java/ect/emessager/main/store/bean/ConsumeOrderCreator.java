/*
 * Rebuilds a ConsumeOrder from a Parcel by reading eight strings in a fixed order into its fields,
 * and gives the Parcelable framework typed arrays of the requested size.
 */
package ect.emessager.main.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ConsumeOrderCreator implements Parcelable.Creator<ConsumeOrder> {

	public ConsumeOrder createFromParcel(Parcel in) {
		ConsumeOrder order = new ConsumeOrder();
		// Reads must follow exactly the order in which the fields were written to the parcel; one
		// field out of place shifts every later value into the wrong field.
		order.id = in.readString();
		order.time = in.readString();
		order.amount = in.readString();
		order.item = in.readString();
		order.payPartner = in.readString();
		order.payChannelID = in.readString();

		order.body = in.readString();
		order.state = in.readString();
		return order;
	}

	public ConsumeOrder[] newArray(int size) {
		return new ConsumeOrder[size];
	}

}
