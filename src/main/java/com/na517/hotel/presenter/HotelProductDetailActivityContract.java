/*
 * Declares the two halves of a hotel product-detail screen: Presenter takes request beans and room
 * lists for room data, prices, invoice type, favourites, order pre-creation, pre-create failures,
 * service fee and hotel detail, and View receives the outcomes. Request and result types pair up
 * across the halves, for example HotelPriceReq goes in and HotelPriceRes comes out through
 * notifyShowHotelPrice, and PreCreateOrderReq goes in and PreCreateOrderRes comes out. Presenter
 * is typed on this View through BasePresenter, so an implementation reports back through these
 * callbacks.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.HotelPrecreateFailReq;
import com.na517.hotel.model.HotelRoomInfoVo;
import com.na517.hotel.model.RoomPreCreateFailSetRes;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HotelProductDetailActivityContract {

    /**
     * Callbacks arrive with finished beans or plain strings and booleans, so the screen does no
     * request building of its own.
     */
    interface View extends BaseView {
         void refreshProductInfo(String hotelName,String starlevelName);
         void filterRoom( List<RoomInfo> roomInfos);
         void notifyShowHotelPrice(HotelPriceRes hotelPriceRes);
         void notifyInvoiceType(int type);
         void notifyShowError(boolean showErrorPage);
         void resultServiceFee(String  serviceFee);
         void notifyShowHotelDetail(HotelDetailRes hotelDetailRes);
         /**
          * Price failures have their own callback, separate from notifyShowError, which takes only
          * a flag for showing the error page.
          */
         void notifyShowHotelPriceError(String errorMsg);
         void showCollected(boolean ishotel_Collection);
          void notifyRoomInfo(List<HotelRoomInfoVo> roomInfoVos);//原始数据房间数据
         void notifyPreCreateOrder(PreCreateOrderRes  preCreateOrderRes);
         void notifyPreCreateFailSet(List<RoomPreCreateFailSetRes>  preCreateFailSetReses);
          /**
           * Unlike the presenter's preCreateOrder, which takes an assembled PreCreateOrderReq,
           * this takes the chosen room, rate plan and channel separately.
           */
          void preCreateOrder(RoomInfo roomInfo,RatePlan currentHotelRateRule,MChannel mchannel);
     void showLoading(boolean show);

    }

    interface Presenter extends BasePresenter<View> {
         void  queryHotelRoomInfo(String hotelCode, String roomId);
        void  queryHotelPriceInfo(HotelPriceReq hotelPriceReq);
        /**
         * This and the other getter are the only members with a return value here: getFilterKeys
         * returns its list directly, and every other member is void.
         */
        List<FilterKeyModel> getFilterKeys();
        void  setRoomInfos(List<RoomInfo> roomInfos);
        void  resetFilterKeys();
        void filterEvent(List<String> features);
        void getCategory(List<String> ratePlanNameType);
        void  queryInvoiceType(InvoiceTypeReq invoiceTypeReq);
        /**
         * All three favourite calls take the same CollectionHotelReq type, and the only collection
         * callback is showCollected with a single boolean.
         */
        void  isCollectedHotel(CollectionHotelReq collectReq);
        void  collectionHotel  (CollectionHotelReq collectReq);
        void  cancelCollectionHotel(CollectionHotelReq cancelCollectReq);
        void  preCreateOrder(PreCreateOrderReq preCreateOrderReq);
        void  queryPreFitResult(HotelPrecreateFailReq hotelPrecreateFailReq);
        void  getServiceFeeParameter();
        void  queryHotelDetailInfo(HotelDetailReq hotelDetailReq);
    }
}
