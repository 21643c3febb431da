package unnamed;

class TimedPageTurn extends PageSelectorSlide {

    private final int previousIndex;

    private final ListPanel previousPage;

    private final PageSelector owner;



    TimedPageTurn(PageSelector owner, boolean forward, PageSelector selector, int duration, int previousIndex,

            ListPanel previousPage) {

        super(forward, selector, duration);
        this.owner = owner;

        this.previousIndex = previousIndex;

        this.previousPage = previousPage;

    }



    public void onLeave() {

        // The slide's own leave handling runs first. Then the selector completes the turn with the
        // index and page from before it.
        super.onLeave();

        PageSelector.completeTransition(owner, previousIndex, previousPage);

    }



}
