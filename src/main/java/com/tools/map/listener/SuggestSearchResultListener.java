package com.tools.map.listener;

import com.tools.map.model.SuggestSearchResult;

public interface SuggestSearchResultListener {

    void searchResultSuccess(SuggestSearchResult result);
}
