/*
 * A dialog button listener whose onClick is empty, so pressing the button has only whatever effect
 * the dialog itself applies.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
    
	final InformationBackUp owner;
	
	CancelClickListener(InformationBackUp host) {
		owner = host;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
