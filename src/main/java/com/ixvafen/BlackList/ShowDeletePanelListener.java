/*
 * Reveals the activity's contact bottom panel and relabels its OK button with the delete string;
 * HideContactPanelListener hides the panel again.
 */
package com.ixvafen.BlackList;

import android.view.View;

import ect.emessager.esms.R;

class ShowDeletePanelListener implements View.OnClickListener {
	final BlackListActivity activity;

	ShowDeletePanelListener(BlackListActivity blackListActivity) {
		activity = blackListActivity;
	}

	@Override
	public void onClick(View view) {
		activity.contactBottomPanel.setVisibility(View.VISIBLE);
		activity.okButton.setText(activity.getResources().getString(R.string.string_delete));
	}
}
