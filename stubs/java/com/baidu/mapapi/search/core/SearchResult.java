package com.baidu.mapapi.search.core;

/**
 * Stand-in for Baidu map's SearchResult: whether a search found anything.
 */
public class SearchResult {
    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
