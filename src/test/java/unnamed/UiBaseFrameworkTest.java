package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the UI framework rests on: clipping, key state, key dispatch, the task scheduler. */
public class UiBaseFrameworkTest {

    /**
     * Finishes itself on its finishAfter-th update and counts onLeave calls.
     */
    static class CountingTask extends Task {
        int updates;
        int leaves;
        final int finishAfter;

        CountingTask(int finishAfter) {
            this.finishAfter = finishAfter;
        }

        public void update() {
            if (++updates >= finishAfter) {
                finish();
            }
        }

        public void onLeave() {
            leaves++;
        }
    }

    static class Screen extends InputHandler {
        public void update() {
        }

        public void initResources() {
        }

        public void onActivate() {
        }

        public void onDeactivate() {
        }

        public void onDestroy() {
        }
    }

    /**
     * Takes one key only; calls counts every isKeySupported query, which shows which handlers were
     * asked.
     */
    static class Handler implements KeyPredicate {
        final int takes;
        final boolean repeats;
        int calls;

        Handler(int takes, boolean repeats) {
            this.takes = takes;
            this.repeats = repeats;
        }

        public boolean isKeySupported(int key) {
            calls++;
            return key == takes;
        }

        public boolean isKeyRepeatable(int key) {
            return repeats;
        }
    }

    @Test
    public void intersectClipsToTheOverlap() {
        Rect clip = new Rect(0, 0, 100, 50);
        Rect.intersect(clip, new Rect(80, 40, 50, 50));
        // Intersect changes its first argument: x 80 to 100 and y 40 to 50 leave 20 by 10 at (80,
        // 40).
        assertEquals(new Rect(80, 40, 20, 10), clip);
    }

    @Test
    public void intersectOfDisjointRectsIsEmpty() {
        Rect clip = new Rect(0, 0, 10, 10);
        Rect.intersect(clip, new Rect(10, 0, 10, 10));
        // Rects that only share an edge do not overlap, so the right edge is exclusive.
        assertTrue(clip.isEmpty());
        assertFalse(new Rect(0, 0, 10, 10).intersects(new Rect(10, 0, 10, 10)));
    }

    @Test
    public void releasedKeyStaysActiveForItsFrameOnly() {
        KeyState keys = new KeyState();
        keys.pressKey(-6);
        keys.setLastKey(-6);
        assertTrue(keys.isKeyActive(KeyItem.LEFT_SOFT_KEY));
        keys.resetState();
        assertFalse(keys.isKeyActive(KeyItem.LEFT_SOFT_KEY));
        assertEquals(0, keys.getHeldKeys());
        assertTrue(keys.isIdle());
    }

    @Test
    public void heldKeyIsNotPressedInTheNextFrame() {
        KeyState keys = new KeyState();
        keys.pressKey(53);
        assertTrue(keys.isKeyPressed(16384));
        keys.resetState();
        assertFalse(keys.isKeyPressed(16384));
        // After resetState the key is no longer pressed but still held.
        assertEquals(16384, keys.getHeldKeys());
    }

    @Test
    public void suppressedKeysAndQueuedPointerEventsAreDiscarded() {
        KeyState keys = new KeyState();
        keys.pressKey(-7);
        // Hides keys pressed before the call too.
        keys.setAllSuppressed();
        assertFalse(keys.isKeyActive(KeyItem.RIGHT_SOFT_KEY));
        keys.pressPointer(1, 2);
        keys.dragPointer(3, 4);
        // Only one of the two queued pointer events is removed; clearEvents drops the rest.
        keys.removeFirstEvent();
        assertTrue(keys.hasEvents());
        keys.clearEvents();
        assertFalse(keys.hasEvents());
    }

    @Test
    public void takenKeyIsHiddenFromTheScreensBelow() {
        KeyState keys = new KeyState();
        Screen top = new Screen();
        Screen below = new Screen();
        Handler first = new Handler(KeyItem.RIGHT_SOFT_KEY, false);
        Handler last = new Handler(0, false);
        top.setHandler(first);
        top.addHandler(last);
        Handler underneath = new Handler(KeyItem.RIGHT_SOFT_KEY, false);
        below.setHandler(underneath);

        keys.pressKey(-7);
        top.handleKeys(keys);
        below.handleKeys(keys);
        assertEquals(1, last.calls);
        assertEquals(1, first.calls);
        // The key taken on the top screen is never offered to the screen below.
        assertEquals(0, underneath.calls);
    }

    @Test
    public void heldKeyRepeatsOnlyToRepeatingHandlers() throws Exception {
        KeyState keys = new KeyState();
        keys.setRepeatTimings(1, 1);
        keys.pressKey(53);
        Thread.sleep(5);
        keys.resetState();
        assertTrue(keys.isKeyActive(16384));

        Screen screen = new Screen();
        Handler once = new Handler(16384, false);
        screen.setHandler(once);
        screen.handleKeys(keys);
        // A handler that does not repeat is not even asked on a repeat.
        assertEquals(0, once.calls);

        Handler repeating = new Handler(16384, true);
        screen.setHandler(repeating);
        screen.handleKeys(keys);
        assertEquals(1, repeating.calls);

        // the first repeat waits for the initial delay, not for the repeat interval
        keys.setRepeatTimings(1, 10000);
        keys.pressKey(53);
        Thread.sleep(5);
        keys.resetState();
        assertFalse(keys.isKeyActive(16384));
    }

    @Test
    public void screensStayInTheOrderOfTheirPriority() {
        Screen low = new Screen();
        Screen high = new Screen();
        high.setPriority(10);
        low.setInList(true);
        high.setInList(true);
        low.setPriority(5);
        // The lower priority comes first in the list, and setPriority on a listed screen reorders
        // it.
        assertTrue(GameObject.getActiveObjectsSnapshot().indexOf(low) < GameObject.getActiveObjectsSnapshot().indexOf(high));
        low.setPriority(20);
        assertTrue(GameObject.getActiveObjectsSnapshot().indexOf(low) > GameObject.getActiveObjectsSnapshot().indexOf(high));
        // The active-object list is shared, so both screens are taken out again for the other
        // tests.
        low.setInList(false);
        high.setInList(false);
    }

    @Test
    public void schedulerFindsAndStopsTasksByTheirKey() {
        Scheduler scheduler = new Scheduler();
        Object key = new Object();
        CountingTask keyed = new CountingTask(10);
        CountingTask other = new CountingTask(10);
        scheduler.addAttached(keyed, key);
        scheduler.add(other);

        assertSame(keyed, scheduler.find(key));
        scheduler.stopAndRemove(key);
        assertNull(scheduler.find(key));
        // Stopping by key runs onLeave once on that task only and leaves the others scheduled.
        assertEquals(1, keyed.leaves);
        assertEquals(1, scheduler.size());
        assertEquals(0, other.leaves);
    }

    @Test
    public void schedulerDropsFinishedTasksAfterTheirLastFrame() {
        Scheduler scheduler = new Scheduler();
        CountingTask task = new CountingTask(3);
        scheduler.add(task);
        scheduler.updateNow();
        assertEquals(1, scheduler.size());
        scheduler.updateNow();
        assertEquals(0, scheduler.size());
        // Two updateNow calls gave three updates; the task is dropped after the update that
        // finished it, and onLeave runs once.
        assertEquals(3, task.updates);
        assertEquals(1, task.leaves);
    }
}
