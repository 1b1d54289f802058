/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview), which no registry
 * serves here. It shows the image, draws the crop frame of the chosen mode over it, rotates the
 * image it holds, and crops for real: the largest centred region of the image in the mode's ratio.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE, SQUARE, FIT_IMAGE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private boolean customRatio;
    private int ratioX = 1;
    private int ratioY = 1;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        customRatio = false;
        invalidate();
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        customRatio = true;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Width and height of the ratio, or null where the whole image is the crop. */
    private int[] ratio() {
        if (customRatio) {
            return new int[]{ratioX, ratioY};
        }
        switch (cropMode) {
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                return new int[]{1, 1};
            case RATIO_3_4:
                return new int[]{3, 4};
            case RATIO_4_3:
                return new int[]{4, 3};
            case RATIO_9_16:
                return new int[]{9, 16};
            case RATIO_16_9:
                return new int[]{16, 9};
            default:
                return null;
        }
    }

    private Rect cropRect(int width, int height) {
        int[] ratio = ratio();
        int w = width;
        int h = height;
        if (ratio != null) {
            if ((long) width * ratio[1] > (long) height * ratio[0]) {
                w = height * ratio[0] / ratio[1];
            } else {
                h = width * ratio[1] / ratio[0];
            }
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    public Bitmap getCroppedBitmap() {
        Rect r = cropRect(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (!customRatio && cropMode == CropMode.CIRCLE) {
            Bitmap circle = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawOval(new RectF(0, 0, r.width(), r.height()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cropped, 0, 0, paint);
            return circle;
        }
        return cropped;
    }

    /**
     * This draws only the frame outline, with no dimmed surround or handles, and takes no touches.
     * SimpleCropView, by contrast, lets the user drag and resize the frame, so here the crop never
     * leaves the centred region.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(cropRect(bitmap.getWidth(), bitmap.getHeight()));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (!customRatio && (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE)) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }
}
