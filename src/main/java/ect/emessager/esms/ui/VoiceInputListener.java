/*
 * Starts voice input into the full-screen text field. The activity's VoiceInput is created on the
 * first click and reused afterward; a startListening failure is printed and ignored.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.EditText;

import ect.emessager.esms.voice.VoiceInput;

class VoiceInputListener implements View.OnClickListener {
    final FullScreenEditorClickListener owner;

    VoiceInputListener(FullScreenEditorClickListener owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    public void onClick(View v) {
        // The VoiceInput is kept on the activity, so later clicks reuse the same instance.
        if (owner.activity.voiceInput == null) {
            owner.activity.voiceInput = new VoiceInput(owner.activity);
        }
        try {
            owner.activity.voiceInput.startListening(text, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private final EditText text;
}
