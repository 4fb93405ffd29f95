/*
 * Screen with entry and delete buttons under a custom title bar. The delete button is enabled and
 * drawn in black only when FeatureManager returns feature 1027 and its isEnable field is nonzero.
 * Otherwise the button keeps the state the layout gives it.
 */
package security.Setting.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.TitleBar;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

public class FileManagerMainActivity extends Activity {

	private Button entryButton;
	private Button deleteButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, so it comes first along with
		// the theme.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.file_manager_main_activity);
		initViews();
	}
	private FeatureInfo userInfo = null;
	public void initViews(){
		entryButton = (Button) findViewById(R.id.btn_net_file_manager_entrty);
		deleteButton = (Button) findViewById(R.id.ben_net_file_manager_delete);
		userInfo = FeatureManager.getFeature(this, 1027);
		// A null feature or an isEnable of 0 skips this block.
		if(userInfo != null && userInfo.isEnable != 0){
			deleteButton.setEnabled(true);
			deleteButton.setTextColor(Color.BLACK);
		}
		entryButton.setOnClickListener(new FileManagerEntryListener(this));
		deleteButton.setOnClickListener(new FileManagerDeleteListener(this));
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The TitleBar for this activity shows main_private_charge_defence each time the screen
		// resumes.
		TitleBar.getInstance(this).showTitleResource(R.string.main_private_charge_defence, true);
	}

}
