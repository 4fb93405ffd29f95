package security.Setting.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ect.emessager.esms.R;
import security.Setting.EncryptionSetting.PreventThiefPassword;
import security.Setting.EncryptionSetting.StorageEncryption;
import security.Setting.EncryptionSetting.TransmissionEncryption;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void controlPasswordIsSetOnlyAfterTheSecurePasswordIsVerified() {
		SetPasswordtheft screen = Robolectric.buildActivity(SetPasswordtheft.class).setup().get();
		SecurePrefs.sendStringPreference(screen, "ESEC1003", "1234");
		type(screen, R.id.edt_entry_old_password, "9999");
		click(screen, R.id.btn_verify_password);
		assertEquals(screen.getString(R.string.password_input_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.lin_password_settings).getVisibility());

		type(screen, R.id.edt_entry_old_password, "1234");
		click(screen, R.id.btn_verify_password);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_password_settings).getVisibility());
		click(screen, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals(screen.getString(R.string.password_is_not_null_and_three_to_sex), ShadowToast.getTextOfLatestToast());
		assertEquals("", SecurePrefs.getStringPreference(screen, "ESEC1004", ""));

		type(screen, R.id.edt_input_control_password_set_pr_lock, "5678");
		type(screen, R.id.edt_input_control_password_again_set_pr_lock, "5678");
		click(screen, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals("5678", SecurePrefs.getStringPreference(screen, "ESEC1004", ""));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void securePasswordIsChangedOnlyAfterTheOldOneIsTyped() {
		SecurePrefs.sendStringPreference(RuntimeEnvironment.getApplication(), "ESEC1003", "1357");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreventThiefPassword.class)
				.putExtra("which", "modify_password");
		PreventThiefPassword screen = Robolectric.buildActivity(PreventThiefPassword.class, intent).setup().get();
		type(screen, R.id.edt_input_control_password, "1111");
		click(screen, R.id.btn_save_prevent_thief_password);
		assertEquals(screen.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.edt_input_control_password_again).getVisibility());

		type(screen, R.id.edt_input_control_password, "1357");
		click(screen, R.id.btn_save_prevent_thief_password);
		click(screen, R.id.btn_save_prevent_thief_password);
		assertEquals(screen.getString(R.string.password_can_not_none), ShadowToast.getTextOfLatestToast());
		assertEquals("1357", SecurePrefs.getStringPreference(screen, "ESEC1003", ""));

		type(screen, R.id.edt_input_control_password, "2468");
		type(screen, R.id.edt_input_control_password_again, "2468");
		click(screen, R.id.btn_save_prevent_thief_password);
		assertEquals("2468", SecurePrefs.getStringPreference(screen, "ESEC1003", ""));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lockPasswordIsSetThenChangedAfterTheOldOneIsTyped() {
		SetlockPrPasswordActivity set = Robolectric.buildActivity(SetlockPrPasswordActivity.class).setup().get();
		click(set, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals(set.getString(R.string.password_is_not_null_4), ShadowToast.getTextOfLatestToast());
		type(set, R.id.edt_input_control_password_again_set_pr_lock, "2468");
		click(set, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals("2468", SettingStore.getString(set, "ESEC1065", ""));
		assertEquals(false, SettingStore.getBoolean(set, "ESEC1064", true));

		AmendLockPasswordActivity verify = Robolectric.buildActivity(AmendLockPasswordActivity.class).setup().get();
		type(verify, R.id.edt_input_control_password_again_set_pr_lock, "1111");
		click(verify, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals(verify.getString(R.string.password_is_error), ShadowToast.getTextOfLatestToast());
		type(verify, R.id.edt_input_control_password_again_set_pr_lock, "2468");
		click(verify, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals(AmendLockPassword2Activity.class.getName(),
				shadowOf(verify).getNextStartedActivity().getComponent().getClassName());

		AmendLockPassword2Activity change = Robolectric.buildActivity(AmendLockPassword2Activity.class).setup().get();
		type(change, R.id.edt_input_control_password_set_pr_lock, "1357");
		type(change, R.id.edt_input_control_password_again_set_pr_lock, "1350");
		click(change, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals(change.getString(R.string.entry_password_not_equals), ShadowToast.getTextOfLatestToast());
		type(change, R.id.edt_input_control_password_again_set_pr_lock, "1357");
		click(change, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals("1357", SettingStore.getString(change, "ESEC1065", ""));
	}

	@Test
	public void uninstallStopPasswordRefusesAnEmptyField() {
		SetUnstallPassword2Activity screen = Robolectric.buildActivity(SetUnstallPassword2Activity.class).setup().get();
		type(screen, R.id.edt_input_control_password_again_set_pr_lock, " ");
		click(screen, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals(screen.getString(R.string.password_can_not_null), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.edt_input_control_password_again_set_pr_lock, "42");
		click(screen, R.id.btn_save_prevent_thief_password_set_pr_lock);
		assertEquals("42", SettingStore.getString(screen, "ESEC1068", ""));
		assertEquals(false, SettingStore.getBoolean(screen, "ESEC1067", true));
	}

	@Test
	public void transmissionKeyModeStaysChosenWhenTheScreenOpensAgain() {
		TransmissionEncryption screen = Robolectric.buildActivity(TransmissionEncryption.class).setup().get();
		click(screen, R.id.rel_system_auto_distribute_password);
		Robolectric.buildActivity(TransmissionEncryption.class).setup();
		assertTrue(SettingStore.getBoolean(screen, "ESEC1009", false));
	}

	@Test
	public void storageSelfPasswordAsksForTheOldOneBeforeAChange() {
		SettingStore.isVip = true;
		try {
			StorageEncryption screen = Robolectric.buildActivity(StorageEncryption.class).setup().get();
			click(screen, R.id.rel_set_password_self);
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.decrypt_first_edit)).setText("314");
			((EditText) dialog.findViewById(R.id.decrypt_second_edit)).setText("314");
			dialog.findViewById(R.id.btn_be_sure).performClick();
			assertEquals("314", SettingStore.getString(screen, "ESEC1006", ""));

			click(screen, R.id.rel_set_password_self);
			dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.decrypt_first_edit)).setText("999");
			dialog.findViewById(R.id.btn_be_sure).performClick();
			assertEquals(screen.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
			((EditText) dialog.findViewById(R.id.decrypt_first_edit)).setText("314");
			dialog.findViewById(R.id.btn_be_sure).performClick();
			assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.decrypt_second_edit).getVisibility());
		} finally {
			SettingStore.isVip = false;
		}
	}
}
