package ect.emessager.esms.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An audio attachment: its name; a tap plays it, another tap or its end stops it.
 */
public class AudioAttachmentView extends LinearLayout implements View.OnClickListener {
    private final TextView nameView;
    private Uri audioUri;
    private MediaPlayer player;

    public AudioAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        addView(nameView);
        setOnClickListener(this);
    }

    public void setAudio(Uri uri, String name) {
        stopAudio();
        audioUri = uri;
        nameView.setText(name);
    }

    public void startAudio() {
        if (audioUri == null || player != null) {
            return;
        }
        player = MediaPlayer.create(getContext(), audioUri);
        if (player != null) {
            player.setOnCompletionListener(new AudioCompletionListener(this));
            player.start();
        }
    }

    public void stopAudio() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            startAudio();
        } else {
            stopAudio();
        }
    }
}
