package unnamed;

/**
 * A pair of ids, e.g. the localized labels of the left and the right soft key.
 */
public class IdPair {
    /**
     * Both ids are fixed at construction and have no setters.
     */
    private final int first;
    private final int second;

    public IdPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }
}
