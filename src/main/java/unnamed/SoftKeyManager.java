package unnamed;

import java.util.Vector;

/**
 * Keeps the screens that hold the soft keys, the front one last: a screen
 * binds its soft keys when it becomes active and gives them up when it is
 * deactivated.
 */
public final class SoftKeyManager {
    /**
     * owners and keys run in parallel: the keys at index i belong to the screen at index i, and
     * both change together under the lock.
     */
    private final Vector owners = new Vector();
    private final Vector keys = new Vector();

    public synchronized void bindSoftKeys(Object softKeys, GameObject screen) {
        // Releasing first keeps each screen in the list at most once, so a screen that binds again
        // moves to the front with its new keys.
        this.release(screen);
        this.owners.addElement(screen);
        this.keys.addElement(softKeys);
    }

    public void add(IdPair labels, GameObject screen) {
        this.bindSoftKeys(labels, screen);
    }

    public void releaseSoftKeys(GameObject screen) {
        this.release(screen);
    }

    public void unbindSoftKeys(GameObject screen) {
        this.release(screen);
    }

    /** Whether the given screen holds the soft keys, i.e. is in front. */
    public synchronized boolean holdsSoftKeys(GameObject screen) {
        int size = this.owners.size();
        return size > 0 && this.owners.elementAt(size - 1) == screen;
    }

    /** The soft keys of the front screen: a CommandItem or an IdPair of label ids. */
    public synchronized Object getSoftKeys() {
        int size = this.keys.size();
        return size > 0 ? this.keys.elementAt(size - 1) : null;
    }

    /** Draws the labels of the front screen's soft keys in the footer when they are an IdPair (the main screen, once it takes the keys). */
    public void paint(RenderSink g) {
        Object front = this.getSoftKeys();
        if (front instanceof IdPair && MainController.getInstance().getMainScreen().isLoaded()) {
            LocalizedStrings strings = ServiceRegistry.getInstance().getLocalization();
            int margin = Resources.getInstance().getMetric(SettingsRegistry.HORIZONTAL_MARGIN);
            int footer = Resources.getInstance().getDimension(SettingsRegistry.FOOTER_HEIGHT);
            // Centres the font in the footer band. For example, height 320, footer 40 and a font
            // of 16 give y = 280 + (40 - 16) / 2 = 292.
            int y = GameObject.screenHeight - footer + (footer - GameObject.defaultFont.getHeight()) / 2;
            g.setColor(0xFFFFFF);
            g.setFont(GameObject.defaultFont);
            g.drawString(strings.getString(((IdPair) front).getFirst()), margin, y, 144);
            // The second label is placed from the right margin and uses a different anchor than
            // the first.
            g.drawString(strings.getString(((IdPair) front).getSecond()), GameObject.screenWidth - margin, y, 160);
        }
    }

    private synchronized void release(GameObject screen) {
        int index = this.owners.indexOf(screen);
        if (index >= 0) {
            this.owners.removeElementAt(index);
            this.keys.removeElementAt(index);
        }
    }
}
