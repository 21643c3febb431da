package unnamed;

class ItemUpdateTaskA extends SlideTransition3 {

    private final int slot;

    private final ListPanel item;

    private final PageSelector owner;



    ItemUpdateTaskA(PageSelector owner, boolean repeat, boolean selected, PageSelector slidingItemA,

            int itemBounds, ListPanel slidingItemB) {

        super(repeat, selected, slidingItemA);
        this.owner = owner;

        this.slot = itemBounds;

        this.item = slidingItemB;

    }



    public void onLeave() {

        super.onLeave();

        PageSelector.completeTransition(owner, slot, item);

    }



}
