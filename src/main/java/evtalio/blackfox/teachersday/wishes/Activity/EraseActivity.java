/*
 * Lets the user rub out parts of the cut-out in ImageEditActivity.sourceBitmap. onCreate copies it
 * and wraps the copy in a Canvas. Each touch maps the finger into the copy's pixels and redraws
 * the current stroke with a clearing paint, so the ImageView showing the copy updates as the
 * finger moves. Only the Done button stores the copy back and returns RESULT_OK, so leaving any
 * other way discards every stroke.
 */
package evtalio.blackfox.teachersday.wishes.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import evtalio.blackfox.teachersday.wishes.R;
import evtalio.blackfox.teachersday.wishes.utils.DensityUtils;

/**
 * Eraser for the cut-out: finger strokes clear the pixels of a copy of
 * ImageEditActivity.sourceBitmap with a round brush. Done writes the copy back and returns
 * RESULT_OK; back leaves the cut-out as it was.
 */
public class EraseActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    private Bitmap erased;
    private Canvas eraseCanvas;
    private ImageView imageView;
    private final Path stroke = new Path();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // A Canvas needs a mutable bitmap, and clearing to transparency needs the alpha channel
        // that ARGB_8888 carries; the source itself stays untouched until Done.
        erased = ImageEditActivity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseCanvas = new Canvas(erased);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR turns every covered pixel fully transparent instead of painting a colour, so the
        // paint's colour never matters.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        imageView = (ImageView) findViewById(R.id.iv_image);
        imageView.setImageBitmap(erased);
        imageView.setOnTouchListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The view shows the bitmap fitted and centred; strokes are drawn in the bitmap's pixels.
        Matrix toView = new Matrix();
        toView.setRectToRect(new RectF(0, 0, erased.getWidth(), erased.getHeight()),
                new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        Matrix toBitmap = new Matrix();
        toView.invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The brush is 25 dp wide on screen, and mapRadius converts that to bitmap pixels: 60
            // view pixels become 30 if the bitmap is shown at twice its size. The width is set
            // only when a stroke starts.
            erasePaint.setStrokeWidth(toBitmap.mapRadius(DensityUtils.dpToPx(this, 25)));
            stroke.reset();
            stroke.moveTo(point[0], point[1]);
        }
        // This runs for every action, down included, so even a tap gives the path a segment to
        // draw. The whole stroke is redrawn each time, which only clears already cleared pixels
        // again.
        stroke.lineTo(point[0], point[1]);
        eraseCanvas.drawPath(stroke, erasePaint);
        imageView.invalidate();
        return true;
    }

    @Override
    public void onClick(View view) {
        ImageEditActivity.sourceBitmap = erased;
        setResult(RESULT_OK);
        finish();
    }
}
