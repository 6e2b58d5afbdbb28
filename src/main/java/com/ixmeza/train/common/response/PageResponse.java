/*
 * Holds one answer of a paged request; ResourcePageActivity appends the rows and compares its
 * 1-based page number with pageCount.
 */
package com.ixmeza.train.common.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the rows of this page and the number of pages in all.
 */
public class PageResponse<T> implements Serializable {

    private List<T> rows;
    /**
     * An int, so it is 0 unless set; with 0, ResourcePageActivity never asks for a second page.
     */
    private int pageCount;

    public List<T> getRows() {
        return rows;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public String toString() {
        return "PageResponse{" +
                "rows=" + rows +
                ", pageCount=" + pageCount +
                '}';
    }
}
