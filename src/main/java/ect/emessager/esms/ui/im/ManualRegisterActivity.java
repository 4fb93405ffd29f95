package ect.emessager.esms.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ect.emessager.esms.R;

/**
 * Registration started by hand: asks the IM server for the account of this phone.
 */
public class ManualRegisterActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button register = new Button(this);
		register.setText(R.string.im_new_number_account_text);
		register.setEnabled(IMManager.getInstance().canRegister());
		register.setOnClickListener(this);
		setContentView(register);
	}

	public void onClick(View v) {
		IMManager.getInstance().setCanRegister(false);
		startService(new Intent(this, IMConnectionService.class).putExtra("type", "register"));
		finish();
	}
}
