package unnamed;

/**
 * Told when the user leaves, enters or refreshes the startup pages.
 */
public interface NavigationListener {
    void onLeave();

    void onEnter();

    void onRefresh();
}
