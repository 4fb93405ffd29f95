package security.Setting.PreventTheftSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import ect.emessager.esms.R;

@RunWith(RobolectricTestRunner.class)
public class PreventTheftSettingTest {

	@Test
	public void alarmTryOutSoundsWhileLocationStaysClosedUnpaid() {
		ShadowToneGenerator.reset();
		PreventTheftSetting menu = Robolectric.buildActivity(PreventTheftSetting.class).setup().get();
		menu.findViewById(R.id.rel_remote_get_position).performClick();
		assertEquals(menu.getString(R.string.current_version_can_not_use), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());

		menu.findViewById(R.id.rel_remote_alarm).performClick();
		Intent alarm = shadowOf(menu).getNextStartedActivity();
		RemoteOperate screen = Robolectric.buildActivity(RemoteOperate.class, alarm).setup().get();
		screen.findViewById(R.id.btn_experience).performClick();
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}
}
