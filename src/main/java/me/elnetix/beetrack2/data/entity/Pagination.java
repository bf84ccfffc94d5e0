package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Paging data of a paged server list: the current page, the page count and the "next" page
 * number.
 */
public class Pagination {

    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("total_pages")
    private int totalPages;

    /**
     * An int, so a missing or null "next" leaves 0 and can't be told apart from a literal 0.
     */
    @SerializedName("next")
    private int next;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
