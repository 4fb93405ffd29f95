/*
 * Lets the user pick which data groups to back up to or restore from the cloud, then asks for
 * credentials before starting. The operation type comes from the launching intent and decides the
 * labels, which progress dialog is built and the dialog title. Each row click flips its checkbox
 * and the matching entry of the static checkedStates map. syncCheckStates also refreshes that map
 * from all five checkboxes before the credentials dialog opens. The dialog's buttons and focus
 * handling are delegated to listener classes that receive this activity.
 */
package security.Setting.TheApplicationSetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.main.user.StringChecks;

import java.util.HashMap;

import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

public class ECloudUploadActivity extends Activity implements View.OnClickListener {

	/**
	 * This map is static, so the selections outlive an activity instance and are shared by every
	 * instance. Its keys are the five constants below, each mapped to whether its checkbox is
	 * ticked.
	 */
	public static HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
	public static String contactSysKey = "contact_sys";
	public static String contactPriKey = "contact_pri";
	public static String smsSysKey = "sms_sys";
	public static String smsPriKey = "sms_pri";
	public static String secureSettingKey = "secure_setting";

	private RelativeLayout contactSysLayout;
	private RelativeLayout contactPriLayout;
	private RelativeLayout smsSysLayout;
	private RelativeLayout smsPriLayout;
	private RelativeLayout secureSettingLayout;
	private CheckBox contactSysCheck;
	private CheckBox contactPriCheck;
	private CheckBox smsSysCheck;
	private CheckBox smsPriCheck;
	private CheckBox secureSettingCheck;

	private TextView titleView;
	private Button startButton;
	private ImageView cancelImage;

	Context context = this;
	String userAccount = "";
	String eidValue = "";

	Handler handler = new UploadHandler(this);

	String operationType;
	ProgressDialog backupDialog;
	ProgressDialog reconvertDialog;
	int progressStyle = 2;

