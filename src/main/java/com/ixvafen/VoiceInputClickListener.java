package com.ixvafen;

import android.view.View;

import ect.emessager.esms.voice.VoiceInput;

class VoiceInputClickListener implements View.OnClickListener {
    final ContactControl control;

    VoiceInputClickListener(final ContactControl control) {
        this.control = control;
    }

    /**
     * Creates the voice recognizer on first use and reuses it afterwards. Recognized text goes
     * into the search field.
     */
    @Override
    public void onClick(final View view) {
        if (control.voiceInput == null) {
            control.voiceInput = new VoiceInput(control);
        }
        control.voiceInput.startListening(control.searchEdit,
                "asr_ptt=0,vad_eos=700");
    }
}
