package security.Setting.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/** One launchable app of the app lock list. */
public class AppInfo {
	private Drawable icon;
	private String label;
	private String packageName;
	private Intent intent;

	public AppInfo(Context context) {
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
