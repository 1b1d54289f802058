/*
 * Stamps randomly sized and rotated brush bitmaps onto an offscreen bitmap, erases parts of it, or
 * records touch points. In PAINT mode, onTouchEvent calls drawStampAt on a press and on each move
 * or lift at least 2 × ringRadius away on either axis; each call places ten stamps through
 * drawBrushAt. In ERASE mode the finger's path is drawn with a clearing paint, and a cursor circle
 * follows it. onDraw only copies canvasBitmap, which drawStampAt creates and binds to drawCanvas
 * on first use. When setIs_touch("true") registers onTouch, that method collects distinct points
 * for pointListener instead.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import evtalio.blackfox.teachersday.wishes.utils.DensityUtils;

public class DrawView extends View implements View.OnTouchListener {

    /**
     * The brush chosen by the latest drawBrushAt call.
     */
    Bitmap brushBitmap;

    /**
     * drawStampAt sets ringRadius to the view width divided by this value; for example, 1080 px /
     * 5 = 216.
     */
    int brushSize = 5;

    /**
     * Eraser stroke width, also used for the eraser cursor circle
     */
    int strokeSize = 25;

    /**
     * Unused
     */
    private final int[] colors;
    /**
     * Used both to stamp the brushes and to copy canvasBitmap to the screen.
     */
    Paint bitmapPaint;
    /**
     * Set on a press and cleared by the first move; a lift while it is still true counts as a tap
     * in onTouch.
     */
    @SuppressWarnings("unused")
    private boolean pendingTap;
    /**
     * Source of the stamp sizes.
     */
    Random random;
    /**
     * Receives every point that onTouch handles.
     */
    private PointListener pointListener;
    private String touchFlag;
    /**
     * Generated Bitmap for View
     */
    Bitmap canvasBitmap;
    /**
     * Paint for the eraser cursor circle
     */
    Paint circlePaint;
    /**
     * The latest point seen by onTouch; it stays set between gestures.
     */
    public TouchPoint currentPoint;
    /**
     * Radius of the outer ring of stamps, and half the distance a move must cover before the next
     * stamp; it stays 0 until the first stamp.
     */
    int ringRadius;
    /**
     * Ring Image for Touch Drawing
     */
    ArrayList<Bitmap> brushBitmaps;
    /**
     * currently Set Erase or Paint
     */
    DrawMode mode;

    /**
     * for Substraction Bitmap
     */
    Paint erasePaint;
    /**
     * Current Path for Erase
     */
    Path erasePath;
    /**
     * Drawing Path Layer
     */
    Canvas drawCanvas;
    /**
     * Touch State
     */
    public static int touchState;
    /**
     * True while an erase stroke is in progress; onDraw then draws the cursor circle.
     */
    boolean showCursor;
    /**
     * All Points Drawing
     */
    List<TouchPoint> points;
    /**
     * Where the last stamp or erase step was drawn; move distances are measured from here.
     */
    float touchX, touchY;

    @SuppressWarnings("unused")
    boolean enabled;
    /**
     * Exclusive upper bound on a stamp's side length; drawStampAt resets it to ringRadius on every
     * stamp.
     */
    double maxSize;
    @SuppressWarnings("unused")
    int spacing;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        brushBitmaps = new ArrayList<>();

        spacing = 5;
        drawCanvas = new Canvas();
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bitmapPaint.setColor(Color.WHITE);
        bitmapPaint.setAntiAlias(true);
        colors = new int[]{Color.RED, Color.YELLOW, Color.BLUE,
                Color.GREEN,
                Color.parseColor("#FF7F00"),
                Color.parseColor("#00ffff"),
                Color.parseColor("#8b00ff"),
        };

        // The CLEAR xfermode makes this stroke set the covered pixels of canvasBitmap to fully
        // transparent instead of painting a color.
        erasePaint = new Paint();
        erasePaint.setAlpha(0);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setAntiAlias(true);
        // The width is given in dp and converted to pixels; each erase press recomputes it from
        // the seekbar.
        erasePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), strokeSize));
        circlePaint = new Paint();
        circlePaint.setColor(Color.BLUE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));

        enabled = true;

        showCursor = false;
        maxSize = 50;
        random = new Random();

        mode = DrawMode.PAINT;
        erasePath = new Path();
        touchFlag = " ";
        pendingTap = true;
        points = new ArrayList<>();
        ringRadius = 0;
    }

    /**
     * postInvalidate allows this to be called off the UI thread as well.
     */
    private void drawPath(Path path, Paint paint) {
        drawCanvas.drawPath(path, paint);
        postInvalidate();
    }

    /**
     * Requests onDraw and hints the runtime to collect garbage.
     */
    public void redraw() {
        invalidate();
        System.gc();
    }

    /**
     * Draws one stamp centered on (x, y), three on a ring of radius ringRadius / 2 at 120-degree
     * steps, and six on a ring of radius ringRadius at 60-degree steps; each ring starts at a
     * random angle. Each side length is random in [0, ringRadius). Example: a 1080 px wide view
     * with brushSize 5 gives an inner ring of 108 px, an outer ring of 216 px, and stamps under
     * 216 px.
     */
    public void drawStampAt(float x, float y) {
        int height = getHeight();
        int width = getWidth();
        ringRadius = (width / brushSize);
        maxSize = ringRadius;
        // The bitmap is sized from the view only on the first stamp and is never resized
        // afterwards.
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Binding happens only here, so erase paths drawn before the first stamp do not land on
        // canvasBitmap.
        drawCanvas.setBitmap(canvasBitmap);
        int size = (int) (maxSize * random.nextFloat());
        // Subtracting half the size centers the stamp on the touch point.
        int left = (int) x - size / 2;
        int top = (int) y - size / 2;
        drawBrushAt(size, size, left, top, drawCanvas);

        // inner ring of three stamps around the touch point
        Random rnd = new Random();
        int startAngle = rnd.nextInt(360);
        int step = 120;
        int count = 3;
        for (int i = 0; i < count; i++) {

            int size1 = (int) (maxSize * random.nextFloat());
            // ringRadius / 2 is integer division; the angle gives the offset from the finger, and
            // subtracting half the size centers the stamp there.
            int left1 = (int) (((float) (ringRadius / 2) * (float) Math
                    .cos(Math.toRadians(startAngle))) + x)
                    - size1 / 2;
            int top1 = (int) (((float) (ringRadius / 2) * (float) Math
                    .sin(Math.toRadians(startAngle))) + y)
                    - size1 / 2;
            drawBrushAt(size1, size1, left1, top1, drawCanvas);

            startAngle += step;
        }

        // outer ring of six stamps
        startAngle = rnd.nextInt(360);
        step = 60;
        count = 6;
        for (int i = 0; i < count; i++) {
            int size2 = (int) (maxSize * random.nextFloat());
            int left2 = (int) (((float) ringRadius * (float) Math
                    .cos(Math.toRadians(startAngle))) + x)
                    - size2 / 2;
            int top2 = (int) (((float) ringRadius * (float) Math
                    .sin(Math.toRadians(startAngle))) + y)
                    - size2 / 2;
            drawBrushAt(size2, size2, left2, top2, drawCanvas);
            startAngle += step;
        }

        postInvalidate();
    }

    /**
     * Picks a brush, fits it into a brushWidth × brushHeight box at (left, top) keeping its aspect
     * ratio, and rotates it by a random angle about the box center. Height comes before width in
     * the parameters. An empty brush list makes Random.nextInt(0) throw.
     */
    @SuppressWarnings("static-access")
    public void drawBrushAt(int brushHeight, int brushWidth, int left,
                            int top, Canvas canvas) {
        // With a single brush there is nothing to choose randomly.
        if (brushBitmaps.size() == 1) {
            brushBitmap = brushBitmaps.get(0);
        } else {
            int selectedBrush = new Random().nextInt(brushBitmaps.size());
            brushBitmap = brushBitmaps.get(selectedBrush);
        }
        Matrix drawMatrix = new Matrix();
        RectF src = new RectF(0, 0, brushBitmap.getWidth(),
                brushBitmap.getHeight());
        RectF dest = new RectF(0, 0, brushWidth, brushHeight);
        // CENTER scales the brush uniformly and centers it in dest, so a non-square brush leaves
        // margins along its shorter side.
        drawMatrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER);
        // The translation comes first, so the rotation pivot is the center of the placed box.
        drawMatrix.postTranslate(left, top);
        int angle = new Random().nextInt(360);
        drawMatrix.postRotate(angle, brushWidth / 2 + left,
                brushHeight / 2 + top);
        canvas.drawBitmap(brushBitmap, drawMatrix, bitmapPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
            if (showCursor) {
                // The cursor radius is 1.5 × strokeSize, converted from dp like the eraser
                // stroke width.
                canvas.drawCircle(touchX, touchY, DensityUtils.dpToPx(getContext(), strokeSize + strokeSize / 2), circlePaint);
            }
        }
    }

    /**
     * Records touch points instead of drawing. A press marks a possible tap, a move records its
     * position, and a lift records its position only if no move came in between. Other actions
     * return false and are not consumed. A press leaves currentPoint unchanged, so the previous
     * point passes through the checks below and reaches pointListener again.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        touchState = 0;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pendingTap = false;
            touchState = 0;
            Log.d("DrawView", "onTouch222: " + event.getX() + event.getY());
            currentPoint = new TouchPoint(event.getX(), event.getY());

            this.redraw();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("DrawView", "onTouch111: " + event.getX() + event.getY());
            pendingTap = true;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pendingTap) {
                Log.d("DrawView", "onTouch: " + event.getX() + event.getY());
                touchState = 0;
                currentPoint = new TouchPoint(event.getX(), event.getY());
                this.redraw();
                pendingTap = false;
            }

        } else {
            System.gc();
            return false;
        }
        System.gc();
        if (currentPoint != null) {
            if (points.size() > 0) {
                // A point is stored when X or Y differs from the last one, so a repeated point is
                // not recorded.
                if ((points.get(points.size() - 1).getX()) != (currentPoint
                        .getX())
                        || (points.get(points.size() - 1).getY()) != (currentPoint
                        .getY())) {
                    points.add(currentPoint);
                    this.redraw();
                }
            } else {
                points.add(currentPoint);
                this.redraw();

            }
            // The listener is called for each handled event that has a point, even when the point
            // was not stored.
            if (pointListener != null) {
                pointListener.onPointTouched(currentPoint);
            }
            Log.d("DrawView", "point: " + currentPoint.toString());
        }

        return true;
    }

    public interface PointListener {
        void onPointTouched(TouchPoint point);
    }

    /**
     * Always returns true, so the view keeps receiving the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = x;
                touchY = y;

                // The stroke width is read from the static eraserSeekBar of Image_Edit_Screen on
                // each press, so a change takes effect from the next stroke.
                if (mode == DrawMode.ERASE) {
                    strokeSize = Image_Edit_Screen.eraserSeekBar.getProgress();
                    erasePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), strokeSize));
                    erasePath = new Path();
                    erasePath.moveTo(x, y);
                    // Without this 1 px segment the path would have no length, and a press without
                    // movement would clear nothing.
                    erasePath.lineTo(x + 1, y + 1);
                    drawPath(erasePath, erasePaint);

                    showCursor = true;
                    break;
                }
                // Every mode other than ERASE, FALSE included, stamps on a press.
                drawStampAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:

                float dx = Math.abs(x - touchX);
                float dy = Math.abs(y - touchY);

                if (mode == DrawMode.PAINT) {
                    // With ringRadius 216, the finger must travel 432 px horizontally or
                    // vertically before the next cluster. Shorter moves leave touchX and touchY at
                    // the last stamp, so the distance keeps adding up.
                    if (dx >= (ringRadius * 2) || dy >= (ringRadius * 2)) {
                        touchX = x;
                        touchY = y;

                        drawStampAt(x, y);
                    }
                } else if (mode == DrawMode.ERASE) {

                    touchX = x;
                    touchY = y;
                    showCursor = true;
                    // The whole path so far is redrawn each time; clearing pixels that are already
                    // clear changes nothing.
                    erasePath.lineTo(x, y);
                    drawPath(erasePath, erasePaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dx1 = Math.abs(x - touchX);
                float dy1 = Math.abs(y - touchY);

                if (mode == DrawMode.PAINT) {
                    if (dx1 >= (ringRadius * 2) || dy1 >= (ringRadius * 2)) {
                        touchX = x;
                        touchY = y;

                        drawStampAt(x, y);
                    }
                } else if (mode == DrawMode.ERASE) {
                    touchX = x;
                    touchY = y;
                    showCursor = false;
                    erasePath.lineTo(x, y);
                    // The path is emptied so the next press starts a new stroke.
                    erasePath.reset();
                    drawPath(erasePath, erasePaint);
                }
                break;
        }
        return true;
    }

    /**
     * Sets the brush images drawn on touch
     *
     * @param arrBitmap
     */

    public void setBitmap(ArrayList<Bitmap> arrBitmap) {
        // The list is kept by reference, so later changes to it change which brushes are drawn. It
        // must hold at least one bitmap before the first stamp.
        this.brushBitmaps = arrBitmap;
        Log.e("arr1 arr_btm11", "" + arrBitmap.size());
    }


    /**
     * Enables the touch listener when touch is "true", removes it otherwise
     *
     * @param touch
     */
    public void setIs_touch(String touch) {
        // While registered, onTouch returns true for press, move and lift, so the framework skips
        // onTouchEvent for those and no painting or erasing happens. Any string other than "true"
        // removes the listener.
        this.touchFlag = touch;
        if (touch.equals("true")) {
            this.setOnTouchListener(this);
        } else {
            this.setOnTouchListener(null);
        }
    }

    public void setPenBrushSize(int progress) {
        // Larger values give a smaller ringRadius, and so smaller, denser clusters; zero makes
        // drawStampAt divide by zero.
        this.brushSize = progress;

    }

    /**
     * FALSE is never tested here: onTouchEvent stamps for it on a press and ignores its moves and
     * lifts.
     */
    enum DrawMode {
        PAINT, ERASE, FALSE
    }
}
