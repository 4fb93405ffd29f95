/*
 * Writes each multi-choice toggle into the checked array at the item's index, so any code holding
 * the same array sees the current selection.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class CheckedItemFieldListener implements
		android.content.DialogInterface.OnMultiChoiceClickListener {
	final ComposeMessageActivity activity;

	CheckedItemFieldListener(ComposeMessageActivity activity, boolean[] checked) {
	    this.activity = activity;
		checkedItems = checked;
	}

	public void onClick(DialogInterface dialog, int whichButton,
			boolean isChecked) {
		// whichButton is the item position; it must be below the array length.
		checkedItems[whichButton] = isChecked;
	}

	private final boolean[] checkedItems;
}
