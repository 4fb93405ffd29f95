/*
 * Frees the shared ImSessionManager.mediaPlayer when playback ends, so that auto-play can create a
 * fresh one.
 */
package ect.emessager.esms.ui.im;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private final AttachmentDownloader owner;

    PlaybackCompletionListener(AttachmentDownloader attachmentdownloader) {
        owner = attachmentdownloader;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
    	// Acts on the static field, not the passed player; the null check skips a player that is
    	// already cleared.
    	if(null != ImSessionManager.mediaPlayer){
    		ImSessionManager.mediaPlayer.stop();
    		ImSessionManager.mediaPlayer.release();
    		ImSessionManager.mediaPlayer = null;
    	}
    }

}
