package ect.emessager.serve.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTest {

	@Test
	public void announcedVersionIsKeptByItsCodeAndKnowsWhenItsPackageIsDownloaded() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UpdateInfo updates = new UpdateInfo();
		int code = updates.parseVersionCode("2.1.35.4");
		assertEquals(35, code);
		assertNull(updates.findByVersionCode(context, code));

		updates.save(context, code, "2.1.35.4", "http://127.0.0.1:8080/update/esms.apk", "fixes", "");
		UpdateInfo stored = updates.findByVersionCode(context, code);
		assertEquals("http://127.0.0.1:8080/update/esms.apk", stored.apkUrl);
		assertFalse(stored.downloaded);

		File apk = File.createTempFile("esms", ".apk");
		updates.save(context, code, "2.1.35.4", stored.apkUrl, "fixes", apk.getPath());
		assertTrue(updates.findByVersionCode(context, code).downloaded);
		assertNull(updates.findByVersionCode(context, 36));
	}
}
