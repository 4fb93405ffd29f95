/*
 * Handler that sets the right sound icon to frames sound_right_0 through sound_right_3 for codes 0
 * to 3 and ignores any other code. SoundAnimationThread posts these codes when its alternate flag
 * is set.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;

import ect.emessager.esms.R;

class RightSoundHandler extends Handler {
	final MessageListItem item;

	RightSoundHandler(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0:
			item.rightSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_right_0));
			break;

		case 1:
			item.rightSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_right_1));
			break;

		case 2:
			item.rightSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_right_2));
			break;

		case 3:
			item.rightSoundImage.setImageDrawable(item.getResources().getDrawable(R.drawable.sound_right_3));
			break;
		}
	}
}
