/*
 * Click handler for WXEntryActivity's voice button that sends speech input into contentEdit
 * through a VoiceInput.
 */
package ect.emessager.esms.wxapi;

import android.view.View;

import ect.emessager.esms.voice.VoiceInput;

class VoiceClickListener implements View.OnClickListener {

    final WXEntryActivity activity;

    VoiceClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Created on the first click and kept on the activity, so later clicks reuse it and
        // onDestroy can release it.
        if (activity.voiceHelper == null) {
            activity.voiceHelper = new VoiceInput(activity.appContext);
        }
        activity.voiceHelper.startListening(activity.contentEdit, null);
    }
}
