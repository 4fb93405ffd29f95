package security.Setting.Activity;

import android.view.View;

class TextOption2ClickListener implements View.OnClickListener {
	final TextActivity owner;

	TextOption2ClickListener(TextActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TextOption1ClickListener.select(owner, 2);
	}
}
