/*
 * Handles a checkbox tap in FeatureCheckAdapter: the box's new state sets typeSelected for row 0
 * or dailSelected for other rows, then the owning list item's pendingMode and pendingFlag are
 * updated.
 */
package com.ixvafen;

import android.view.View;
import android.widget.CheckBox;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

/**
 * 功能选择的点击监听器。
 */
class FeatureCheckClickListener implements View.OnClickListener {
	final FeatureCheckAdapter owner;
	private final int position;
	private final CheckBox checkBox;

	FeatureCheckClickListener(FeatureCheckAdapter adapter, int paramInt,
			CheckBox paramCheckBox) {
		owner = adapter;

		position = paramInt;
		checkBox = paramCheckBox;
	}

	@Override
	public void onClick(View view) {
		if (position == 0) {
			// isChecked already holds the toggled state, since a checkbox toggles before calling
			// its click listener.
			if (checkBox.isChecked())
				owner.typeSelected = 1;
			else
				owner.typeSelected = 0;
		} else if (checkBox.isChecked())
			owner.dailSelected = 1;
		else
			owner.dailSelected = 0;

		FeatureInfo localFeatureInfo = FeatureManager.getFeature(owner.context, 3003);
		// With feature 3003 off the mode falls back to the contact's sType, e.g. sType 1 restores
		// 1 after drawing row 0 had forced 0.
		if ((localFeatureInfo == null) || (localFeatureInfo.isEnable == 0))
			owner.owner.pendingMode = owner.owner.contactInfo.getSType();
		else
			owner.owner.pendingMode = owner.typeSelected;
		owner.owner.pendingFlag = owner.dailSelected;
		Logger.info("sun", "mShowTypeSelectStatus---------" + owner.owner.pendingMode);
		Logger.info("sun", "mDailSelectStatus---------" + owner.owner.pendingFlag);
	}
}
