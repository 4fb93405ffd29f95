/*
 * Starts voice input into the popup's reply box. The first click creates a VoiceInput and stores
 * it on the popup, and later clicks reuse it.
 */
package ect.emessager.esms.ui;

import android.view.View;

import ect.emessager.esms.voice.VoiceInput;

class PopupVoiceClickListener implements View.OnClickListener {
    final Popup popup;

    PopupVoiceClickListener(Popup paramPopup) {
        this.popup = paramPopup;
    }

    @Override
    public void onClick(View paramView) {
        if (this.popup.voiceInput == null) {
            this.popup.voiceInput = new VoiceInput(this.popup);
        }
        this.popup.voiceInput.startListening(this.popup.replyText, null);
    }
}
