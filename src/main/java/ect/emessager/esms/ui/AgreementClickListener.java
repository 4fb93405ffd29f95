/*
 * Click handler that calls acceptAgreement on the held activity and discards any exception that
 * call throws.
 */
package ect.emessager.esms.ui;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
	final AgreementActivity activity;

	AgreementClickListener(AgreementActivity activity) {
	    this.activity = activity;
	}

	public void onClick(View v) {
		try {
			activity.acceptAgreement();
		} catch (Exception e) {
			// failures are ignored
		}
	}
}
