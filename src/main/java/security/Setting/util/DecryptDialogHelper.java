package security.Setting.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * Builds the body of the password and key dialogs: a tip line, a first row with one field, and
 * a second row with a prompt, a field and a keyboard toggle. The first row shows at first; the
 * second row's field, prompt and toggle show once a caller asks. The getters return the views of
 * the body built last; several names lead to each view.
 */
public class DecryptDialogHelper {
	private static DecryptDialogHelper instance;

	private TextView tipView;
	private LinearLayout firstRow;
	private EditText firstEdit;
	private LinearLayout secondRow;
	private TextView promptView;
	private EditText secondEdit;
	private ImageButton toggleButton;

	private DecryptDialogHelper() {
	}

	public static synchronized DecryptDialogHelper getInstance() {
		if (instance == null) {
			instance = new DecryptDialogHelper();
		}
		return instance;
	}

	public LinearLayout createLayout(Context context) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.decrypt_dialog_body, null);
		tipView = (TextView) layout.findViewById(R.id.decrypt_tip);
		firstRow = (LinearLayout) layout.findViewById(R.id.decrypt_first_row);
		firstEdit = (EditText) layout.findViewById(R.id.decrypt_first_edit);
		secondRow = (LinearLayout) layout.findViewById(R.id.decrypt_second_row);
		promptView = (TextView) layout.findViewById(R.id.decrypt_prompt);
		secondEdit = (EditText) layout.findViewById(R.id.decrypt_second_edit);
		toggleButton = (ImageButton) layout.findViewById(R.id.decrypt_toggle);
		return layout;
	}

	public LinearLayout createView(Context context) { return createLayout(context); }

	public EditText getFirstEdit() {
		return firstEdit;
	}

	public EditText getFirstInput() { return firstEdit; }
	public EditText getPasswordInput() { return firstEdit; }
	public EditText getInputEdit() { return firstEdit; }

	public EditText getSecondEdit() {
		return secondEdit;
	}

	public EditText getSecondInput() { return secondEdit; }
	public EditText getConfirmInput() { return secondEdit; }
	public EditText getPasswordAgainInput() { return secondEdit; }
	public EditText getPasswordEdit() { return secondEdit; }
	public EditText getKeyEditText() { return secondEdit; }
	public EditText getKeyInput() { return secondEdit; }
	public EditText getEditText() { return secondEdit; }
	public EditText getInputView() { return secondEdit; }

	/** The text of the second field while it shows, else of the first. */
	public String getInputText() {
		return (secondEdit.getVisibility() == View.VISIBLE ? secondEdit : firstEdit).getText().toString();
	}

	public String getKeyText() { return getInputText(); }

	public TextView getTipView() {
		return tipView;
	}

	public TextView getHintView() { return tipView; }
	public TextView getExtraView() { return tipView; }

	public View getInputContainer() {
		return firstRow;
	}

	public ImageButton getToggleButton() {
		return toggleButton;
	}

	public void setFirstRowVisibility(int visibility) {
		firstRow.setVisibility(visibility);
		firstEdit.setVisibility(visibility);
	}

	public void setFirstInputVisibility(int visibility) { setFirstRowVisibility(visibility); }
	public void setInputRowVisibility(int visibility) { setFirstRowVisibility(visibility); }
	public void setHintVisibility(int visibility) { setFirstRowVisibility(visibility); }

	public void setSecondRowVisibility(int visibility) {
		secondRow.setVisibility(visibility);
		secondEdit.setVisibility(visibility);
	}

	public void setSecondInputVisibility(int visibility) { setSecondRowVisibility(visibility); }
	public void setToggleVisibility(int visibility) { setSecondRowVisibility(visibility); }

	public void setPrompt(String prompt) {
		promptView.setText(prompt);
		promptView.setVisibility(View.VISIBLE);
	}

	public void setPromptVisibility(int visibility) {
		promptView.setVisibility(visibility);
	}
}
