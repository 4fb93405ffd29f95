package ect.emessager.main.store.ui.widget;

import android.content.Context;
import android.content.Intent;

import ect.emessager.main.store.ui.StoreNaviActivity;
import ect.emessager.main.user.ui.UserCenterActivity;

/**
 * The store screen that the user came from (typeCode: NONE, STORE or USER_CENTRE), which the
 * title bar's back button brings to the front again.
 */
public class StoreWidgetHelper {
	public static final int NONE = 0;
	public static final int STORE = 1;
	public static final int USER_CENTRE = 2;
	public static int typeCode = NONE;

	public static void show(Context context, int typeCode) {
		Class<?> screen = typeCode == STORE ? StoreNaviActivity.class
				: typeCode == USER_CENTRE ? UserCenterActivity.class : null;
		if (screen != null) {
			Intent intent = new Intent(context, screen);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}
	}
}
