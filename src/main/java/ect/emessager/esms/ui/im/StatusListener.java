package ect.emessager.esms.ui.im;

/**
 * Told when the recent IM users change.
 */
public interface StatusListener {
	void onStatusChanged();
}
