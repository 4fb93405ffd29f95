/*
 * Completion callback that releases the static media player and nulls it; SoundAnimationThread's
 * loop stops once that field is null.
 */
package ect.emessager.esms.ui;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final MessageListItem item;

	PlaybackCompletionListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		if (MessageListItem.mediaPlayer != null) {
			MessageListItem.mediaPlayer.release();
			MessageListItem.mediaPlayer = null;
		}
	}
}
