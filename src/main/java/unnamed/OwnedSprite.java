package unnamed;

/**
 * The downloading indicator of a status bar: shows the frame the status bar counts.
 */
class OwnedSprite extends AnimatedSprite {
    private final StatusBar owner;

    OwnedSprite(StatusBar owner) {
        this.owner = owner;
    }

    protected int getFrameIndex() {
        int total = getFrameTotal();
        // With no frames the index is 0, never a division by zero; otherwise the count wraps, e.g.
        // 7 % 3 = 1.
        return total == 0 ? 0 : StatusBar.getIndicatorFrame(this.owner) % total;
    }
}
