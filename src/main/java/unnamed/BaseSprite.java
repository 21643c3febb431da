/*
 * Base for screen items whose world position is the sum of three parts (extra, offset, anchor),
 * which setHandler turns into a cached screen position and which step through a list of frame
 * indices. getScreenX, getScreenY and isOnScreen read the values cached by the last setHandler
 * call, so it must run after any position change. Subclasses supply paint and may override the
 * hotspot and size, which default to zero.
 */
package unnamed;

public abstract class BaseSprite implements ScreenItem {
	private int frameCount;
	private int frameIndex;
	private int baseD;
	private int baseX;
	private int[] frames;
	protected int offsetX;
	protected int offsetY;
	protected int anchorX;
	protected int anchorY;
	protected int extraX;
	protected int extraY;
	protected int extraZ;
	protected int screenX;
	protected int screenY;
	protected ScreenItem parent;
	protected boolean useShift;
	private boolean visible = true;
	/**
	 * One-element array reused by setFrame; because setFrames keeps the array it is given, a later
	 * setFrame call overwrites the frame an earlier one set.
	 */
	private int[] indexBuffer = new int[1];

	public final int getOffsetX() {
		return offsetX;
	}

	public final int getOffsetY() {
		return offsetY;
	}

	public final int getAnchorX() {
		return anchorX;
	}

	public final int getAnchorY() {
		return anchorY;
	}

	/**
	 * Example: extraX 256, offsetX 512 and anchorX 0 give a world X of 768.
	 */
	public final int getWorldX() {
		return extraX + offsetX + anchorX;
	}

	public final int getWorldY() {
		return extraY + offsetY + anchorY;
	}

	public final void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public final void setAnchor(int anchorX, int anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public final void setBounds(int extraX, int extraY, int extraZ) {
		this.extraX = extraX;
		this.extraY = extraY;
		this.extraZ = extraZ;
	}

	public final void addChild(ScreenItem parent) {
		this.parent = parent;
	}

	public final void setHandler(ViewBounds view) {
		// With useShift, a world X of 768 gives 768 >> 8 = 3; if half the screen width is 120 and
		// the hotspot is 0, screenX is 123. Otherwise the ViewBounds does the mapping.
		if (useShift) {
			// world coordinates are 24.8 fixed point, centred on the screen
			screenX = (getWorldX() >> 8) + GameObject.halfScreenWidth
					- getHotspotX();
			screenY = (getWorldY() >> 8) + GameObject.halfScreenHeight
					- getHotspotY();
		} else {
			screenX = view.toViewX(getWorldX()) - getHotspotX();
			screenY = view.toViewY(getWorldY()) - getHotspotY();
		}
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final int getScreenX() {
		return screenX;
	}

	public final int getScreenY() {
		return screenY;
	}

	public int getHotspotX() {
		return 0;
	}

	public int getHotspotY() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	/**
	 * True when any part overlaps the screen; with the default width of 0, a sprite at screenX -1
	 * counts as off screen.
	 */
	public boolean isOnScreen() {
		return screenX < GameObject.screenWidth && screenY < GameObject.screenHeight
				&& screenX + getWidth() >= 0 && screenY + getHeight() >= 0;
	}

	/**
	 * Needs a frame list first, from setFrames, setFrame or initFrames.
	 */
	public final int getFrame() {
		return frames[frameIndex];
	}

	public final void setFrame(int i) {
		indexBuffer[0] = i;
		setFrames(indexBuffer);
	}

	public final int getFrameCount() {
		return frameCount;
	}

	public final void setBase(int base) {
		this.baseX = base;
		baseD = base;
	}

	/**
	 * Keeps the given array itself and restarts at its first entry; frameCount is left as it was.
	 */
	public final void setFrames(int[] frames) {
		setBase(0);
		this.frames = frames;
		frameIndex = 0;
	}

	/**
	 * Builds the identity list, so a count of 3 gives {0, 1, 2}, and records the count.
	 */
	protected final void initFrames(int count) {
		this.frameCount = count;
		int[] indices = new int[count];
		for (int i = 0; i < count; i++) {
			indices[i] = i;
		}
		setFrames(indices);
	}

	public abstract void paint(RenderSink g);

	public void refresh() {
	}
}
