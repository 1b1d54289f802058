/*
 * Robolectric tests for ImageEditActivity, where a cut-out is placed over a frame or a background.
 * Before each test, BitmapHolder.sourceBitmap is set to a 200 x 160 picture, red on the left half
 * and blue on the right, and the activity is built after that. The cut-out is shown in the
 * imagef1_1 view. The tests cover frames, colour backgrounds, flipping, dragging and
 * pinch-scaling, and the round trip to EraseActivity. They also cover saving into
 * BitmapHolder.imageBitmap for Image_Edit_Screen, gallery backgrounds and the back confirmation.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.TestHost;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ImageEditActivity edit;

    @Before
    public void openWithACutOut() {
        BitmapHolder.sourceBitmap = TestHost.halves(200, 160, Color.RED, Color.BLUE);
        edit = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
    }

    /**
     * Reads the bitmap behind the cut-out view. It is called again after each change because the
     * view may hold a new bitmap by then.
     */
    private Bitmap cutOutShown() {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imagef1_1)).getDrawable()).getBitmap();
    }

    @Test
    public void frameOneShowsItsFrameAndCentresTheCutOut() throws Exception {
        edit.findViewById(R.id.backgrond1).performClick();
        final ImageView frame = (ImageView) edit.findViewById(R.id.setbackend);
        // The frame may appear later, so the test polls for a drawable before comparing it with
        // fr1 pixel by pixel.
        TestHost.waitUntil(() -> frame.getDrawable() != null);
        Bitmap fr1 = BitmapFactory.decodeResource(edit.getResources(), R.drawable.fr1);
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap().sameAs(fr1));
        View cutOut = edit.findViewById(R.id.imagef1_1);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) cutOut.getLayoutParams()).gravity);
        View picture = (View) cutOut.getParent();
        // The cut-out's centre, computed from its edges, must lie within 1 px of its parent's
        // centre on both axes.
        assertEquals(picture.getWidth() / 2f, (cutOut.getLeft() + cutOut.getRight()) / 2f, 1);
        assertEquals(picture.getHeight() / 2f, (cutOut.getTop() + cutOut.getBottom()) / 2f, 1);
    }

    @Test
    public void aColourFromTheColourListFillsTheBackground() throws Exception {
        edit.findViewById(R.id.backgrond0).performClick();
        final RecyclerView colours = (RecyclerView) edit.findViewById(R.id.colorrecylce);
        assertEquals(View.VISIBLE, colours.getVisibility());
        // Polls until the list has at least three rows, so the third one (index 2) can be tapped.
        TestHost.waitUntil(() -> colours.getChildCount() > 2);
        colours.getChildAt(2).performClick();
        ImageView background = (ImageView) edit.findViewById(R.id.background);
        assertEquals(edit.textColors[2], ((ColorDrawable) background.getBackground()).getColor());
        // Pins the third entry of the public textColors array to #FFE53935, so reordering that
        // array changes what this test expects.
        assertEquals(Color.parseColor("#FFE53935"), edit.textColors[2]);
    }

    @Test
    public void flipMirrorsTheCutOut() {
        // Pixel (5, 5) lies in the red left half. After a horizontal flip it shows blue, and the
        // right edge shows red.
        assertEquals(Color.RED, cutOutShown().getPixel(5, 5));
        edit.findViewById(R.id.flip).performClick();
        assertEquals(Color.BLUE, cutOutShown().getPixel(5, 5));
        assertEquals(Color.RED, cutOutShown().getPixel(cutOutShown().getWidth() - 5, 5));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void flipKeepsTheCutOutsSizeOnADenseScreen() {
        ImageView cutOut = (ImageView) edit.findViewById(R.id.imagef1_1);
        // On an xhdpi screen (density 2) the flip must keep the drawable's intrinsic width, so a
        // flip that rescaled by density would fail here.
        int width = cutOut.getDrawable().getIntrinsicWidth();
        edit.findViewById(R.id.flip).performClick();
        assertEquals(width, cutOut.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theCutOutShowsTheWholePictureAlsoWhenRebuiltAfterASave() throws Exception {
        Bitmap shown = cutOutShown();
        // The 200 x 160 source is shown at nine tenths, 180 x 144. The halves meet at x 90, so on
        // row 140 x 87 is red and x 92 is blue, which shows the full width with no crop.
        assertEquals(180, shown.getWidth());
        assertEquals(144, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(87, 140));
        assertEquals(Color.BLUE, shown.getPixel(92, 140));

        // The intent the save started is taken first, so the next one read belongs to Eraser. The
        // OK result then rebuilds the cut-out, whose size must still be 180 x 144.
        edit.findViewById(R.id.save).performClick();
        TestHost.nextStarted(edit);
        edit.findViewById(R.id.eraser).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(180, cutOutShown().getWidth());
        assertEquals(144, cutOutShown().getHeight());
    }

    @Test
    public void oneFingerMovesTheCutOutAndTwoFingersScaleIt() {
        View cutOut = edit.findViewById(R.id.imagef1_1);
        // A one-finger stroke from (10, 10) to (40, 30) must move the view by (30, 20).
        TestHost.stroke(cutOut, 10, 10, 40, 30, 40, 30);
        assertEquals(30, cutOut.getTranslationX(), 0.01);
        assertEquals(20, cutOut.getTranslationY(), 0.01);

        // Two pointers go down 40 px apart, at x 20 and x 60. The second then moves to x 100, 80
        // px from the first, and 80 / 40 gives a scale of 2 on both axes.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 20;
        at[1].x = 60;
        cutOut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index is packed into the action bits, so this event is the second finger
        // going down.
        cutOut.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 100;
        cutOut.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2, cutOut.getScaleX(), 0.01);
        assertEquals(2, cutOut.getScaleY(), 0.01);
    }

    @Test
    public void anEraseStrokeLeavesTransparentPixelsInTheRebuiltPicture() {
        edit.findViewById(R.id.eraser).performClick();
        Intent eraseIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), eraseIntent.getComponent().getClassName());
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class, eraseIntent).setup().get();
        View image = erase.findViewById(R.id.iv_image);
        // A horizontal stroke at the image's mid-height, from the left edge through the middle to
        // the right edge.
        float y = image.getHeight() / 2f;
        TestHost.stroke(image, 0, y, image.getWidth() / 2f, y, image.getWidth(), y);
        erase.findViewById(R.id.tv_done).performClick();
        assertTrue(erase.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());

        // Delivering the result makes the activity rebuild the cut-out from the erased picture.
        shadowOf(edit).receiveResult(eraseIntent, Activity.RESULT_OK, null);
        // The picture holds the cut-out at nine tenths of its size: its middle row is row 72.
        assertEquals(0, Color.alpha(cutOutShown().getPixel(40, 72)));
        // Row 10 lay outside the stroke and still shows the red left half.
        assertEquals(Color.RED, cutOutShown().getPixel(40, 10));
    }

    @Test
    public void saveOpensTheEditorWithThePicture() throws Exception {
        edit.findViewById(R.id.save).performClick();
        Intent next = TestHost.nextStarted(edit);
        assertEquals(Image_Edit_Screen.class.getName(), next.getComponent().getClassName());
        View picture = edit.findViewById(R.id.rootRelative);
        // The saved picture in BitmapHolder.imageBitmap must have exactly the size of the
        // rootRelative view.
        assertEquals(picture.getWidth(), BitmapHolder.imageBitmap.getWidth());
        assertEquals(picture.getHeight(), BitmapHolder.imageBitmap.getHeight());
    }

    @Test
    public void aLandscapeGalleryPhotoBecomesTheBackgroundAndAPortraitOneIsRefused() throws Exception {
        ShadowActivity shadow = shadowOf(edit);
        ImageView background = (ImageView) edit.findViewById(R.id.background);

        // The first pick returns a 100 x 300 portrait picture. It is refused with a toast and the
        // background stays empty.
        edit.findViewById(R.id.imageselect).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(
                TestHost.writePicture(folder.getRoot(), "tall.png", 100, 300, Color.GREEN, Color.GREEN)));
        assertEquals("Incompatable Image !!! Width should be greater that height.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, background.getDrawable());

        edit.findViewById(R.id.imageselect).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(
                TestHost.writePicture(folder.getRoot(), "wide.png", 300, 100, Color.GREEN, Color.GREEN)));
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // A 300 x 100 landscape picture is accepted and scaled to the screen's full pixel width,
        // and its centre keeps the picture's green.
        assertEquals(edit.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void backAsksAndOnlyYesLeaves() {
        // Back opens a dialog: No keeps the screen open, and Yes finishes it.
        edit.onBackPressed();
        TestHost.tapDialogButton("No");
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        TestHost.tapDialogButton("Yes");
        assertTrue(edit.isFinishing());
    }
}
