package unnamed;

/**
 * Represents a dialog form where a list of single-selectable options
 * can be presented.
 *
 */
public class SingleOptionForm extends ListScreen {
   String[] options;

   public SingleOptionForm(String miniIcon) {
      super(102, 105, true);
      this.options = AppConfig.helpScreens;
      // A non-null miniIcon replaces the helpScreens list with that single entry.
      if(miniIcon != null) {
         this.options = new String[1];
         this.options[0] = miniIcon;
      }

      // With one option or none there is nothing to scroll to, so the arrows are turned off.
      if(this.options.length <= 1) {
         this.hasArrows = false;
      }

      this.softKeys = new CommandItem(0, MenuScreen.cancelAction, 1005, MenuScreen.closeAction, MenuScreen.confirmAction);
      // The list is built from the options chosen above and sized to this screen's dimensions.
      this.menuList = new ImageLoader(this.options, (String[])null, this.getDimensions(), false);
   }

}
