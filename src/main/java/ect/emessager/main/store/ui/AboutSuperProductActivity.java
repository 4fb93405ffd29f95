/*
 * Shows the super product page and attaches the super pay and back listeners, each bound to this
 * activity, to its two buttons.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * 升级超级版或超级版升级 
 *
 */


public class AboutSuperProductActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Layout2.about_products_super_serve);
		
		// The PromptlyPay and PromptlyBack ids are shared by every product page; what a tap does
		// depends only on the listener attached here.
		Button payButton = (Button) findViewById(ViewIds.PromptlyPay);
		payButton.setOnClickListener(new SuperPayClickListener(this));
		Button backButton = (Button) findViewById(ViewIds.PromptlyBack);
		backButton.setOnClickListener(new SuperBackClickListener(this));
	}
}
