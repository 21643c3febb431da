/*
 * An Interpolator that slides from one title bar to another over frames from 0 to distance minus
 * the source's background height. Each update either moves the target up (reverse) or the source
 * down by the frame, using offsets shifted left by 8. It also grows the target's height and
 * shrinks the source's by the same frame. onLeave and onDispose both apply the final layout, but
 * only onDispose activates the target and calls finish.
 */
package unnamed;

public class SlideTransition extends Interpolator
{
	TitleBar sourceItem;
	TitleBar targetItem;
	boolean reverse;

	int sourceStart;
	int targetStart;
	int distance;
    private final MenuPanel owner;

	public SlideTransition(final TitleBar sourceItem, final TitleBar targetItem, final int distance, final boolean reverse, final MenuPanel owner)
	{
		super(0, distance - sourceItem.background.getHeight(), MainController.hasValidLicense() ? 75 << 2 : 0, 1);
		this.reverse = reverse;
		this.sourceItem = sourceItem;
		this.targetItem = targetItem;
        this.owner = owner;
        // distance is kept net of the source's background height, matching the span the
        // interpolator counts over.
        this.distance = distance - sourceItem.getBackgroundHeight();
	}

	public SlideTransition(final TitleBar sourceItem, final TitleBar targetItem, final int distance, final boolean reverse, final MenuPanel owner, final int n)
	{
        super(0, distance - sourceItem.background.getHeight(), n, 1);
		this.reverse = reverse;
		this.sourceItem = sourceItem;
		this.targetItem = targetItem;
        this.owner = owner;
        this.distance = distance - sourceItem.getBackgroundHeight();
	}

	/**
	 * Start offsets are taken before any change so that update can apply them as bases. Both bars
	 * are expanded for the slide, and the source is deactivated.
	 */
	public void onEnter() {
		this.sourceStart = this.sourceItem.getOffsetY();
		this.targetStart = this.targetItem.getOffsetY();
		this.sourceItem.setCollapsed(false);
		this.targetItem.setCollapsed(false);
		this.sourceItem.setActive(false);
	}

	public void update()
	{
		if (this.reverse)
		{
			this.targetItem.setOffset(this.targetItem.getOffsetX(), this.targetStart - (getCurrentFrame() << 8));
		}
		else
		{
			this.sourceItem.setOffset(this.sourceItem.getOffsetX(), this.sourceStart + (getCurrentFrame() << 8));
		}
		// The target grows from its background height by the frame, while the source shrinks
		// toward its background height. Example: distance 60 and frame 20 give target bg+20 and
		// source bg+40.
		this.targetItem.setHeight(this.targetItem.background.getHeight() + getCurrentFrame());
		this.sourceItem.setHeight((this.sourceItem.background.getHeight() + this.distance) - getCurrentFrame());
	}

	public void onLeave()
	{
		this.applyState(false);
	}

	/**
	 * Sets the positions and heights that update reaches at the last frame, then collapses the
	 * source and notifies both bars and the owner.
	 */
	private void applyState(final boolean activate)
	{
		this.sourceItem.setCollapsed(true);
		this.targetItem.setCollapsed(false);
		this.targetItem.setHeight(this.targetItem.background.getHeight() + this.distance);
		this.sourceItem.setHeight(this.sourceItem.background.getHeight());
		if (this.reverse)
		{
			this.targetItem.setOffset(this.targetItem.getOffsetX(), this.targetStart - (this.distance << 8));
		}
		else
		{
			this.sourceItem.setOffset(this.sourceItem.getOffsetX(), this.sourceStart + (this.distance << 8));
		}

		this.sourceItem.onChanged(true);
		this.targetItem.onChanged(false);
		if (activate)
		{
			this.targetItem.onActivate(true, activate);
		}
		this.owner.onLayoutFinished();
	}

	public void onDispose() {
		this.applyState(true);
		this.finish();
	}

}
