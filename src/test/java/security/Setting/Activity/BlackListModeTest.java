package security.Setting.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class BlackListModeTest {

	@Test
	public void chosenModeIsStoredAndShownAgain() {
		BackNameSetModelActivity screen = Robolectric.buildActivity(BackNameSetModelActivity.class).setup().get();
		assertTrue(((RadioButton) screen.findViewById(R.id.ckb_back_name_standard_model)).isChecked());
		screen.findViewById(R.id.rel_hold_up_model_all).performClick();
		assertEquals(4, SettingStore.getInt(screen, "ESEC1070", 1));

		BackNameSetModelActivity again = Robolectric.buildActivity(BackNameSetModelActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.ckb_hold_up_model_all)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.ckb_back_name_standard_model)).isChecked());
	}
}
