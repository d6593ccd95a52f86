/*
 * Gives callers one shared entry point for flight network requests and hands each call to a
 * repository. Every method creates a new repository object, passes its arguments through unchanged
 * and returns void. The only route back to the caller is the FlightDataResponse or
 * ResponseCallback it supplied. The manager has no fields, so calls share no state here and can be
 * made in any order. Most methods call through repository interfaces. requestRefundOrderDetail and
 * the last five methods use the concrete FlightOrderListRepository or FlightCreateOrderRepository
 * class instead.
 */
package com.na517.flight.data;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.flight.data.impl.FlightCabinRepository;
import com.na517.flight.data.impl.FlightChangeRuleRepository;
import com.na517.flight.data.impl.FlightCreateOrderRepository;
import com.na517.flight.data.impl.FlightListOrderDetailRepository;
import com.na517.flight.data.impl.FlightListRepository;
import com.na517.flight.data.impl.FlightOrderListRepository;
import com.na517.flight.data.impl.FlightStaffInfoRepository;
import com.na517.flight.data.impl.FlightTravelStandardRepository;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightCabinRepository;
import com.na517.flight.data.interfaces.IFlightChangeRuleRepository;
import com.na517.flight.data.interfaces.IFlightCreateOrderRepository;
import com.na517.flight.data.interfaces.IFlightListRepository;
import com.na517.flight.data.interfaces.IFlightOrderDataRepository;
import com.na517.flight.data.interfaces.IFlightOrderDetailRepository;
import com.na517.flight.data.interfaces.IFlightStaffInfoRepository;
import com.na517.flight.data.interfaces.IFlightTravelStandardRepository;
import com.na517.flight.data.req.AddPrivatePassenger;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OutAdjustBudgetOccupyMoneyVoResponseNew;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.req.QuerySeatClassParamVo;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.req.StandardInfoRequest;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.model.DistributionSettingRequest;
import com.na517.flight.model.EntItineryDistriAddressRequest;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.tools.common.network.callback.ResponseCallback;

public class FlightDataManager {


    /**
     * Private, so that the holder below creates the only instance.
     */
    private FlightDataManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that happen once, even when several threads make the first call at the
     * same time.
     */
    private static class SingletonHolder {
        private static final FlightDataManager INSTANCE = new FlightDataManager();
    }

    public static FlightDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Forwards the query to FlightListRepository.reqFlightListDataFormNet; because each call uses
     * a new repository, this manager keeps nothing from an earlier search.
     */
    public void getFlightList(QueryFlightParamVo flightQueryRequest, FlightDataResponse flightDataResponse) {

        IFlightListRepository iFlightListRepository = new FlightListRepository();
        iFlightListRepository.reqFlightListDataFormNet(flightQueryRequest, flightDataResponse);
    }

    /**
     * queryTravelStandards and JudgingStandardTravel below use the same repository class but
     * different callback types: FlightDataResponse here, ResponseCallback there.
     */
    public void queryTravelStandards(StandardInfoRequest standardInfoRequest, FlightDataResponse flightDataResponse) {
        IFlightTravelStandardRepository iFlightTravelStandardRepository = new FlightTravelStandardRepository();
        iFlightTravelStandardRepository.queryTravelStandards(standardInfoRequest, flightDataResponse);
    }

    public void JudgingStandardTravel(JudgeAirTicketStandardRequestVo request, ResponseCallback callback) {
        IFlightTravelStandardRepository iFlightTravelStandardRepository = new FlightTravelStandardRepository();
        iFlightTravelStandardRepository.JudgingStandardTravel(request, callback);
    }


    /**
     * Forwards the seat-class request unchanged to FlightCabinRepository.reqFlightCabinList.
     */
    public void reqCabinList(QuerySeatClassParamVo cabinRequest, FlightDataResponse flightDataResponse) {
        IFlightCabinRepository iFlightCabinRepository = new FlightCabinRepository();
        iFlightCabinRepository.reqFlightCabinList(cabinRequest, flightDataResponse);
    }

    /**
     * Passes cabin, flight, callback and rule request to the repository in that same order; the
     * callback is third, not last as in most methods here.
     */
    public void getPositiveReturnChangeRules(CabinInfoVo cabin,
                                             FlightInfo selectedFlightInfo, FlightDataResponse response,RescheduleRuleRequestParameter rescheduleRuleRequestParameter) {
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        iFlightChangeRuleRepository.getPositiveReturnChangeRules(cabin, selectedFlightInfo, response,rescheduleRuleRequestParameter);
    }


