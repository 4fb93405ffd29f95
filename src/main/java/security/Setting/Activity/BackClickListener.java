package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Leaves the locked app for the home screen. */
class BackClickListener implements View.OnClickListener {
	final PasswordEnter owner;

	BackClickListener(PasswordEnter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(home);
		owner.finish();
	}
}
