/*
 * Copy button on the popup. It reads the displayed message text, strips every non-digit character
 * and splits the result into pieces. It then shows a list whose first row copies the whole text
 * and whose other rows each copy one piece. ClipboardItemClickListener handles the selection and
 * receives the unmodified text and the array of pieces.
 */
package ect.emessager.esms.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import ect.emessager.esms.R;

class CopyContentClickListener implements View.OnClickListener {
	final Popup popup;

	CopyContentClickListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void onClick(View paramView) {
		TextView localTextView = (TextView) this.popup.findViewById(R.id.MessageTextView);
		String str1 = localTextView.getText().toString();
		String str2 = str1.trim().replaceAll("[^0-9]", "").replaceAll("", "");
		String[] arrayOfString;
		if (str2.startsWith(""))
			arrayOfString = str2.substring(1).split("");
		else
			arrayOfString = str2.split("");
		// The extra slot keeps row 0 for "copy all", so list row i+1 shows piece i.
		String[] arrayOfString2 = new String[1 + arrayOfString.length];
		arrayOfString2[0] = this.popup.getString(R.string.popup_copy_all);
		for (int i = 0; i < arrayOfString.length; i++) {
			arrayOfString2[(i + 1)] = new String(this.popup.getString(R.string.popup_copy_content) + "\"" + arrayOfString[i] + "\"");
		}
		new AlertDialog.Builder(this.popup).setTitle(R.string.popup_copy_content).setItems
				(arrayOfString2, new ClipboardItemClickListener(this, str1, arrayOfString)).create().show();
	}
}
