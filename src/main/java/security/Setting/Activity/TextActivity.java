/*
 * Presents four radio rows and checks the one matching the integer stored under
 * SettingStore.textOptionKey, default 4. Each row has its own click listener built with this
 * activity. Views and the checked state are set once, in onCreate.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class TextActivity extends SettingActivity {

	private RelativeLayout option1Layout;
	private RelativeLayout option2Layout;
	private RelativeLayout option3Layout;
	private RelativeLayout option4Layout;
	RadioButton option2Radio;
	RadioButton option1Radio;
	RadioButton option3Radio;
	RadioButton option4Radio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_banben_text);
		initViews();
	}

	public void initViews() {
		option1Layout = (RelativeLayout) this
				.findViewById(R.id.text1_rel_disposable_password);
		option2Layout = (RelativeLayout) this
				.findViewById(R.id.text2_rel_disposable_password);
		option3Layout = (RelativeLayout) this
				.findViewById(R.id.text3_rel_disposable_password);
		option4Layout = (RelativeLayout) this
				.findViewById(R.id.text4_rel_disposable_password);
		option1Radio = (RadioButton) this
				.findViewById(R.id.text1_ckb_disposable_password);
		option2Radio = (RadioButton) this
				.findViewById(R.id.text2_ckb_disposable_password);
		option3Radio = (RadioButton) this
				.findViewById(R.id.text3_ckb_disposable_password);
		option4Radio = (RadioButton) this
				.findViewById(R.id.text4_ckb_disposable_password);

		option1Layout.setOnClickListener(new TextOption1ClickListener(this));
		option2Layout.setOnClickListener(new TextOption2ClickListener(this));
		option3Layout.setOnClickListener(new TextOption3ClickListener(this));
		option4Layout.setOnClickListener(new TextOption4ClickListener(this));

		// Each case unchecks the other three, so exactly one radio is checked; a stored 3, for
		// example, checks only the third. Values outside 1 to 4 match no case and leave the radios
		// as the layout defines them, and an absent key gives 4, the last option.
		switch (SettingStore.getInt(this, SettingStore.textOptionKey, 4)) {
		case 1:
			option2Radio.setChecked(false);
			option3Radio.setChecked(false);
			option4Radio.setChecked(false);
			option1Radio.setChecked(true);
			break;
		case 2:
			option2Radio.setChecked(true);
			option3Radio.setChecked(false);
			option4Radio.setChecked(false);
			option1Radio.setChecked(false);
			break;
		case 3:
			option2Radio.setChecked(false);
			option3Radio.setChecked(true);
			option4Radio.setChecked(false);
			option1Radio.setChecked(false);
			break;
		case 4:
			option2Radio.setChecked(false);
			option3Radio.setChecked(false);
			option4Radio.setChecked(true);
			option1Radio.setChecked(false);
			break;
		}
	}
}
