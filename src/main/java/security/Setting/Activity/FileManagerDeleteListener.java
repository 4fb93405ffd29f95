package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import java.io.File;

import security.Setting.pref.StoragePaths;

/** Deletes the files of the private folder; a paid feature (1027). */
class FileManagerDeleteListener implements View.OnClickListener {
	final FileManagerMainActivity owner;

	FileManagerDeleteListener(FileManagerMainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FeatureInfo feature = FeatureManager.getFeature(owner, 1027);
		if (feature == null || feature.isEnable == 0) {
			Toast.makeText(owner, owner.getString(R.string.current_version_can_not_use), Toast.LENGTH_SHORT).show();
			return;
		}
		File[] files = new File(StoragePaths.ROOT_DIR).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
		Toast.makeText(owner, owner.getString(R.string.file_manager_deleted), Toast.LENGTH_SHORT).show();
	}
}
