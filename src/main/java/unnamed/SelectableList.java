package unnamed;

import java.util.Vector;

/**
 * A scene whose focusable widgets (registered with addWidget) take the focus in turn:
 * DOWN and UP move it to the next and the previous widget (round when wrapping), other keys go
 * to the children, where the focused (enabled) widget answers FIRE. A list that is not
 * selectable keeps its focus where it is; losing the focus unmarks the focused widget.
 */
public class SelectableList extends SceneNode {
    protected Vector items = new Vector();
    /**
     * -1 means that no widget has the focus.
     */
    protected int focusedIndex = -1;
    protected boolean selectable = true;
    protected boolean wrap = false;
    protected boolean focused = false;
    protected Rect viewport = new Rect();

    public void addWidget(SceneNode widget) {
        // Null and repeated widgets are ignored, so each widget appears once.
        if (widget != null && !items.contains(widget)) {
            items.addElement(widget);
        }
    }

    public void unregister(SceneNode widget) {
        int index = items.indexOf(widget);
        if (index >= 0) {
            items.removeElementAt(index);
            // Removing the focused widget unmarks it and leaves no focus.
            if (index == focusedIndex) {
                widget.setEnabled(false);
                focusedIndex = -1;
            } else if (index < focusedIndex) {
                // Keeps the index on the same widget when an earlier one is removed.
                focusedIndex--;
            }
        }
    }

    public Vector getItems() {
        return items;
    }

    /** All nodes under this one, depth first. */
    public Vector getChildNodes() {
        Vector result = new Vector();
        collect(this, result);
        return result;
    }

    /**
     * Adds each child before its own children; the recursion is as deep as the tree.
     */
    private static void collect(SceneNode node, Vector result) {
        Vector children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            SceneNode child = (SceneNode) children.elementAt(i);
            result.addElement(child);
            collect(child, result);
        }
    }

    public SceneNode getFocusedItem() {
        // Also covers an index left past the end of the list.
        if (focusedIndex < 0 || focusedIndex >= items.size()) {
            return null;
        }
        return (SceneNode) items.elementAt(focusedIndex);
    }

    public void focusItem(int index) {
        SceneNode current = getFocusedItem();
        if (current != null) {
            // Unmarks the old widget first, so an out-of-range index leaves nothing focused.
            current.setEnabled(false);
        }
        if (index < 0 || index >= items.size()) {
            focusedIndex = -1;
            return;
        }
        focusedIndex = index;
        ((SceneNode) items.elementAt(index)).setEnabled(true);
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        SceneNode current = getFocusedItem();
        if (current != null) {
            // The focused widget is marked only while the list itself has the focus.
            current.setEnabled(focused);
        }
    }

    public boolean isFocused() {
        return focused;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public void setViewport(Rect viewport) {
        this.viewport.set(viewport);
    }

    public Rect getVisibleArea() {
        return viewport;
    }

    public boolean handleEvent(KeyEvent event) {
        if (event.getType() == 1 && (event.getKeyCode() == -2 || event.getKeyCode() == -1)) {
            // Not selectable or empty: the key is not consumed, so a parent can use it.
            if (!selectable || items.size() == 0) {
                return false;
            }
            // From no focus (-1), forward lands on 0. Back gives -2, which wraps to the last
            // widget or is refused.
            int next = focusedIndex + (event.getKeyCode() == -2 ? 1 : -1);
            if (next >= items.size() || next < 0) {
                if (!wrap) {
                    return false;
                }
                // Wrapping goes to the other end of the list.
                next = next < 0 ? items.size() - 1 : 0;
            }
            focusItem(next);
            return true;
        }
        return super.handleEvent(event);
    }
}
