package unnamed;

import java.util.Vector;

/**
 * The steps that run after a content pull, one after the other. A step goes on
 * with chain.continueFrom(step, false); with true it ends the chain (it started
 * a new pull, or the user has to answer first). A step may wait for a popup and
 * continue the chain from there. A chain that runs inside a step (ChainTask)
 * lets the outer chain go on when it ends.
 */
public class TaskChain implements Runnable {
    private final Vector tasks = new Vector();
    private final TaskChain outer;
    private final StateListener outerTask;

    public TaskChain() {
        this(null, null);
    }

    TaskChain(TaskChain outer, StateListener outerTask) {
        this.outer = outer;
        this.outerTask = outerTask;
    }

    public void addTask(StateListener task) {
        this.tasks.addElement(task);
    }

    public void run() {
        this.runFrom(0);
    }

    public void continueFrom(StateListener task, boolean stop) {
        // Stopping an inner chain also stops its outer chain, through the step that runs it. A
        // top-level chain simply ends.
        if (stop) {
            if (this.outer != null) {
                this.outer.continueFrom(this.outerTask, true);
            }
        } else {
            // indexOf gives -1 for a task that is not in this chain, so the chain then starts
            // again from its first task.
            this.runFrom(this.tasks.indexOf(task) + 1);
        }
    }

    private void runFrom(int index) {
        if (index < this.tasks.size()) {
            ((StateListener) this.tasks.elementAt(index)).onChange(this);
        } else if (this.outer != null) {
            // The end of an inner chain lets the outer chain go on after the step that holds it.
            this.outer.continueFrom(this.outerTask, false);
        }
    }
}
