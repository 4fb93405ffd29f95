package ect.emessager.main.store.ui;

import android.view.View;

/** Back on the product screen. */
class ProductBackListener implements View.OnClickListener {
	final AboutProductActivity owner;

	ProductBackListener(AboutProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
