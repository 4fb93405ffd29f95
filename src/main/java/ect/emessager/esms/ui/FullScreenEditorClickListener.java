/*
 * Opens the full-screen compose dialog: inflates input_full, sizes it to the screen and fills it
 * with the main editor's text. It also wires its buttons to listeners that take this object as
 * owner. The dialog is stored in activity.fullInputDialog so those listeners can close it, and
 * they reach the compose activity through owner.activity. Text and encryptState pass between the
 * dialog field and activity.textEditor: copied in here, and copied back by the dismiss, cancel and
 * send handlers.
 */
package ect.emessager.esms.ui;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

class FullScreenEditorClickListener implements View.OnClickListener {
	final ComposeMessageActivity activity;

	FullScreenEditorClickListener(ComposeMessageActivity activity) {
	    this.activity = activity;
	}

	public void onClick(View v) {
		LayoutInflater factory = LayoutInflater.from(activity);
		final View textEntryView = factory.inflate(R.layout.input_full,
				null);

		activity.fullInputDialog = new Dialog(activity, R.style.dialog);
		activity.fullInputDialog.setContentView(textEntryView);
		int screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		@SuppressWarnings("unused")
		int screenHeight = activity.getWindowManager()
				.getDefaultDisplay().getHeight();
		// Must follow setContentView: a view inflated with a null parent has no layout params
		// until the dialog adds it to its content frame.
		FrameLayout.LayoutParams mpara = (FrameLayout.LayoutParams) textEntryView
				.getLayoutParams();
		mpara.width = screenWidth - 20;
		// Width is the screen width minus 20 px, and height keeps a 420:450 ratio. For example, a
		// 720 px screen gives 700 wide and 700*420/450 = 653 high after integer division.
		mpara.height = mpara.width * 420 / 450;
		textEntryView.setLayoutParams(mpara);
		EditText mEditText = ((EditText) textEntryView
				.findViewById(R.id.full_reply_text));
		// Makes the soft keyboard appear when the field takes focus.
		mEditText.setOnFocusChangeListener(new EditorFocusListener(this));

		Button decryptButton = (Button) textEntryView
				.findViewById(R.id.btn_full_decrypt);

		// The encrypt toggle is hidden while the attachment view is visible with a height above
		// zero.
		if ((activity.attachmentView.getVisibility() == View.VISIBLE)
				&& (activity.attachmentView.getHeight() > 0))
			decryptButton.setVisibility(View.GONE);
		else
			decryptButton.setVisibility(View.VISIBLE);
		// Shows the dialog only while the activity is not finishing; a show failure is printed and
		// setup continues.
		try {
			if ((activity != null) && (!activity.isFinishing())) {
				activity.fullInputDialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// State 0 is plain text, so the field is editable and the button offers encryption.
		if (activity.encryptState == 0) {
			mEditText.setEnabled(true);
			decryptButton.setText((activity.getResources()
					.getString(R.string.transport_encrypt_string)));
			((EditText) textEntryView.findViewById(R.id.full_reply_text))
					.setEnabled(true);
		} else {
			((EditText) textEntryView.findViewById(R.id.full_reply_text))
					.setEnabled(true);
			// mEditText and the full_reply_text lookup are the same view, so this last call wins
			// and the field stays disabled while it holds ciphertext.
			mEditText.setEnabled(false);

			decryptButton.setText(activity.getResources().getString(
					R.string.decrypt_string));
		}
		// The ESEC1081 setting, which defaults to true, hides the toggle when false, whatever the
		// checks above decided.
		if(!SettingStore.getBoolean(activity, "ESEC1081", true))
		{
		    decryptButton.setVisibility(View.GONE);
		}

		// set dismiss listener
		activity.fullInputDialog
				.setOnDismissListener(new DismissSaveListener(this, textEntryView));

		// set cancel listener
		activity.fullInputDialog
				.setOnCancelListener(new CancelSaveListener(this, textEntryView));
		activity.fullInputDialog
				.setOnCancelListener(new CancelSaveNoDismissListener(this, textEntryView));

		// clear message
		textEntryView.findViewById(R.id.full_clear_message)
				.setOnClickListener(new ClearMessageListener(this,
						textEntryView, mEditText));

		textEntryView.findViewById(R.id.full_confirm_msg)
				.setOnClickListener(new ConfirmMessageListener(this,
						textEntryView));

		textEntryView.findViewById(R.id.voice)
				.setOnClickListener(new VoiceInputListener(this, mEditText));

		textEntryView.findViewById(R.id.full_send_msg)
				.setOnClickListener(new SendMessageListener(this,
						textEntryView));
		// The toggle gets the layout, field and button so it can change them while the dialog is
		// open.
		decryptButton.setOnClickListener(new EncryptToggleListener(this, textEntryView, mEditText, decryptButton));
		// Copies the main editor's text into the dialog, focuses the field and puts the cursor at
		// position 0.
		SpannableStringBuilder ssb = (SpannableStringBuilder) activity.textEditor
				.getText();
		((EditText) textEntryView.findViewById(R.id.full_reply_text))
				.setText(ssb);
		((EditText) textEntryView.findViewById(R.id.full_reply_text))
				.requestFocus();
		((EditText) textEntryView.findViewById(R.id.full_reply_text))
				.setSelection(0);
	}
}
