package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to index a saved picture, so the gallery shows it.
 */
public class ImageSaver {
    public ImageSaver(Context context, File file) {
        // Every file is declared as image/jpeg. The null callback means nothing is told when the
        // scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
