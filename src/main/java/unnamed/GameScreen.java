/*
 * Main screen that shows a menu panel, filled from the playlist's selected entry, over a
 * background framed between the header plus carousel and the footer, with a category view picked
 * by a resource flag. initResources must run first, since most other methods use the panel, the
 * playlist and the category view it sets up. Page turns go through switchPage, which queues a
 * slide transition of a freshly filled panel under the background image as key, while setMenu
 * swaps in a new playlist and refills the panel. onFocusGained hands focus back to the category
 * view, and updateStatusBar keeps the status bar title in step with the selected entry.
 */
package unnamed;

public final class GameScreen extends InputHandler {
   MenuPanel list;
   Playlist session;
   CategoryScreen frameView;
   Bitmap backgroundImage;
   Rect backgroundBounds;
   boolean loaded;
   private static String BACKGROUND_PATH = "/background.png";
   public static final Object LOCK = new Object();

   public GameScreen() {
      this.loaded = false;
   }

   public void initResources() {
      if(Resources.getInstance().isFlagEnabled(SettingsRegistry.FLAG_DELTA)) {
         this.frameView = new LabeledCategoryScreen();
      } else {
         this.frameView = new CategoryScreen();
      }

      // The playlist is taken from the controller before the panel is built, because the panel is
      // filled from its selected entry two lines below.
      this.session = MainController.getInstance().getPlaylist();
      this.list = new MenuPanel();
      this.layoutBackground();
      this.list.setItemSource(this.session.getEntry(this.session.getSelectedIndex()));
      this.add(this.list);
      this.setPriority(0);
      this.frameView.showAsLayer(1);
      this.setHandler(new MainScreenKeyHandler(this));
   }

   private void layoutBackground() {
      this.backgroundImage = Resources.getInstance().loadImage(BACKGROUND_PATH, this.backgroundImage);
      // The frame starts under the header and carousel and stops above the footer; with header 30,
      // carousel 60, footer 20 on a 240x320 screen it is Rect(0, 90, 240, 210).
      this.backgroundBounds = new Rect(0, Resources.getInstance().getDimension(SettingsRegistry.HEADER_HEIGHT) + Resources.getInstance().getDimension(SettingsRegistry.CAROUSEL_HEIGHT), GameObject.screenWidth,
            GameObject.screenHeight - (Resources.getInstance().getDimension(SettingsRegistry.HEADER_HEIGHT) + Resources.getInstance().getDimension(SettingsRegistry.CAROUSEL_HEIGHT)) - Resources.getInstance().getDimension(SettingsRegistry.FOOTER_HEIGHT));
   }

   public void refresh() {
      // Whether this screen is the root is read before the relayout, and the root is set again
      // afterwards only in that case.
      boolean isRoot = GameObject.getRootScreen() == this && this.isInList();
      this.layoutBackground();
      this.list.relayout();
      if(isRoot) {
         GameObject.setRootScreen(this);
      }

      this.activateCurrent(true, true);
   }

   public void setLoaded(boolean b) {
      this.loaded = b;
   }

   public boolean isLoaded() {
      return this.loaded;
   }

   public void onDestroy() {
   }

   /** New content is in: the categories of its menu replace the shown ones. */
   public void setMenu(Playlist menu) {
      this.session = menu;
      // Until initResources has built the panel only the playlist is stored, and initResources
      // then replaces it with the controller's playlist.
      if(this.list != null) {
         this.list.clearCurrentFocus();
         this.list.setItemSource(this.session.getCurrentEntry());
         this.list.focusSelected();
         this.frameView.refresh();
         this.refresh();
         this.updateStatusBar();
      }
   }

   public MenuPanel getList() {
      return this.list;
   }

   public void onActivate() {
      GameObject.setRootScreen(this.frameView.getBackingScreen());
      MainController.getInstance().getSoftKeyManager().add(new IdPair(1003, 1004), this);
      this.updateStatusBar();
   }

   public void populateList(boolean forward) {
      // A slide still running was attached under the background image as key, so it is looked up
      // by that key, removed and given onLeave before the queue is cleared.
      PanelSlideTransition task = (PanelSlideTransition) this.getActionQueue().find(this.backgroundImage);
      if(task != null) {
         this.getActionQueue().remove(task);
         task.onLeave();
      }

      this.getActionQueue().clear();
      MenuPanel source = null;
      if(source == null) {
         source = new MenuPanel();
         source.setItemSource(this.session.getCurrentEntry());
      }

      // The new panel starts at x = screenWidth << 8, that is screenWidth × 256, which is 61440
      // for a 240-pixel screen.
      source.setPosition(GameObject.screenWidth << 8, 0);
      this.getActionQueue().addAttached(new PanelSlideTransition(this, source, forward), this.backgroundImage);
   }

   /** The carousel has turned: the areas of the new category slide in and the title changes. */
   public void switchPage(boolean forward) {
      this.populateList(forward);
      this.updateStatusBar();
   }

   public void activate(boolean forward) {
      this.activateCurrent(forward, false);
   }

   public void activateCurrent(boolean forward, boolean focused) {
      this.list.activateCurrent(forward, focused);
   }

   public void onDeactivate() {
      MainController.getInstance().getSoftKeyManager().unbindSoftKeys(this);
   }

   public void update() {
      this.getActionQueue().updateNow();
   }

   public void paint(RenderSink g) {
      GraphicsUtil.drawFrame(g, this.backgroundBounds, this.backgroundImage);
      super.paint(g);
      MainController.getInstance().getSoftKeyManager().paint(g);
   }

   public void moveToFirst() {
      // Steps back one item at a time until index 0 is selected, then expands that first item.
      while(this.list.selectedIndex != 0) {
         this.list.movePrevious(false);
      }

      if(this.list.items != null) {
         this.list.items[0].onExpand(true);
      }

   }

   public void moveToLast() {
      // With no items the target index falls back to 0, so the loop waits for the first index.
      int lastIndex = this.list.items != null ? this.list.items.length - 1 : 0;

      while(this.list.selectedIndex != lastIndex) {
         this.list.moveNext(false);
      }

      if(this.list.items != null) {
         this.list.items[lastIndex].onExpand(false);
      }

   }

   public void onFocusGained() {
      // The list goes back to its first item and takes focus before the category view becomes root
      // and is highlighted.
      this.moveToFirst();
      this.list.focusSelected();
      GameObject.setRootScreen(this.frameView);
      this.frameView.setHighlighted(true);
      this.activate(false);
   }

   /** The keys go back to the carousel; the key that did it is used up. */
   public void closeDetail() {
      this.onFocusGained();
      KeyState.getInstance().setAllSuppressed();
   }

   public CategoryScreen getFrameView() {
      return this.frameView;
   }

   public void updateFocus() {
      this.list.clearCurrentFocus();
      this.list.setItemSource(this.session.getCurrentEntry());
      // The list takes focus only when the category view is not highlighted and the list stands on
      // its first item.
      if(!this.frameView.isHighlighted() && this.list.isAtFirst()) {
         this.list.focusSelected();
      }

   }

   public void updateStatusBar() {
      StatusBar bar = MainController.getInstance().getStatusBar();
      String title = this.session.getEntryTitle(this.session.getSelectedIndex());
      // A title is added only when the bar already shows text and that text differs; a bar with
      // null text gets nothing.
      if(bar.getCurrentText() != null && !bar.getCurrentText().equals(title)) {
         MainController.getInstance().getStatusBar().addItem(this.session.getEntryTitle(this.session.getSelectedIndex()), this);
      }

   }
}
