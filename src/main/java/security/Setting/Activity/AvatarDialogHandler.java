package security.Setting.Activity;

import android.os.Handler;

/** Gets the avatar dialog's cancel message; a cancelled choice is not stored. */
class AvatarDialogHandler extends Handler {
	final ChoiceAvatar owner;

	AvatarDialogHandler(ChoiceAvatar owner) {
		this.owner = owner;
	}
}
