/*
 * Connects the country picker view with its presenter. The presenter loads, groups, filters and
 * searches CountryInfoModel lists, then hands each result to one of the view's four render
 * callbacks.
 */
package com.na517.publiccomponent.country.presenter;

import android.content.Context;

import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;
import java.util.Map;

public interface SelectCountryCodeExtract {

    interface View extends BaseView {
        void renderAllCountryView(List<CountryInfoModel> countryInfoModels);

        void renderSearchResultView(List<CountryInfoModel> searchedCountrys);

        /**
         * Keys are section labels in display order, starting with the 热门 entry at 0. Each value is
         * the label's position in the list sent to renderAllCountryView, plus one.
         */
        void renderPinyinListIndexView(Map<String, Integer> pinyinist);

        void renderHotCountryView(List<CountryInfoModel> injectedHotCitys);
    }

    interface Presenter extends BasePresenter<View> {
        void obtainCountryData(Context context);

        void obtainHotCountryData(Context context, List<CountryInfoModel> countryInfoModels);

        void searchCountry(String city);
    }
}
