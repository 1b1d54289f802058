/*
 * Moves a view with one finger and scales it with two, through the view's translation and scale
 * properties. ACTION_DOWN records where the gesture and the translation started, and a second
 * finger records the finger spacing and scale. Each move applies the change from those starting
 * values, so rounding errors do not add up.
 */
package evtalio.blackfox.teachersday.wishes.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the touched view; two fingers pinch-scale it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private float startSpacing;
    private float startScale;
    private boolean pinching;

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                // Raw screen coordinates are used because the view's own coordinates shift as the
                // view is translated.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                // Zero spacing would divide by zero, so no pinch starts then.
                pinching = startSpacing > 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() > 1) {
                    // For example, fingers 200 pixels apart spreading to 300 take a scale of 1 to
                    // 1.5.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(startTranslationX + event.getRawX() - downX);
                    view.setTranslationY(startTranslationY + event.getRawY() - downY);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
