package security.Setting.Activity;

import android.view.View;

class TextOption3ClickListener implements View.OnClickListener {
	final TextActivity owner;

	TextOption3ClickListener(TextActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TextOption1ClickListener.select(owner, 3);
	}
}
