/*
 * When the full-screen editor gains focus, sets the dialog window's soft input mode to always
 * visible so the keyboard comes up; losing focus changes nothing.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.view.WindowManager;

class EditorFocusListener implements View.OnFocusChangeListener {
    final FullScreenEditorClickListener owner;

    EditorFocusListener(FullScreenEditorClickListener owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.activity.fullInputDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
