package unnamed;

/**
 * The bouncing of the carousel arrows: keeps their rest positions (startX for the
 * left arrow, startY for the right arrow) and runs a MoveEffect on the carousel.
 */
class MoveAnimation {
    final GameObject target;
    final int startX;
    final int startY;

    MoveAnimation(GameObject target, int startX, int startY) {
        this.target = target;
        this.startX = startX;
        this.startY = startY;
    }

    void play(int duration) {
        this.target.getActionQueue().stopAndRemove(this);
        this.target.getActionQueue().addAttached(new MoveEffect(this, 0, duration / 20, duration, 0), this);
    }
}
