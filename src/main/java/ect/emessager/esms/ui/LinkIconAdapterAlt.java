/*
 * List adapter that shows each link string with the icon of the activity resolving a VIEW intent
 * for it. The row TextView comes from ArrayAdapter. The icon is bounded to a square of its
 * intrinsic height, sits on the left with 10px padding, and "tel:" links are shown as formatted
 * phone numbers.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class LinkIconAdapterAlt extends ArrayAdapter<String> {
	final MessageListItem item;

	LinkIconAdapterAlt(MessageListItem messagelistitem, Context context, int i, List list) {
		super(context, i, list);
		item = messagelistitem;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		TextView textview = (TextView) super.getView(i, view, viewgroup);
		// If no activity resolves the link, getActivityIcon throws NameNotFoundException. The row
		// then keeps the superclass text, with no icon and no phone formatting.
		try {
			String s = getItem(i).toString();
			Drawable drawable = item.mContext.getPackageManager().getActivityIcon(
			        new Intent("android.intent.action.VIEW", Uri.parse(s)));
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicHeight(),
				        drawable.getIntrinsicHeight());
				textview.setCompoundDrawablePadding(10);
				textview.setCompoundDrawables(drawable, null, null, null);
			}
			// For example, "tel:5551234" loses its four-character prefix before PhoneNumberUtils
			// formats the rest.
			if (s.startsWith("tel:")) {
				s = PhoneNumberUtils.formatNumber(s.substring("tel:".length()));
			}
			textview.setText(s);
		} catch (PackageManager.NameNotFoundException notfoundexception) {
		}
		return textview;
	}
}
