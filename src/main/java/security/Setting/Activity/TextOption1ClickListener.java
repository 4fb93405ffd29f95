package security.Setting.Activity;

import android.view.View;

import security.Setting.pref.SettingStore;

class TextOption1ClickListener implements View.OnClickListener {
	final TextActivity owner;

	TextOption1ClickListener(TextActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		select(owner, 1);
	}

	/** Stores the option under textOptionKey and checks its radio alone. */
	static void select(TextActivity owner, int option) {
		SettingStore.putInt(owner, SettingStore.textOptionKey, option);
		owner.option1Radio.setChecked(option == 1);
		owner.option2Radio.setChecked(option == 2);
		owner.option3Radio.setChecked(option == 3);
		owner.option4Radio.setChecked(option == 4);
	}
}
