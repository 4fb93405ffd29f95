package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionListTest {

	@Test
	public void homeShowsTheTilePagesAndBackTwiceLeavesToTheHomeScreen() {
		EctFunctionList.setupDone = true;
		EctFunctionList.exiting = false;
		EctFunctionList home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
		assertEquals(3, home.pageLayout.getChildCount());
		shadowOf(home).clearNextStartedActivities();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(home).getNextStartedActivity());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(EctFunctionList.exiting);
		assertTrue(EctFunctionList.leftToHome);
	}
}
