/*
 * Immutable pair of float coordinates, set once in the constructor and read through getters;
 * toString prints them as "x: ..., y: ...".
 */
package evtalio.blackfox.teachersday.wishes.Activity;

/**
 * A touched point in view coordinates.
 */
public class TouchPoint {
    private final float x;
    private final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "x: " + x + ", y: " + y;
    }
}
