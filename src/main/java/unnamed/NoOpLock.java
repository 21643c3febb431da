/*
 * Empty static synchronized method; calling it only acquires and then releases the NoOpLock class
 * lock.
 */
package unnamed;

public class NoOpLock {

    public static synchronized void noOp() {}

}
