/*
 * Closes the SetPasswordtheft screen on click and then applies the ActivityTransition EXIT
 * animation, the same two steps SetPasswordExitListener takes.
 */
package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.misc.ActivityTransition;

class CancelOnClickListener implements View.OnClickListener {
	final SetPasswordtheft	owner;

	CancelOnClickListener(final SetPasswordtheft owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
		ActivityTransition.apply(owner, ActivityTransition.EXIT);
	}
}
