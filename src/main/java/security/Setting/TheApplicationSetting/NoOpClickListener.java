/*
 * A dialog button listener whose onClick is empty. It keeps the InformationBackUp reference but
 * performs no action.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener{
	final InformationBackUp owner;
	
	NoOpClickListener(InformationBackUp host) {
		owner = host;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
    }
}
