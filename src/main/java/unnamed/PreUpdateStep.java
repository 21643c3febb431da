package unnamed;

/**
 * First step of the update chain and of the start-up chain: the error of a
 * silent update that found no space, then the stale-content check.
 */
public class PreUpdateStep extends ChainTask {

    public void onChange(TaskChain chain) {
        // Runs in this order: the no-space error first, then the stale-content check.
        this.runSteps(chain, new StateListener[] { new UpdateCheckStep(), new StaleContentListener() });
    }
}
