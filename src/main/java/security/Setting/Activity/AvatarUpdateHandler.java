package security.Setting.Activity;

import android.os.Handler;
import android.os.Message;

/** Shows the avatar dialog once its list is set. */
class AvatarUpdateHandler extends Handler {
	final ChoiceAvatar owner;

	AvatarUpdateHandler(ChoiceAvatar owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.choiceDialog.show();
		super.handleMessage(msg);
	}
}
