/*
 * Makes a tap anywhere on a blacklist row toggle that row's checkbox, clearing the adapter's
 * clicked flag first.
 */
package security.Setting.backup;

import android.view.View;
import android.widget.CheckBox;

import ect.emessager.esms.R;

class RowClickListener implements View.OnClickListener {
	
	final BlacklistAdapter owner;
	
	RowClickListener(BlacklistAdapter blacklistAdapter) {
		this.owner =blacklistAdapter;
	}
	
	public void onClick(View v) {
		
		owner.clicked = false;
	
		CheckBox cb = (CheckBox) v.findViewById(R.id.cbk_contact);
	
		// Changing the state this way fires the checkbox's change listener, the same as a direct
		// tap.
		cb.setChecked(!cb.isChecked());
	
	}
}
