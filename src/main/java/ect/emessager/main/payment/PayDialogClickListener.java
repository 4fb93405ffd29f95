/*
 * Handles the button of a payment-result dialog. On click it opens UserCenterActivity if told to,
 * then always finishes the given activity, so the screen that showed the dialog closes either way.
 */
package ect.emessager.main.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import ect.emessager.main.user.ui.UserCenterActivity;

/**
 * 支付结果对话框的点击监听.
 */
class PayDialogClickListener implements DialogInterface.OnClickListener {
	// 是否跳转到用户中心
	private final boolean isToUserCenter;
	private final Activity activity ;

	PayDialogClickListener(boolean isToUserCenter,Activity activity) {
		this.activity = activity;
		this.isToUserCenter = isToUserCenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
		if (isToUserCenter) {
			activity.startActivity(new Intent(activity,UserCenterActivity.class));
		}
		activity.finish();
	}
}
