/*
 * Shows the free/standard product page and attaches the free pay and back listeners, each bound to
 * this activity, to its two buttons.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * 升级标准版或标准版升级
 * 
 */

public class AboutFreeProductActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Layout2.about_product_free_serve);
		
		// The PromptlyPay and PromptlyBack ids are shared by every product page; what a tap does
		// depends only on the listener attached here.
		Button payButton = (Button) findViewById(ViewIds.PromptlyPay);
		payButton.setOnClickListener(new FreePayClickListener(this));
		Button backButton = (Button) findViewById(ViewIds.PromptlyBack);
		backButton.setOnClickListener(new FreeBackClickListener(this));
	}
}
