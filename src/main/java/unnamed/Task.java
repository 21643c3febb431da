/*
 * Base for scheduled steps. Subclasses implement update and may hook onEnter, onLeave, onTick and
 * onDispose; finish and cancel only set flags for whatever runs the task to read.
 */
package unnamed;

public abstract class Task {

    int[] frameIndexes;
    int[] tileIndexes;
    int defaultFrame;
    int frameIndex;
    boolean started;
    boolean finished;
    boolean ended;
    long startTime;
    long elapsed;
    boolean cancelled;
    Object userData;

    public void onEnter() {}

    public abstract void update();

    public void onLeave() {}

    void runFrame() {
        update();
    }

    void onTick(long currentTime) {}

    public final void finish() {
        this.finished = true;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final int getCurrentFrame() {
        // The current value is the first frame index when frames are set, and defaultFrame
        // otherwise.
        return frameIndexes != null ? frameIndexes[0] : defaultFrame;
    }

    public final int[] getFrames() {
        return frameIndexes;
    }

    public final Object getUserData() {
        return userData;
    }

    public final void setUserData(Object data) {
        userData = data;
    }

    public void onDispose() {}
}
