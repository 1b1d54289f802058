/*
 * Lets the user crop one picture, given as a URI string in the "image_Uri" intent extra, and
 * passes the result on to FreeCropActivity. onCreate binds the views, loads the picture through
 * loadBitmap and shows it in the CropImageView. loadBitmap decodes in two passes so the bitmap
 * ends up at roughly 1.2 megapixels or less. One click listener switches crop modes and highlights
 * the chosen button's icon and label after resetColors has turned all of them white. The done
 * button runs saveCroppedAndOpenFree, which shrinks the cropped bitmap to fit the display, stores
 * it in the static BitmapHolder.bitmap and starts the next screen; this activity then finishes.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;

public class CropActivity extends AppCompatActivity {

    /**
     * Log tag for the size messages and errors written by loadBitmap.
     */
    public static String TAG = "CropActivity";

    /**
     * Holds the decoded picture, the current crop mode and rotation, and produces the cropped
     * bitmap when done is pressed.
     */
    private CropImageView cropView;

    /**
     * Each crop-mode button has a label and an icon that are tinted together: custom_main when its
     * mode is chosen, white after resetColors. All of them are assigned only in bindViews, so they
     * stay null until onCreate has run it.
     */
    private TextView freeLabel;
    private TextView square11Label;
    private TextView fitImageLabel;
    private TextView ratio34Label;
    private TextView ratio43Label;
    private TextView ratio916Label;
    private TextView ratio169Label;
    private TextView customLabel;
    private TextView circleLabel;
    private TextView squareCircleLabel;
    private ImageView freeIcon;
    private ImageView square11Icon;
    private ImageView fitImageIcon;
    private ImageView ratio34Icon;
    private ImageView ratio43Icon;
    private ImageView ratio916Icon;
    private ImageView ratio169Icon;
    private ImageView customIcon;
    private ImageView circleIcon;
    private ImageView squareCircleIcon;

    /**
     * Set once in onCreate from the intent extra; loadBitmap opens it twice, once to read the size
     * and once to read the pixels.
     */
    private Uri imageUri;

    /**
     * Every button on the screen shares this listener and is told apart by view id. A mode button
     * first clears all highlights, then tints its own pair and changes the crop mode. The rotate
     * buttons also clear the highlights but leave the crop mode as it was.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonDone:
                    resetColors();
                    saveCroppedAndOpenFree();
                    // falls through: the crop screen is closed after opening the next one
                case R.id.Iv_back_crop:
                    resetColors();
                    finish();
                    break;
                case R.id.buttonFree:
                    resetColors();
                    freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.button1_1:
                    resetColors();
                    square11Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    square11Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.buttonFitImage:
                    resetColors();
                    fitImageIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    fitImageLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button3_4:
                    resetColors();
                    ratio34Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio34Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    resetColors();
                    ratio43Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio43Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    resetColors();
                    ratio916Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio916Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    resetColors();
                    ratio169Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio169Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonCircle:
                    resetColors();
                    circleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    circleLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.buttonCustom:
                    resetColors();
                    customIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    customLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    // Custom uses a fixed ratio of 7 to 5 instead of one of the named CropMode
                    // values.
                    cropView.setCustomRatio(7, 5);
                    break;
                case R.id.buttonShowCircleButCropAsSquare:
                    resetColors();
                    squareCircleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    squareCircleLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
                case R.id.buttonRotateLeft:
                    resetColors();
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    resetColors();
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Must run before any click or resetColors call, because it is the only place the label and
     * icon fields are assigned.
     */
    private void bindViews() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);

        // One listener serves all fourteen buttons; a button that is not registered here never
        // reaches the switch.
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        freeLabel = (TextView) findViewById(R.id.tv_free);
        freeIcon = (ImageView) findViewById(R.id.iv_free);
        square11Label = (TextView) findViewById(R.id.tv_one11);
        square11Icon = (ImageView) findViewById(R.id.iv_one11);
        fitImageLabel = (TextView) findViewById(R.id.tv_fitImage);
        fitImageIcon = (ImageView) findViewById(R.id.iv_fitImage);
        ratio34Label = (TextView) findViewById(R.id.tv_34);
        ratio34Icon = (ImageView) findViewById(R.id.iv_34);
        ratio43Label = (TextView) findViewById(R.id.tv_43);
        ratio43Icon = (ImageView) findViewById(R.id.iv_43);
        ratio916Label = (TextView) findViewById(R.id.tv_916);
        ratio916Icon = (ImageView) findViewById(R.id.iv_916);
        ratio169Label = (TextView) findViewById(R.id.tv_169);
        ratio169Icon = (ImageView) findViewById(R.id.iv_169);
        customLabel = (TextView) findViewById(R.id.tv_custom);
        customIcon = (ImageView) findViewById(R.id.iv_custom);
        circleLabel = (TextView) findViewById(R.id.tv_circle);
        circleIcon = (ImageView) findViewById(R.id.iv_circle);
        squareCircleLabel = (TextView) findViewById(R.id.tv_squrecircle);
        squareCircleIcon = (ImageView) findViewById(R.id.iv_squrecircle);

    }

    /**
     * Turns all ten mode icons and labels white, so that after the caller tints its own pair at
     * most one pair is highlighted.
     */
    private void resetColors() {
        freeIcon.setColorFilter(getResources().getColor(R.color.white));
        square11Icon.setColorFilter(getResources().getColor(R.color.white));
        fitImageIcon.setColorFilter(getResources().getColor(R.color.white));
        ratio34Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio43Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio916Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio169Icon.setColorFilter(getResources().getColor(R.color.white));
        customIcon.setColorFilter(getResources().getColor(R.color.white));
        circleIcon.setColorFilter(getResources().getColor(R.color.white));
        squareCircleIcon.setColorFilter(getResources().getColor(R.color.white));

        freeLabel.setTextColor(getResources().getColor(R.color.white));
        square11Label.setTextColor(getResources().getColor(R.color.white));
        fitImageLabel.setTextColor(getResources().getColor(R.color.white));
        ratio43Label.setTextColor(getResources().getColor(R.color.white));
        ratio34Label.setTextColor(getResources().getColor(R.color.white));
        customLabel.setTextColor(getResources().getColor(R.color.white));
        circleLabel.setTextColor(getResources().getColor(R.color.white));
        squareCircleLabel.setTextColor(getResources().getColor(R.color.white));
        ratio916Label.setTextColor(getResources().getColor(R.color.white));
        ratio169Label.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        bindViews();

        // Square stays the crop shape until the user picks another mode.
        cropView.setCropMode(CropImageView.CropMode.SQUARE);

        // The extra holds the picture's URI as a string.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        // A null result means the URI could not be opened, its data could not be decoded, or
        // reading it failed.
        Bitmap picture = loadBitmap();
        if (picture == null) {
            // The picture could not be opened or decoded, so there is nothing to crop.
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImageBitmap(picture);
    }

    /**
     * Returns the picture scaled to about 1,200,000 pixels or less, or null on any failure. It
     * works in two passes, reading bounds first and pixels second, and reopens the stream between
     * them because the first pass has consumed it.
     */
    private Bitmap loadBitmap() {
        try {
            // If the URI cannot be opened, there is no bitmap.
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(imageUri);

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return null;
            }

            // With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixel
            // memory is allocated and no bitmap is returned.
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);

            // The bounds pass has used up this stream, so it is closed here and opened again below
            // for the real decode.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The loop finds the smallest whole number whose square divides the pixel count down
            // to 1,200,000 or less. Example: 4000 × 3000 = 12,000,000 gives 12,000,000, 3,000,000
            // and 1,333,333 for scales 1 to 3, all too large, and 750,000 at scale 4, so scale
            // ends at 4.
            int scale = 1;

            // find the sample size that brings the image below about 1.2 megapixels
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) > 400 * 3000) {
                scale++;
            }
            Log.d(TAG, "scale = " + scale + ", orig-width: " + o.outWidth + ", orig-height: " + o.outHeight);
            in = getContentResolver().openInputStream(imageUri);

            Bitmap result;
            try {
                // Scale 1 means the picture is already within the limit, and it is decoded whole
                // in the else branch.
                if (scale > 1) {
                    // The decode goes one step coarser than needed. At scale - 1 the loop still
                    // found the picture above the limit, so the sampled bitmap is larger than the
                    // target and the resize below only shrinks it. With 4000 × 3000, inSampleSize
                    // becomes 3.
                    scale--;
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    Bitmap b2 = BitmapFactory.decodeStream(in, null, o2);
                    // Data that cannot be decoded gives null here; the finally block still closes
                    // the stream.
                    if (b2 == null) {
                        return null;
                    }

                    int height = b2.getHeight();
                    int width = b2.getWidth();
                    Log.d(TAG, "1th scale operation dimenions - width: " + width + ", height: " + height);

                    // Solves x × y = 1,200,000 with x / y = width / height. For a 4:3 bitmap, y =
                    // sqrt(1,200,000 / 1.333) ≈ 948.7 and x ≈ 1264.9, giving 1264 × 948 after
                    // truncation.
                    double y = Math.sqrt(400 * 3000 / (((double) width) / height));
                    double x = (y / height) * width;

                    result = Bitmap.createScaledBitmap(b2, (int) x, (int) y, true);
                    // The sampled bitmap's pixel memory is released once the smoothed, filtered
                    // copy exists.
                    b2.recycle();

                    // This only hints to the runtime that it may reclaim memory now.
                    System.gc();
                } else {
                    result = BitmapFactory.decodeStream(in);
                }
            } finally {
                // Closes the second stream on every path of the decode, including the early null
                // return.
                in.close();
            }
            // decodeStream returns null for data it cannot decode.
            if (result == null) {
                return null;
            }

            Log.d(TAG, "bitmap size - width: " + result.getWidth() + ", height: " + result.getHeight());
            return result;
        } catch (IOException e) {
            // This also covers a failed reopen or close; the method then falls through and returns
            // null.
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }


    /**
     * Save current result bitmap then open Free Edit Screen
     */
    public void saveCroppedAndOpenFree() {
        // The cropped result is kept in the static BitmapHolder.bitmap; the intent started below
        // carries no extras.
        BitmapHolder.bitmap = cropView.getCroppedBitmap();

        // The display size in pixels is the limit each side is scaled down to.
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();

        // Portrait pictures are fitted by height first, then by width; landscape and square ones
        // in the opposite order. The aspect ratio is kept up to integer rounding, and nothing is
        // enlarged. Example: 1200 × 2400 on a 1080 × 1920 display becomes 960 × 1920 in the height
        // step, and the width step is skipped because 960 ≤ 1080.
        if (BitmapHolder.bitmap.getHeight() > BitmapHolder.bitmap.getWidth()) {
            if (BitmapHolder.bitmap.getHeight() > h) {
                int nh = h;
                // Integer division truncates, so the new width can fall up to one pixel short of
                // the exact ratio.
                int nw = ((BitmapHolder.bitmap.getWidth() * nh) / BitmapHolder.bitmap.getHeight());
                // With filter false, the scaling picks the nearest pixels without smoothing.
                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, nw, nh, false);
            }

            // The height step can leave the picture wider than the screen. Example: 1900 × 2000
            // becomes 1824 × 1920 in the height step, then 1080 × 1136 here.
            if (BitmapHolder.bitmap.getWidth() > w) {
                int nw = w;
                int nh = ((BitmapHolder.bitmap.getHeight() * nw) / BitmapHolder.bitmap.getWidth());

                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, nw, nh, false);
            }
        } else {
            if (BitmapHolder.bitmap.getWidth() > w) {
                int nw = w;
                int nh = (BitmapHolder.bitmap.getHeight() * nw) / BitmapHolder.bitmap.getWidth();

                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, nw, nh, false);
            }
            if (BitmapHolder.bitmap.getHeight() > h) {
                int nh = h;
                int nw = ((BitmapHolder.bitmap.getWidth() * nh) / BitmapHolder.bitmap.getHeight());
                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, nw, nh, false);
            }
        }

        // The click listener finishes this activity right after this call returns.
        Intent intent = new Intent(this, FreeCropActivity.class);
        startActivity(intent);
    }
}
