package evtalio.blackfox.teachersday.wishes.util;

import android.graphics.Bitmap;

/**
 * Hands bitmaps from one screen to the next: crop to cut-out (bitmap), cut-out to frame editor
 * (sourceBitmap), frame editor to editor (imageBitmap) and text screen to editor (stickerBitmap).
 */
public class BitmapHolder {
    /**
     * Each field is null until a screen sets it. Static fields keep their bitmap held until they
     * are overwritten.
     */
    public static Bitmap bitmap;
    public static Bitmap sourceBitmap;
    public static Bitmap imageBitmap;
    public static Bitmap stickerBitmap;
    /** The app's folder on external storage, where saved pictures go. */
    public static String folderName = "Teachers Day Wishes";
}
