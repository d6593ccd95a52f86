/*
 * View contract for traveller search: it supplies the request, offers show and dismiss calls for a
 * loading dialog, and receives the search response.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;

public interface IBussinessSearchFlyer {

    SearchFlyerRequest getSearchFlyerRequestParam();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void notifySearchResult(SearchFlyerResponse response);
}
