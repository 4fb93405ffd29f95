package ect.emessager.main.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import ect.emessager.serve.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmoneyScreensTest {

	@Test
	public void emoneyPagesOpenFromTheStoreAndLeadToRecordsAndSettings() {
		StoreNaviActivity store = Robolectric.buildActivity(StoreNaviActivity.class).setup().get();

		Activity earn = open(store, ViewIds.link_to_about_get_emoney, AboutGetEmoneyActivity.class);
		AboutGetEmoneyRecordActivity records = (AboutGetEmoneyRecordActivity) open(earn, ViewIds.store_doorplate_navi,
				AboutGetEmoneyRecordActivity.class);
		assertEquals(0, ((ListView) records.findViewById(ViewIds.about_getemoney_record_listview)).getAdapter().getCount());
		records.findViewById(ViewIds.store_doorplate_navi).performClick();
		assertTrue(records.isFinishing());

		Activity spend = open(store, ViewIds.link_to_about_consume_emoney, AboutConsumeEmoneyActivity.class);
		open(spend, ViewIds.store_doorplate_navi, EmoneySetActivity.class);
	}

	/** Clicks the view, and starts the screen that the click opened, which must be of that class. */
	private static Activity open(Activity from, int viewId, Class<? extends Activity> screen) {
		from.findViewById(viewId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
