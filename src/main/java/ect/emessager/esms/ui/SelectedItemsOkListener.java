package ect.emessager.esms.ui;

import android.content.DialogInterface;

import ect.emessager.esms.conversation.ContactList;

/**
 * On OK, joins the items whose flag is set into a comma-terminated list and puts it in the
 * recipients editor. The parsed contacts then go to encryptExamByInputNumbers.
 */
class SelectedItemsOkListener implements
		android.content.DialogInterface.OnClickListener {
	final ComposeMessageActivity activity;

	SelectedItemsOkListener(ComposeMessageActivity activity, boolean[] checked, String[] items) {
	    this.activity = activity;

		checkedItems = checked;
        this.items = items;
	}

	public void onClick(DialogInterface dialog, int which) {
		String rt =new String();
		int i;
		// Example: items {a,b,c} with checked {true,false,true} gives "a,c,". items must be at
		// least as long as checkedItems.
		for (i = 0; i < checkedItems.length; i++) {
			if (checkedItems[i])
				rt = rt + items[i]+",";
		}
		activity.recipientsEditor.setText(rt);
		ContactList temRecipientList = activity.recipientsEditor.getContacts();
		activity.encryptExamByInputNumbers(temRecipientList);
	}
	private final boolean[] checkedItems;
	private final String[] items;
}
