package evtalio.blackfox.teachersday.wishes;

/**
 * Callbacks of StickerView.
 */
public class StickerListener {

    /** Called when a sticker is touched, before it shows its own controls. */
    public interface DismissListener {
        /**
         * StickerView calls this on a touch-down on its image or its turn control, never on the
         * delete control.
         */
        void onDismiss();
    }
}
