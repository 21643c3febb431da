/*
 * Tracks keypad state as bit masks: keys held, keys pressed since the last reset, keys marked
 * through setLastKey, keys suppressed, and the latest key for auto-repeat. pressKey and setLastKey
 * turn a raw key code into either a keypad bit or a game action bit. resetState is the per-cycle
 * step that clears the per-cycle masks, drops marked keys from the held set and decides whether a
 * repeat fires. Pointer events wait in a separate queue guarded by its own lock, and the repeat
 * deadline is static, so all instances share it.
 */
package unnamed;

import java.util.Vector;

public final class KeyState {
	private static KeyState instance;

	private int currentKeys;
	private int pressedKeys;
	private int fireKeys;
	private int suppressedKeys;
	private int repeatKeys;

	private boolean preferGameAction;
	private boolean repeatPending;
	private boolean frozen;

	private GameCanvasHost gameInput;

	/**
	 * Lazily creates one shared instance with no game input host; the public constructors can
	 * still create others.
	 */
	public static final KeyState getInstance() {
		if(instance == null)
			instance = new KeyState();
		return instance;
	}

	private int repeatInterval;
	private int initialDelay;
	private int softKeyLeft = -1;
	private int softKeyRight = -1;
	private int directionKeyA = -1;
	private int directionKeyB = -1;
	private int actionKeyA = -1;
	private int actionKeyB = -1;

	private Vector eventQueue = new Vector();

	public int lastKey = 0;

	public KeyState() {
		this(null);
	}

	public KeyState(GameCanvasHost gameInput) {
		this.gameInput = gameInput;
	}

	public final void resetState() {
		if(!frozen) {
			clearBindings();
			lastKey = 0;
			// Keys marked by setLastKey or setAllFired leave the held and repeat masks here, and
			// suppression lasts only until this call.
			currentKeys &= ~fireKeys;
			repeatKeys &= ~fireKeys;
			suppressedKeys = 0;
			fireKeys = 0;
			pressedKeys = 0;
			// While anything is still held, a repeat becomes pending once the shared deadline
			// passes; pressKey sets the first deadline from initialDelay.
			if(this.currentKeys != 0)
				repeatPending = tryRepeat(repeatInterval);
		}
	}

	public final boolean isKeyActive(int key) {
		// Active means pressed this cycle, or a due repeat of exactly the last pressed mask, and
		// in either case not suppressed.
		return ((pressedKeys & key) != 0 || key == repeatKeys && repeatPending) && (suppressedKeys & key) == 0;
	}

	// pressed in this frame, not a repeat
	public final boolean isKeyPressed(int key) {
		return (pressedKeys & key) != 0 && (suppressedKeys & key) == 0;
	}

	public final boolean isIdle() {
		return getHeldKeys() == 0 && getRepeatNumKeyCode() == 0 && !hasSoftKeys()
				&& !hasDirectionKeys() && !hasActionKeys() && lastKey == 0 && !hasEvents();
	}

	public final void setAllFired() {
		// Setting every bit makes the next resetState drop all held keys.
		fireKeys = -1;
	}

	public final void setAllSuppressed() {
		suppressedKeys = -1;
	}

	public final int getHeldKeys() {
		return currentKeys & ~suppressedKeys;
	}

	public final int getRepeatNumKeyCode() {
		return repeatKeys & ~suppressedKeys;
	}

	public void setGameInput(GameCanvasHost gameInput) {
		this.gameInput = gameInput;
	}

	public final void setRepeatTimings(int repeatInterval, int initialDelay) {
		this.repeatInterval = repeatInterval;
		this.initialDelay = initialDelay;
	}

	public void setSoftKeys(int left, int right) {
		softKeyLeft = left;
		softKeyRight = right;
	}

	public void setDirectionKeys(int a, int b) {
		directionKeyA = a;
		directionKeyB = b;
	}

	public void setActionKeys(int a, int b) {
		actionKeyA = a;
		actionKeyB = b;
	}

	public boolean hasSoftKeys() {
		return softKeyLeft != -1 && softKeyRight != -1;
	}

	public boolean hasDirectionKeys() {
		return directionKeyA != -1 && directionKeyB != -1;
	}

	public boolean hasActionKeys() {
		return actionKeyA != -1 && actionKeyB != -1;
	}

	public void clearBindings() {
		if(InputHandler.commands.isOpen())
			InputHandler.commands.close();
		if(hasActionKeys())
			InputHandler.commands.close();
		clearSoftKeys();
		clearDirectionKeys();
		clearActionKeys();
	}

	public void clearDirectionKeys() {
		directionKeyB = -1;
		directionKeyA = -1;
	}

	public void clearActionKeys() {
		actionKeyB = -1;
		actionKeyA = -1;
	}

	public void clearSoftKeys() {
		softKeyRight = -1;
		softKeyLeft = -1;
	}

