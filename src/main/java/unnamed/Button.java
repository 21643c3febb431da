/*
 * A scene group that acts as a pressable button. Children added to it lose focusability and widen
 * a tracked extent. Painting swaps the left and right icon settings by enabled state, and draws a
 * border fill when no icons are set. A key event of type 1 with code -5 fires the listener and
 * every registered handler. Scaling realigns centered or end-aligned text children, then moves and
 * grows the button's bounds so all children fit.
 */
package unnamed;

import java.util.Vector;

public class Button extends GroupNode {

  /**
   * Holds at most one element, the enclosing node, which each setEnclosingNode call replaces; it
   * starts null, so getEnclosingNode needs setEnclosingNode to have run first.
   */
  protected Vector parents = null;
  /**
   * Stays null until the first child is added; afterwards holds the smallest child x and y and the
   * largest child width and height, each tracked on its own.
   */
  protected Rect extent = null;
  private Vector handlers = new Vector();
  public static String clickedAction = "clicked";
  private SettingValue leftIcon = null;
  private SettingValue rightIcon = null;
  private int borderColor;
  private Rect savedRect = new Rect();
  /**
   * Set true once applyFrame fills the border and cleared whenever the border color changes.
   */
  private boolean painted = false;

  public Button() {
    super();
    focusable = false;
  }

  /**
   * Climbs the parent chain and returns the first ListPanel parent; each parent below it is cast
   * to GroupNode, and if the chain ends at a null parent first, the result is null.
   */
  public ListPanel findContainer() {
    SceneNode oldPar;
    GroupNode par = this;
    do {
      oldPar = par;
      if(par.getParent() instanceof ListPanel)
        return (ListPanel)par.getParent();
      par = (GroupNode)par.getParent();
    } while(oldPar.getParent() != null);
    return (ListPanel)oldPar.getParent();
  }

  /**
   * The first child seeds extent with a copy of its bounds, e.g. (10,5,20,8); a later child at
   * (4,12) sized 15x10 lowers x to 4 and raises height to 10, giving (4,5,20,10), not the covered
   * span.
   */
  public void addChild(SceneNode child) {
    child.setFocusable(false);
    if(extent == null)
      extent = new Rect(child.getBounds().x, child.getBounds().y, child.getBounds().width, child.getBounds().height);
    if(child.getBounds().x < extent.x) extent.x = child.getBounds().x;
    if(child.getBounds().y < extent.y) extent.y = child.getBounds().y;
    if(child.getBounds().width > extent.width) extent.width = child.getBounds().width;
    if(child.getBounds().height > extent.height) extent.height = child.getBounds().height;
    super.addChild(child);
  }

  public SceneNode getEnclosingNode() {
    return ((parents.size() > 0)?(SceneNode)parents.elementAt(0):
            null);
  }

  public void setEnclosingNode(SceneNode par) {
    if(parents == null)
      parents = new Vector();
    else
      parents.removeAllElements();
    parents.addElement(par);
  }

  public Rect getExtent() {
    return extent;
  }

  /**
   * Moves every child by pos minus one and copies the new position into its bounds, e.g. pos
   * (11,21) takes a child at (15,30) to (5,10).
   */
  public void offsetChildren(Point pos) {
    for(int i = 0; i < children.size(); i++) {
      SceneNode qsn = (SceneNode)children.elementAt(i);
      qsn.getPosition().x -= (pos.x - 1);
      qsn.getPosition().y -= (pos.y - 1);
      qsn.getBoundsRef().x = qsn.getPosition().x;
      qsn.getBoundsRef().y = qsn.getPosition().y;
    }
  }

  public void paint(RenderSink g, Rect bounds) {
    savedRect.set(g.getClipX(),
            g.getClipY(),
            g.getClipWidth(),
            g.getClipHeight());
    // Widens the clip by two pixels on each side so the frame that applyFrame draws at the same
    // outset is not cut off.
    g.setClip(bounds.x -2, bounds.y-2, bounds.width + 4, bounds.height + 4);
    // Enabled shows the right icon and hides the left; disabled does the opposite.
    if(enabled) {
      if(leftIcon != null)
        leftIcon.setValue(XmlConstants.noneValue);
      if(rightIcon != null)
        rightIcon.setValue(XmlConstants.inlineValue);
      // The fill happens before super.paint, so the children draw over it, leaving only the
      // two-pixel rim visible around them.
      if(this.isIconless()) {
        applyFrame(g);
      }
    } else {
      if(leftIcon != null)
        leftIcon.setValue(XmlConstants.inlineValue);
      if(rightIcon != null)
        rightIcon.setValue(XmlConstants.noneValue);
    }


    super.paint(g, bounds);
    // Restores the caller's clip so later drawing is not limited to this button.
    g.setClip(savedRect.x, savedRect.y, savedRect.width, savedRect.height);
  }

