package ect.emessager.main.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.utils.ResponseCodec;
import ect.emessager.serve.utils.ServeUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayPrefsTest {

	@Test
	public void tradeUrlIsStoredEncodedAndReadBackPlain() {
		Context context = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1:8080/trade?id=7&note=\u652f\u4ed8";
		PayPrefs.saveTradeUrl(context, ResponseCodec.encode(url));
		assertNotEquals(url, PrefsStore.getPreferences(context).getString("KBIS_1535", null));
		assertEquals(url, PayPrefs.getTradeUrl(context));
	}

	@Test(expected = IllegalArgumentException.class)
	public void textEncodedUnderAnotherKeySettingDoesNotDecode() {
		Context context = RuntimeEnvironment.getApplication();
		String encoded = ResponseCodec.encode("{\"state\":\"success\"}");
		PrefsStore.getPreferences(context).edit().putString(ServeUtil.CODEC_KEY_SETTING, "another key").commit();
		ServeUtil.init(context);
		try {
			ResponseCodec.decode(encoded);
		} finally {
			PrefsStore.getPreferences(context).edit().clear().commit();
			ServeUtil.init(context);
		}
	}
}
