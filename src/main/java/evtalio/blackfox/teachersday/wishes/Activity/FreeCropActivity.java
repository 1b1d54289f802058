/*
 * Lets the user trace a closed outline round part of BitmapHolder.bitmap and turns the traced part
 * into a cut-out. CutView keeps the outline in the bitmap's own pixels and maps it to the screen
 * only for drawing, so the trace does not depend on the view's size. Reset clears the outline.
 * Done asks CutView.cutOut for the traced part and, if there is one, puts it in
 * BitmapHolder.sourceBitmap and opens ImageEditActivity, leaving this screen in the back stack.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.util.BitmapHolder;
import evtalio.blackfox.teachersday.wishes.utils.DensityUtils;

/**
 * Free-hand cut-out: the user traces an outline round the subject of BitmapHolder.bitmap; Done
 * hands the traced part, transparent outside the outline, to ImageEditActivity through
 * BitmapHolder.sourceBitmap.
 */
public class FreeCropActivity extends AppCompatActivity implements View.OnClickListener {
    private CutView cutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        // The view is built in code and added to the crop_it frame, which gives it its size.
        cutView = new CutView(this, BitmapHolder.bitmap);
        ((FrameLayout) findViewById(R.id.crop_it)).addView(cutView);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset) {
            // Clearing the path is enough, because onDraw and cutOut both read it directly.
            cutView.outline.reset();
            cutView.invalidate();
            return;
        }
        Bitmap cutOut = cutView.cutOut();
        // Null means there is no usable outline yet, for example after a tap with no movement or a
        // trace lying wholly off the picture.
        if (cutOut == null) {
            Toast.makeText(this, "Draw an outline round the picture first", Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapHolder.sourceBitmap = cutOut;
        startActivity(new Intent(this, ImageEditActivity.class));
    }

    /** Shows the picture fitted to the view and draws the outline as the finger traces it. */
    static class CutView extends View {
        private final Bitmap bitmap;
        /** The outline in the bitmap's own pixels. */
        final Path outline = new Path();
        /**
         * Bitmap-to-view fit matrix; it stays identity until the first onSizeChanged.
         */
        private final Matrix toView = new Matrix();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CutView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
            linePaint.setColor(Color.YELLOW);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole picture in the view, centred and with its aspect ratio kept. Drawing
            // and touch mapping both go through this matrix.
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, toView, null);
            // A transformed copy is drawn so that the stored outline stays in bitmap pixels.
            Path shown = new Path();
            outline.transform(toView, shown);
            canvas.drawPath(shown, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Matrix toBitmap = new Matrix();
            toView.invert(toBitmap);
            float[] point = {event.getX(), event.getY()};
            // Touch points are stored in bitmap pixels. Points beyond the picture are kept and
            // clipped later by cutOut.
            toBitmap.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch starts a fresh outline and drops the earlier one.
                    outline.reset();
                    outline.moveTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    outline.lineTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_UP:
                    outline.lineTo(point[0], point[1]);
                    // Closing joins the last point back to the first, so the outline ends where it
                    // began.
                    outline.close();
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }

        /** The outline's bounds cut from the picture, transparent outside it; null with no outline. */
        Bitmap cutOut() {
            RectF traced = new RectF();
            outline.computeBounds(traced, true);
            Rect bounds = new Rect();
            // roundOut widens the bounds to whole pixels: (10.3, 20.7)-(110.2, 60.1) becomes (10,
            // 20)-(111, 61), a 101 by 41 cut.
            traced.roundOut(bounds);
            // intersect clips the bounds to the picture and fails when they do not overlap it. An
            // empty path gives an empty rectangle, which fails here, and cuts under two pixels
            // wide or high are refused.
            if (!bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || bounds.width() < 2 || bounds.height() < 2) {
                return null;
            }
            Bitmap cut = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            // Shifting the canvas lets the path and bitmap be drawn at their bitmap coordinates
            // while landing in the smaller cut.
            canvas.translate(-bounds.left, -bounds.top);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The default paint fills the path in opaque black, which makes a mask of the traced
            // area.
            canvas.drawPath(outline, paint);
            // SRC_IN keeps the picture's pixels only where the mask was drawn, so everything
            // outside the outline stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return cut;
        }
    }
}
