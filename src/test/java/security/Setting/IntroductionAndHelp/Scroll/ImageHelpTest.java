package security.Setting.IntroductionAndHelp.Scroll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ect.emessager.esms.R;

@RunWith(RobolectricTestRunner.class)
public class ImageHelpTest {

	@Test
	public void nextMarksTheSecondDotAndCloseLeaves() {
		ImageHelp help = Robolectric.buildActivity(ImageHelp.class).setup().get();
		ViewGroup dots = (ViewGroup) help.findViewById(R.id.llayout);
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());

		help.findViewById(R.id.img_right_1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());

		help.findViewById(R.id.img_right_2).performClick();
		assertTrue(help.isFinishing());
	}
}
