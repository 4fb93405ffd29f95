/*
 * Shows the elite product page and attaches the elite pay and back listeners, each bound to this
 * activity, to its two buttons.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * 升级精英版或精英版升级
 */

public class AboutEliteProductActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Layout2.about_product_elite_serve);
		
		// The PromptlyPay and PromptlyBack ids are shared by every product page; what a tap does
		// depends only on the listener attached here.
		Button payButton = (Button) findViewById(ViewIds.PromptlyPay);
		payButton.setOnClickListener(new ElitePayClickListener(this));
		Button backButton = (Button) findViewById(ViewIds.PromptlyBack);
		backButton.setOnClickListener(new EliteBackClickListener(this));
	}
}
