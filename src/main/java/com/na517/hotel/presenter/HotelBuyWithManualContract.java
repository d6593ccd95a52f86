/*
 * Connects a manual booking screen to its presenter. The presenter loads hotel detail, keyword
 * suggestions, employee accounts, purchase channels and room types, and hands each result to one
 * View notify method. Only offlineSubmit also takes an explicit callback object.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.model.HotelRoomInfoVo;
import com.na517.hotel.model.OfflineSubmitRequest;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.model.OutBuyAccountInfoBo;
import com.na517.railway.model.AccountModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HotelBuyWithManualContract {

    interface Presenter extends BasePresenter<HotelBuyWithManualContract.View>{
        void getHotelDetail(HotelDetailReq req);
        void getHotelNameByKeyWord(String cityId, String keyWord);
        void getAccountInfo(String employeeId);
        /**
         * The result comes back through the supplied HotelDataResponse<OfflineSubmitResponse>,
         * while the View separately declares notifyoffLine for the same response type. Check which
         * path an implementation uses before relying on either.
         */
        void offlineSubmit(OfflineSubmitRequest mOfflineSubmitRequest,HotelDataResponse<OfflineSubmitResponse> response);
        void getChannelInfo();
        void queryHotelRoom(String areaType, String checkInDate);
    }

    interface View extends BaseView{

        void notifyShowHotelDetail(HotelDetailRes detailInfo);
        /**
         * isShowLoadMore tells the list whether to offer loading further keyword results.
         */
        void showSearchKeyList(List<HSearchOutKeyRes> list,boolean isShowLoadMore);
        void notifyUserAccount(List<AccountModel> list);
        void notifyoffLine(OfflineSubmitResponse response);
        /**
         * Takes the external purchase accounts, each an OutBuyAccountInfoBo, in one list.
         */
        void notifyOutAccountList(List<OutBuyAccountInfoBo> outBuyAccountInfoBoList);
        void notifyRoomType(List<HotelRoomInfoVo> rooms);

    }
}
