package unnamed;

/**
 * Confirms the leaving-portal popup of a search or URL field: the request is sent.
 */
class CallbackAdapter implements CommandAction {
    private final SearchField owner;

    CallbackAdapter(SearchField owner) {
        this.owner = owner;
    }

    public void execute() {
        SearchField.searchAndStore(this.owner, true);
    }
}
