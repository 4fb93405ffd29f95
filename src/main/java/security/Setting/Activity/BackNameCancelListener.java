package security.Setting.Activity;

import android.view.View;

class BackNameCancelListener implements View.OnClickListener {
	final BackNameAddStringActivity owner;

	BackNameCancelListener(BackNameAddStringActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
