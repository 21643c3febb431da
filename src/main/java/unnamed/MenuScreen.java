/*
 * Base for menu screens: builds a one-page ImageLoader list from itemLabel and keyHandlers, paints
 * the background, the clipped list, an optional title icon with title, and an optional bottom
 * icon, and maps keys to the list or to soft-key actions. initResources builds the key handlers
 * and menu and takes a rising priority. onActivate resets the scroll, slides the screen in, binds
 * the soft keys and registers with the status bar. onDeactivate, once the screen is no longer
 * active, undoes these steps and slides the screen out. Subclasses supply getViewport, whose size
 * also sizes the list.
 */
package unnamed;

import java.util.Hashtable;

public abstract class MenuScreen extends InputHandler {
	/**
	 * Keys under which createKeyHandlers stores the right and left soft-key items in keyHandlers.
	 */
	private static String rskLabelKey = "rskButton";

	private static String lskLabelKey = "lskButton";

	/** As the select action of a screen's soft keys: the select key does what the left soft key does. */
	public static final CommandAction backAction = new BackCommand();

	/** As the select action of a screen's soft keys: the select key does what the right soft key does. */
	public static final CommandAction confirmAction = new ConfirmCommand();

	Bitmap iconImage;

	Bitmap secondaryIcon;

	Bitmap backgroundImage;

	String title;

	int titleColor;

	Point anchorPoint;

	/**
	 * Passed to the ImageLoader in createMenu.
	 */
	boolean wrapSelection = true;

	/**
	 * Extra shift added to the list's clip x in paint.
	 */
	protected int extraOffsetX = 0;

	/** As a soft key's action or the select action: the key closes the screen. */
	public static final CommandAction closeAction = new CloseCommand();

	/** An action that does nothing: the action of a soft key without a label, or of one that the screen handles itself. */
	public static final CommandAction cancelAction = new CancelCommand();

	/**
	 * Starts at 110; each initResources call takes the next value as the screen's priority, so
	 * screens initialised later get higher numbers.
	 */
	private static int instanceCounter = 110;

	private String itemLabel;

	protected ListPanel currentList = null;

	protected ImageLoader menuList;

	protected int contentHeight;

	protected int contentWidth;

	private int screenId;

	protected CommandItem softKeys;

	protected Hashtable keyHandlers;

	/**
	 * Reused on every paint as the list's clip rectangle.
	 */
	private Rect clipRect = new Rect();

	public MenuScreen(int screenId, CommandItem softKeys, String itemLabel) {
		this(screenId, itemLabel, softKeys, null);
	}

	public MenuScreen(int screenId, String itemLabel, CommandItem softKeys,
			Hashtable keyHandlers) {
		// Runs before the fields are set, so contentHeight and contentWidth exist from the start.
		layout();
		this.screenId = screenId;
		this.itemLabel = itemLabel;
		this.softKeys = softKeys;
		this.keyHandlers = keyHandlers;
		setHandler(new BackKeyHandler(this));
	}

	/**
	 * Order: layout first, then the scroll origin, then the list is rebuilt against the new sizes.
	 */
	public void refresh() {
		layout();
		resetScroll();
		resetList();
		super.refresh();
	}

	protected void resetList() {
		if (menuList != null) {
			menuList.clearPages();
		}
		createMenu();
	}

	/**
	 * Only starts when the action queue is empty, so transitions never stack. Leaving slides right
	 * and entering slides left across the screen width in 400 ms. The duration drops to 0 when
	 * FLAG_DELTA is set and the updater has a task running.
	 */
	protected void showTransition(boolean leaving) {
		int duration = 400;
		if (getActionQueue().size() == 0) {
			if (leaving) {
				Deadline latch = new Deadline();
				setConditions(latch);
				if (Resources.getInstance().isFlagSet(SettingsRegistry.FLAG_DELTA)
						&& ClientUpdater.getInstance().isTaskRunning()) {
					duration = 0;
				}
				getActionQueue().add(new SlideRightTask(this, 0,
						GameObject.screenWidth, duration, latch));
			} else {
				Deadline latch = new Deadline();
				setConditions(latch);
				if (Resources.getInstance().isFlagSet(SettingsRegistry.FLAG_DELTA)
						&& ClientUpdater.getInstance().isTaskRunning()) {
					duration = 0;
				}
				getActionQueue().add(new SlideLeftTask(this, 0,
						GameObject.screenWidth, duration, latch));
			}
		}
	}

