/*
 * Connects the order creation screen to its presenter in both directions. Besides notify
 * callbacks, the View exposes getters (getCreateOrderParameter, getInputOrderPageParamenter,
 * getServiceFeeParameter) that the presenter pulls input from. Presenter members fall into two
 * groups: synchronous converters, validators and builders that return values, and void requests
 * whose results come back through the View's notify methods and the showLoading/dissMissLoading
 * pair. The two request builders both take and return a HotelCreateOrderModel, so the basic one
 * and the detailed one can be chained on the same model.
 */
package com.na517.hotel.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.model.HotelCreatOrderParameter;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface HotelCreateOrderContract {
    public interface View extends BaseView{
        /**
         * A View getter that returns data, so the presenter reads order inputs from the screen
         * instead of receiving them as arguments.
         */
        HotelCreateOrderModel getCreateOrderParameter();
        void notifyQueryPricePlanResult(boolean isSucess,String message);
        HotelCreatOrderParameter getInputOrderPageParamenter();
        void notifySystemParament(String parament);
        void notifyPayConfigParament(JSONArray parament);
        /**
         * Returns a fastjson JSONObject used as the service-fee request input, answered later by
         * loadServiceFee.
         */
        JSONObject getServiceFeeParameter();
        void loadServiceFee(ServiceFeeRes response);
        void notifyCreateOrderResult(HotelCreateOrderResultModule module);

        void notifyPayNightDayConfirmTitle(JSONArray title);

        void notifyPayConfirmTitle(JSONArray title);

        void notifyCreateOrderContent(JSONArray title);

        void notifyPreCreateOrder(PreCreateOrderRes res);

        /**
         * tagNo separates error cases for the screen. Its values are not defined here.
         */
        void notifyCreateOrderError(String message,int tagNo);

        /**
         * status is a bare int; the meaning of each value belongs to the implementation.
         */
        void notifyQueryPayPermission(int status, String message);

        void notifyRoomsInfo(List<String> roomList);
        void showLoading();
        void dissMissLoading();

    }
    public interface  Presenter extends BasePresenter<HotelCreateOrderContract.View>{
        /**
         * Returns one HotelGuestInfo per converted passenger. roomPrices is a Double array, so
         * individual entries may be null and unboxing them throws NullPointerException.
         */
        List<HotelGuestInfo>  convertCommonPassager2HotelGuest(double totalPrice, boolean isShowProductCostCenter, boolean isHasProductCostCenter, boolean nopass,List<CommonPassenger> hotelGuests,Double[] roomPrices,int nightCount,boolean isSpellRoom,double serviceFee);
        boolean checkInputIdCard(ArrayList<CommonPassenger> commonPassagers);
        /**
         * Returns a boolean verdict over guests, room and night counts and the spell-room
         * selection, so callers must check it before building the request.
         */
        boolean checkCreateOrderParam(List<HotelGuestInfo> hotelGuests, int roomCount, int nightCount, boolean isSelectSpell,ArrayList<HotelSpellHouseInfo> spellHouseInfos);
        void networkRequest();
        /**
         * Overloaded with getServiceFee(boolean). This version computes a double synchronously
         * from an already loaded ServiceFeeRes, while the boolean version returns nothing and
         * reports through loadServiceFee.
         */
        double getServiceFee(ServiceFeeRes serviceFee,int roomCount,double roomPrice,String roomType,int nightCount);
        void preCreateOrder(PreCreateOrderReq input);
        List<CCCostCenterTrainOrCarInfoVo> getCostCenterInfoVos(CostCenterCompont costCenterCompont);
        /**
         * Returns the lines of order information as a list of strings built from the rate plan and
         * the contact fields.
         */
        ArrayList<String> generaterCreateInfo(RatePlan ratePlanInfo, String markerName, String markerPhone, String markerEmail, String markerTitle,String bookingRuleCodes);
        /**
         * Fills a model with the message, description, extra user info, guests and cost centers,
         * and returns a HotelCreateOrderModel for the next step.
         */
        HotelCreateOrderModel generateCreateOrderRequestParam(HotelCreateOrderModel model, String msg,String des,String reId,List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails,List<HotelGuestInfo> list,List<CCCostCenterTrainOrCarInfoVo> center);
        /**
         * Many parameters sit next to others of the same type, such as the six doubles from price
         * to av and several Strings and ints, so swapping two still compiles. Pass them in exactly
         * the declared order.
         */
        HotelCreateOrderModel generateBasicCreateOrderRequestParam(HotelCreateOrderModel model, RoomInfo roomInfo, HotelDetailRes mHotel, RatePlan mSelectRatePlan, int totalCount, String CheckInDate, int nightCount,double price,double roomPrice,double serviceFee,double addInvoiceFee,double postage,double av,String name,String phone,String des,int payWay,String type,int needInvoice,int length,String date,String inCode,String roomPlan,int memberCount,String checkOutDate,String invoiceTitle,int channelType);
        /**
         * Returns HotelGuestInfo entries for spell-room bookings, taking prices per night as a
         * Double array like the common-passenger converter.
         */
        List<HotelGuestInfo> convertSpellPassenger2HotelGuest(boolean isSelectSpell, double totalPrice, boolean isShowCostCenter, ArrayList<HotelSpellHouseInfo> selectSpellHouseInfo,ArrayList<CCCostCenterTrainOrCarInfoVo> costCenter,Double[] price,int night,boolean nopass,double serviePrice);

        public boolean checkContactAndGuestInfoValide(String contactName, String contactPhone);
        void getAllSystem();
        void getCreateOrderDialogParament();
        void getPayTitleConfigParament();
        void getPayConfigParament();
        void getNightDayConfigParament();

        void queryPayPermission();
        void initRoomInfo(RoomInfo roomInfo);
        void getHotelOrderCreateAddParamter();

        /**
         * Void request variant: the outcome reaches the screen through loadServiceFee rather than
         * a return value.
         */
        void getServiceFee(boolean isQueryParamter);

        /**
         * Takes no arguments, so everything it sends must come from presenter state or the View
         * getters.
         */
        void createOrder();

        /**
         * Produces the same element type as getCostCenterInfoVos, but from a list of business cost
         * centers instead of a component.
         */
        List<CCCostCenterTrainOrCarInfoVo> convertToCenterInfoVo(ArrayList<CCBusinessCostCenter> costCenters);
    }
}
