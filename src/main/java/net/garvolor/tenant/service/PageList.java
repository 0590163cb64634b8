/*
 * Carries one page of rows together with its page number, page size and overall total. All four
 * are set once in the constructor and only read afterwards.
 */
package net.garvolor.tenant.service;

import java.util.List;

/**
 * 一页数据及分页信息
 */
public class PageList<T> {

    // 当前页，从1开始
    private int page;

    private List<T> rows;

    // 每页条数
    private int pageSize;

    // 总条数
    private int total;

    public PageList(int page, List<T> rows, int pageSize, int total) {
        this.page = page;
        // The list is kept by reference, not copied, so later changes to it by the caller show
        // through getRows.
        this.rows = rows;
        this.pageSize = pageSize;
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public List<T> getRows() {
        return rows;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

}
