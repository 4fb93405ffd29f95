package ect.emessager.esms.disposal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Test
	public void logsOnlyWhileSwitchedOn() {
		Logger.setEnabled(false);
		Logger.debug("statistic", "off");
		Logger.setEnabled(true);
		Logger.info("statistic", "on");
		Logger.warn("untagged");
		assertEquals(1, ShadowLog.getLogsForTag("statistic").size());
		assertEquals("on", ShadowLog.getLogsForTag("statistic").get(0).msg);
		assertEquals(1, ShadowLog.getLogsForTag("esms").size());
	}
}
