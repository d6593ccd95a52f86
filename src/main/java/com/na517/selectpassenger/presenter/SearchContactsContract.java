package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Contract between the colleague search and its presenter.
 */
public interface SearchContactsContract {
    interface View extends BaseView {
        void renderSearchResult(List<CoWorkerVo> coWorkerVoList);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Searches the local cache.
         */
        void search(String passengerName, int businessType, String cno);

        /**
         * Searches the server with the name of the last search.
         */
        void searchNetwork(int businessType, String cno);

        boolean isDataCached();
    }
}
