/*
 * Turns the message from RestoreDataFromSD into a RestoreDataActivity launch, passing the backup
 * time as a long extra, then stops the service.
 */
package security.Setting.Service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import security.Setting.Activity.RestoreDataActivity;

/**
 * 功能：弹出提示用户是否恢复数据
 **/
class RestoreHandler extends Handler {
	final RestoreDataFromSD owner;

	RestoreHandler(RestoreDataFromSD owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		Intent intent = new Intent();
		intent.setClass(owner.context, RestoreDataActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// message.obj must print as a decimal long, or parseLong throws NumberFormatException
		// before the activity starts.
		intent.putExtra("back_up_time", Long.parseLong(message.obj.toString()));
		owner.context.startActivity(intent);
		this.owner.stopSelf();
		super.handleMessage(message);
	}
}
