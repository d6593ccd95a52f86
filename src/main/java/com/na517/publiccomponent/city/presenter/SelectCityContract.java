package com.na517.publiccomponent.city.presenter;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Contract between the city picker (its screen and its list fragments) and its presenter.
 */
public interface SelectCityContract {
    interface View extends BaseView {
        void renderSearchResultView(List<MiddleWareCity> cities);

        void renderUsualCitiesView(List<MiddleWareCity> cities);

        void renderHotCitiesView(List<MiddleWareCity> cities);

        /**
         * The A–Z list, each letter led by an index row.
         */
        void renderCommonCitiesView(List<MiddleWareCity> cities);

        /**
         * The A–Z list of the overseas tab; a view without that tab ignores it.
         */
        default void renderOverseaCitiesView(List<MiddleWareCity> cities) {
        }

        void renderAllCitiesView(List<MiddleWareCity> cities);

        /**
         * Letter to its position in the list, for the side index.
         */
        void renderPinyinListIndexView(Map<String, Integer> pyIndex);

        /**
         * Letter to its position in the list, for the letter grid.
         */
        void renderPinyinGridIndexView(Map<String, Integer> pyIndex);

        void setIntentResult(MiddleWareCity city);
    }

    interface Presenter extends BasePresenter<View> {
        void getCities(Context context, BizType businessType);

        void saveHistory(MiddleWareCity city);

        void searchCity(String keyword);

        /**
         * Puts the located city at the head of the recent cities.
         */
        void setLBSCity(String cityName);
    }
}
