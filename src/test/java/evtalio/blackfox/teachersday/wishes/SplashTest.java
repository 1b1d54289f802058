/*
 * Robolectric tests that start Splash against a local SheetServer and check which activity it
 * opens next, which toast it shows and what it stores in the "ads" SharedPreferences. Each test
 * that needs sheet data first points the static Urls.baseUrl at a server, either the shared one in
 * TestHost or a throwaway one built by serveSheet. It then calls launch, which runs the activity's
 * lifecycle and the main looper's next 2 s.
 */
package evtalio.blackfox.teachersday.wishes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import evtalio.blackfox.teachersday.wishes.Activity.MainActivity;
import sheets.SheetServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Splash launch() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Advancing the main looper's clock by 2 s runs tasks Splash posted with delays up to
        // that. This lets the offline test check for a started activity without waiting any
        // further.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return controller.get();
    }

    /** Serves a sheet with these rows under the id Splash asks for. */
    private static SheetServer serveSheet(String rows) throws Exception {
        File folder = Files.createTempDirectory("sheet").toFile();
        // The file name must equal the sheet id Splash requests, because SheetServer maps
        // /sheet?id=X to X.csv. The first line is the header, so each later line becomes one JSON
        // row keyed "teachers-day".
        Files.write(new File(folder, "1hPPOEpvyCrWmjMhDsWnxFK4h-kLUAFjmYmrPfin3CPs.csv").toPath(),
                ("teachers-day\n" + rows).getBytes("UTF-8"));
        // Port 0 lets the system pick a free loopback port, which sheetUrl then reports.
        SheetServer server = new SheetServer(folder, 0);
        Urls.baseUrl = server.sheetUrl();
        return server;
    }

    @Test
    public void landsOnMainActivityWithThePreferencesFromTheSheet() throws Exception {
        // The shipped-sheet server lives in a static field of TestHost and is never stopped, so
        // later calls reuse it.
        TestHost.serveShippedSheets();
        Splash splash = launch();
        Intent next = TestHost.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Each key is read with a default opposite to the expected value, so a key Splash never
        // wrote fails the assertion instead of passing by default.
        SharedPreferences ads = splash.getSharedPreferences("ads", Context.MODE_PRIVATE);
        assertTrue(ads.getBoolean("ads", false));
        assertTrue(ads.getBoolean("version", false));
        assertEquals("1", ads.getString("New", null));
        assertTrue(ads.getBoolean("pname", false));
        assertEquals("evtalio.blackfox.teachersday.wishes", ads.getString("Newp", null));
    }

    @Test
    public void offlineShowsTheToastAndOpensNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Splash must show a toast and start nothing; this is checked with
        // no wait beyond launch's 2 s.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = launch();
        // The trailing space is part of the expected text, and the comparison is exact.
        assertEquals("Check Your Network ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aSheetWithoutItsRowsOrNoSheetAtAllStillOpensHome() throws Exception {
        // This serves a single data row, fewer than the three the other-app test serves; Splash
        // must still open MainActivity.
        SheetServer server = serveSheet("1\n");
        try {
            Splash splash = launch();
            assertEquals(MainActivity.class.getName(), TestHost.nextStarted(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // Changing the id makes SheetServer find no such .csv and answer 404. Splash reports
            // that with a toast while still opening MainActivity.
            Urls.baseUrl = server.sheetUrl() + "missing";
            splash = launch();
            assertEquals(MainActivity.class.getName(), TestHost.nextStarted(splash).getComponent().getClassName());
            assertEquals("Exception check your network", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void aSheetForAnotherAppStoresItsRowsAsNotOurs() throws Exception {
        // These rows arrive as
        // {"Sheet1":[{"teachers-day":"0"},{"teachers-day":"2"},{"teachers-day":"com.example.other"}]}.
        // The assertions below expect ads false, New "2" and version false. Since the package is
        // not this app's, they also expect pname false, with Newp kept as that package.
        SheetServer server = serveSheet("0\n2\ncom.example.other\n");
        try {
            Splash splash = launch();
            assertEquals(MainActivity.class.getName(), TestHost.nextStarted(splash).getComponent().getClassName());
            SharedPreferences ads = splash.getSharedPreferences("ads", Context.MODE_PRIVATE);
            assertFalse(ads.getBoolean("ads", true));
            assertFalse(ads.getBoolean("version", true));
            assertEquals("2", ads.getString("New", null));
            assertFalse(ads.getBoolean("pname", true));
            assertEquals("com.example.other", ads.getString("Newp", null));
        } finally {
            server.stop();
        }
    }
}
