/*
 * Connects the hotel list screen to its presenter. The presenter applies search keywords, filters,
 * location and star or price choices to a HotelListQueryReq and fetches results. The View shows a
 * fresh result set through showHotelListData and extra pages through showMoreHotelListData, each
 * with a flag saying whether more exist. The presenter also checks travel standards and approval
 * and loads offline-reason choices, and it reads the current rule result back from the View
 * through getViewRuleResponse.
 */
package com.na517.hotel.presenter;

import android.os.Bundle;

import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.adapter.HotelListAdapter;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.NormalFilterModel;
import com.na517.hotel.model.ThreeLevelinkModel;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HotelListActivityContract {
    interface View extends BaseView {
        /**
         * keyType carries the HotelListAdapter.KeyType annotation, whose declaration lists the int
         * values accepted here.
         */
        void setKeyType(@HotelListAdapter.KeyType int keyType, String keyWord);

        void initCurrentCityRegionInfo(HKeywordsRes mKeyword);

        void showHotelListData(List<HotelListInfoRes> hotelList, boolean hasNext);

        void showFilterKeyList(List<FilterKeyModel> mFilterDatas);

        void showMoreHotelListData(List<HotelListInfoRes> datas, boolean hasMore);

        void showLoadingDialog(boolean flag);

        void setErrorViewVisiblity(boolean flag);

        void showMarkerMapInfoText(String markerMapInfoText);

        void notifyQueryStandardResult(QueryStandardResponeResult result);

        void notifyShowUnmatchApplyTips(boolean isShow);

        /**
         * A View getter the presenter calls to read the rule result the screen currently holds.
         */
        QueryStandardResponeResult getViewRuleResponse();

        void notifyOfflineReason(String reason);
    }

    interface Presenter extends BasePresenter<View> {
        void fetchCurrentCityRegionInfo(String key);

        /**
         * isGoogleMap switches how the query is handled for the map view.
         */
        void fetchHotelListInfo(HotelListQueryReq queryReq, boolean isGoogleMap);

        void getMoreHotelListInfo(HotelListQueryReq queryReq);

        void topFilterHotelGroupKeyChanged(List<NormalFilterModel> normalKeys, HotelListQueryReq queryReq);

        /**
         * Takes two query objects, the screen's queryReq and mNetQueryReq, plus the chosen
         * keyword, so callers must pass them in this order.
         */
        void dealWithSearchKeyResult(HotelListQueryReq queryReq, HotelListQueryReq mNetQueryReq, HSearchOutKeyRes key);

        /**
         * needReset decides whether the criteria change starts over from a reset query. The method
         * below spells its flag needRest.
         */
        void criteriaScreeningChange(HotelListQueryReq queryReq, boolean needReset);

        void criteriaFilterScreeningChange(ThreeLevelinkModel mInterScaleAreaKeys,
                                           HotelListQueryReq queryReqb, boolean needRest);

        void dealWithLocateSuccess(HotelListQueryReq queryReq, LocationSuccessNotify locationSuccess);

        void topFilterKeyChanged(List<String> topFilterKeyList, HotelListQueryReq queryReq);

        void fetchSpellSwitchConfig();

        void checkCurrentUserStandar(TSHotelQueryRuleReq queryRuleReq);

        void cheackUnmatchApply(AccountInfo mAccount, String applyTxt);

        void reqFilterKeyList();

        void starPriceSelectedChange(HotelListQueryReq queryReq, SelectStarPriceModel starPrice);

        void analysisMarkerMapInfoText();

        /**
         * Returns a Bundle synchronously, so it can be used directly when starting the approval
         * screen.
         */
        Bundle obtainStandardApprovalBundle();

        void fetchOfflineReasonSelect();

        void checkApproval();

    }

}
