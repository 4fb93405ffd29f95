package ect.emessager.esms.disposal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ect.common.BaseDialog;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.PreferenceActivity_CheckUpdate;
import ect.emessager.esms.ui.UpdateShowActivity;
import ect.emessager.esms.ui.im.AppConfig;
import ect.emessager.esms.ui.im.IMConnectionService;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.main.StoreTestServer;

import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.ui.im.AppPrefs;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import loopback.EngineStandIn;
import loopback.HttpStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The statistics upload, the configuration check and the update check against the maker's servers. */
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

    @Test
    public void manualUpdateCheckSaysUpToDateThenOffersAndDownloadsANewerRelease() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("soft_update_url", server.baseUrl() + "/update").commit();
        PreferenceActivity_CheckUpdate screen = Robolectric.buildActivity(PreferenceActivity_CheckUpdate.class).setup().get();
        checkAndAnswer(screen);
        assertEquals(app.getString(R.string.update_up_to_date), message());

        byte[] apk = "newer package".getBytes("UTF-8");
        servers.publish("1.0.2.2", "Faster sending", apk);
        checkAndAnswer(screen);
        assertTrue(message().endsWith("Faster sending\n"));
        ((BaseDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_be_sure).performClick();
        Intent download;
        do {
            download = shadowOf(app).getNextStartedService();
        } while (!"softupdate".equals(download.getStringExtra("type")));
        Robolectric.buildService(IMConnectionService.class, download).create().startCommand(0, 1);
        File file = new File(Environment.getExternalStorageDirectory(), AppConfig.appDir + "/update/1.0.2.2.apk");
        StoreTestServer.await(() -> file.length() == apk.length && !IMManager.getInstance().isDownloading());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast()); // the end of the download is no failure
    }

    /** Taps the screen's check and opens the answer it shows. */
    private void checkAndAnswer(PreferenceActivity_CheckUpdate screen) throws Exception {
        ShadowDialog.reset();
        screen.findViewById(R.id.cehck_update_soft).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Intent[] shown = new Intent[1];
        StoreTestServer.await(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertFalse(progress.isShowing());
        Robolectric.buildActivity(UpdateShowActivity.class, shown[0]).setup();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message)).getText().toString();
    }
}
