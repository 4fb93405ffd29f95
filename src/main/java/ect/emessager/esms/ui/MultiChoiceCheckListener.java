/*
 * Keeps a caller-owned boolean array in step with a multi-choice dialog, writing each item's
 * checked state at its index.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class MultiChoiceCheckListener implements
        DialogInterface.OnMultiChoiceClickListener {
    final ComposeMessageActivity owner;
    private final boolean[] checked;

    MultiChoiceCheckListener(ComposeMessageActivity callback,
            boolean[] array) {
        this.owner = callback;
        this.checked = array;
    }

    @Override
    public void onClick(DialogInterface dialog, int which,
            boolean isChecked) {
        // The array is the one passed in, so the caller sees each change; it needs an entry per
        // dialog item or this throws ArrayIndexOutOfBoundsException.
        checked[which] = isChecked;
    }
}
