package ect.emessager.main.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.main.StoreTestServer;
import ect.emessager.main.shareui.ShareDialog;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.ViewIds;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InputActiveCodeActivityTest {
	private StoreTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new StoreTestServer(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void activationCodeIsRefusedWithTheFailureDialog() throws Exception {
		InputActiveCodeActivity activity = Robolectric.buildActivity(InputActiveCodeActivity.class).setup().get();
		((EditText) activity.findViewById(ViewIds.vip_input_active_code)).setText("A1B2-C3D4");
		activity.findViewById(ViewIds.verifyButton).performClick();
		StoreTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

		Dialog failure = ShadowDialog.getLatestDialog();
		assertTrue(failure.isShowing());
		assertEquals("code_invalid, " + activity.getString(StringResourceIds.not_active),
				((TextView) failure.findViewById(ViewIds.message)).getText().toString());
		assertFalse(activity.verifyProgressDialog.isShowing());
		assertEquals(0, UserIdentity.getVipType(activity));
	}
}