	/**
	 * decryptKeyListener becomes the key listener of the second credentials field in
	 * showCloudDialog.
	 */
	NumberKeyListener decryptKeyListener = new ECloudNumberKeyListener(this);
	NumberKeyListener passwordKeyListener = new ECloudTextKeyListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecloud_upload_reconvert_activity);

		// This is read before initViews, which calls equals on it, so the launching intent must
		// carry the type extra.
		operationType = getIntent().getStringExtra(ECloudBackUp.typeKey);

		initViews();

	}

	private void initViews() {

		contactSysLayout = (RelativeLayout) findViewById(R.id.ecloud_contact_sys);
		contactPriLayout = (RelativeLayout) findViewById(R.id.ecloud_contact_pri);
		smsSysLayout = (RelativeLayout) findViewById(R.id.ecloud_sms_sys);
		smsPriLayout = (RelativeLayout) findViewById(R.id.ecloud_sms_pri);
		secureSettingLayout = (RelativeLayout) findViewById(R.id.ecloud_data_secure_setting);
		contactSysCheck = (CheckBox) findViewById(R.id.check_data_contact_sys);
		contactPriCheck = (CheckBox) findViewById(R.id.check_data_contact_pri);
		smsSysCheck = (CheckBox) findViewById(R.id.check_data_sms_sys);
		smsPriCheck = (CheckBox) findViewById(R.id.check_data_sms_pri);
		secureSettingCheck = (CheckBox) findViewById(R.id.check_data_secure_setting);

		startButton = (Button) findViewById(R.id.btn_ecloud_backup);
		titleView = (TextView) findViewById(R.id.img_title_ecloud);
		cancelImage = (ImageView) findViewById(R.id.img_btn_cancel_cloud);

		contactSysLayout.setOnClickListener(this);
		contactPriLayout.setOnClickListener(this);
		smsSysLayout.setOnClickListener(this);
		smsPriLayout.setOnClickListener(this);
		secureSettingLayout.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		startButton.setOnClickListener(this);

		// The stored EID value falls back to empty when absent; the account comes from
		// StringChecks.
		eidValue = SecurePrefs.getStringPreference(context, "ESEC1003", "");
		userAccount = StringChecks.getUserAccount(context);

		// A type other than backup or reconvert keeps the button and title texts from the layout.
		if (operationType.equals(ECloudBackUp.backupType)) {
			startButton.setText(getResources().getString(R.string.data_backup_start));
			titleView.setText(getResources().getString(R.string.data_backup_to_cloud));
		} else if (operationType.equals(ECloudBackUp.reconvertType)) {
			startButton.setText(getResources().getString(R.string.data_reconvert_start));
			titleView.setText(getResources().getString(R.string.data_reconvert_to_phone));
		}
		// Seeds the map from the checkboxes' initial states, so every key is present before any
		// click.
		syncCheckStates();
	}

	/**
	 * Writes all five checkbox states into checkedStates, so the map matches the screen even if a
	 * box changed without passing through onClick.
	 */
	private void syncCheckStates() {

		if (contactSysCheck.isChecked()) {
			contactSysCheck.setChecked(true);
			checkedStates.put(contactSysKey, true);
		} else {
			contactSysCheck.setChecked(false);
			checkedStates.put(contactSysKey, false);
		}

		if (contactPriCheck.isChecked()) {
			contactPriCheck.setChecked(true);
			checkedStates.put(contactPriKey, true);
		} else {
			contactPriCheck.setChecked(false);
			checkedStates.put(contactPriKey, false);
		}

		if (smsSysCheck.isChecked()) {
			smsSysCheck.setChecked(true);
			checkedStates.put(smsSysKey, true);
		} else {
			smsSysCheck.setChecked(false);
			checkedStates.put(smsSysKey, false);
		}

		if (smsPriCheck.isChecked()) {
			smsPriCheck.setChecked(true);
			checkedStates.put(smsPriKey, true);
		} else {
			smsPriCheck.setChecked(false);
			checkedStates.put(smsPriKey, false);
		}

		if (secureSettingCheck.isChecked()) {
			secureSettingCheck.setChecked(true);
			checkedStates.put(secureSettingKey, true);
		} else {
			secureSettingCheck.setChecked(false);
			checkedStates.put(secureSettingKey, false);
		}
	}

	@Override
	public void onClick(View v) {
		// Rows and their checkboxes share a branch, so a click on either toggles the box and the
		// map entry together. For example, a ticked system-contact box becomes unticked and
		// contact_sys maps to false.
		if (v == contactSysLayout || v == contactSysCheck) {
			if (contactSysCheck.isChecked()) {
				contactSysCheck.setChecked(false);
				checkedStates.put(contactSysKey, false);
			} else {
				contactSysCheck.setChecked(true);
				checkedStates.put(contactSysKey, true);
			}

		} else if (v == contactPriLayout || v == contactPriCheck) {
			if (contactPriCheck.isChecked()) {
				contactPriCheck.setChecked(false);
				checkedStates.put(contactPriKey, false);
			} else {
				contactPriCheck.setChecked(true);
				checkedStates.put(contactPriKey, true);
			}

		} else if (v == smsSysLayout || v == smsSysCheck) {
			if (smsSysCheck.isChecked()) {
				smsSysCheck.setChecked(false);
				checkedStates.put(smsSysKey, false);
			} else {
				smsSysCheck.setChecked(true);
				checkedStates.put(smsSysKey, true);
			}

		} else if (v == smsPriLayout || v == smsPriCheck) {
			if (smsPriCheck.isChecked()) {
				smsPriCheck.setChecked(false);
				checkedStates.put(smsPriKey, false);
			} else {
				smsPriCheck.setChecked(true);
				checkedStates.put(smsPriKey, true);
			}

		} else if (v == secureSettingLayout || v == secureSettingCheck) {
			if (secureSettingCheck.isChecked()) {
				secureSettingCheck.setChecked(false);
				checkedStates.put(secureSettingKey, false);
			} else {
				secureSettingCheck.setChecked(true);
				checkedStates.put(secureSettingKey, true);
			}

		} else if (v == startButton) {
			// Only the dialog that matches the operation type is created; the other field keeps
			// any earlier value or null.
			if (operationType.equals(ECloudBackUp.backupType)) {
				backupDialog = new ProgressDialog(this);
				backupDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			} else if (operationType.equals(ECloudBackUp.reconvertType)) {
				reconvertDialog = new ProgressDialog(this);
				reconvertDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			}
			// The map is refreshed right before the dialog, so it matches the checkboxes when the
			// credentials dialog opens.
			syncCheckStates();
			showCloudDialog(this);

		} else if (v == cancelImage) {
			// Cancel finishes without the closing transition that the back key applies.
			finish();
		}
	}

	private void showCloudDialog(Context context) {
		DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
		// Both rows are forced visible because this dialog needs two inputs, the EID key and the
		// decrypt key.
		LinearLayout cloudAccontLayout = helper.createLayout(context);
		EditText EIDEdit = helper.getFirstEdit();
		EditText decryEdit = helper.getSecondEdit();
		helper.setFirstRowVisibility(View.VISIBLE);
		helper.setSecondRowVisibility(View.VISIBLE);

		EIDEdit.setHint(getResources().getString(R.string.input_eid_key));
		decryEdit.setHint(getResources().getString(R.string.input_app_decrypt_key));
		EIDEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		decryEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		helper.getSecondEdit().setKeyListener(decryptKeyListener);

		// The visibility toggle is hidden but still receives its listener.
		ImageButton passwordVisibleButton = helper.getToggleButton();
		passwordVisibleButton.setVisibility(View.GONE);

		passwordVisibleButton.setOnClickListener(new KeyListenerToggleListener(this, helper));

		String title;
		// Any type other than backup takes the reconvert title.
		if (operationType.equals(ECloudBackUp.backupType)) {
			title = getResources().getString(R.string.data_backup_to_cloud);
		} else {
			title = getResources().getString(R.string.data_reconvert_to_phone);
		}

		// The confirm listener receives both fields and the context. The dialog is created rather
		// than shown so the focus listener on the second field can be given it before show.
		BaseDialog cloudAccontDialog = new AlertDialogBuilder(context).setView(cloudAccontLayout).setTitle(title)
				.setPositiveButton(getResources().getString(R.string.ok), new BackupKeyConfirmListener(this, EIDEdit, decryEdit, context))
				.setNegativeButton(getResources().getString(R.string.cancel), new DismissClickListener(this)).create();
		helper.getSecondEdit().setOnFocusChangeListener(new SoftInputFocusListener(this, cloudAccontDialog));

		cloudAccontDialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the closing transition and still passes the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(ECloudUploadActivity.this, ActivityTransition.CLOSE);
		}
		return super.onKeyDown(keyCode, event);
	}

}
