package ect.emessager.main.store.ui;

import android.view.View;

import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.ViewIds;

/** Verify sends the typed activation code to the VIP server; the other button leaves. */
class ActiveCodeButtonListener implements View.OnClickListener {
	final InputActiveCodeActivity owner;

	ActiveCodeButtonListener(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.verifyButton) {
			verify(owner);
		} else {
			owner.finishActivity();
		}
	}

	static void verify(InputActiveCodeActivity owner) {
		String code = owner.activeCodeInput.getText().toString().trim();
		if (code.length() == 0) {
			owner.activeCodeInput.setError(owner.getString(StringResourceIds.input_actove_code));
			return;
		}
		owner.onCreateDialog(1, null);
		new ActiveCodeVerifyTask(owner).execute(code);
	}
}
