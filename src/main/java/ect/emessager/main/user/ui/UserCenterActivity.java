package ect.emessager.main.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.store.ui.AboutProductActivity;
import ect.emessager.main.store.ui.InputActiveCodeActivity;
import ect.emessager.main.store.ui.widget.StoreWidgetHelper;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.Style;
import ect.emessager.serve.ViewIds;

/**
 * The user centre: the account (EID), the VIP grade and its expiry date, and the ways to buy VIP
 * or enter an activation code.
 */
public class UserCenterActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(Style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(Layout2.user_centre_serve);
		StoreWidgetHelper.typeCode = StoreWidgetHelper.USER_CENTRE;
		findViewById(ViewIds.usercentre_buy_vip).setOnClickListener(this);
		findViewById(ViewIds.navi_to_input_active_code).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		TitleBarHelper.getInstance(this).setTitle(StringResourceIds.usercentre, true);
		super.onResume();
		((TextView) findViewById(ViewIds.usercentre_userid_eid_value)).setText(StringChecks.getEid(this));
		((TextView) findViewById(ViewIds.usercentre_user_mygrade_value)).setText(UserIdentity.getVipGrade(this));
		((TextView) findViewById(ViewIds.usercentre_user_myvipdate_value)).setText(UserIdentity.getVipDateText(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.usercentre_buy_vip) {
			startActivity(new Intent(this, AboutProductActivity.class));
		} else if (v.getId() == ViewIds.navi_to_input_active_code) {
			startActivity(new Intent(this, InputActiveCodeActivity.class));
		}
	}
}
