package security.Setting.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

import java.io.File;

import security.Setting.pref.StoragePaths;

/** Opens the private folder in a file manager, when the phone has one. */
class FileManagerEntryListener implements View.OnClickListener {
	final FileManagerMainActivity owner;

	FileManagerEntryListener(FileManagerMainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(StoragePaths.ROOT_DIR)), "resource/folder");
		if (intent.resolveActivity(owner.getPackageManager()) != null) {
			owner.startActivity(intent);
		} else {
			Toast.makeText(owner, owner.getString(R.string.file_manager_missing), Toast.LENGTH_SHORT).show();
		}
	}
}
