/*
 * ListActivity base class that checks the static EctFunctionList flags on resume. When the app is
 * exiting or setup is not done, it sends the user to EntryPrivatePassword or to FcJump. It picks
 * an l_type extra from the runtime class name, clears the flags, then launches FcJump with state 1
 * if nothing is stored under ESEC1003, or starts EntryPrivatePassword with the intent otherwise.
 */
package security.Setting.Activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.EntryPrivatePassword;
import ect.emessager.esms.ui.FcJump;
import security.Setting.util.SecurePrefs;

public class ECTListActivity extends ListActivity {
	private Context context;
	private Context self = this;
	private int listType = 4;

	private static boolean launched = false;
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("laugch type", "SuperActivity_2 type = " + EctFunctionList.setupDone);
		if(EctFunctionList.exiting || !EctFunctionList.setupDone){
			Intent intent = new Intent();
			// l_type 1 and 2 pick out two subclasses by fully qualified name and 5 covers every
			// other class. -1 is used when the app is exiting, setup is done and leftToHome is
			// false.
			if(EctFunctionList.leftToHome || !EctFunctionList.setupDone){
				EctFunctionList.leftToHome = false;
					// getClass returns the runtime subclass, so this compares the subclass name
					// rather than ECTListActivity.
					if(getClass().getName().equals("com.ixvafen.ContactControl")){
						intent.putExtra("l_type", 1);
					}else if(getClass().getName().equals("com.ixvafen.CallRecordsList")){
						intent.putExtra("l_type", 2);
					}else{
						intent.putExtra("l_type", 5); 
					}
			}else{
				intent.putExtra("l_type", -1);
			}
			// Both flags are reset before anything is launched, so the redirect happens once until
			// something sets them again.
			EctFunctionList.exiting = false;
			EctFunctionList.setupDone = true;
		    String number = SecurePrefs.getStringPreference(this, "ESEC1003", "");
		    // When ESEC1003 is empty the intent and its l_type go unused, and FcJump is launched
		    // with state 1 instead.
		    if(number.equals("")){
				FcJump.launchWithState(this,1);
			}else{
				intent.setClass(this, EntryPrivatePassword.class);
				startActivity(intent);
			}
		}	
	}
}
