package unnamed;

/**
 * Shows pages one after the other (the startup pages): the select key and the left
 * soft key go to the next page; after the last page the screen closes and the main
 * screen takes the keys.
 */
public class SlideShowScreen extends ListScreen {

    public SlideShowScreen(String[] pages) {
        super(-1, -1, null, pages, false);
        // Arrows appear only when there is more than one page.
        this.hasArrows = pages.length > 1;
        DelegatingAction next = new DelegatingAction(this);
        // The left soft key and select run the same next action; the right soft key has none.
        this.softKeys = new CommandItem(1008, next, 0, null, next);
    }

    public void onShow() {
    }

    static void handleCommand(SlideShowScreen screen) {
        // Before the last page, go one page on. On the last page, close and start the session.
        if (screen.selectedIndex < screen.menuList.getPageCount() - 1) {
            screen.scroll(1);
        } else {
            screen.close();
            MainController.startSession(MainController.getInstance());
        }
    }
}
