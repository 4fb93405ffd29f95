/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package security.Setting;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener{

	final SettingAll settings;
	
	DismissClickListener(SettingAll settings){
		this.settings=settings;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
