/*
 * Lets the user pick what runs after exit, stored as an int under "run_mode_after_exit" in the
 * default SharedPreferences: 1 is smart mode and 2 is save mode. On opening, the radios are
 * restored from the stored value, which defaults to 1. Tapping a row or its radio writes the
 * value, commits it and closes the screen at once.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

public class RunModeAfterExit extends ECTActivity implements View.OnClickListener {
	private RelativeLayout smartModeLayout;
	private RelativeLayout saveModeLayout;
	private RadioButton smartModeRadio;
	private RadioButton saveModeRadio;
	private Button doneButton;

	final String mimeType = "text/html";
	final String encoding = "utf-8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes after super.onCreate but still before setContentView, which is the point by which
		// window features must be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.run_mode_after_exit_activity);
		smartModeLayout = (RelativeLayout) findViewById(R.id.ll_smart_mode);
		saveModeLayout = (RelativeLayout) findViewById(R.id.ll_save_mode);
		smartModeRadio = (RadioButton) findViewById(R.id.ckb_smart_mode);
		saveModeRadio = (RadioButton) findViewById(R.id.ckb_save_mode);
		smartModeLayout.setOnClickListener(this);
		saveModeLayout.setOnClickListener(this);
		smartModeRadio.setOnClickListener(this);
		saveModeRadio.setOnClickListener(this);
		restoreRunModeSelection();
	}

	private void restoreRunModeSelection() {
		int mode = PreferenceManager.getDefaultSharedPreferences(this).getInt("run_mode_after_exit", 1);
		// Value 3 clears both radios. Any other value leaves them as the layout declares.
		switch (mode) {
		case 1:
			smartModeRadio.setChecked(true);
			saveModeRadio.setChecked(false);
			break;
		case 2:
			smartModeRadio.setChecked(false);
			saveModeRadio.setChecked(true);
			break;
		case 3:
			smartModeRadio.setChecked(false);
			saveModeRadio.setChecked(false);
			break;
		}
	}

	public void onClick(View v) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		if (v == smartModeLayout || v == smartModeRadio) {
			smartModeRadio.setChecked(true);
			saveModeRadio.setChecked(false);
			editor.putInt("run_mode_after_exit", 1);
			// commit writes synchronously, so the choice is stored before the screen finishes.
			editor.commit();
			finish();
		} else if (v == saveModeLayout || v == saveModeRadio) {
			smartModeRadio.setChecked(false);
			saveModeRadio.setChecked(true);
			editor.putInt("run_mode_after_exit", 2);
			editor.commit();
			finish();
		} else if (v == doneButton) {
			finish();
		}
	}
}
