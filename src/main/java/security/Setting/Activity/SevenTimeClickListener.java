package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the handling of repeated wrong passwords for this screen's type. */
class SevenTimeClickListener implements View.OnClickListener {
	final InputPasswordSevenTime owner;

	SevenTimeClickListener(InputPasswordSevenTime owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, HandleMode.class);
		intent.putExtra("type", owner.type);
		owner.startActivity(intent);
	}
}