	public void pressKey(int keyCode) {
		int keyMask = keyCodeToMask(keyCode);
		int gameAction = toGameActionMask(keyCode, gameInput);

		// The game action mask replaces the keypad bit when the code has no keypad bit, or when
		// game actions are preferred and one exists.
		if(keyMask == 0 || (preferGameAction && gameAction != 0))
			keyMask = gameAction;

		repeatKeys = keyMask;
		pressedKeys = pressedKeys | keyMask;
		currentKeys |= keyMask;
		scheduleRepeat(initialDelay);
		// A new press cancels any pending repeat until the initial delay runs out.
		repeatPending = false;
	}

	// pointer events wait in the queue as {type, x, y}: 0 pressed, 1 released, 2 dragged
	private void addEvent(int type, int x, int y) {
		synchronized(eventQueue) {
			eventQueue.addElement(new int[] {type, x, y});
		}
	}

	public void pressPointer(int x, int y) {
		addEvent(0, x, y);
	}

	public void releasePointer(int x, int y) {
		addEvent(1, x, y);
	}

	public void dragPointer(int x, int y) {
		addEvent(2, x, y);
	}

	/**
	 * Drops the oldest queued pointer event, if there is one.
	 */
	void removeFirstEvent() {
		synchronized(eventQueue) {
			if(hasEvents())
				eventQueue.removeElementAt(0);
		}
	}

	void clearEvents() {
		synchronized(eventQueue) {
			if(hasEvents())
				eventQueue.removeAllElements();
		}
	}

	public boolean hasEvents() {
		boolean result;
		synchronized(eventQueue) {
			result = eventQueue.size() > 0;
		}
		return result;
	}

	public void setLastKey(int keyCode) {
		lastKey = keyCode;
		int keyMask = keyCodeToMask(keyCode);
		int gameAction = toGameActionMask(keyCode, gameInput);

		if(keyMask == 0 || (preferGameAction && gameAction != 0))
			keyMask = gameAction;

		fireKeys |= keyMask;
	}

	// maps raw key codes (soft keys, '#', '*', digits) to key bits
	public static int keyCodeToMask(int keyCode) {
		switch(keyCode) {
			case -11:
				return 16777216;
			case -8:
				return 8388608;
			case -7:
				return 4194304;
			case -6:
				return 2097152;
			case 35:
				return 524288;
			case 42:
				return 1048576;
			// The ten digits map to bits 512 through 262144 in order, so '0' gives 512 and '5'
			// gives 16384; game action masks use bits 1 to 256, so the two sets never overlap.
			case 48:
				return 512;
			case 49:
				return 1024;
			case 50:
				return 2048;
			case 51:
				return 4096;
			case 52:
				return 8192;
			case 53:
				return 16384;
			case 54:
				return 32768;
			case 55:
				return 65536;
			case 56:
				return 131072;
			case 57:
				return 262144;
		}

		return 0;
	}

	public static int toGameActionMask(int keyCode, GameCanvasHost gameInput) {
		int gameAction = 0;
		// With no host, every key code yields 0.
		if(gameInput != null) {
			switch(gameInput.getGameAction(keyCode)) {
				case 1:
					gameAction = 4;
					break;
				case 2:
					gameAction = 1;
					break;
				case 5:
					gameAction = 2;
					break;
				case 6:
					gameAction = 8;
					break;
				case 8:
					gameAction = 16;
					break;
				case 9:
					gameAction = 32;
					break;
				case 10:
					gameAction = 64;
					break;
				case 11:
					gameAction = 128;
					break;
				case 12:
					gameAction = 256;
					break;
			}
		}

		// When an allowed list exists, a game action survives only for listed key codes: with a
		// list holding only 50, code 52 gives 0 even if it maps to an action.
		if(Settings.allowedKeys != null && gameAction != 0) {
			for(int i = 0; i < Settings.allowedKeys.length; i++) {
				if(keyCode == Settings.allowedKeys[i])
					return gameAction;
			}
			return 0;
		} else
			return gameAction;
	}

	private static long nextRepeatTime;

	/**
	 * An interval of 0 disables repeats. Otherwise, with initialDelay 400 and a press at time
	 * 1000, checks before 1400 return false, and the first check at or after 1400 fires and moves
	 * the deadline on by the interval.
	 */
	public static boolean tryRepeat(int interval) {
		if(interval == 0)
			return false;
		long time = System.currentTimeMillis();
		if(time >= nextRepeatTime) {
			nextRepeatTime = time + interval;
			return true;
		}
		return false;
	}

	public static void scheduleRepeat(int interval) {
		// Overwrites the shared deadline; an interval of 0 leaves the previous deadline in place.
		if(interval == 0)
			return;
		long time = System.currentTimeMillis();
		nextRepeatTime = time + interval;
	}

}
