package security.Setting.PrivateBoxAbout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.TitleBar;

/**
 * 设置私密短信版本信息及版权隐私
 */
public class PrivateBoxAbout extends ECTActivity {
	private Context context = this;
	private SpannableString agreementText;
	TextView policyView;
	private TextView versionView;
	static String agreementUrl = "";
	/**
	 * The listener is created while the activity object is being built, before onCreate runs, and
	 * this activity is passed to it.
	 */
	View.OnClickListener policyClickListener = new ApplicationSettingDialog(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.private_privateboxabout);
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is set on every resume, so it comes back after returning from another screen.
		TitleBar.getInstance(context).showTitleResource(
				R.string.Prevent_theft_setting, true);

	}

	private void initViews() {
		policyView = (TextView) this.findViewById(R.id.tv_policy_privacy);
		versionView = (TextView) this.findViewById(R.id.tv_ver);
		// agreementUrl is static, so each instance that runs initViews overwrites the value shared
		// by all instances.
		agreementUrl = getString(R.string.emessager_agreement);
		String agreementContent =  getString(R.string.user_copyright_cn);                                                                     
        agreementText = new SpannableString(agreementContent);
        // The span covers the text from 0 to its length, so the whole string acts as one link.
        // EXCLUSIVE_EXCLUSIVE keeps any text inserted at either end outside the span.
        agreementText.setSpan(new URLSpan(agreementUrl), 0,
        		agreementContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyView.setText(agreementText);             
        try {
			// If that package is not installed, NameNotFoundException is caught and printed, and
			// versionView keeps whatever text the layout gave it.
			PackageInfo info = getPackageManager().getPackageInfo("com.emessager.android.PrivateBox", 0);
			String versionName = info.versionName;
			versionView.setText(versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	}

	private void bindListeners(){
		policyView.setOnClickListener(policyClickListener);
		
	}
}
