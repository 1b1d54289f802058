package evtalio.blackfox.teachersday.wishes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import evtalio.blackfox.teachersday.wishes.Activity.MainActivity;

/**
 * The start: runs the app under Robolectric, its host here, as the launcher would. It serves the
 * shipped sheets, starts Splash, lets its delay and request run, opens the screen Splash lands on,
 * prints that screen's name and saves a screenshot of each screen under target/screens.
 * The normal test run leaves it out; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Draws the whole window to a PNG named after the activity, replacing any earlier one.
     */
    private static void screenshot(Activity activity) throws Exception {
        File folder = new File("target/screens");
        // The result is not checked, since the folder may already exist.
        folder.mkdirs();
        File file = new File(folder, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            TestHost.draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    @Test
    public void start() throws Exception {
        TestHost.serveShippedSheets();
        Splash splash = Robolectric.buildActivity(Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        screenshot(splash);
        TestHost.framesFollowTheClock();
        // Two seconds of main-looper time let Splash's delay run and start the next screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = TestHost.nextStarted(splash);
        System.out.println("Landed on: " + next.getComponent().getClassName());
        // Robolectric only records the started intent, so the screen is built here from it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView apps = (RecyclerView) main.findViewById(R.id.grid_More_Apps);
        TestHost.waitUntil(() -> apps.getAdapter() != null);
        // Gives the list time to fill before the screenshot.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screenshot(main);
    }
}
