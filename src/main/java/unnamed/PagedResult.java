/*
 * Holder with final fields for one page of results: its start index and page size, the items, the
 * total and page counts, and a vector of errors.
 */
package unnamed;

import java.util.Vector;

public final class PagedResult {

    public final int startIndex;
    public final int pageSize;
    public final Vector items;
    public final int totalCount;
    public final int pageCount;
    public final Vector errors;

    public PagedResult(int startIndex, int pageSize, Vector items, int totalCount, int pageCount, Vector errors) {
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.items = items;
        this.totalCount = totalCount;
        this.pageCount = pageCount;
        this.errors = errors;
    }
}
