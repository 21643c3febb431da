package unnamed;

class PageTurn extends PageSelectorSlide {

    private final int previousIndex;

    private final ListPanel previousPage;

    private final PageSelector owner;



    PageTurn(PageSelector owner, boolean forward, boolean fast, PageSelector selector,

            int previousIndex, ListPanel previousPage) {

        super(forward, fast, selector);
        this.owner = owner;

        this.previousIndex = previousIndex;

        this.previousPage = previousPage;

    }



    public void onLeave() {

        // The slide is tidied up first, and only then does the owner complete the turn with the
        // previous index and page.
        super.onLeave();

        PageSelector.completeTransition(owner, previousIndex, previousPage);

    }



}