  public boolean isIconless() {
    return (enabled && (rightIcon == null) && (leftIcon == null));
  }

  protected void applyFrame(RenderSink g) {
    g.setColor(borderColor);
    // Uses the node's own bounds, not the bounds argument passed to paint.
    g.fillRect(super.bounds.x - 2, super.bounds.y - 2, super.bounds.width + 4, super.bounds.height + 4);
    painted = true;
  }

  public boolean handleEvent(KeyEvent e) {
    boolean retVal = false;
    if(enabled && visible && (e.getType() == 1) && (e.getKeyCode() == -5)) {
      // A named button forwards the event to the ListPanel item of the same name; the upward walk
      // has no null check, so a named button must sit below a ListPanel.
      if(name != null) {
        // walk up to the enclosing list panel
        SceneNode root = getParent();
        while(!(root instanceof ListPanel))
          root = root.getParent();
        final ListPanel cont = (ListPanel)root;
        SceneNode item = cont.getItem(name);
        if(item != null)
          item.handleEvent(e);
      }
      // The event is consumed even without a name; the listener fires first, then the handlers in
      // the order they were added, and any other event returns false.
      retVal = true;
      if(listener != null)
        listener.onFire(this);
      for(int i = 0; i < handlers.size(); i++)
        ((Listener)handlers.elementAt(i)).execute();
    }
    return retVal;
  }

  public void setRightIcon(SettingValue rightIcon) {
    this.rightIcon = rightIcon;
  }


  public void setLeftIcon(SettingValue leftIcon) {
    this.leftIcon = leftIcon;
  }

  /**
   * Returns the live vector, so changes to it alter which handlers run.
   */
  public Vector getHandlers() {
    return handlers;
  }

  public void addHandler(Listener listener) {
    handlers.addElement(listener);
  }

  public void scale(double scaleX, double scaleY) {
    super.scale(scaleX, scaleY);
    int translateX = 0, translateY = 0;
    for(int i = 0; i < children.size(); i++) {
      SceneNode sn = (SceneNode)children.elementAt(i);
      // After super.scale, middle-aligned text shifts left by half its width and end-aligned text
      // by its full width.
      if(sn instanceof TextItem) {
        if(((TextItem)sn).getLayoutMode().equals(XmlConstants.middleValue)) {
          sn.getBounds().x = sn.getBounds().x - (sn.getBounds().width / 2);
          Point pos = sn.getPosition();
          pos.x = pos.x - (sn.getBounds().width / 2);
          sn.setPositionValue(pos);
        } else {
          if(((TextItem)sn).getLayoutMode().equals(XmlConstants.endValue)) {
            sn.getBounds().x = sn.getBounds().x - sn.getBounds().width;
            Point pos = sn.getPosition();
            pos.x = pos.x - (sn.getBounds().width);
            sn.setPositionValue(pos);
          }
        }
      }
      // The translation keeps the most negative overhang past the top-left edge and is never
      // positive, e.g. bounds.x 50 with a child at 44 gives -6.
      if(sn.getBounds().x < super.bounds.x)
        translateX = Math.min(translateX, sn.getBounds().x - super.bounds.x);
      if(sn.getBounds().y < super.bounds.y)
        translateY = Math.min(translateY, sn.getBounds().y - super.bounds.y);
    }
    // With a parent, both position and bounds move; at the root, only bounds move.
    if(super.parent != null) {
      position.x += translateX;
      position.y += translateY;
      super.bounds.x += translateX;
      super.bounds.y += translateY;
    } else {
      super.bounds.x += translateX;
      super.bounds.y += translateY;
    }
    // Starts from the shifted right and bottom edges, so the bounds only grow to reach the
    // farthest child edge.
    int maxRight = super.bounds.x + super.bounds.width, maxBottom = super.bounds.y + super.bounds.height;
    for(int i = 0; i < children.size(); i++) {
      SceneNode sn = (SceneNode)children.elementAt(i);
      // Shifts each child by the opposite amount, e.g. +6 for the overhang above.
      sn.setPositionValue(new Point(sn.getPosition().x - translateX, sn.getPosition().y - translateY));
      maxRight = Math.max(maxRight, sn.getBounds().x + sn.getBounds().width);
      maxBottom = Math.max(maxBottom, sn.getBounds().y + sn.getBounds().height);
    }
    super.bounds.width = maxRight - super.bounds.x;
    super.bounds.height = maxBottom - super.bounds.y;
  }

  public SettingValue getRightIcon() {
    return rightIcon;
  }

  public SettingValue getLeftIcon() {
    return leftIcon;
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
    painted = false;
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Enabling resets the border color to a fixed value; disabling keeps the current one.
    if(enabled) {
      setBorderColor(-3963);
    }
  }
}
