package ect.emessager.main.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ect.emessager.main.StoreTestServer;
import ect.emessager.main.payment.ConsumeOrderClient;
import ect.emessager.main.payment2.PaymentListener;
import ect.emessager.main.shareui.ShareDialog;
import ect.emessager.main.store.StoreHelper;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.main.user.service.ServiceRegistry;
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
import security.Setting.pref.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {
	private Application app;
	private StoreTestServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new StoreTestServer(app);
		ServiceRegistry.getInstance().register(3401);
		shadowOf(app).clearStartedServices();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void cancelledPaymentLeavesTheUserUnpaidAndTheOrderUnpaid() throws Exception {
		PaymentListener.status = null;
		AboutSuperProductActivity product = Robolectric.buildActivity(AboutSuperProductActivity.class).setup().get();
		product.findViewById(ViewIds.PromptlyPay).performClick();
		StoreTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

		assertEquals("CANCELED", PaymentListener.status);
		assertEquals(product.getString(StringResourceIds.pay_fail),
				((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.message)).getText().toString());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(0, UserIdentity.getVipType(app));
		assertFalse(SettingStore.isVip);
		new StoreHelper().syncOrders(app);
		Cursor orders = USQLiteOption.queryConsumeOrders(app);
		orders.moveToFirst();
		assertEquals("waitPay", USQLiteOption.toConsumeOrder(orders).state);
		orders.close();
	}

	@Test
	public void orderListShowsItsEmptyStateThenTheSyncedOrderAndItsDetails() throws Exception {
		AboutConsumeOrderRecordActivity list = Robolectric.buildActivity(AboutConsumeOrderRecordActivity.class).setup().get();
		assertEquals(list.getString(StringResourceIds.no_info_click_update), list.progressText.getText().toString());
		assertNull(list.listView.getAdapter());

		// an order placed (and never paid) on the store server, then a tap on the empty state
		new ConsumeOrderClient().requestOrder(list, 112, "", 3401, 3401, "1", StoreTestServer.ACCOUNT);
		list.findViewById(ViewIds.about_consumeemoney_record_linearlayout).performClick();
		StoreTestServer.await(() -> list.listView.getAdapter() != null);
		assertEquals(View.GONE, list.progressLayout.getVisibility());
		ListView rows = list.listView;
		assertEquals(1, rows.getAdapter().getCount());

		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		AboutConsumeRecorDetailsdActivity details = Robolectric
				.buildActivity(AboutConsumeRecorDetailsdActivity.class, detail).setup().get();
		assertEquals("PayPal", text(details, ViewIds.consume_details_order_pay_type));
		assertEquals(View.GONE,
				details.findViewById(ViewIds.linearLayout_consume_details_order_pay_transactionnum).getVisibility());
		assertEquals("$9.99(USD)", text(details, ViewIds.consume_details_order_amout));
		assertEquals(details.getString(StringResourceIds.trade_status_notpay), text(details, ViewIds.consume_details_order_state));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
