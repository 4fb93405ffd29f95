package security.Setting.Activity;

import android.view.View;

class TextOption4ClickListener implements View.OnClickListener {
	final TextActivity owner;

	TextOption4ClickListener(TextActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TextOption1ClickListener.select(owner, 4);
	}
}
