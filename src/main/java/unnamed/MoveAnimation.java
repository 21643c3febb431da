package unnamed;

/**
 * The bouncing of the carousel arrows: keeps their rest positions (the x of the
 * left and of the right arrow) and runs a MoveEffect on the carousel.
 */
class MoveAnimation {
    final GameObject target;
    final int leftArrowX;
    final int rightArrowX;

    MoveAnimation(GameObject target, int leftArrowX, int rightArrowX) {
        this.target = target;
        this.leftArrowX = leftArrowX;
        this.rightArrowX = rightArrowX;
    }

    void play(int duration) {
        // Removes the effect attached to this earlier, so playing again restarts the bounce
        // instead of stacking a second one.
        this.target.getActionQueue().stopAndRemove(this);
        // The second value is a twentieth of the duration, e.g. 1000 ms gives 50.
        this.target.getActionQueue().addAttached(new MoveEffect(this, 0, duration / 20, duration, 0), this);
    }
}
