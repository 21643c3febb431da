package unnamed;

/**
 * A step of the update chain that runs existing steps of its own in a chain
 * inside the chain; the outer chain goes on when they are through, and ends
 * when one of them ends it.
 */
public abstract class ChainTask implements StateListener {

    protected void runSteps(TaskChain chain, StateListener[] steps) {
        // The inner chain gets the outer chain and this step, so it can resume or end the outer
        // one. Steps run in array order.
        TaskChain inner = new TaskChain(chain, this);
        for (int i = 0; i < steps.length; ++i) {
            inner.addTask(steps[i]);
        }
        inner.run();
    }
}
