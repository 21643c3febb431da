/*
 * Themed screen that shows a paged list one page at a time, with left and right arrow sprites and
 * a page label of the form "n/total". scroll moves the selection with wrap-around, starts an arrow
 * animation and a page slide tied to a Deadline set as the screen's condition. While the scrolling
 * flag is set, paint draws the outgoing page at highlightOffset beside the current one.
 * initResources and refresh both rerun layoutBar, which reloads the background and places the
 * arrows.
 */
package unnamed;

public class ListScreen extends ThemedScreen {
	/**
	 * Key under which the page slide is attached to the action queue; getInterpolKey exposes it.
	 */
	private static String interpolKey = "interpol";

	private static String invalidDirectionMessage = "non valid scroll direction";

	private static String pathSeparator = "/";

	protected int selectedIndex;

	protected int previousIndex;

	protected boolean scrolling = false;

	protected boolean hasArrows = true;

	protected ListPanel previousList;

	/**
	 * Reused on every paint as the clip rectangle of the outgoing page.
	 */
	protected Rect highlight = new Rect();

	/**
	 * Horizontal shift added to the outgoing page's x while it is drawn.
	 */
	protected int highlightOffset = 0;

	private String label = XmlConstants.emptyString;

	private static String backgroundPath = "/background.png";

	protected AnimatedSprite leftArrow;

	protected AnimatedSprite rightArrow;

	protected ListScreen(int titleId, int screenId, boolean showTitle) {
		this(titleId, screenId, null, null, showTitle);
	}

	public ListScreen(int titleId, int screenId, CommandItem softKeys,
			String[] items, boolean showTitle) {
		super(titleId, screenId, softKeys, null, showTitle);
		selectedIndex = 0;
		previousIndex = selectedIndex;
		// Without items, no page list is built here and the label keeps its empty value.
		if (items != null) {
			menuList = new ImageLoader(items, (String[]) null, getDimensions(),
					false);
			updateLabel();
		}
		setHandler(new ArrowKeyHandler(this));
	}

	/**
	 * Example: selectedIndex 2 with 5 pages gives "3/5".
	 */
	protected void updateLabel() {
		if (menuList != null) {
			label = new StringBuffer().append(selectedIndex + 1)
					.append(pathSeparator).append(menuList.getPageCount())
					.toString();
		}
	}

	protected void createMenu() {
		selectIndex(0);
	}

	/**
	 * Needs menuList to be set; the page is configured the same way as in createMenu.
	 */
	protected void selectIndex(int index) {
		this.selectedIndex = index;
		currentList = menuList.getPage(index);
		configureList(currentList);
	}

	/**
	 * Unlike the base version, keeps the current page index: it drops the cached pages, resizes
	 * the list to the viewport and reselects the same page.
	 */
	protected void resetList() {
		if (menuList != null) {
			menuList.clearPages();
			menuList.setSize(getDimensions());
		}
		selectIndex(selectedIndex);
	}

	public void initResources() {
		highlight = new Rect();
		if (hasArrows) {
			leftArrow = new AnimatedSprite();
			rightArrow = new AnimatedSprite();
		}
		layoutBar();
		updateLabel();
		super.initResources();
	}

	private void layoutBar() {
		backgroundImage = Resources.getInstance().loadImage(backgroundPath,
				backgroundImage);
		if (hasArrows) {
			// Vertical arrow offset from the screen centre to the middle of the content band.
			// Example: a 320 screen with a 26 header and a 24 footer gives (320 - 50) / 2 - 160 =
			// -25, stored below as -25 << 8.
			int i = (GameObject.screenHeight - Resources.getInstance().getValue(
					SettingsRegistry.HEADER_HEIGHT) - Resources
					.getInstance().getValue(SettingsRegistry.FOOTER_HEIGHT))
					/ 2
					- GameObject.halfScreenHeight;
			leftArrow.setAnchor(288);
			leftArrow.setOffset(GameObject.halfScreenWidth << 8, i << 8);
			rightArrow.setAnchor(272);
			rightArrow.setOffset(-GameObject.halfScreenWidth << 8, i << 8);
			leftArrow.setFrames(Animations.arrowNext);
			rightArrow.setFrames(Animations.arrowPrevious);
			// Each arrow is removed before it is added, so it appears once in the child list
			// however often layoutBar runs.
			removeChild(leftArrow);
			add(leftArrow);
			removeChild(rightArrow);
			add(rightArrow);
		}
	}

