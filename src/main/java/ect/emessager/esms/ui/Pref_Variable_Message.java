/*
 * Settings screen with one list preference that decides whether variable messages are hidden or
 * shown. onCreate loads the preference XML and attaches a change listener, and onResume sets the
 * title bar and writes the stored choice into the summary, defaulting to "hide".
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.Activity.ECTLPreferenceActivity;

public class Pref_Variable_Message extends ECTLPreferenceActivity {		
	ListPreference variableMessagePref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Custom title and theme are set before super.onCreate because window features must be
		// requested before any content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_variable_message);
		
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		variableMessagePref =  (ListPreference) findPreference("key_variable_message_setting");
		variableMessagePref.setOnPreferenceChangeListener(new VariableMessagePreferenceChangeListener(this, sharedPreferences));
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		TitleBar.getInstance(this).showTitleResource(R.string.pref_title_variable_message, true);
		
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    String variable_msg_type = sharedPreferences.getString("key_variable_message_setting", "hide");
		// A stored value other than "hide" or "show" leaves the summary as it was.
		if (variable_msg_type.equals("hide")) {
			variableMessagePref.setSummary(R.string.pref_group_name_variable_message_hide);
		} else if (variable_msg_type.equals("show")) {
			variableMessagePref.setSummary(R.string.pref_group_name_variable_message_show);
		}
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Back finishes the screen and plays the back transition; the key event is still passed on
	    // to the superclass.
	    if (KeyEvent.KEYCODE_BACK == keyCode) {  
	    	finish();  
	        ActivityTransition.playTransition(this, ActivityTransition.BACK_ANIMATION);
	    }  
	    
	    return super.onKeyDown(keyCode, event);  
	}
}
