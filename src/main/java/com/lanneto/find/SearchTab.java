/*
 * Holds the search state of one tab: title, type, last keyword, page number and the loading flag
 * that the scroll listeners set and SearchResponseCallback clears. The keyword starts empty.
 */
package com.lanneto.find;

class SearchTab {
    final SearchActivity activity;
    public String keyword;
    public String title;
    public int tabType;
    public int resultPage;
    public boolean loading;
    public boolean refreshOnLoad;
    
    public SearchTab(SearchActivity activity, String title, int tabType, boolean refreshOnLoad) {
        this.activity = activity;
        this.keyword = "";
        this.title = title;
        this.tabType = tabType;
        this.refreshOnLoad = refreshOnLoad;
    }
}
