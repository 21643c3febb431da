package unnamed;

/**
 * Condition implementation using a normal Deadline.
 */
public class Deadline implements Condition {
    /**
     * The absolute time of this deadline in milliseconds, or
     * <code>0</code> when this deadline is disabled, and <code>-1</code>
     * when it is canceled. 
     */
    private long deadline;
    
    /**
     * Cancels the deadline.
     */
    public void cancel() {
        deadline = -1;
    }
    
    /**
     * Checks if the deadline has been reached.
     * @return <code>true</code> if the system time is 
     *         (after) equal to the scheduled deadline 
     *         time, <code>false</code> otherwise.
     */
    public boolean check() {
        // A deadline of 0 never fires. A canceled deadline of -1 always fires, since every clock
        // reading is at least -1.
        return deadline != 0 ? System.currentTimeMillis() >= deadline : false;
    }
}
