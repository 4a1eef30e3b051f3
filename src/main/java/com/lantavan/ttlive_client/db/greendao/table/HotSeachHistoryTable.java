/*
 * Holds one saved search string with an optional Long id. Both constructors and the setters store
 * their values as given, with no checks.
 */
package com.lantavan.ttlive_client.db.greendao.table;

public class HotSeachHistoryTable {

    private Long id;

    private String searchstr;

    /**
     * Either argument may be null; the constructor copies both as given.
     */
    public HotSeachHistoryTable(Long id,String str)
    {
        this.id = id;
        this.searchstr = str;
    }

    public HotSeachHistoryTable() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchstr() {
        return searchstr;
    }

    public void setSearchstr(String searchstr) {
        this.searchstr = searchstr;
    }
}
