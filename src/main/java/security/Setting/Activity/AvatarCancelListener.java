package security.Setting.Activity;

import android.content.DialogInterface;

class AvatarCancelListener implements DialogInterface.OnClickListener {
	final ChoiceAvatar owner;

	AvatarCancelListener(ChoiceAvatar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
