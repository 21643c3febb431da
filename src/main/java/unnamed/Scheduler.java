/*
 * Holds tasks in a vector and advances them against a clock time. Each update starts a task once
 * its start time is reached, calls its tick, enter and frame hooks, and, when it reports finished,
 * calls its leave hook once and by default drops it. Tasks can carry a user-data key that find,
 * detach and stopAndRemove match by identity. A task gets its first update as soon as it is added.
 */
package unnamed;

import java.util.Vector;

public class Scheduler
{
    public Vector items;
    private boolean paused;
    private boolean autoRemove;

    public Scheduler() {
        this.items = new Vector();
        this.paused = false;
        this.autoRemove = true;
    }

    public Task add(final Task task) {
        return this.addAttached(task, null);
    }

    public Task addAttached(final Task task, final Object userData) {
        this.attach(task, userData);
        this.items.addElement(task);
        return task;
    }

    public void remove(final Task task) {
        this.items.removeElement(task);
    }

    public void updateItem(final Task task, final long elapsed) {
        // A cancelled task is removed without any further hooks. On the first due update onTick
        // runs before onEnter, and runFrame follows.
        if (task.cancelled) {
            this.remove(task);
        }
        else {
            task.elapsed = elapsed;
            if (elapsed >= task.startTime) {
                if (!task.ended) {
                    task.onTick(elapsed);
                }
                if (!task.started) {
                    task.started = true;
                    task.onEnter();
                }
                task.runFrame();
            }
            else if (this.paused) {
                task.runFrame();
            }
            if (task.isFinished()) {
                // The ended flag limits onLeave to one call, even when autoRemove is off and the
                // task stays in the list.
                if (!task.ended) {
                    task.onLeave();
                    task.ended = true;
                }
                if (this.autoRemove) {
                    this.remove(task);
                }
            }
        }
    }

    public void stopAndRemove(final Object o) {
        this.removeMatching(o, true);
    }

    public void clear() {
        this.items.removeAllElements();
    }

    public void detach(final Object o) {
        this.removeMatching(o, false);
    }

    public Task find(final Object userData) {
        for (int i = 0; i < this.items.size(); ++i) {
            final Task task = (Task) this.items.elementAt(i);
            // Tasks without user data never match, so find(null) returns null.
            if (task.getUserData() != null && task.getUserData() == userData) {
                return task;
            }
        }
        return null;
    }

    public int size() {
        return this.items.size();
    }

    public void updateNow() {
        this.updateAll(System.currentTimeMillis());
    }

    public void updateAll(final long n) {
        for (int i = 0; i < this.items.size(); ++i) {
            final Task task = (Task) this.items.elementAt(i);
            this.updateItem(task, n);
            // When the update removed the task, the index steps back so the element that moved
            // into its slot is not skipped.
            if (!this.items.contains(task)) {
                --i;
            }
        }
    }

    private void attach(final Task task, final Object o) {
        task.setUserData(o);
        this.updateItem(task, System.currentTimeMillis());
    }

    private void removeMatching(final Object o, final boolean b) {
        for (int i = 0; i < this.items.size(); ++i) {
            if (((Task) this.items.elementAt(i)).getUserData() == o) {
                final Task task = (Task) this.items.elementAt(i);
                // stopAndRemove passes true so unfinished tasks get onLeave, while detach removes
                // them silently; decrementing i keeps the scan on the element that moved into the
                // freed slot.
                if (b && !task.ended) {
                    task.onLeave();
                }
                this.items.removeElementAt(i--);
            }
        }
    }

    public void refreshAll() {
        for (int i = 0; i < this.items.size(); ++i) {
            final Task task = (Task) this.items.elementAt(i);
            if (task != null && !task.ended) {
                // Only tasks that have not ended are disposed, and none is removed here.
                task.onDispose();
            }
        }
    }
}
