package evtalio.blackfox.teachersday.wishes.model;

/**
 * One overlay entry: the thumbnail shown in the list and the overlay drawn over the picture.
 */
public class EffectItem {
    private final int thumbResId;
    private final int overlayResId;

    public EffectItem(int thumbResId, int overlayResId) {
        this.thumbResId = thumbResId;
        this.overlayResId = overlayResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getOverlayResId() {
        // The resource drawn over the picture. EffectAdapter shows only the thumbnail.
        return overlayResId;
    }
}
