/*
 * Shows the static "earn E-money" page without a title bar and hands clicks on the doorplate
 * navigation strip to a GetEmoneyNavListener bound to this activity.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * 门牌:赚取E币(Get E_money)
 * 
 */

public class AboutGetEmoneyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which is the order Android requires for window
		// features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(Layout2.about_get_emoney_serve);
		LinearLayout llGetNavi = (LinearLayout) findViewById(ViewIds.store_doorplate_navi);
		llGetNavi.setOnClickListener(new GetEmoneyNavListener(this));

	}
}
