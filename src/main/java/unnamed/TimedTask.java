package unnamed;

/**
 * A value animation over a fixed time; onEnd() is called when it is over.
 * run() completes it at once (used when the task is disposed).
 */
abstract class TimedTask extends Interpolator {

    TimedTask(int from, int to, int duration) {
        super(from, to, duration, 0);
    }

    int getCurrentValue() {
        return getCurrentFrame();
    }

    /** Jumps to the end value. */
    void complete() {
        snapToEnd();
        finish();
    }

    /** Takes the task out of its scheduler. */
    void stop() {
        cancel();
    }

    public abstract void onEnd();

    public abstract void run();

    public void onLeave() {
        onEnd();
    }

    public void onDispose() {
        // Disposal goes through run(), not onEnd(), so each subclass decides what disposal
        // completes.
        run();
    }
}
