/*
 * Static helpers that give an ImageView a colour effect by building a ColorMatrix and setting it
 * as the view's colour filter; applyOriginal removes the filter. Each call replaces the previous
 * filter rather than adding to it. Most effects are a saturation change, a per-channel scale with
 * an offset on the 0 to 255 scale, or both chained with postConcat.
 */
package evtalio.blackfox.teachersday.wishes.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects, each a colour matrix filter set on an ImageView.
 */
public class EffectFilters {

    private static void apply(ImageView view, ColorMatrix matrix) {
        // setColorFilter replaces whatever filter the view had before.
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives grey, 1 leaves colours as they are, and values above 1 strengthen them.
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Each colour scaled by its factor, then the offset added. */
    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        // The rows give red, green, blue and alpha, the fifth column adds the offset, and alpha
        // passes through unchanged. Results are clamped to 0..255.
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect4(ImageView view) {
        ColorMatrix matrix = saturation(0);
        // postConcat applies the tint after the grey, so a grey of 100 becomes red 120, green 105
        // and blue 80.
        matrix.postConcat(scale(1.0f, 0.85f, 0.6f, 20));
        apply(view, matrix);
    }

    /** Invert. */
    public static void applyEffect5(ImageView view) {
        // Each channel becomes 255 minus itself, so 200 becomes 55.
        apply(view, scale(-1, -1, -1, 255));
    }

    /** Warm. */
    public static void applyEffect6(ImageView view) {
        apply(view, scale(1.2f, 1.0f, 0.8f, 0));
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        apply(view, scale(0.8f, 1.0f, 1.2f, 0));
    }

    /** High contrast. */
    public static void applyEffect13(ImageView view) {
        // Each channel becomes 1.6 times itself minus 76.5: 128 stays near 128, 50 drops to 3.5
        // and 200 rises to 243.5.
        apply(view, scale(1.6f, 1.6f, 1.6f, -0.3f * 255));
    }

    /** Brighter. */
    public static void applyEffect14(ImageView view) {
        // Adds 50 to each channel, so values of 205 and above clip to 255.
        apply(view, scale(1, 1, 1, 50));
    }

    /** Darker. */
    public static void applyEffect15(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f, 0));
    }

    /** Faded colours. */
    public static void applyEffect16(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** Vivid colours. */
    public static void applyEffect17(ImageView view) {
        apply(view, saturation(2f));
    }

    /** Colours turned round: red from blue, green from red, blue from green. */
    public static void applyEffect18(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Black and white with strong contrast. */
    public static void applyEffect19(ImageView view) {
        ColorMatrix matrix = saturation(0);
        // Grey values become 1.8 times themselves minus 102, so 100 becomes 78 and 180 becomes
        // 222.
        matrix.postConcat(scale(1.8f, 1.8f, 1.8f, -0.4f * 255));
        apply(view, matrix);
    }

    /** Green tint. */
    public static void applyEffect20(ImageView view) {
        apply(view, scale(0.8f, 1.2f, 0.8f, 0));
    }
}
