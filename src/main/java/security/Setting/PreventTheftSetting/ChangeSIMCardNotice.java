/*
 * Screen with one phone-number field and save and cancel buttons. onCreate inflates the layout and
 * wires every view to one shared ChangeSimCardClickListener. Each onResume refills the field from
 * the secure preference stored under key ESEC1017, so the shown value matches storage whenever the
 * screen comes back to the foreground.
 */
package security.Setting.PreventTheftSetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

public class ChangeSIMCardNotice extends SettingActivity {
    private Button cancelButton;
    private Button saveButton;
    private EditText phoneInput;
    private static String unusedText = "";
    /**
     * Static, so the last number read is shared by every instance of this screen; each onResume
     * overwrites it.
     */
    private static String simCardNumber = "";
    private Context context = this;
    private View.OnClickListener clickListener = new ChangeSimCardClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_changesimcardnotice);
        bindViews();
        setListeners();
    }

    private void bindViews()
    {
        phoneInput = (EditText) findViewById(R.id.edt_phone_change_sim);
        saveButton = (Button) findViewById(R.id.btn_save);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
    }
    
    private void setListeners()
    {
        phoneInput.setOnClickListener(clickListener);
        SettingStore.setupEditText(phoneInput);
        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.setTitleResource(R.string.Change_sim_card_notice);
        super.onResume();
        // With nothing stored, the empty-string default clears the field.
        simCardNumber = SecurePrefs.getStringPreference(context, "ESEC1017", "");
        phoneInput.setText(simCardNumber);
    }
}
