/*
 * Row click for FeatureCheckAdapter: when feature 3003 is missing or disabled it shows a toast
 * saying the current version cannot use it, and otherwise does nothing.
 */
package com.ixvafen;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

class FeatureDisabledClickListener implements View.OnClickListener {
	final FeatureCheckAdapter owner;

	FeatureDisabledClickListener(FeatureCheckAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View paramView) {
		FeatureInfo localFeatureInfo = FeatureManager.getFeature(owner.context, 3003);
		if ((localFeatureInfo == null) || (localFeatureInfo.isEnable == 0))
			Toast.makeText(owner.context, owner.context.getString(R.string.current_version_can_not_use),
					2000).show();
	}
}
