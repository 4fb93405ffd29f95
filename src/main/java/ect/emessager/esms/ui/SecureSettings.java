/*
 * Shows a secure message settings hub made of three clickable rows: mode, settings and shake. All
 * three rows share one SecureSettingsClickListener built with this activity. The views are bound
 * in onCreate before the listener is attached, and the title bar shows the mimi_sets string on
 * every resume.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

public class SecureSettings extends ECTActivity {

	Context context = this;

	RelativeLayout modeLayout;
	RelativeLayout settingsLayout;
	RelativeLayout shakeLayout;

	/**
	 * Created when the activity is instantiated, and this one instance receives clicks from all
	 * three rows.
	 */
	View.OnClickListener clickListener = new SecureSettingsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.esms_secure_settings);

		// bindViews must come first, because setListeners dereferences the layouts it fills.
		bindViews();
		setListeners();
	}

	private void bindViews() {
		modeLayout = (RelativeLayout) findViewById(R.id.rel_show_secure_message_mode);
		settingsLayout = (RelativeLayout) findViewById(R.id.rel_show_secure_message_settings);
		shakeLayout = (RelativeLayout) findViewById(R.id.shake_setting);
	}

	private void setListeners() {
		modeLayout.setOnClickListener(clickListener);
		settingsLayout.setOnClickListener(clickListener);
		shakeLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(context).showTitleResource(R.string.mimi_sets,
				true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the exit animation, and the key event still goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.animate(this,
					ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
