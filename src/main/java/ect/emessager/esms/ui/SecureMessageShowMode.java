/*
 * Settings screen for choosing how messages are previewed, with three radio rows stored as three
 * booleans in the default shared preferences. saveShowMode writes all three keys at once, so only
 * the key passed in ends up true. onResume either checks the radio matching the first true key or,
 * when feature 3003 is missing or off, clears the keys and greys out every row. Clicks on rows and
 * radios go to one shared listener, and each radio also has its own checked-change listener.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

/**
 * 
 * 功能描述:预览模式
 * 
 */

public class SecureMessageShowMode extends ECTActivity {

	RadioButton setShowRadio;
	RelativeLayout setShowRow;
	RadioButton showPublicRadio;
	RelativeLayout showPublicRow;
	RadioButton showSecureRadio;
	RelativeLayout showSecureRow;

	FeatureInfo userStatus;

	View.OnClickListener clickListener = new SecureShowModeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested and the theme set before super.onCreate and
		// setContentView; onResume later fills that title through TitleBar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secure_message_show_mode);
		// bindViews runs first because bindListeners attaches listeners to the fields it fills.
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		showPublicRow = (RelativeLayout) findViewById(R.id.rel_show_public_message);
		showSecureRow = (RelativeLayout) findViewById(R.id.rel_show_seucre_message);
		setShowRow = (RelativeLayout) findViewById(R.id.rel_set_show_message);

		showPublicRadio = (RadioButton) findViewById(R.id.ckb_show_public_message);
		showSecureRadio = (RadioButton) findViewById(R.id.ckb_show_seucre_message);
		setShowRadio = (RadioButton) findViewById(R.id.ckb_set_show_message);
	}

	private void bindListeners() {
		showPublicRow.setOnClickListener(clickListener);
		showSecureRow.setOnClickListener(clickListener);
		setShowRow.setOnClickListener(clickListener);

		showPublicRadio.setOnClickListener(clickListener);
		showSecureRadio.setOnClickListener(clickListener);
		setShowRadio.setOnClickListener(clickListener);

		setShowRadio.setOnCheckedChangeListener(new ShowModeContactsCheckListener(
				this));

		showSecureRadio.setOnCheckedChangeListener(new ShowModeSecureCheckListener(
				this));

		showPublicRadio.setOnCheckedChangeListener(new ShowModeDefaultCheckListener(
				this));
	}

	/**
	 * A null key prints a stack trace and saves nothing. A key that matches none of the three
	 * names sets all three to false.
	 */
	public static void saveShowMode(String keyString) {
		if (keyString == null) {
			try {
				throw new Exception(
						"\"keyString\" can not be null or \"\"");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			SharedPreferences.Editor mEditor = PreferenceManager
					.getDefaultSharedPreferences(MmsApp.getApp()).edit();
			mEditor.putBoolean(
					"contacts_setting_key",
					keyString.equals("contacts_setting_key"));
			mEditor.putBoolean(
					"default_show_message_key",
					keyString.equals("default_show_message_key"));
			mEditor.putBoolean(
					"default_show_seucre_message_key",
					keyString.equals("default_show_seucre_message_key"));
			mEditor.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(this).showTitleResource(
				R.string.secure_message_show_mode, true);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MmsApp.getApp());

		userStatus = FeatureManager.getFeature(this, 3003);
		if (userStatus != null && userStatus.isEnable == 1) {

			// Keys are tested in a fixed order, and only the first true one checks its radio.
			// contacts_setting_key defaults to true, so with no saved choice that radio is
			// checked.
			if (sharedPreferences.getBoolean(
					"contacts_setting_key", true)) {
				setShowRadio.setChecked(true);
				setShowRadio.setEnabled(true);
			} else if (sharedPreferences.getBoolean(
					"default_show_message_key", false)) {
				showPublicRadio.setChecked(true);
				showPublicRadio.setEnabled(true);
			} else if (sharedPreferences.getBoolean(
					"default_show_seucre_message_key", false)) {
				showSecureRadio.setChecked(true);
				showSecureRadio.setEnabled(true);
			}

		} else if (userStatus == null || userStatus != null && userStatus.isEnable == 0 && !showPublicRadio.isChecked()){
			SharedPreferences.Editor mEditor = sharedPreferences.edit();

			mEditor.putBoolean("default_show_message_key", false);
			mEditor.putBoolean("contacts_setting_key", false);
			mEditor.putBoolean("default_show_seucre_message_key",
					false);
			mEditor.commit();

			// Each radio is unchecked and disabled and its label greyed, so no mode can be picked
			// while the feature is off.
			showPublicRadio.setChecked(false);
			showPublicRadio.setEnabled(false);
			((TextView) findViewById(R.id.txt_show_public_message))
					.setTextColor(getResources().getColor(R.color.gray_selected_color));
			
			showSecureRadio.setChecked(false);
			showSecureRadio.setEnabled(false);
			((TextView) findViewById(R.id.txt_show_seucre_message))
					.setTextColor(getResources().getColor(R.color.gray_selected_color));
			
			setShowRadio.setChecked(false);
			setShowRadio.setEnabled(false);
			((TextView) findViewById(R.id.txt_set_show_message))
					.setTextColor(getResources().getColor(R.color.gray_selected_color));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the exit transition, and the key is still passed to super,
		// whose result is returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			ActivityTransition.applyTransition(this,
					ActivityTransition.exitTransition);
		}
		return super.onKeyDown(keyCode, event);
	}

}
