package unnamed;

/**
 * The stored state of an ad placeholder: the id of the campaign shown last and
 * how often it was shown.
 */
class StoredState {
    /**
     * All fields are final: a changed count needs a new StoredState.
     */
    final ItemSelector owner;
    final String name;
    final int count;

    StoredState(ItemSelector owner, String name, int count) {
        this.owner = owner;
        this.name = name;
        this.count = count;
    }
}
