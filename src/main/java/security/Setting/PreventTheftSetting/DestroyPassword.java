/*
 * Preference screen holding two text-entry preferences loaded from the private_destroypassword
 * XML. The default preference masks its input and takes decimal keys. The other accepts phone
 * digits and is watched by a phone-number text watcher. The custom title feature is requested and
 * the theme set before super.onCreate, because window features must be requested before content is
 * added.
 */
package security.Setting.PreventTheftSetting;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.TitleBar;

import security.Setting.Activity.ECTLPreferenceActivity;

public class DestroyPassword extends ECTLPreferenceActivity {
    DestroyPasswordHelper passwordHelper;
    EditTextPreference destroyPasswordPref;
    private EditTextPreference defaultDestroyPasswordPref;

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.private_destroypassword);
        TitleBar.getInstance(context).showTitleResource(R.string.Destroy_password, true);
        passwordHelper = new DestroyPasswordHelper(this);
        bindPreferences();
        setKeyListeners();
    }
    
    private void bindPreferences()
    {
    	// Both lookups rely on the XML declaring these keys. A missing key returns null, and the
    	// getEditText calls that follow would then throw.
    	defaultDestroyPasswordPref = (EditTextPreference) findPreference("default_destroy_password_key");
        destroyPasswordPref = (EditTextPreference) findPreference("destroy_password_key");
        defaultDestroyPasswordPref.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    
    private void setKeyListeners()
    {
    	// The key listeners and the watcher each receive this activity.
    	defaultDestroyPasswordPref.getEditText().setKeyListener(new DecimalInputListener(this));
    	destroyPasswordPref.getEditText().setKeyListener(new PhoneDigitsKeyListener(this));
    	destroyPasswordPref.getEditText().addTextChangedListener(new PhoneNumberTextWatcher(this));
    }

}
