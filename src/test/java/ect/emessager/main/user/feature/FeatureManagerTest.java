package ect.emessager.main.user.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import ect.emessager.serve.PrefsStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {

	@Test
	public void paidFeatureIsGrantedOnlyWhenTheGrantIsStored() {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(FeatureManager.getFeature(context, 3003));

		// What the VIP module stores once the server has confirmed the grant.
		PrefsStore.getPreferences(context).edit()
				.putString("feature_1006", "{\"isEnable\":1,\"disposeType\":3,\"limitCount\":20}").commit();
		FeatureInfo grant = FeatureManager.getFeature(context, 1006);
		assertEquals(1, grant.isEnable);
		assertEquals(20, grant.limitCount);
		assertNull(FeatureManager.getFeature(context, 3003));
	}
}
