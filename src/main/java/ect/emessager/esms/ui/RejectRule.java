/*
 * Tab container with two tabs: default reject rules, hosted by DefaultRejectRule, and keyword
 * interception, hosted by InterceptWords. Each tab runs its activity through an intent, and each
 * tab's tag and label come from the same string resource.
 */
package ect.emessager.esms.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import ect.emessager.esms.R;
import security.Setting.InformationIntercept.InterceptWords;

public class RejectRule extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TabActivity's getTabHost needs this layout to contain a TabHost with the framework's
		// expected ids.
		setContentView(R.layout.reject_rule);
		TabHost tabHost = getTabHost();
		Intent defaultIntent = new Intent(this, DefaultRejectRule.class);
		Intent keywordIntent = new Intent(this, InterceptWords.class);
		tabHost.addTab(tabHost.newTabSpec(getResources().getString(R.string.default_reject_rule))
				.setIndicator(getResources().getString(R.string.default_reject_rule))
				.setContent(defaultIntent));
		tabHost.addTab(tabHost.newTabSpec(getResources().getString(R.string.keyword_reject_rule))
				.setIndicator(getResources().getString(R.string.keyword_reject_rule))
				.setContent(keywordIntent));
	}
	
}
