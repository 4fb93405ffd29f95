/*
 * Hides the activity's contact bottom panel, undoing ShowDeletePanelListener; no other state is
 * reset.
 */
package com.ixvafen.BlackList;

import android.view.View;

class HideContactPanelListener implements View.OnClickListener {
	final BlackListActivity activity;

	HideContactPanelListener(BlackListActivity blackListActivity) {
		activity = blackListActivity;
	}

	@Override
	public void onClick(View view) {
		activity.contactBottomPanel.setVisibility(View.GONE);
	}
}
