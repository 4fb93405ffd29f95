/*
 * Shows the static "consume E-money" information page without a title bar and hands clicks on the
 * doorplate navigation strip to a ConsumeEmoneyNavListener bound to this activity.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * 消费E币 (Consume E_money).
 */

public class AboutConsumeEmoneyActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(Layout2.about_consume_emoney_serve);
		LinearLayout  llLeftNavi=(LinearLayout)findViewById(ViewIds.store_doorplate_navi);
		llLeftNavi.setOnClickListener(new ConsumeEmoneyNavListener(this));
	}
}
