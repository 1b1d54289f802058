/*
 * Robolectric tests for MainActivity: picking a gallery image, the More Apps list filled from a
 * sheet, and the toast shown when the sheet request fails. The first two tests call
 * TestHost.serveShippedSheets and framesFollowTheClock before building the activity. The third
 * points Urls.baseUrl at a SheetServer over an empty temporary folder and stops that server in a
 * finally block.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.TestHost;
import evtalio.blackfox.teachersday.wishes.Urls;
import sheets.SheetServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aPickedImageOpensCropActivityAndNoImageOpensNothing() throws Exception {
        TestHost.serveShippedSheets();
        TestHost.framesFollowTheClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.gallery_text).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An OK result whose intent carries no data must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivity());

        main.findViewById(R.id.gallery_text).performClick();
        Uri picture = Uri.parse("file:///sdcard/DCIM/photo.jpg");
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The picked Uri is handed on unchanged as the string extra "image_Uri", which
        // CropActivity is opened with.
        assertEquals(picture.toString(), crop.getStringExtra("image_Uri"));
    }

    @Test
    public void theMoreAppsListShowsTheSheetAndOpensTheStore() throws Exception {
        TestHost.serveShippedSheets();
        TestHost.framesFollowTheClock();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView apps = (RecyclerView) main.findViewById(R.id.grid_More_Apps);
        // The list fills only after the sheet arrives, so the test polls for rows before it checks
        // for exactly two.
        TestHost.waitUntil(() -> apps.getChildCount() > 0);
        assertEquals(2, apps.getChildCount());
        assertEquals("Birthday Cards", ((TextView) apps.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        assertEquals("Festival Frames", ((TextView) apps.getChildAt(1).findViewById(R.id.appname)).getText().toString());

        apps.getChildAt(1).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.frames", store.getDataString());
    }

    @Test
    public void aFailedSheetRequestShowsTheToast() throws Exception {
        // The server serves an empty temporary folder, so the request fails. stop runs in finally,
        // so the server is shut down even when an assertion fails.
        SheetServer empty = new SheetServer(Files.createTempDirectory("sheets").toFile(), 0);
        try {
            // Urls.baseUrl is set before the activity is built, so the request goes to this
            // server.
            Urls.baseUrl = empty.sheetUrl();
            Robolectric.buildActivity(MainActivity.class).setup();
            // The toast may appear later, so the test polls until there is one and then checks its
            // text.
            TestHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Exception check your network", ShadowToast.getTextOfLatestToast());
        } finally {
            empty.stop();
        }
    }
}
