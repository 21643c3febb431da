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
              .getSize(SettingsRegistry.KEY_OMICRON),
          Resources.getInstance()
              .getSize(SettingsRegistry.KEY_OMICRON));
    }
    super.paint(g, rect);
  }

  public void syncPosition() {
    super.syncPosition();
    bounds.width += 2 * Resources.getInstance().getSize(SettingsRegistry.KEY_PI);
    bounds.height = Math.max(bounds.height,
        Resources.getInstance().getSize(SettingsRegistry.KEY_RHO));
  }

  public boolean handleEvent(KeyEvent kk) {
    if (enabled && kk.getType() == 1
        && kk.getKeyCode() == -5) {
      if (action != MenuScreen.closeAction) {
        action.execute();
      }
    }
    return super.handleEvent(kk);
  }
}
