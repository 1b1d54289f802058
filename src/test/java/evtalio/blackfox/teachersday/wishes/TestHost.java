package evtalio.blackfox.teachersday.wishes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import it.sephiroth.android.library.widget.HListView;
import sheets.SheetServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the sheet service, waiting on the main looper, pictures and touches. */
public final class TestHost {
    /**
     * Started on first use and kept for the whole run. It is never stopped.
     */
    private static SheetServer shippedSheets;

    /** Points the app at the sheets shipped in stubs/sheets, served on a free loopback port. */
    public static void serveShippedSheets() throws IOException {
        if (shippedSheets == null) {
            shippedSheets = new SheetServer(new File("stubs/sheets"), 0);
        }
        Urls.baseUrl = shippedSheets.sheetUrl();
    }

    /**
     * Lets background work post to the main looper, and the main looper's clock run, until done
     * holds, for at most 10 s.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms cap the wait at 10 s. Real sleep lets background threads progress.
        // On time-out this returns quietly, so the caller's next assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The home screen's icons zoom in and out without end; with frames tied to the clock, a test
     * ends that loop by no longer advancing it.
     */
    public static void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** The next activity that the app started, waiting for it a while. */
    public static Intent nextStarted(final Activity activity) throws InterruptedException {
        // peek leaves the intent queued. get then takes it off, so a later call sees the next one.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A picture whose left half is one colour and right half another. */
    public static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // width - width / 2 covers odd widths. For width 5 the left colour keeps 2 px and the
        // right 3.
        Bitmap half = Bitmap.createBitmap(width - width / 2, height, Bitmap.Config.ARGB_8888);
        half.eraseColor(right);
        new Canvas(bitmap).drawBitmap(half, width / 2, 0, null);
        return bitmap;
    }

    /** A picture file of the given size whose left half is one colour and right half another. */
    public static Uri writePicture(File folder, String name, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = halves(width, height, left, right);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name not ending in lower-case .png is written as JPEG. Quality 95 only affects
            // JPEG.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the button with this word in the dialog shown last. */
    public static void tapDialogButton(String word) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any text that contains the word, ignoring case. Only the first match is tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // With no match this throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /** Taps the item at this position of a horizontal list. */
    public static void tapItem(HListView list, int position) {
        // Follows the stub HListView's tree: the scroller is child 0, and the item row is its only
        // child.
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        row.getChildAt(position).performClick();
    }

    /** What the view shows, drawn into a bitmap. */
    public static Bitmap draw(View view) {
        // The view must be laid out, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** One finger down at the first point, through the others, and up at the last. */
    public static void stroke(View view, float... xy) {
        // xy holds x,y pairs. A single point sends only ACTION_DOWN.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
