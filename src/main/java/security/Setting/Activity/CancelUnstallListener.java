/*
 * Finishes SetUnstallPassword2Activity on click without writing the ESEC1068 or ESEC1067 values
 * that SaveUnstallPasswordListener saves.
 */
package security.Setting.Activity;

import android.view.View;

class CancelUnstallListener implements View.OnClickListener {
	final SetUnstallPassword2Activity	owner;

	CancelUnstallListener(final SetUnstallPassword2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
