package unnamed;

/**
 * Loads the page after the one a promotion area shows, in the background, so that
 * the next page is ready when the area advances.
 */
class PageSelectorTask implements Runnable {
    private final PageSelector target;

    PageSelectorTask(PageSelector target) {
        this.target = target;
    }

    public void run() {
        ImageLoader pages = this.target.pageList;
        // With one page or none nothing loads; the index wraps, so the last of 4 pages preloads
        // page 0.
        if (pages != null && pages.getPageCount() > 1) {
            pages.ensureLoaded((this.target.pageIndex + 1) % pages.getPageCount());
        }
    }
}
