package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;

/** Adds the typed number to the black list. */
class BackNameSaveListener implements View.OnClickListener {
	final BackNameAddStringActivity owner;

	BackNameSaveListener(BackNameAddStringActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String number = owner.nameInput.getText().toString().trim();
		if ("".equals(number)) {
			Toast.makeText(owner, owner.getString(R.string.input_can_not_none), Toast.LENGTH_SHORT).show();
		} else if (BlackListStore.addBlackListNumber(owner, number) <= 0) {
			Toast.makeText(owner, owner.getString(R.string.input_not_phone_number), Toast.LENGTH_SHORT).show();
		} else {
			BlackListStore.notifyListener();
			owner.finish();
		}
	}
}
