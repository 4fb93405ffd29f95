/*
 * Shows the public product page and attaches the public pay and back listeners, each bound to this
 * activity, to its two buttons.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * 升级普及版或普及版升级 
 */

public class AboutPublicProductActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Layout2.about_product_public_serve);
		
		// The PromptlyPay and PromptlyBack ids are shared by every product page; what a tap does
		// depends only on the listener attached here.
		Button payButton = (Button) findViewById(ViewIds.PromptlyPay);
		payButton.setOnClickListener(new PublicPayClickListener(this));
		Button backButton = (Button) findViewById(ViewIds.PromptlyBack);
		backButton.setOnClickListener(new PublicBackClickListener(this));
	}
}
