/*
 * Robolectric tests for the crop screen. Each test opens the screen with an intent whose
 * "image_Uri" extra holds a picture's Uri as a string. The tests check three things: a large photo
 * is decoded to a bounded size with its shape kept, a missing or unreadable file makes the screen
 * finish, and pressing Done after choosing a crop mode starts FreeCropActivity and finishes this
 * screen. The cropped result is passed on through the static BitmapHolder.bitmap field. Pictures
 * are written into a TemporaryFolder that is created fresh for each test, so no file carries over
 * between tests.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.TestHost;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs the activity through its full setup cycle. The extra uses the same "image_Uri" key and
     * string form that MainActivity puts on the intent it starts.
     */
    private CropActivity open(Uri picture) {
        return Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("image_Uri", picture.toString())).setup().get();
    }

    /**
     * Common check after Done: the next started intent must name FreeCropActivity, and the crop
     * screen must already be finishing.
     */
    private void assertOpensFreeCrop(CropActivity crop) {
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void aLargePhotoIsDecodedBelowThePixelBudget() throws Exception {
        // A 4000 x 3000 photo has 12,000,000 pixels. The assertions accept only a decode of
        // 1,000,000 to 1,200,000 pixels at 4:3, within 0.01. For example, 1200 x 900 = 1,080,000
        // passes, while halving to 2000 x 1500 = 3,000,000 fails.
        CropActivity crop = open(TestHost.writePicture(folder.getRoot(), "big.jpg", 4000, 3000, Color.RED, Color.BLUE));
        Bitmap shown = ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() * shown.getHeight() <= 1200000);
        assertTrue(shown.getWidth() * shown.getHeight() > 1000000);
        assertEquals(4.0 / 3, (double) shown.getWidth() / shown.getHeight(), 0.01);
    }

    @Test
    public void aMissingPictureOrAFileThatIsNoPictureClosesTheCropScreen() throws Exception {
        // Two cases: a Uri to a file that was never created, and a file with a .jpg name that
        // holds text. Both must leave the screen finishing.
        assertTrue(open(Uri.fromFile(new File(folder.getRoot(), "gone.jpg"))).isFinishing());
        File notes = folder.newFile("notes.jpg");
        Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        assertTrue(open(Uri.fromFile(notes)).isFinishing());
    }

    @Test
    public void squareAndDoneHandsASquareCropToFreeCrop() throws Exception {
        CropActivity crop = open(TestHost.writePicture(folder.getRoot(), "photo.png", 600, 400, Color.RED, Color.BLUE));
        // The 600 x 400 photo is landscape, so equal sides after 1:1 and Done show that the crop
        // really was cut square.
        crop.findViewById(R.id.button1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertOpensFreeCrop(crop);
        assertEquals(BitmapHolder.bitmap.getWidth(), BitmapHolder.bitmap.getHeight());
    }

    @Test
    public void freeRotatedRightTurnsALandscapePhotoPortrait() throws Exception {
        CropActivity crop = open(TestHost.writePicture(folder.getRoot(), "photo.png", 600, 400, Color.RED, Color.BLUE));
        // Free mode, then one right turn. The 600 x 400 landscape result must then come out taller
        // than it is wide.
        crop.findViewById(R.id.buttonFree).performClick();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertOpensFreeCrop(crop);
        assertTrue(BitmapHolder.bitmap.getHeight() > BitmapHolder.bitmap.getWidth());
        // Turned right, the photo's left half (red) is on top.
        assertEquals(Color.RED, BitmapHolder.bitmap.getPixel(BitmapHolder.bitmap.getWidth() / 2, 5));
    }
}
