/*
 * Calls the audio attachment view's stopAudio when the MediaPlayer reports that playback has
 * reached its end.
 */
package ect.emessager.esms.ui;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioAttachmentView view;

	AudioCompletionListener(AudioAttachmentView paramAudioAttachmentView) {
		this.view = paramAudioAttachmentView;
	}

	public void onCompletion(MediaPlayer paramMediaPlayer) {
		this.view.stopAudio();
	}
}
