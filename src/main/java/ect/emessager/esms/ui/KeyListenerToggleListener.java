/*
 * Click handler that swaps the decrypt dialog's edit text between the item's two key listeners,
 * recording the choice in item.keyboardMode.
 */
package ect.emessager.esms.ui;

import android.view.View;

import security.Setting.util.DecryptDialogHelper;

/**
 * Keyboard switch listener
 */
class KeyListenerToggleListener implements View.OnClickListener {
    final MessageListItem item;
    private final DecryptDialogHelper editorView;

    KeyListenerToggleListener(MessageListItem item, DecryptDialogHelper editorView) {
        this.item = item;
        this.editorView = editorView;
    }

    @Override
    public void onClick(View view) {
        // Mode 2 switches to the secondary listener and mode 1; any other value, including an
        // initial 0, switches to the primary listener and mode 2.
        if (this.item.keyboardMode == 2) {
            this.editorView.getEditText().setKeyListener(this.item.secondaryKeyListener);
            this.item.keyboardMode = 1;
        } else {
            this.item.keyboardMode = 2;
            this.editorView.getEditText().setKeyListener(this.item.primaryKeyListener);

        }
    }
}
