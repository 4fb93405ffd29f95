/*
 * Finishes SetPasswordtheft and then applies the ActivityTransition EXIT animation, the same steps
 * CancelOnClickListener takes.
 */
package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.misc.ActivityTransition;

class SetPasswordExitListener implements View.OnClickListener {
	final SetPasswordtheft	owner;

	SetPasswordExitListener(final SetPasswordtheft owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
		ActivityTransition.apply(owner, ActivityTransition.EXIT);
	}
}
