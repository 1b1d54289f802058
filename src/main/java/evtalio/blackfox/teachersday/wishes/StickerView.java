/*
 * Draws one sticker bitmap through a single Matrix that maps the bitmap's pixels into the view,
 * and takes every hit test and control position from that matrix. The image is placed at the first
 * draw that has a size, and touches are refused until then. A touch on the top-left control
 * removes the view from its parent. A touch on the bottom-right control or on the image calls the
 * dismiss listener, shows the controls and starts a turn or a drag, which later moves apply to the
 * matrix.
 */
package evtalio.blackfox.teachersday.wishes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import evtalio.blackfox.teachersday.wishes.utils.DensityUtils;

/**
 * A sticker that fills its parent and draws its image through a matrix. It takes only touches on
 * its image or its controls and lets the others pass to the views below. One finger moves it, the
 * corner control at the bottom right scales and turns it, the one at the top left removes it.
 */
public class StickerView extends View {
    /**
     * Touch modes: no gesture, moving the image, or scaling and turning it about its centre.
     */
    private static final int NONE = 0, DRAG = 1, TURN = 2;

    private final StickerListener.DismissListener dismissListener;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float controlRadius;
    private Bitmap bitmap;
    /**
     * Reset to false whenever a new bitmap is set, so the next draw centres and sizes the image
     * again.
     */
    private boolean placed;
    private boolean controlsHidden;
    private int touchMode = NONE;
    private float lastX, lastY;

    public StickerView(Context context, StickerListener.DismissListener dismissListener) {
        super(context);
        this.dismissListener = dismissListener;
        controlRadius = DensityUtils.dpToPx(context, 12);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(controlRadius / 6);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        turnPaint.setColor(Color.GREEN);
    }

    public void setImageResource(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        invalidate();
    }

    /** The image's top-left and bottom-right corners on screen, as x, y pairs; the controls sit on them. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Puts the image in the middle, shrunk to at most half of the view's smaller side. */
    private void place() {
        // Never enlarges. An 800 by 400 image in a 1080 by 1920 view gets min(1, 540 / 800) =
        // 0.675, so it is drawn 540 by 270 and moved to (270, 825); a 200 by 100 image stays at
        // scale 1.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Placing needs the view's size, which is known only after layout, so it happens here
        // rather than in setImageBitmap.
        if (!placed) {
            place();
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!controlsHidden) {
            float[] c = corners();
            // The border is drawn under the matrix so it turns and scales with the image, stroke
            // width included. The circles are drawn in view pixels, so they keep their size.
            canvas.save();
            canvas.concat(matrix);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), borderPaint);
            canvas.restore();
            canvas.drawCircle(c[0], c[1], controlRadius, deletePaint);
            canvas.drawCircle(c[2], c[3], controlRadius, turnPaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit area is 1.5 control radii, so a 36-pixel radius accepts touches up to 54 pixels
        // away.
        return Math.hypot(x - px, y - py) <= controlRadius * 1.5f;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch back into bitmap pixels tests the real image, even when it is turned,
        // rather than its bounding box.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete control is checked first, so it wins where the two controls overlap
                // on a tiny image.
                if (!controlsHidden && near(x, y, c[0], c[1])) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (!controlsHidden && near(x, y, c[2], c[3])) {
                    touchMode = TURN;
                } else if (onImage(x, y)) {
                    touchMode = DRAG;
                } else {
                    // Returning false on a miss means this view gets no more events of the
                    // gesture, so the views below can take it.
                    return false;
                }
                // The listener runs before this sticker's controls are shown, so if the listener
                // hides sticker controls, this sticker's controls come back on.
                dismissListener.onDismiss();
                setControlItemsHidden(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == TURN) {
                    // The centre of the axis-aligned bounds is also the centre of the turned
                    // image, because a rectangle and its bounds share a centre.
                    RectF bounds = imageBounds();
                    float cx = bounds.centerX();
                    float cy = bounds.centerY();
                    // Compares this move with the last one, both measured from the centre: a
                    // finger going from 100 pixels right of it to 200 pixels below it gives scale
                    // 2 and 90 degrees.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            default:
                // Lifting the finger, a cancel or a second finger ends the mode, so later moves
                // only redraw.
                touchMode = NONE;
                break;
        }
        // Stored for every event, down included, so the first move is measured from the touch-down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