	public void refresh() {
		layoutBar();
		super.refresh();
	}

	public void paint(RenderSink g) {
		// The clip origin is kept as 24.8 fixed point; shifting by 8 gives pixels.
		int offsetX = getClipX() >> 8;
		int offsetY = getClipY() >> 8;
		super.paint(g);
		// while sliding, the previous page is drawn next to the current one
		if (scrolling && highlight != null) {
			highlight.set(getViewport());
			highlight.x += offsetX + highlightOffset;
			highlight.y += offsetY;
			highlight.width = contentWidth;
			previousList.setBounds(highlight);
			// The clip is saved and restored so that only the outgoing page is clipped to its
			// rectangle.
			Rect savedClip = new Rect(GraphicsUtil.captureClip(g));
			GraphicsUtil.applyClip(highlight, g);
			previousList.paint(g, highlight);
			GraphicsUtil.applyClip(savedClip, g);
			// Children are drawn again after the outgoing page so that they stay on top of it.
			for (int i = 0; i < children.size(); i++) {
				if (((ScreenItem) children.elementAt(i)).isVisible()) {
					((ScreenItem) children.elementAt(i)).paint(g);
				}
			}
		}
		if (hasArrows) {
			g.setColor(titleColor);
			g.setFont(GameObject.defaultFont);
			g.drawString(label, anchorPoint.x
					+ Resources.getInstance().getValue(1)
					- Resources.getInstance().getValue(SettingsRegistry.LABEL_OFFSET_X),
					anchorPoint.y
							+ Resources.getInstance().getValue(
									SettingsRegistry.LABEL_OFFSET_Y), 160);
		}
	}

	public void scroll(int direction) {
		scroll(direction, -1);
	}

	/**
	 * Ignored while a scroll is under way or when there is no current list. A negative duration
	 * means the default of 400. Java's % keeps the sign, so moving back from page 0 gives -1,
	 * which is set to the last page, while moving forward from the last of 5 pages gives (4 + 1) %
	 * 5 = 0.
	 */
	public void scroll(int direction, int duration) {
		if (currentList != null && !scrolling) {
			previousIndex = selectedIndex;
			selectedIndex = (selectedIndex + direction) % menuList.getPageCount();
			// scrolling back from the first page wraps to the last one
			if (selectedIndex == -1) {
				selectedIndex = menuList.getPageCount() - 1;
			}
			updateLabel();
			previousList = menuList.getPage(previousIndex);
			currentList = menuList.getPage(selectedIndex);
			configureList(currentList);
			// The latch is set as the screen's condition before the animations start, and the
			// slide receives it.
			Deadline latch = new Deadline();
			setConditions(latch);
			// Forward moves animate the left arrow, which shows the next-arrow frames; backward
			// moves animate the right one.
			if (hasArrows && direction == 1) {
				getActionQueue().add(new ArrowAnimation(leftArrow, duration < 0 ? 400 : duration));
			} else if (hasArrows && direction == -1) {
				getActionQueue().add(new ArrowAnimation(rightArrow, duration < 0 ? 400 : duration));
			}
			getActionQueue().addAttached(new PageSlideAnimation(this, 0, GameObject.screenWidth,
					duration < 0 ? 400 : duration, direction, latch), interpolKey);
			return;
		}
	}

	static String getInterpolKey() {
		return interpolKey;
	}
}
