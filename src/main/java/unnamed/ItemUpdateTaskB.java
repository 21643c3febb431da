package unnamed;

class ItemUpdateTaskB extends SlideTransition3 {

    private final int slot;

    private final ListPanel item;

    private final PageSelector owner;



    ItemUpdateTaskB(PageSelector owner, boolean repeat, PageSelector slidingItemA, int time, int itemBounds,

            ListPanel slidingItemB) {

        super(repeat, slidingItemA, time);
        this.owner = owner;

        this.slot = itemBounds;

        this.item = slidingItemB;

    }



    public void onLeave() {

        super.onLeave();

        PageSelector.completeTransition(owner, slot, item);

    }



}
