package security.Setting.Activity;

import android.content.DialogInterface;

import security.Setting.pref.SettingStore;

/** Stores the chosen avatar's drawable id as text under the key being edited. */
class AvatarConfirmListener implements DialogInterface.OnClickListener {
	final ChoiceAvatar owner;

	AvatarConfirmListener(ChoiceAvatar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingStore.putString(owner, owner.avatarValue, String.valueOf(owner.selectedIndex));
		dialog.dismiss();
	}
}
