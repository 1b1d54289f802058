/*
 * Robolectric tests for the Image_Edit_Screen editor. Before each build, a 240 x 300 picture, red
 * on the left half and blue on the right, is set in BitmapHolder.imageBitmap. Buttons are pressed
 * by passing their view straight to the activity's onClick. The tests cover an effect and the way
 * back to the original, an overlay, and the brush and eraser on the DrawView. They also cover
 * saving a JPEG into the app folder and sharing it through ShareActivity, a save that cannot
 * write, and the back confirmation.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.TestHost;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;
import it.sephiroth.android.library.widget.HListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Image_Edit_ScreenTest {
    private Image_Edit_Screen editor;

    @Before
    public void openWithAPicture() {
        BitmapHolder.imageBitmap = TestHost.halves(240, 300, Color.RED, Color.BLUE);
        editor = Robolectric.buildActivity(Image_Edit_Screen.class).setup().get();
    }

    private void tap(int id) {
        editor.onClick(editor.findViewById(id));
    }

    /**
     * Counts the pixels on one row with any alpha above zero, so paint gives a positive count and
     * a fully cleared row gives 0.
     */
    private static int paintedPixels(Bitmap bitmap, int row) {
        int painted = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            painted += Color.alpha(bitmap.getPixel(x, row)) > 0 ? 1 : 0;
        }
        return painted;
    }

    @Test
    public void anEffectChangesThePictureAndOriginalRestoresIt() {
        View picture = editor.findViewById(R.id.image_view);
        tap(R.id.open_effect);
        tap(R.id.ef1);
        // Effect ef1 must turn the red pixel at (20, 150) into one with equal red and green
        // channels. ef_original must bring back pure red.
        int grey = TestHost.draw(picture).getPixel(20, 150);
        assertNotEquals(Color.RED, grey);
        assertEquals(Color.red(grey), Color.green(grey));
        tap(R.id.ef_original);
        assertEquals(Color.RED, TestHost.draw(picture).getPixel(20, 150));
    }

    @Test
    public void anOverlayChosenInTheListReachesTheOverlayView() throws Exception {
        tap(R.id.open_overlay);
        final ImageView overlay = (ImageView) editor.findViewById(R.id.bike_view);
        // Tapping item 3 must put drawable o_3 into the bike_view overlay.
        TestHost.tapItem((HListView) editor.findViewById(R.id.list_effect), 3);
        // The half-size thumbnail comes first; the overlay itself is 200 px wide.
        TestHost.waitUntil(() -> overlay.getDrawable() != null && overlay.getDrawable().getIntrinsicWidth() == 200);
        Bitmap shown = TestHost.draw(overlay);
        // Pixel (100, 10) of o_3 must appear at (120, 10) in the drawn view, a 20 px shift in the
        // 240 px width. Row 250 must stay transparent.
        int o3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.o_3).getPixel(100, 10);
        assertEquals(o3, shown.getPixel(120, 10));
        assertEquals(0, Color.alpha(shown.getPixel(120, 250)));
    }

    @Test
    public void theBrushPaintsAndTheEraserClears() {
        DrawView drawView = (DrawView) editor.findViewById(R.id.drawview);
        tap(R.id.open_magic);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.pen_lin).getVisibility());
        // Three taps at the centre paint row 150, which must then have painted pixels.
        for (int i = 0; i < 3; i++) {
            TestHost.stroke(drawView, 120, 150, 120, 150);
        }
        assertTrue(paintedPixels(TestHost.draw(drawView), 150) > 0);

        tap(R.id.open_erase);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.eraser_lin).getVisibility());
        // An eraser stroke across the whole width of row 150 must leave no painted pixel on it.
        TestHost.stroke(drawView, 0, 150, 60, 150, 120, 150, 180, 150, 240, 150, 240, 150);
        assertEquals(0, paintedPixels(TestHost.draw(drawView), 150));
    }

    @Test
    public void saveWritesTheJpegAndShareSendsIt() {
        tap(R.id.open_save);
        File saved = new File(Image_Edit_Screen.savedImagePath);
        // The static savedImagePath is read after the save, and its parent folder must end with
        // BitmapHolder.folderName.
        assertTrue(saved.getParentFile().getPath().endsWith(BitmapHolder.folderName));
        // Decoding bounds only reads the file's type, width and height without loading pixels, so
        // it confirms a 240 x 300 JPEG.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(240, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertTrue(((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable() != null);
        share.findViewById(R.id.ivShareMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and that intent's stream
        // must be the file Uri of the saved JPEG.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSaveThatCannotWriteOpensNoShareScreen() throws Exception {
        // A file stands where the app's folder would be made, so the picture can't be written.
        new File(Environment.getExternalStorageDirectory(), BitmapHolder.folderName).createNewFile();
        tap(R.id.open_save);
        // With the folder path taken by a file, no picture is written, the success toast is not
        // the latest one and no share screen starts.
        assertFalse(new File(Image_Edit_Screen.savedImagePath).exists());
        assertNotEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void theBackButtonAsksAndOnlyYesLeaves() {
        tap(R.id.ivBack);
        TestHost.tapDialogButton("No");
        assertFalse(editor.isFinishing());
        tap(R.id.ivBack);
        TestHost.tapDialogButton("Yes");
        assertTrue(editor.isFinishing());
    }
}
