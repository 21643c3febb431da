package unnamed;

/**
 * The soft keys of a screen: a label and an action for the left and the right soft key,
 * and the action of the select key (with an optional label).
 * Labels are localization ids, 0 for none.
 */
public class CommandItem {
    private int leftLabel;
    private CommandAction leftAction;
    private int rightLabel;
    private CommandAction rightAction;
    private int selectLabel;
    private CommandAction handler;

    /**
     * Without a select label: the select key keeps its action but gets label 0, which means none.
     */
    public CommandItem(int leftLabel, CommandAction leftAction, int rightLabel, CommandAction rightAction,
            CommandAction handler) {
        this(leftLabel, leftAction, rightLabel, rightAction, 0, handler);
    }

    public CommandItem(int leftLabel, CommandAction leftAction, int rightLabel, CommandAction rightAction,
            int selectLabel, CommandAction handler) {
        this.leftLabel = leftLabel;
        this.leftAction = leftAction;
        this.rightLabel = rightLabel;
        this.rightAction = rightAction;
        this.selectLabel = selectLabel;
        this.handler = handler;
    }

    public int getLeftLabel() {
        return leftLabel;
    }

    public int getRightLabel() {
        return rightLabel;
    }

    public int getSelectLabel() {
        return selectLabel;
    }

    public CommandAction getLeftAction() {
        return leftAction;
    }

    public CommandAction getRightAction() {
        return rightAction;
    }

    public CommandAction getHandler() {
        return handler;
    }

    /**
     * A null action makes the key do nothing. The same holds for performRight and performSelect.
     */
    public void performLeft() {
        if (leftAction != null) {
            leftAction.execute();
        }
    }

    public void performRight() {
        if (rightAction != null) {
            rightAction.execute();
        }
    }

    /**
     * The select key runs the handler whether or not it has a select label.
     */
    public void performSelect() {
        if (handler != null) {
            handler.execute();
        }
    }

    /**
     * Offers a key (KeyState mask) to these soft keys.
     *
     * @return true when the key was one of the soft keys and was handled
     */
    public boolean handleKeyCode(int keyCode) {
        // Handles no key itself, so it returns false for every key and leaves them all to the
        // caller.
        return false;
    }
}
