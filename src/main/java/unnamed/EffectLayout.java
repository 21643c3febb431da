/*
 * Slides the sprites of a screen item in from off screen, or out to it, by queueing one MoveTween
 * per on-screen sprite on the screen's action queue. It is also a condition that holds once its
 * count of active moves is back to zero. The flags word packs one field per nibble: axis lock,
 * start edge, ordering and staggering, move mode, and how far off screen the far point lies.
 */
package unnamed;

import java.util.Vector;

public class EffectLayout implements Condition {
	private GameObject screen;
	private ScreenItem target;
	private int speed;
	private int delay;
	private int flags;
	private int step;
	private boolean reverse;
	private int activeCount;

	public EffectLayout() {
		setStep(100);
		setSpeed(750);
	}

	/**
	 * queueMoves runs at the end, so the screen must be set by then, and a step set after
	 * construction only affects later calls to queueMoves.
	 */
	public EffectLayout(GameObject screen, ScreenItem target, int speed, int delay, int flags,boolean reverse) {
		this();
		setScreen(screen);
		setTarget(target);
		setSpeed(speed);
		setDelay(delay);
		setFlags(flags);
		setReverse(reverse);

		queueMoves();
	}
	
	public void setScreen(GameObject screen) {
		this.screen = screen;
	}

	public void setTarget(ScreenItem target) {
		this.target = target;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
    public void setDelay( int delay ) {
		this.delay = delay;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
    
	public void setStep(int step) {
		this.step = step;
	}

	public boolean check() {
		return activeCount == 0;
	}

	public void queueMoves() {
		int delay = 0;
		activeCount = 0;
		Vector v;
		// 0x300 in the order bits moves the target as a whole, even when it is a container
		if( (flags & 0xf00) == 0x300 || !( target instanceof Container ) ) {
			v = new Vector(1);
			v.addElement(target);
		} else {
			// Uses the container's live child vector, so only direct children move, not deeper
			// descendants.
			v = ((Container)target).getChildren();
		}
		
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof BaseSprite) {
				// Order 0x200 reads the list back to front by mirroring the index and restoring it
				// straight after: with 4 entries, i 0 reads element 3.
				if( (flags & 0xf00) == 0x200 ) {
					i = v.size() - i - 1;
				}
				BaseSprite sprite = (BaseSprite)v.elementAt(i);
				if( (flags & 0xf00) == 0x200 ) {
					i = v.size() - i - 1;
				}
				if (sprite.isOnScreen()) {
					int xSrc = GameObject.screenWidth >> 1;
					int ySrc = GameObject.screenHeight >> 1;
					
					switch(flags & 0xf0) {
						// Each start edge also rewrites the axis nibble: top or bottom edges keep
						// x fixed and left or right edges keep y fixed; the rewritten flags stay
						// in the field for later sprites and later calls.
						case 0x10:	ySrc = GameObject.screenHeight - 1; flags = (flags & ~0xf) | 2; break;
						case 0x20:	ySrc = 0; flags = (flags & ~0xf) | 2; break;
						case 0x30:	xSrc = 0; flags = (flags & ~0xf) | 1; break;
						case 0x40:	xSrc = GameObject.screenWidth - 1; flags = (flags & ~0xf) | 1; break;
					}
					
					switch( flags & 0xf00 ) {
						// Staggered orders add step before each on-screen sprite, so the first
						// waits one step, the second two, each on top of the fixed delay.
						case 0x100:
						case 0x200:	delay += step; break;
					}
					
					int moveMode = 0;
					switch( flags & 0xf000 ) {
						case 0x1000:	moveMode = 16; break;
						case 0x2000:	moveMode = 32; break;
					}
					
					// Offset from the start point, the screen centre unless an edge was chosen, to
					// the sprite's centre; its sign picks the side the sprite leaves by.
					int xDest = sprite.getScreenX() + sprite.getWidth() / 2 - xSrc;
					int yDest = sprite.getScreenY() + sprite.getHeight() / 2 - ySrc;
					
					switch(flags & 0xf0000) {
						case 0:			xDest += xDest >= 0 ? (GameObject.rightBound + sprite.getHotspotX()) << 8 : (GameObject.leftBound - sprite.getWidth() + sprite.getHotspotX()) << 8;
										yDest += yDest >= 0 ? (GameObject.bottomBound + sprite.getHotspotY()) << 8 : (GameObject.topBound - sprite.getHeight() + sprite.getHotspotY()) << 8; break;
						case 0x10000:	xDest = xDest >= 0 ? sprite.getOffsetX() + (GameObject.screenWidth << 8) : sprite.getOffsetX() - (GameObject.screenWidth << 8); yDest = yDest >= 0 ? sprite.getOffsetY() + (GameObject.screenHeight << 8) : sprite.getOffsetY() - (GameObject.screenHeight << 8); break;
						case 0x20000:	xDest += (xDest >= 0) ? (GameObject.screenWidth << 8) + (xDest * GameObject.screenWidth << 8) / GameObject.screenWidth : -(GameObject.screenWidth << 8) + (xDest * GameObject.screenWidth << 8) / GameObject.screenWidth;
										yDest += (yDest >= 0) ? (GameObject.screenHeight << 8) + (yDest * GameObject.screenHeight << 8) / GameObject.screenHeight : -(GameObject.screenHeight << 8) + (yDest * GameObject.screenHeight << 8) / GameObject.screenHeight; break;
					}
					
					int srcPos[] = new int[] { sprite.getOffsetX(), sprite.getOffsetY() };
					int destPos[] = new int[] { xDest, yDest };

					// block axes
					switch( flags & 0xf ) {
						case 1:	destPos[1] = srcPos[1]; break;
						case 2:	destPos[0] = srcPos[0]; break;
					}
					
					// Without reverse, the computed off-screen point becomes the start and the
					// current offset the end, so the sprite slides in; with reverse it slides out.
					if (!reverse) {
						int[] temp = srcPos;
						srcPos = destPos;
						destPos = temp;
					}

					// The sprite jumps to the start point at once and waits there until its
					// delayed move begins.
					sprite.setOffset(srcPos[0], srcPos[1]);
					activeCount++;
					screen.getActionQueue().add(new MoveTween(this, srcPos, destPos, speed, delay + this.delay, 1 | moveMode, sprite));

				}
			}
		}
	}
	
	/**
	 * Returns the count as it was before the decrement.
	 */
	static int decrementActiveCount( EffectLayout layout ) {
		return layout.activeCount--;
	}

}
