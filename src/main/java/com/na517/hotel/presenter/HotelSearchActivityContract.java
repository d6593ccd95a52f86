/*
 * Declares the contract for a hotel search screen: Presenter holds the city, stay dates and
 * location state and turns them into a Bundle for a hotel list, and View shows dates, location
 * text, images, standard results and switches. Several presenter members return values directly
 * (confirmReLocation, getDefaultCity, getCityModel, packageListParameters, getSearchKeyGroups)
 * while the rest report through View callbacks.
 */
package com.na517.hotel.presenter;

import android.content.Context;
import android.os.Bundle;

import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LocationResultModel;

import java.util.ArrayList;

public interface HotelSearchActivityContract {
    interface View extends BaseView {
        /**
         * All five values arrive as strings, so date and week formatting and the night count are
         * done before this call.
         */
        void showStayAwayDate(String startDate, String endDate, String startWeek, String endWeek, String nights);
        void startLocation();
        void stopLocation();
        void  showLocationText(String locationText );
        void openGpsTip();
        void showTopHotelImage(String ProductImg );
        void  notifyQueryStandardResult(QueryStandardResponeResult  queryStandardResponeResult);
        void  notifyHotelGroup(String groups);
        /**
         * Company and user offline flags are delivered as two separate booleans rather than one
         * combined result.
         */
        void  notifyOfflineSwitch(boolean offlineCompanySwitch, boolean offlineUserSwitch);
        void  notifyAdvPath(String  advPath);

    }

    interface Presenter extends BasePresenter<View> {
        boolean confirmReLocation();
        void locationSuccess(LocationResultModel locationResultModel);
        void  startLocation();
        HotelCityModel getDefaultCity();
        void  resetData();
        void  preloadKeyword(HotelCityModel  hotelCityModel);
        void  preloadSubway(HotelCityModel  hotelCityModel);
        void initStayAwayDate(Context context);
        /**
         * Stay dates come in as a start and end EnterCalendarParam; initStayAwayDate needs only a
         * Context to set the first values.
         */
        void setStayAwayDate(EnterCalendarParam startCalendarParam, EnterCalendarParam endCalendarParam);
        void  fetchOfflineSwitchConfig();
        /**
         * Returns nothing; the converted city is read back later through getCityModel.
         */
        void convertCityModel(MiddleWareCity  middleWarecity );
        HotelCityModel getCityModel();
        void  checkCurrentUserStandar(TSHotelQueryRuleReq  tStandardQueryRequest);
        /**
         * Gathers the star and price choice, typed keyword, chosen search-key result and standard
         * query result into one Bundle, with a Context passed alongside.
         */
        Bundle packageListParameters(Context context, SelectStarPriceModel selectStarPriceModel , String searchKeyword,HSearchOutKeyRes hSearchOutKeyRes,QueryStandardResponeResult queryStandardResponeResult);
        void  getHotelGroupResult();
        ArrayList<SearchKeyGroup> getSearchKeyGroups();
        void getAdvList(AccountInfo accountInfo);

    }
}
