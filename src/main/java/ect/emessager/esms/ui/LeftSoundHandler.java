/*
 * Handler, bound to the thread that creates it, that animates the left sound icon from codes
 * posted by SoundAnimationThread. Codes 0 to 3 pick frames sound_left_0 to sound_left_3. Code 4,
 * which the thread sends after playback stops, sets both left and right icons to their frame-3
 * images. Other codes are ignored.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.esms.R;

class LeftSoundHandler extends Handler {
	final MessageListItem item;

	LeftSoundHandler(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			item.leftSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_left_0));
			Toast.makeText(item.mContext, "0", Toast.LENGTH_SHORT);
			break;
		case 1:
			item.leftSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_left_1));
			Toast.makeText(item.mContext, "1", Toast.LENGTH_SHORT);
			break;
		case 2:
			item.leftSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_left_2));
			Toast.makeText(item.mContext, "2", Toast.LENGTH_SHORT);
			break;
		case 3:
			item.leftSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_left_3));
			Toast.makeText(item.mContext, "3", Toast.LENGTH_SHORT);
			break;
		case 4:
			// Code 4 touches both icons, so whichever side was animating ends on frame 3.
			item.leftSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_left_3));
			item.rightSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_right_3));
			break;

		default:
			break;
		}
	}
}
