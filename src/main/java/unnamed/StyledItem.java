/*
 * Text button labelled with a localized string, painted over a filled rounded rectangle while
 * enabled. syncPosition widens the bounds by the horizontal padding on both sides and raises the
 * height to the configured minimum. On a key event of type 1 with key code -5, it runs its action
 * unless that action is MenuScreen.closeAction, and in every case passes the event on to the base
 * item.
 */
package unnamed;

public final class StyledItem extends TextItem {
  private CommandAction action;
  
  public StyledItem(int key, CommandAction cmdAction) {
    super();
    setText(ServiceRegistry.getInstance().getLocalization().getString(key));
    setHighlightColor(0xff00ff00);
    setTextColor(0xff000000);
    setFocusedTextColor(0xffffffff);
    setHorizontalAlign(1);
    setLayoutMode(XmlConstants.middleValue);
    action = cmdAction;
  }
  
  public void paint(RenderSink g, Rect rect) {
    if (enabled) {
      g
          .setColor(0xffd8d8d8);
      g.fillRoundRect(bounds.x,
          bounds.y, bounds.width, bounds.height,
          Resources.getInstance()
              .getSize(SettingsRegistry.BUTTON_CORNER_ARC),
          Resources.getInstance()
              .getSize(SettingsRegistry.BUTTON_CORNER_ARC));
    }
    super.paint(g, rect);
  }

  public void syncPosition() {
    super.syncPosition();
    // Padding is added on both sides, so a padding of 4 widens the item by 8.
    bounds.width += 2 * Resources.getInstance().getSize(SettingsRegistry.BUTTON_PADDING_X);
    bounds.height = Math.max(bounds.height,
        Resources.getInstance().getSize(SettingsRegistry.BUTTON_MIN_HEIGHT));
  }

  public boolean handleEvent(KeyEvent event) {
    if (enabled && event.getType() == 1
        && event.getKeyCode() == -5) {
      if (action != MenuScreen.closeAction) {
        action.execute();
      }
    }
    return super.handleEvent(event);
  }
}
