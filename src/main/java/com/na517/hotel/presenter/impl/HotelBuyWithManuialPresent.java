/*
 * Handles the manual (offline) hotel purchase screen: each method starts one asynchronous request
 * and passes its result to the view. Submitting, hotel detail, keyword search and the channel list
 * go through HotelDataManager. The trust account and room queries call the gateway directly with
 * NetWorkUtils.startByGateway, sending a JSON body to a named endpoint path. The account call
 * builds its user request with TrainUserRequestUtil, while the room query uses
 * HotelUserRequestUtil. Calls share no state apart from the data manager singleton.
 */
package com.na517.hotel.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.model.HotelRoomInfoVo;
import com.na517.hotel.model.OfflineSubmitRequest;
import com.na517.hotel.model.OutBuyAccountInfoBo;
import com.na517.hotel.presenter.HotelBuyWithManualContract;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.na517.railway.model.AccountModel;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelBuyWithManuialPresent extends AbstractPresenter<HotelBuyWithManualContract.View>
        implements HotelBuyWithManualContract.Presenter{

    private HotelDataManager mDataManager = HotelDataManager.getInstance();

    @Override
    public void offlineSubmit(OfflineSubmitRequest offlineSubmitRequest, HotelDataResponse hotelDataResponse) {
        // Passes the caller's callback straight through, so the presenter never touches the view
        // for a submit.
        mDataManager.offlineBuyWithManual(offlineSubmitRequest,hotelDataResponse);
    }

    @Override
    public void getHotelDetail(HotelDetailReq hotelDetailReq) {
        mDataManager.queryHotelDetailInfo(hotelDetailReq, new HotelDataResponse<HotelDetailRes>() {
            @Override
            public void onSuccess(HotelDetailRes hotelDetailRes) {
                view.notifyShowHotelDetail(hotelDetailRes);
            }

            @Override
            public void onError(String errorMessage) {
                // A failure reaches the view as a null detail with no message, so the view has to
                // treat null as a failed load.
                view.notifyShowHotelDetail(null);
            }
        });
    }

    @Override
    public void getHotelNameByKeyWord(String searchKey,String cityCode) {
        mDataManager.getHSearchOutKeywords(searchKey,cityCode, new HotelDataResponse<List<HSearchOutKeyRes>>() {
            @Override
            public void onSuccess(List<HSearchOutKeyRes> hSearchOutKeyRes) {
                // The result list goes to the view without a null or empty check.
                view.showSearchKeyList(hSearchOutKeyRes,true);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void getChannelInfo() {
        mDataManager.getChannelInfo(new HotelDataResponse<List<OutBuyAccountInfoBo>>() {
            @Override
            public void onSuccess(List<OutBuyAccountInfoBo> hSearchOutKeyRes) {
                view.notifyOutAccountList(hSearchOutKeyRes);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void getAccountInfo(String mChannelId) {
        // The request body holds only the key "channelID".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelID", mChannelId);
        NetWorkUtils.startByGateway(
                BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,
                "api/getHotelTrustAccount",
                jsonObject,
                TrainUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // This dialog is dismissed in both onSuccess and onError.
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissLoadingDialog();
                        // The response is parsed as one AccountModel, which is wrapped in a
                        // one-element list for the view.
                        List<AccountModel> mAccountLists = new ArrayList<>();
                        // An empty response dismisses the dialog but never notifies the view.
                        if (!StringUtils.isEmpty(result)) {
                            mAccountLists.add(JSON.parseObject(result, AccountModel.class));
                            view.notifyUserAccount(mAccountLists);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.dismissLoadingDialog();
                        // The failure is shown as a toast, not through the view.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void queryHotelRoom(String cityCode,String hotelCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityCode", cityCode);
        jsonObject.put("hotelCode", hotelCode);
        NetWorkUtils.startByGateway(
                BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,
                "api/queryHotelRoom",
                jsonObject,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback() {

                    // The room query shows no loading UI.
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(result);
                        // An empty body becomes an empty list instead of being parsed.
                        if (TextUtils.isEmpty(result)){
                            view.notifyRoomType(new ArrayList<HotelRoomInfoVo>());
                        } else {
                            // A non-empty body is parsed as a JSON array of rooms.
                            List<HotelRoomInfoVo> roomInfos = JSON.parseArray(result,HotelRoomInfoVo.class);
                            view.notifyRoomType(roomInfos);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.showErrorMsg(error.getMessage());
                    }
                });
    }
}
