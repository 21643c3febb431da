/*
 * Shows a menu as a centred popup over a background image. Each load or refresh replaces the
 * shared popup size with the image size, and layout, viewport and centring all read that size.
 */
package unnamed;

public class PopupDialog extends MenuScreen {
   /**
    * Shared by every instance. It starts as the screen area between header and footer until
    * loadPopup overwrites it with the image size.
    */
   private static int popupHeight = GameObject.screenHeight - Resources.getInstance().getDimension(SettingsRegistry.FOOTER_HEIGHT) - Resources.getInstance().getDimension(SettingsRegistry.HEADER_HEIGHT);
   private static int popupWidth = GameObject.screenWidth;
   private static String popupImagePath = "/screens/popup.png";
   Rect popupBounds;
   Bitmap popupImage;

   public PopupDialog(String title, CommandItem item) {
      super(-1, item, title);
      this.setSoftKeys(new KeyForwardingItem(this));
   }

   public PopupDialog(String title) {
      this(title, new CommandItem(0, cancelAction, 1005, closeAction, confirmAction));
   }

   public void initResources() {
      // Runs before super.initResources so the content size is already the image size.
      this.loadPopup();
      super.initResources();
   }

   private void loadPopup() {
      this.popupImage = Resources.getInstance().loadImage(popupImagePath, this.popupImage);
      popupHeight = this.popupImage.getHeight();
      popupWidth = this.popupImage.getWidth();
      this.layout();
      // The sizes were just taken from the image, so both offsets are 0 and the bounds start at
      // (0,0) with the image's width and height.
      this.popupBounds = new Rect((popupWidth - this.popupImage.getWidth()) / 2, (popupHeight - this.popupImage.getHeight()) / 2, this.popupImage.getWidth(), this.popupImage.getHeight());
   }

   public void refresh() {
      this.loadPopup();
      super.refresh();
   }

   protected void resetScroll() {
      // Centres the popup, passing offsets shifted left 8 bits: a 240-wide screen and a 200-wide
      // image pass 20 << 8 = 5120.
      this.setPosition((GameObject.screenWidth - popupWidth) / 2 << 8, (GameObject.screenHeight - popupHeight) / 2 << 8);
   }

   protected void layout() {
      this.contentHeight = popupHeight;
      this.contentWidth = popupWidth;
   }

   protected Rect getViewport() {
      return this.popupBounds;
   }

   protected void showTransition(boolean clipped) {
   }

   public void paint(RenderSink gc) {
      int x = GameObject.halfScreenWidth;
      int y = Resources.getInstance().getDimension(22);
      // Drawn first so the menu content paints over the image.
      gc.drawImage(this.popupImage, x, y, 136);
      super.paint(gc);
   }
}
