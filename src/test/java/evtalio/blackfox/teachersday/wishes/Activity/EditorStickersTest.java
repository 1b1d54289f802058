/*
 * Robolectric tests for adding stickers on the Image_Edit_Screen editor. Before each test, a 240 x
 * 300 all-white picture is put in BitmapHolder.imageBitmap and the editor is built after that. A
 * sticker or cap is added by opening its list and tapping an item, and it lands as the last child
 * of main_frame. The tests check the sticker's art, its delete control, dragging and deletion.
 * They also check the round trip to EditTextActivity, which returns typed text as
 * BitmapHolder.stickerBitmap together with a RESULT_OK result.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.StickerView;
import evtalio.blackfox.teachersday.wishes.TestHost;
import evtalio.blackfox.teachersday.wishes.TextVieew.EditTextActivity;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;
import it.sephiroth.android.library.widget.HListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorStickersTest {
    private Image_Edit_Screen editor;
    private FrameLayout mainFrame;

    @Before
    public void openWithAPicture() {
        // The static field is set before buildActivity, so the picture is in place when the editor
        // is created.
        BitmapHolder.imageBitmap = TestHost.halves(240, 300, Color.WHITE, Color.WHITE);
        editor = Robolectric.buildActivity(Image_Edit_Screen.class).setup().get();
        mainFrame = (FrameLayout) editor.findViewById(R.id.main_frame);
    }

    /**
     * Opens the list by the button's id and taps the item at the given position. It then drains
     * the main looper so queued work has run, and takes the frame's last child as the new sticker.
     */
    private StickerView addFromList(int openId, int listId, int position) {
        editor.onClick(editor.findViewById(openId));
        TestHost.tapItem((HListView) editor.findViewById(listId), position);
        ShadowLooper.idleMainLooper();
        return (StickerView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
    }

    /**
     * Decodes the drawable and samples its centre pixel, the colour a newly added sticker must
     * show at the frame's centre.
     */
    private int colourOf(int drawableId) {
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), drawableId);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    @Test
    public void aStickerAndACapAreAddedAndATapOnTheFrameHidesTheirControls() {
        // Counted first, so the later assertion checks that exactly two children were added,
        // however many views the picture itself uses.
        int pictureViews = mainFrame.getChildCount();
        StickerView sticker = addFromList(R.id.open_stickers, R.id.list_stickers, 0);
        StickerView cap = addFromList(R.id.open_caps, R.id.list_cap, 5);
        assertEquals(pictureViews + 2, mainFrame.getChildCount());
        // (120, 150) is the centre of the 240 x 300 frame.
        assertEquals(colourOf(R.drawable.sticker_1), TestHost.draw(sticker).getPixel(120, 150));
        assertEquals(colourOf(R.drawable.sticker_38), TestHost.draw(cap).getPixel(120, 150));

        // A 96 px sticker sits in the middle of the 240x300 frame; its delete control is drawn on
        // its top left corner while the controls show.
        assertEquals(Color.RED, TestHost.draw(cap).getPixel(72, 102));
        // A click on the frame itself hides the controls, so the same corner pixel must then be
        // fully transparent.
        mainFrame.performClick();
        assertEquals(0, Color.alpha(TestHost.draw(cap).getPixel(72, 102)));
    }

    @Test
    public void dragMovesAStickerAndItsDeleteControlRemovesIt() {
        StickerView sticker = addFromList(R.id.open_stickers, R.id.list_stickers, 1);
        int colour = colourOf(R.drawable.sticker_2);
        TestHost.draw(sticker);
        // A drag from the centre (120, 150) to (150, 150) moves the sticker 30 px right. Its 96 px
        // span moves from x 72..168 to x 102..198, so x 190 now shows the art and x 80 is empty.
        TestHost.stroke(mainFrame, 120, 150, 135, 150, 150, 150, 150, 150);
        Bitmap moved = TestHost.draw(sticker);
        assertEquals(colour, moved.getPixel(190, 150));
        assertEquals(0, Color.alpha(moved.getPixel(80, 150)));

        // A tap at (102, 102) hits the delete control, which moved with the sticker to its new top
        // left corner (72 + 30, 102). After the tap the sticker is no longer a child of the frame.
        TestHost.stroke(mainFrame, 102, 102, 102, 102);
        assertEquals(-1, mainFrame.indexOfChild(sticker));
    }

    @Test
    public void typedTextComesBackAsAStickerAndEmptyTextIsRefused() {
        editor.onClick(editor.findViewById(R.id.open_text));
        Intent textIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), textIntent.getComponent().getClassName());

        // Two instances are built from the same intent, one left empty and one filled, so the
        // refusal and the success are checked separately.
        EditTextActivity empty = Robolectric.buildActivity(EditTextActivity.class, textIntent).setup().get();
        empty.findViewById(R.id.ed_done).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        // Refused input only shows the toast; the text screen stays open.
        assertFalse(empty.isFinishing());

        EditTextActivity text = Robolectric.buildActivity(EditTextActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.ET_text)).setText("Happy Teachers Day");
        text.findViewById(R.id.ed_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bitmap written = BitmapHolder.stickerBitmap;
        // The typed text comes back through the static stickerBitmap field as a bitmap wider than
        // it is tall.
        assertTrue(written.getWidth() > written.getHeight());

        int before = mainFrame.getChildCount();
        // Gives the editor the result it gets when the text screen closes, then drains the looper
        // so the new sticker is added before the children are counted.
        shadowOf(editor).receiveResult(textIntent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, mainFrame.getChildCount());
        Bitmap shown = TestHost.draw(mainFrame.getChildAt(before));
        // Counts pure white pixels along the middle row of the new child, drawn on its own; at
        // least one must be white.
        int white = 0;
        for (int x = 0; x < 240; x++) {
            white += shown.getPixel(x, 150) == Color.WHITE ? 1 : 0;
        }
        assertTrue(white > 0);
    }
}
