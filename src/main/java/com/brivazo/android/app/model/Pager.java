/*
 * Holds the paging fields of a list response and answers whether another page can be requested by
 * comparing the current page with the last.
 */
package com.brivazo.android.app.model;

/**
 * Paging state of a list response, read from its "pager" object: the page served, the last page
 * and the number of items over all pages.
 */
public class Pager {

    private int currentPage;
    private int lastPage;
    /**
     * Item count over all pages; hasNextPage does not use it.
     */
    private int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * True while a page follows the one served: page 2 of 3 has a next page, page 3 of 3 has none,
     * and so has a pager with no pages at all.
     */
    public boolean hasNextPage() {
        // Uses the page numbers only; if lastPage comes back smaller than currentPage, this still
        // returns false.
        return currentPage < lastPage;
    }
}
