/*
 * A one-shot task that waits until the source's conditions are met, then takes it out of its list,
 * ends its transition, marks it active and runs its focus-lost and destroy hooks. If the source
 * was the root screen, the target becomes root, receives the source's controller and is started,
 * or the root is cleared when there is no target; otherwise only the transition flag is reset.
 */
package unnamed;

class FinishStep extends Task
{
    private final GameObject target;
    private final GameObject source;

    FinishStep(final GameObject source, final GameObject target) {
        this.source = source;
        this.target = target;
    }

    public void update() {
        if (GameObject.areConditionsMet(this.source)) {
            this.source.setInList(false);
            GameObject.setTransitioning(this.source, false);
            GameObject.setActive(this.source, true);
            this.source.onFocusLost();
            this.source.onDestroy();
            if (this.source == GameObject.getRootScreen()) {
                if (this.target != null) {
                    GameObject.setRootScreen(this.target);
                    this.target.onDetach(GameObject.getController(this.source));
                    this.target.start();
                }
                else {
                    GameObject.setRootScreen(null);
                }
            }
            else {
                GameObject.setTransitionActive(false);
            }
            this.cancel();
        }
    }
}
