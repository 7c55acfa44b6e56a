/*
 * Wraps one page of colleague search results with the total page count.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 同事列表
 */
public class ManagerMyColleagueListBean {

    private List<ManagerMyColleagueBean> searchList;
    private int totalPages;

    /**
     * Returns the stored list, not a copy, so edits made by a caller are seen by later readers.
     */
    public List<ManagerMyColleagueBean> getSearchList() {
        return searchList;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
