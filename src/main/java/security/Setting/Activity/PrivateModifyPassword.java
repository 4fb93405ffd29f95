/*
 * Shows a password settings screen whose rows and texts depend on a mode number passed in the
 * launching intent. launch builds that intent. onCreate copies the intent's extras into static
 * fields, finds the views, wires one shared click listener and applies the mode. onResume
 * reapplies the title and the mode each time the screen comes back. Modes 5 and 6 pick different
 * string sets and row visibility, and any other mode leaves the layout as inflated.
 */
package security.Setting.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

public class PrivateModifyPassword extends SettingActivity {

	private TextView modifyPasswordText;
	/**
	 * Static, so the title and mode (see comeFrom) read by the most recent onCreate apply to every
	 * instance; -1 means the extra was missing.
	 */
	private static int titleResId = 0;
	RelativeLayout modifyPasswordLayout;
	Context context = this;
	/**
	 * One listener instance, created with this activity, handles clicks on all four views bound in
	 * bindClickListeners.
	 */
	View.OnClickListener clickListener = new ModifyPasswordClickListener(this);
	private TextView modifyPasswordSummary;
	private CheckBox openPasswordCheckBox;
	RelativeLayout errorSevenTimeLayout;
	private TextView errorSevenTimeText;
	private TextView errorSevenTimeSummary;
	TextView openPasswordSummary;
	private RelativeLayout openPasswordLayout;
	static int comeFrom = -1;

	/**
	 * The second argument travels as the "title" extra and becomes the title resource id; the
	 * third travels as "come_from" and selects the mode in updateLayoutByMode.
	 */
	public static void launch(Context context, int key, int resId) {
		Intent it = new Intent();
		it.setClass(context, PrivateModifyPassword.class);
		it.putExtra("title", key);
		it.putExtra("come_from", resId);
		context.startActivity(it);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_modifypassword);
		// Defaults of -1 match no switch case, so a bare intent leaves every row and text as the
		// layout defines them.
		titleResId = getIntent().getIntExtra("title", -1);
		comeFrom = getIntent().getIntExtra("come_from", -1);
		// findViews must run first: it fills the fields that the next two calls dereference, and
		// it reads comeFrom, so the extras have to be read before it.
		findViews();
		bindClickListeners();
		updateLayoutByMode();
	}

	/**
	 * Mode 5 shows only the modify row; mode 6 shows the modify row and hides the open row but
	 * leaves the error row's visibility as it was. onResume calls this again, so returning to the
	 * screen restores these settings.
	 */
	private void updateLayoutByMode() {
		switch (comeFrom) {
		case 5: {
			setTitleTexts(R.string.modify_private_password,
					R.string.main_modify_private_password_entry,
					R.string.main_input_password_error_seven_time);
			modifyPasswordLayout.setVisibility(View.VISIBLE);
			errorSevenTimeLayout.setVisibility(View.GONE);
			openPasswordLayout.setVisibility(View.GONE);
			break;
		}
		case 6: {
			setTitleTexts(R.string.private_modify_password,
					R.string.private_modify_password_summary,
					R.string.secure_input_password_error_seven_time);
			openPasswordLayout.setVisibility(View.GONE);
			modifyPasswordLayout.setVisibility(View.VISIBLE);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the row title and its summary from the first two string ids.
	 */
	void setTitleTexts(int layout1, int layout2, int layout3) {
		modifyPasswordText.setText(layout1);
		modifyPasswordSummary.setText(layout2);
	}

	private void findViews() {
		modifyPasswordLayout = (RelativeLayout) findViewById(R.id.rel_modify_password);
		modifyPasswordText = (TextView) findViewById(R.id.txt_modify_password);
		modifyPasswordSummary = (TextView) findViewById(R.id.txt_modify_password_summary);
		openPasswordLayout = (RelativeLayout) findViewById(R.id.rel_is_open_password);
		openPasswordCheckBox = (CheckBox) findViewById(R.id.cbk_is_open_password);
		openPasswordSummary = (TextView) findViewById(R.id.txt_is_open_password_summary);
		openPasswordCheckBox.setOnCheckedChangeListener(new PrivateModeCheckedListener(this));
		errorSevenTimeLayout = (RelativeLayout) findViewById(R.id.rel_input_password_error_seven_time);
		errorSevenTimeText = (TextView) findViewById(R.id.txt_input_password_error_seven_time);
		errorSevenTimeSummary = (TextView) findViewById(R.id.txt_input_password_error_seven_time_summary);
		// Picks the error row's summary by mode; other modes keep the layout's text.
		switch (comeFrom) {
		case 5: {
			errorSevenTimeSummary.setText(getString(R.string.main_input_password_error_seven_time_summary));
			break;
		}
		case 6: {
			errorSevenTimeSummary
					.setText(getString(R.string.secure_input_password_error_seven_time_summary_1));
			break;
		}
		default:
			break;
		}
	}

	private void bindClickListeners() {
		modifyPasswordLayout.setOnClickListener(clickListener);
		errorSevenTimeLayout.setOnClickListener(clickListener);
		openPasswordLayout.setOnClickListener(clickListener);
		openPasswordCheckBox.setOnClickListener(clickListener);
	}

	/**
	 * Starts HandleMode with the given id in its "type" extra, using the stored context field,
	 * which is this activity.
	 */
	final void openHandleMode(int resId) {
		Intent it = new Intent();
		it.setClass(context, HandleMode.class);
		it.putExtra("type", resId);
		startActivity(it);
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the base class sees the title id when it resumes.
		super.setTitleResource(titleResId);
		super.onResume();
		updateLayoutByMode();
	}
}
