/*
 * Menu screen with an optional title bar over a themed background. The protected constructor loads
 * a fixed title image and takes localized title text and a theme colour, while the public one
 * copies image, title and colour from the main screen list's current item and installs
 * ThemedScreenKeys. Both compute contentBounds, the area below the title image and above the
 * secondary icon, which getViewport returns; refresh recomputes the content size, reloads the
 * images and then recomputes those bounds.
 */
package unnamed;

public class ThemedScreen extends MenuScreen {
   Rect contentBounds;
   private static String THEME_NAME = "red";
   private static String TITLEBAR_PATH = "/titlebar/red_3_full.png";
   private static String BACKGROUND_PATH = "/background.png";
   protected boolean hasTitleBar = true;

   protected ThemedScreen(int titleIndex, int screenId, CommandItem softKeys, String text, boolean showTitle) {
      super(screenId, softKeys, text);
      this.hasTitleBar = showTitle;
      if(showTitle) {
         super.iconImage = Resources.getInstance().loadImage(TITLEBAR_PATH, super.iconImage);
         super.title = ServiceRegistry.getInstance().getLocalization().getString(titleIndex);
         super.titleColor = ColorPalette.getColor(THEME_NAME, 3);
      } else {
         super.iconImage = null;
      }

      this.initLayout();
   }

   public ThemedScreen(CommandItem softKeys, String text, boolean showTitle) {
      super(-1, softKeys, text);
      if(showTitle) {
         TitleBar title = MainController.getInstance().getMainScreen().getList().getCurrentItem();
         super.iconImage = title.getBackground();
         super.title = title.getTitle();
         super.titleColor = title.getColor();
      } else {
         super.iconImage = null;
      }

      this.setSoftKeys(new ThemedScreenKeys(this));
      this.initLayout();
   }

   private void reloadImages() {
      if(super.iconImage != null) {
         // The title image is reloaded from its own source, so the same picture comes back after
         // refresh.
         super.iconImage = Resources.getInstance().loadImage(super.iconImage.getSourceUrl(), super.iconImage);
      }

      super.backgroundImage = Resources.getInstance().loadImage(BACKGROUND_PATH, super.backgroundImage);
      int iconHeight = super.iconImage != null?super.iconImage.getHeight():0;
      int secondaryHeight = super.secondaryIcon != null?super.secondaryIcon.getHeight():0;
      // With content height 260, a 30-pixel title image and a 20-pixel secondary icon, the content
      // area is Rect(0, 30, width, 210).
      this.contentBounds = new Rect(0, iconHeight, super.contentWidth, super.contentHeight - iconHeight - secondaryHeight);
   }

   public void refresh() {
      // layout runs first so the bounds below are computed from the current screen size.
      this.layout();
      this.reloadImages();
      super.refresh();
   }

   private void initLayout() {
      super.wrapSelection = false;
      super.backgroundImage = Resources.getInstance().loadImage(BACKGROUND_PATH, super.backgroundImage);
      int iconHeight = super.iconImage != null?super.iconImage.getHeight():0;
      int secondaryHeight = super.secondaryIcon != null?super.secondaryIcon.getHeight():0;
      this.contentBounds = new Rect(0, iconHeight, super.contentWidth, super.contentHeight - iconHeight - secondaryHeight);
   }

   protected void layout() {
      // Content height is the screen minus footer and header; 320 - 20 - 30 gives 270.
      super.contentHeight = GameObject.screenHeight - Resources.getInstance().getDimension(SettingsRegistry.FOOTER_HEIGHT) - Resources.getInstance().getDimension(SettingsRegistry.HEADER_HEIGHT);
      super.contentWidth = GameObject.screenWidth;
   }

   protected Rect getViewport() {
      return this.contentBounds;
   }
}
