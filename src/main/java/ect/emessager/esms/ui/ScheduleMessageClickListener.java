/*
 * Opens ComposeScheduleMessage for result with request code 20, passing the current recipients,
 * the body and a source flag. Nothing is opened while the message is encrypted.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

class ScheduleMessageClickListener implements View.OnClickListener {
	final ComposeMessageActivity activity;

	ScheduleMessageClickListener(ComposeMessageActivity activity) {
	    this.activity = activity;
	}

	public void onClick(View v) {
		// encryptState 1 means the text is ciphertext, so scheduling is refused with a toast.
		if(activity.encryptState == 1)
		{
			Toast t = new Toast(activity);
			t = Toast.makeText(activity, activity.getResources().getString(R.string.function_message_can_not_be_encrypt), Toast.LENGTH_LONG);
			t.show();
			return;
		}
		boolean fromComposeMessageActivity = true;

		Intent intent = new Intent(activity,
				ComposeScheduleMessage.class);

		// Recipients come from the recipients editor when it exists, otherwise from
		// recipientsText; both use the add extra.
		if (activity.recipientsEditor != null) {
			intent.putExtra("add", activity.recipientsEditor.getText()
					.toString());
		} else if (activity.recipientsText.getText() != null) {
			intent.putExtra("add", activity.recipientsText.getText());
		}

		// Tells the scheduling screen the request came from this compose activity.
		intent.putExtra("fromComposeMessageActivity",
				fromComposeMessageActivity);

		if(activity.textEditor.getText().toString()!=null)
		{
			// The body extra carries the main editor's current text, which may be empty.
			intent.putExtra("body", activity.textEditor.getText().toString());
		}

		// start activity for result
		activity.startActivityForResult(intent,
				20);
	}
}
