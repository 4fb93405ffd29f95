package ect.emessager.esms.ui;

/**
 * The choices of the update dialog: update (download, or install a downloaded file), later, or
 * nothing to do.
 */
public interface UpdateListener {
	void onCheckResult(boolean downloaded, String path);

	void onDismiss();

	void onIdle();
}