    /**
     * The two getOrderDetail overloads go to different repository calls; this one sends an
     * OrderDetailRequest to reqOrderDetail.
     */
    public void getOrderDetail(OrderDetailRequest request, ResponseCallback response) {
        IFlightOrderDetailRepository iFlightConfirmContract = new FlightListOrderDetailRepository();
        iFlightConfirmContract.reqOrderDetail(request, response);
    }

    /**
     * A String argument selects this overload, which calls reqOrderRefundDetail, not
     * reqOrderDetail; e.g. getOrderDetail(someId, cb) goes to the refund-detail call.
     */
    public void getOrderDetail(String request, ResponseCallback response) {
        IFlightOrderDetailRepository iFlightConfirmContract = new FlightListOrderDetailRepository();
        iFlightConfirmContract.reqOrderRefundDetail(request, response);
    }

    /**
     * Goes through the order-detail repository and invokes pollPNRCode once per call of this
     * method.
     */
    public void pollPNRCode(OrderPNRRequest request, ResponseCallback response) {
        IFlightOrderDetailRepository iFlightConfirmContract = new FlightListOrderDetailRepository();
        iFlightConfirmContract.pollPNRCode(request, response);
    }

    /**
     * Sends the pay request to reqGetPayUrl on the same order-detail repository class.
     */
    public void reqGetPayUrl(PayRequestParameterNew request, ResponseCallback response) {
        IFlightOrderDetailRepository iFlightConfirmContract = new FlightListOrderDetailRepository();
        iFlightConfirmContract.reqGetPayUrl(request, response);
    }

