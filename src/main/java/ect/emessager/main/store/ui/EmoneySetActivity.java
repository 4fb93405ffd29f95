/*
 * Shows the static auto-consume E-money settings layout without a title bar; it attaches no
 * listeners.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import ect.emessager.serve.Layout2;

/**
 * 门牌:自动消费E币设置(Auto consume E_money settings)
 * 
 */

public class EmoneySetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(Layout2.auto_consume_emoney_set_serve);
	}
}
