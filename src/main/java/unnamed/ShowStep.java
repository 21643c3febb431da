/*
 * Task that cancels itself while its owner is still transitioning; otherwise, once the owner's
 * conditions are met, it clears the transition flag, calls the owner's show and focus-gained hooks
 * and cancels.
 */
package unnamed;

class ShowStep extends Task
{
    private final GameObject owner;

    ShowStep(final GameObject owner) {
        this.owner = owner;
    }

    public void update() {
        if (GameObject.isTransitioning(this.owner)) {
            this.cancel();
        }
        else if (GameObject.areConditionsMet(this.owner)) {
            GameObject.setTransitionActive(false);
            this.owner.onShow();
            this.owner.onFocusGained();
            this.cancel();
        }
    }
}
