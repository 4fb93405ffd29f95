/*
 * Click handler that starts speech input into the given editor, creating the activity's VoiceInput
 * on first use.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.EditText;

import ect.emessager.esms.voice.VoiceInput;

class VoiceInputClickListener implements View.OnClickListener {
    final ComposeMessageActivity owner;
    private final EditText input;

    VoiceInputClickListener(ComposeMessageActivity callback, EditText landScapeTextView) {
        this.owner = callback;
        this.input = landScapeTextView;
    }

    @Override
    public void onClick(View v) {
        // Speech
        if (owner.voiceInput == null) {
            // Created lazily and kept on the activity, so later clicks reuse the same instance.
            owner.voiceInput = new VoiceInput(owner);
        }
        // Results go to the editor passed at construction, not to the clicked view.
        owner.voiceInput.startListening(input, null);
    }
}
