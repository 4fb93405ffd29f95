package ect.emessager.esms.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;

import ect.emessager.serve.sign.SignResponse;

import loopback.EngineStandIn;
import loopback.HttpStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up sign check: a licence check that the maker's server answers. */
@RunWith(RobolectricTestRunner.class)
public class SignClientTest {

    @Test
    public void refusalOfTheSignServerIsPassedOnAndNoServerGivesNoAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpStandIn server = HttpStandIn.start(0);
        EngineStandIn.install(server);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sign_url", server.baseUrl() + "/sign")
                .commit();
        try {
            SignResponse response = new SignClient().sign(app);
            assertEquals(0, response.code);
            assertEquals("This copy could not be confirmed as genuine.", response.message);
        } finally {
            server.stop();
        }
        assertNull(new SignClient().sign(app));
    }
}