	protected void createMenu() {
		String items[] = { itemLabel };
		menuList = new ImageLoader(items, keyHandlers,
				getDimensions(), wrapSelection);
		menuList.setListener(this);
		currentList = menuList.getPage(0);
		configureList(currentList);
	}

	/**
	 * Makes the list non-selectable and scrollable; the focused background colour is set only when
	 * the list has items.
	 */
	protected void configureList(ListPanel list) {
		if (list != null) {
			list.setSelectable(false);
			list.setScrollActive(true);
			if (list.getAllItems().size() > 0) {
				list.setFocusedBackgroundColor(0);
			}
		}
	}

	/**
	 * createKeyHandlers reads the soft-key labels, so softKeys must be set before this runs.
	 */
	public void initResources() {
		createKeyHandlers();
		anchorPoint = new Point();
		createMenu();
		getActionQueue().clear();
		setPriority(instanceCounter++);
	}

	public void onActivate() {
		resetScroll();
		showTransition(false);
		if (currentList != null) {
			currentList.setSelectable(false);
			currentList.setScrollActive(true);
		}
		setSoftKeys(softKeys);
		// A screenId of -1 means the screen is not registered with the status bar.
		if (screenId != -1) {
			MainController.getInstance().getStatusBar().addItemAt(
					screenId, this);
		}
		// The frame view stays inactive while this screen is shown; onDeactivate turns it back on.
		MainController.getInstance().getMainScreen().getFrameView().setActive(false);
	}

	public void selectFirst() {
		menuList.select(0, this);
	}

	public void onDeactivate() {
		if (!isActive()) {
			MainController.getInstance().getSoftKeyManager().releaseSoftKeys(this);
			if (screenId != -1) {
				MainController.getInstance().getStatusBar().removeItem(
						this);
			}
			showTransition(true);
			MainController.getInstance().getMainScreen().getFrameView().setActive(true);
		}
	}

	public void onFocusLost() {
	}

	public void onDestroy() {
	}

	/**
	 * The select key. The handler is compared by identity with the shared action constants:
	 * backAction acts as the left soft key, confirmAction as the right one, closeAction closes the
	 * screen, and any other handler runs the item's own select.
	 */
	protected void dispatchAction() {
		if (softKeys.getHandler() == MenuScreen.backAction) {
			handleLeftSoftKey();
		} else if (softKeys.getHandler() == MenuScreen.confirmAction) {
			handleRightSoftKey();
		} else if (softKeys.getHandler() == MenuScreen.closeAction) {
			close();
		} else {
			softKeys.performSelect();
		}
	}

	protected void handleRightSoftKey() {
		if (softKeys.getRightAction() == MenuScreen.closeAction) {
			close();
		} else {
			softKeys.performRight();
		}
	}

	protected void handleLeftSoftKey() {
		if (softKeys.getLeftAction() == MenuScreen.closeAction) {
			close();
		} else {
			softKeys.performLeft();
		}
	}

	/**
	 * Three action codes are forwarded to the current list as synthetic key events. Any other
	 * action, or the lack of a list, returns false.
	 */
	protected boolean handleKeyPress(int action) {
		if (currentList != null) {
			if (action == 16) {
				return currentList.handleEvent(KeyEvent.create(1, -5));
			}
			if (action == 4) {
				return currentList.handleEvent(KeyEvent.create(1, -1));
			}
			if (action == 8) {
				return currentList.handleEvent(KeyEvent.create(1, -2));
			}
		}
		return false;
	}

