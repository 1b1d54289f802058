/*
 * Robolectric test for the free-crop screen. A 300 x 200 single-colour photo is handed over in
 * BitmapHolder.bitmap. Pressing Done with nothing traced must only show a toast and start nothing.
 * After an outline is traced, Done must start ImageEditActivity and leave the cut-out in
 * BitmapHolder.sourceBitmap.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.TestHost;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeCropActivityTest {

    @Test
    public void aTracedOutlineBecomesTheCutOutAndNoOutlineOnlyToasts() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        BitmapHolder.bitmap = photo;
        FreeCropActivity freeCrop = Robolectric.buildActivity(FreeCropActivity.class).setup().get();

        freeCrop.findViewById(R.id.done).performClick();
        assertEquals("Draw an outline round the picture first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(freeCrop).getNextStartedActivity());

        // The tracing view is the first child of crop_it. Its centre is taken from its laid-out
        // size, so the outline fits whatever the screen size is.
        View traceView = ((FrameLayout) freeCrop.findViewById(R.id.crop_it)).getChildAt(0);
        float cx = traceView.getWidth() / 2f;
        float cy = traceView.getHeight() / 2f;
        // A closed diamond around the centre, 160 px wide and 120 px tall, that ends where it
        // started.
        TestHost.stroke(traceView, cx - 80, cy, cx, cy - 60, cx + 80, cy, cx, cy + 60, cx - 80, cy);
        freeCrop.findViewById(R.id.done).performClick();

        assertEquals(ImageEditActivity.class.getName(), shadowOf(freeCrop).getNextStartedActivity().getComponent().getClassName());
        // Outside the outline the cut-out is transparent, as at pixel (1, 1). At its centre it
        // keeps the photo's colour.
        Bitmap cutOut = BitmapHolder.sourceBitmap;
        assertEquals(0, Color.alpha(cutOut.getPixel(1, 1)));
        assertEquals(Color.rgb(40, 120, 200), cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));
    }
}
