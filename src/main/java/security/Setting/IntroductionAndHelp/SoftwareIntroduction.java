/*
 * Shows the introduction layout under the custom title bar, with the title text set in onResume so
 * it is applied again on every resume.
 */
package security.Setting.IntroductionAndHelp;

import android.os.Bundle;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.TitleBar;

public class SoftwareIntroduction extends ECTActivity {
	final String mimeType = "text/html";
	final String encoding = "utf-8";

	@Override
	protected void onCreate(Bundle paramBundle) {
		// The custom-title feature and its theme must be set before super.onCreate and
		// setContentView.
		requestWindowFeature(7);
		setTheme(R.style.pref_title_bar);
		super.onCreate(paramBundle);
		setContentView(R.layout.private_softwareintroduction);
		TextView view = (TextView) findViewById(R.id.introduction_WebView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(this).showTitleText("软件介绍", true);
	}
}
