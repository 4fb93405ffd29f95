package security.Setting.InformationIntercept;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

/** Chooses the interception mode ("information_intercept_mode" of the private box preferences). */
public class InterceptMode extends SettingActivity {
	/** Told of the confirmed mode. */
	public interface ModeCallback {
		void onResult(int mode);
	}

	static ModeCallback modeCallback = new ModeCallback() {
		@Override
		public void onResult(int mode) {
		}
	};

	CheckBox firstModeCheck;
	CheckBox secondModeCheck;
	View firstModeRow;
	View secondModeRow;
	View confirmButton;
	final int[] modeValues = { 0, 1 };
	int selectedValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_interceptmode);
		firstModeCheck = (CheckBox) findViewById(R.id.cbk_intercept_mode_1);
		secondModeCheck = (CheckBox) findViewById(R.id.cbk_intercept_mode_2);
		firstModeRow = findViewById(R.id.rel_intercept_mode_1);
		secondModeRow = findViewById(R.id.rel_intercept_mode_2);
		confirmButton = findViewById(R.id.btn_intercept_mode_ok);
		View.OnClickListener listener = new InterceptModeClickListener(this);
		for (View view : new View[] { firstModeCheck, secondModeCheck, firstModeRow, secondModeRow, confirmButton }) {
			view.setOnClickListener(listener);
		}
		selectMode(getSharedPreferences("com.emessager.android.PrivateBox_preferences", 0).getInt("information_intercept_mode", 0));
	}

	void selectMode(int index) {
		firstModeCheck.setChecked(index == 0);
		secondModeCheck.setChecked(index == 1);
	}
}
