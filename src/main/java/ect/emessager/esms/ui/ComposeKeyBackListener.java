/*
 * Key listener for the activity's subject editor that lets a Delete press on an empty subject hide
 * that editor.
 */
package ect.emessager.esms.ui;

import android.view.KeyEvent;
import android.view.View;

class ComposeKeyBackListener implements View.OnKeyListener {
    final ComposeMessageActivity owner;

    ComposeKeyBackListener(ComposeMessageActivity callback) {
        this.owner = callback;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete on an empty subject hides the subject editor and clears the subject.
        boolean inSpecialComposeMode = false;
            // Only ACTION_DOWN is matched, so the key-up that follows is not consumed, and a
            // subject holding any character, even a space, is left alone.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL) &&
                    (owner.subjectEditor.length() == 0)) {
                        owner.showSubjectEditor(false);
                        owner.subjectEditor.setText(null);
                        inSpecialComposeMode = true;
            }
        // True consumes the key-down so the view does no default handling of it; every other key
        // returns false and passes through.
        return inSpecialComposeMode;
    }
}
