/*
 * Wraps the list of suggestions of one search; the list starts empty rather than null, but its
 * setter also stores null.
 */
package com.tools.map.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Input suggestions of a search.
 */
public class SuggestSearchResult implements Serializable {

    private ArrayList<SuggestResultInfo> suggestResultInfoList = new ArrayList<>();

    public ArrayList<SuggestResultInfo> getSuggestResultInfoList() {
        return suggestResultInfoList;
    }

    public void setSuggestResultInfoList(ArrayList<SuggestResultInfo> suggestResultInfoList) {
        this.suggestResultInfoList = suggestResultInfoList;
    }
}
