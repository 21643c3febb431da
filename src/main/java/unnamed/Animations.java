package unnamed;

/**
 * Frame sets shared by the screens' animated sprites.
 */
final class Animations {
    /** the "next page" arrow: its frames and the first again */
    static final Bitmap[] arrowNext = TitleBar.ARROW_RIGHT_IMAGES;

    /** the "previous page" arrow */
    static final Bitmap[] arrowPrevious = TitleBar.ARROW_LEFT_IMAGES;

    /**
     * Shared constants only; the private constructor means no instances are made.
     */
    private Animations() {
    }
}