    /**
     * Callback typed with OutAdjustBudgetOccupyMoneyVoResponseNew; the request goes to
     * queryAdjustBudgetOccupyMoney on the create-order repository.
     */
    public void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq reqBody, FlightDataResponse<OutAdjustBudgetOccupyMoneyVoResponseNew> response) {
        IFlightCreateOrderRepository iFlightConfirmContract = new FlightCreateOrderRepository();
        iFlightConfirmContract.queryAdjustBudgetOccupyMoney(reqBody, response);
    }

    /**
     * The staff-info repository handles three saves: the private flyer here, a staff update in
     * savePublicFlyer and an outer contact in addOuterContact.
     */
    public void savePersonalFlyer(AddPrivatePassenger addPrivatePassenger,FlightDataResponse response){
        IFlightStaffInfoRepository iFlightConfirmContract = new FlightStaffInfoRepository();
        iFlightConfirmContract.savePersonalFlyer(addPrivatePassenger,response);
    }

    /**
     * Calls updateStaffInfo with the staff parameter object, not a method named save.
     */
    public void savePublicFlyer(AddStaffInfoRequestParameter requestParameter,FlightDataResponse response) {
        IFlightStaffInfoRepository iFlightConfirmContract = new FlightStaffInfoRepository();
        iFlightConfirmContract.updateStaffInfo(requestParameter,response);
    }

    public void addOuterContact(InBigAddOutContactsInfoVo requestParam,FlightDataResponse response) {
        IFlightStaffInfoRepository iFlightConfirmContract = new FlightStaffInfoRepository();
        iFlightConfirmContract.addOuterContact(requestParam,response);
    }

    /**
     * Raw FlightDataResponse: the repository sets the result type and the compiler does not check
     * it here; the same holds for the other raw callbacks in this class.
     */
    public void getInsuranceList(JSONObject parame,FlightDataResponse response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getInsuranceList(parame,response);
    }

    /**
     * The only method that passes a FragmentActivity down, handing it to the repository together
     * with the request and callback.
     */
    public void getFlightOrderListData(FragmentActivity context,OrderListRequest orderListRequest,FlightDataResponse response){
        IFlightOrderDataRepository iFlightOrderDataRepository = new FlightOrderListRepository();
        iFlightOrderDataRepository.getOrderList(context,orderListRequest,response);
    }

    /**
     * Sends the CCCostCheckRequest unchanged to the create-order repository's budget check.
     */
    public void judgeCostCenterBudgetIsOver(CCCostCheckRequest request, FlightDataResponse response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.judgeCostCenterBudgetIsOver(request,response);
    }

    public void getServiceFee(JSONObject parame,FlightDataResponse response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getServiceFee(parame,response);
    }

    /**
     * The system and dictionary parameter queries report through ResponseCallback rather than
     * FlightDataResponse.
     */
    public void reqSystemPara(JSONObject parame,ResponseCallback response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqSystemPara(parame,response);
    }

    public void reqDictionaryParameter(JSONObject parame,ResponseCallback response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqDictionaryParameter(parame,response);
    }

    /**
     * No request argument: getTmcInfo and reqNetPrintFee pass only the callback to the repository.
     */
    public void getTmcInfo(FlightDataResponse response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getTmcInfo(response);
    }

    /**
     * Forwards CreateOrderRequestParameter to flightCreateOrder on a new
     * FlightCreateOrderRepository.
     */
    public void flightCreateOrder(CreateOrderRequestParameter createOrderParameter,FlightDataResponse response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.flightCreateOrder(createOrderParameter,response);
    }

    /**
     * Callback typed with AddressResult.
     */
    public void queryFrequentPassengerDefaultAddress(JSONObject requestParams,FlightDataResponse<AddressResult> response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.queryFrequentPassengerDefaultAddress(requestParams,response);
    }

    public void reqNetPrintFee(FlightDataResponse response){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqNetPrintFee(response);
    }

    /**
     * Callback typed with QueryFlightAVResult for the remaining-seat query.
     */
    public void reqNetFlightSeatRemaining(QueryFlightAvParam queryFlightAvParam,FlightDataResponse<QueryFlightAVResult> response) {
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqNetFlightSeatRemaining(queryFlightAvParam,response);
    }

    /**
     * The repeat-order check, approval submit and auth-sign lookup all use ResponseCallback on the
     * create-order repository.
     */
    public void reqNetFlightOrderRepeatInfo(QueryRepeatCreateOrderRequest request, ResponseCallback callback){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqNetFlightOrderRepeatInfo(request,callback);
    }

    public void submitApprovalApply(ApprovalSubmitApplyRequest request, ResponseCallback callback){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.submitApprovalApply(request,callback);
    }

    public void getAuthSignByUserNo(UserAuthSign request,ResponseCallback callback){
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getAuthSignByUserNo(request,callback);
    }

    /**
     * Calls cancelChangeOrder with an OrderDetailRequest, while cancelOrder below takes only an id
     * String.
     */
    public void cancelChangeTicket(OrderDetailRequest request, FlightDataResponse<CancelRescheduleBean> response) {
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        iFlightChangeRuleRepository.cancelChangeOrder(request, response);
    }

    public void cancelOrder(String id, FlightDataResponse response) {
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        iFlightChangeRuleRepository.cancelOrder(id, response);
    }

    /**
     * Change detail goes to getReverseChangeDetail on FlightChangeRuleRepository, while refund
     * detail below uses FlightOrderListRepository.
     */
    public void requestChangeOrderDetail(MRescheduleDetailRequest request, FlightDataResponse<ChangeOrderDetailVo> response) {
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        iFlightChangeRuleRepository.getReverseChangeDetail(request, response);
    }

    /**
     * Declared with the concrete class, so getRefundOrderDetail is called on
     * FlightOrderListRepository directly rather than through IFlightOrderDataRepository.
     */
    public void requestRefundOrderDetail(MRescheduleDetailRequest request, FlightDataResponse<RefundResponse> response) {
        FlightOrderListRepository repository = new FlightOrderListRepository();
        repository.getRefundOrderDetail(request, response);
    }

    /**
     * The distribution-setting and itinerary-address queries call FlightCreateOrderRepository
     * directly, not through IFlightCreateOrderRepository.
     */
    public void requestDistributionSetting(DistributionSettingRequest request, ResponseCallback callback){
        FlightCreateOrderRepository repository = new FlightCreateOrderRepository();
        repository.reqDistributionSetting(request, callback);
    }

    public void requestEntItineryDistriAddress(EntItineryDistriAddressRequest request, ResponseCallback callback){
        FlightCreateOrderRepository repository = new FlightCreateOrderRepository();
        repository.reqEntItineryDistriAddress(request, callback);
    }

    /**
     * Add, modify and delete all take the same EntItinerListBean; which repository method is
     * called decides the change, not the object passed.
     */
    public void addDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean request,ResponseCallback callback){
        FlightCreateOrderRepository repository = new FlightCreateOrderRepository();
        repository.addDeliveryAddress(request, callback);
    }

    public void modifyDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean request,ResponseCallback callback){
        FlightCreateOrderRepository repository = new FlightCreateOrderRepository();
        repository.modifyDeliveryAddress(request, callback);
    }

    public void deleteDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean request, ResponseCallback callback){
        FlightCreateOrderRepository repository = new FlightCreateOrderRepository();
        repository.deleteDeliveryAddress(request, callback);
    }

}
