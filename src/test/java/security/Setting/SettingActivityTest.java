package security.Setting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ect.emessager.esms.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	public static class TitledScreen extends SettingActivity {
		@Override
		protected void onResume() {
			super.setTitleResource(R.string.recover_password_title);
			super.onResume();
		}
	}

	@Test
	public void screenShowsTheTitleItNamesBeforeResuming() {
		TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();
		assertEquals(screen.getString(R.string.recover_password_title), screen.getTitle().toString());
	}
}
