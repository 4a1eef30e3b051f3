package com.lantavan.ttlive_client.db.greendao.table;

/**
 * A city the user searched for (city history table).
 */
public class CityHistoryTable {

    private Long id;

    private String history;

    public CityHistoryTable(Long id, String history) {
        this.id = id;
        this.history = history;
    }

    public CityHistoryTable() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
