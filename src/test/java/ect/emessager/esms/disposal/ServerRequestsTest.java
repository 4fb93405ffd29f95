package ect.emessager.esms.disposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.ui.im.AppPrefs;

import java.util.Map;

import loopback.EngineStandIn;
import loopback.HttpStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics upload and the configuration check against the maker's servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private Application app;
    private HttpStandIn server;
    private EngineStandIn servers;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpStandIn.start(0);
        servers = EngineStandIn.install(server);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("statistic_url", server.baseUrl() + "/statistic")
                .putString("config_url", server.baseUrl() + "/config").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startUsePackageIsUploadedOnceADay() {
        AppPrefs.setCsutValue(app, "[{\"recType\":1}]");
        new StatisticsUploader().postClientTime(app, 2);

        Map<String, String> received = servers.statistics.get(0);
        assertEquals("statisticClientTime", received.get("option"));
        assertEquals("[{\"recType\":1}]", received.get("info"));
        assertEquals(DateUtils2.todayInZone(DateUtils2.timeZoneId), AppPrefs.getScsuValue(app));
    }

    @Test
    public void configurationIsFetchedAndKept() {
        servers.config.put("SDVE_3003", "http://127.0.0.1/soft");
        new ConfigFileStore().checkConfig(app);

        assertEquals("http://127.0.0.1/soft", ConfigFileStore.read(app, "SDVE_3003"));
        assertTrue(ConfigFileStore.read(app, "AIVE_3020").isEmpty());
    }
}
