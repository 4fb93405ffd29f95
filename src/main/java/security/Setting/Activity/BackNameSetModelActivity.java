/*
 * Lets the user pick one of four call-blocking modes: standard, self, address and all. Each mode
 * is a clickable row with a radio button. On every onResume, initViews wires the rows to their
 * click listeners and sets the radio buttons from the int setting ESEC1070, which defaults to 1.
 * Values 1 to 4 check the matching button and uncheck the other three.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

/*
 * 防骚扰电话模式选择界面
 */
public class BackNameSetModelActivity extends SettingActivity {
	
	private RelativeLayout standardModelLayout;
	/**
	 * Package-private, like the other three radio buttons, so classes in this package can reach
	 * them.
	 */
	RadioButton standardModelRadio;
	private RelativeLayout selfModelLayout;
	/**
	 * Radio button of the self-mode row; it is checked when ESEC1070 holds 2.
	 */
	RadioButton holdUpListRadio;
	private RelativeLayout addressModelLayout;
	RadioButton addressModelRadio;
	private RelativeLayout allModelLayout;
	RadioButton allModelRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleResource(R.string.back_name_model);
		this.setContentView(R.layout.backnamesetmodel);
	}
	
	public void initViews(){
		standardModelLayout = (RelativeLayout) findViewById(R.id.rel_back_name_standard_model);
		standardModelRadio = (RadioButton) findViewById(R.id.ckb_back_name_standard_model);
		selfModelLayout = (RelativeLayout) findViewById(R.id.rel_self_model_back_name);
		holdUpListRadio = (RadioButton) findViewById(R.id.ckb_hold_up_back_list);
		addressModelLayout = (RelativeLayout) findViewById(R.id.rel_model_back_name_address);
		addressModelRadio = (RadioButton) findViewById(R.id.ckb_model_back_name_address);
		allModelLayout = (RelativeLayout) findViewById(R.id.rel_hold_up_model_all);
		allModelRadio = (RadioButton) findViewById(R.id.ckb_hold_up_model_all);
		// Listeners go on the row layouts, not on the radio buttons.
		standardModelLayout.setOnClickListener(new StandardModelClickListener(this));
		selfModelLayout.setOnClickListener(new SelfModelClickListener(this));
		addressModelLayout.setOnClickListener(new AddressModelClickListener(this));
		allModelLayout.setOnClickListener(new AllModelClickListener(this));
		// Mapping: 1 standard, 2 self (holdUpListRadio), 3 address, 4 all. A value outside 1 to 4
		// matches no case and changes none of the buttons.
		switch(SettingStore.getInt(this,"ESEC1070", 1)){
		case 1:
			standardModelRadio.setChecked(true);
			holdUpListRadio.setChecked(false);
			addressModelRadio.setChecked(false);
			allModelRadio.setChecked(false);
		    break;
		case 2:
			standardModelRadio.setChecked(false);
			holdUpListRadio.setChecked(true);
			addressModelRadio.setChecked(false);
			allModelRadio.setChecked(false);
			break;
		case 3:
			standardModelRadio.setChecked(false);
			holdUpListRadio.setChecked(false);
			addressModelRadio.setChecked(true);
			allModelRadio.setChecked(false);
			break;
		case 4:
			standardModelRadio.setChecked(false);
			holdUpListRadio.setChecked(false);
			addressModelRadio.setChecked(false);
			allModelRadio.setChecked(true);
			break;
		}
	}	
	
	@Override
	protected void onResume() {
		initViews();
		super.onResume();
	}


}