	public void update() {
		getActionQueue().updateNow();
	}

	/**
	 * The list is drawn clipped to the viewport, moved by the clip origin and extraOffsetX and
	 * limited to contentWidth. The previous clip is restored before super.paint, and the title is
	 * drawn only when iconImage is set.
	 */
	public void paint(RenderSink g) {
		int optx = getClipX() >> 8;
		int opty = getClipY() >> 8;
		anchorPoint.x = optx;
		anchorPoint.y = opty;
		if (backgroundImage != null) {
			GraphicsUtil.drawFrameAt(g, getViewport(), backgroundImage, anchorPoint);
		}
		if (currentList != null) {
			clipRect.set(getViewport());
			clipRect.x += optx + extraOffsetX;
			clipRect.y += opty;
			clipRect.width = contentWidth;
			currentList.setBounds(clipRect);
			Rect savedClip = new Rect(GraphicsUtil.captureClip(g));
			GraphicsUtil.applyClip(clipRect, g);
			currentList.paint(g, clipRect);
			GraphicsUtil.applyClip(savedClip, g);
		}
		super.paint(g);
		if (iconImage != null) {
			g.drawImage(iconImage, anchorPoint.x, anchorPoint.y, 0x90);
			g.setColor(titleColor);
			g.setFont(GameObject.defaultFont);
			g.drawString(title, anchorPoint.x
					+ Resources.getInstance().getValue(SettingsRegistry.LABEL_OFFSET_X),
					anchorPoint.y
							+ Resources.getInstance().getValue(
									SettingsRegistry.LABEL_OFFSET_Y), 0x90);
		}
		if (secondaryIcon != null) {
			// Bottom-aligned within the content height. Example: a content height of 270 and an
			// icon 20 high put its top at anchorPoint.y + 250.
			g.drawImage(secondaryIcon, anchorPoint.x, anchorPoint.y
					+ contentHeight - secondaryIcon.getHeight(), 0x90);
		}
	}

	protected CommandItem getSoftKeys() {
		return softKeys;
	}

	/**
	 * Reuses an existing table and overwrites the same two keys, so repeated calls from
	 * initResources and setSoftKeys keep two entries.
	 */
	private void createKeyHandlers() {
		if (keyHandlers == null) {
			keyHandlers = new Hashtable();
		}
		StyledItem leftItem = new StyledItem(softKeys.getLeftLabel(),
				new LeftSoftKeyAction(this));
		StyledItem rightItem = new StyledItem(softKeys.getRightLabel(),
				new RightSoftKeyAction(this));
		keyHandlers.put(MenuScreen.lskLabelKey, leftItem);
		keyHandlers.put(MenuScreen.rskLabelKey, rightItem);
	}

	/**
	 * Binds the new keys with the manager, then rebuilds the handler items so that their labels
	 * follow the new keys.
	 */
	protected void setSoftKeys(CommandItem softKeys) {
		this.softKeys = softKeys;
		MainController.getInstance().getSoftKeyManager().bindSoftKeys(this.getSoftKeys(), this);
		createKeyHandlers();
	}

	/**
	 * Example: a 320 screen with a 26 header and a 24 footer gives a content height of 270.
	 */
	protected void layout() {
		contentHeight = GameObject.screenHeight
				- Resources.getInstance().getValue(SettingsRegistry.HEADER_HEIGHT)
				- Resources.getInstance().getValue(SettingsRegistry.FOOTER_HEIGHT);
		contentWidth = GameObject.screenWidth;
	}

	protected void resetScroll() {
		// The origin is in 24.8 fixed point, so a 26 header becomes 26 << 8 = 6656.
		setOrigin(0, Resources.getInstance().getValue(SettingsRegistry.HEADER_HEIGHT) << 8);
	}

	protected abstract Rect getViewport();

	protected Dimension getDimensions() {
		return new Dimension(getViewport().width, getViewport().height);
	}
}
