/*
 * Starts speech input into the search box. The VoiceInput helper is created on the first tap and
 * kept on control for later taps, and the parameter string is passed to startListening unchanged.
 */
package com.ixvafen;

import android.view.View;

import ect.emessager.esms.voice.VoiceInput;

class VoiceInputClickListener implements View.OnClickListener {
    final ContactControl control;

    VoiceInputClickListener(final ContactControl control) {
        this.control = control;
    }

    @Override
    public void onClick(final View view) {
        if (control.voiceHelper == null) {
            control.voiceHelper = new VoiceInput(control);
        }
        control.voiceHelper.startListening(control.searchEdit,
                "asr_ptt=0,vad_eos=700");
    }
}
