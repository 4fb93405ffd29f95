package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.store.ui.widget.StoreWidgetHelper;
import ect.emessager.main.user.ui.UserCenterActivity;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.Style;
import ect.emessager.serve.ViewIds;

/**
 * The store's entry: the products, the order records, the activation code, the user centre and
 * the E-money pages.
 */
public class StoreNaviActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(Style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(Layout2.store_navi_serve);
		StoreWidgetHelper.typeCode = StoreWidgetHelper.STORE;
		findViewById(ViewIds.navi_to_about_product).setOnClickListener(this);
		findViewById(ViewIds.navi_to_aboutconsume_record).setOnClickListener(this);
		findViewById(ViewIds.navi_to_input_active_code).setOnClickListener(this);
		findViewById(ViewIds.navi_to_user_center).setOnClickListener(this);
		findViewById(ViewIds.link_to_about_get_emoney).setOnClickListener(this);
		findViewById(ViewIds.link_to_about_consume_emoney).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		TitleBarHelper.getInstance(this).setTitle(StringResourceIds.prompt_buy, true);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Class<?> screen = null;
		if (id == ViewIds.navi_to_about_product) {
			screen = AboutProductActivity.class;
		} else if (id == ViewIds.navi_to_aboutconsume_record) {
			screen = AboutConsumeOrderRecordActivity.class;
		} else if (id == ViewIds.navi_to_input_active_code) {
			screen = InputActiveCodeActivity.class;
		} else if (id == ViewIds.navi_to_user_center) {
			screen = UserCenterActivity.class;
		} else if (id == ViewIds.link_to_about_get_emoney) {
			screen = AboutGetEmoneyActivity.class;
		} else if (id == ViewIds.link_to_about_consume_emoney) {
			screen = AboutConsumeEmoneyActivity.class;
		}
		if (screen != null) {
			startActivity(new Intent(this, screen));
		}
	}
}
