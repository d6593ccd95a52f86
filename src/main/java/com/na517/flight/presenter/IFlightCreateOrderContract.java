/*
 * Contract for the flight booking screen, split into a shared base and two variants, business
 * travel and private travel. Each variant's presenter is bound through the generic V to its
 * matching view, so a business presenter can call only BusinessView callbacks and a private one
 * only PrivateView callbacks. Views work in both directions. They supply input on request through
 * getters such as getPassengerChoiceList and getCreateOrderParameter, and they receive results
 * through notify and show callbacks, because most presenter requests return void.
 */
package com.na517.flight.presenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.res.ApplyInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.model.DistributionSettingResponse;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.OrderSave;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public interface IFlightCreateOrderContract {

    interface IBaseFlightCreateOrderView extends BaseView {

        /* -------------------------------- 设置界面状态 -------------------------------- */

        /**
         * 配置乘机人信息，通过getPassengerChoiceList()获取乘机人信息
         */
        void updatePassengerView();

        /**
         * 保费信息
         *
         * @param insuranceCount 保费数量
         */
        void refreshInsuranceCount(int insuranceCount);


        /**
         * Reports a failed order creation with a message and an int code. The meaning of each code
         * is not defined in this contract, so the view and the presenter must agree on it.
         */
        void notifyCreateOrderError(String errorMessage, int errorCode);

        /**
         * Success counterpart of notifyCreateOrderError, handing the view the CreateOrderResult of
         * order creation.
         */
        void notifyCreateOrderSuccess(CreateOrderResult orderResult);

        void setPassengerReSelect(boolean isReSelect);

        /**
         * 结束当前界面
         */
        void finishCurrentActivity();


        /**
         * Receives a GetServiceFeeResult, the same type that the presenter's getServiceFee and
         * getOrderFeeSum take as input.
         */
        void loadServiceFeeSuccess(GetServiceFeeResult serviceFeeResult);

        /**
         * 验价，校验订单重复的提示
         */
        void showOrderRepeatResult(boolean isRepeat, QueryRepeatCreateOrderResponse orderResponse);

        /**
         * 获取已选乘机人列表
         *
         * @return 乘机人列表
         */
        ArrayList<FlightCommonPassenger> getPassengerChoiceList();

        /**
         * 保险
         *
         * @return 已选保险列表
         */
        List<InsuranceProductInfo> getSelectedInsuranceList();

        /**
         * 获取订单信息
         *
         * @return parameter 请求参数
         */
        CreateOrderRequestParameter getCreateOrderParameter();


        /**
         * Delivers the address lookup requested by queryEntItineryDistriAddress; the extra boolean
         * arrives separately from the response object.
         */
        void notifyEntItineryDistriAddressResult(EntItineryDistriAddressResponse entItineryDistriAddressResponse, boolean noPerferential);

        /**
         * Result callback for queryDistributionSetting, whose int distributionType chooses what is
         * queried.
         */
        void notifyDistributionSettingResult(DistributionSettingResponse distributionSettingResponse);

        /**
         * Read by the presenter on demand, so the view owns the current frequent address.
         */
        FrequentAddress getFrequentAddress();

        /**
         * Returns the current mail delivery choice as a DeliveryInfo, the type that
         * checkDeliveryInfo and generateCreateOrderRequestPrivateParam take.
         */
        DeliveryInfo getMailModule();

        void clearSelectedPassenger();

        void showTmcInfoData(GetTMCSettingInfoRes getTMCSettingInfoRes);

        /**
         * Receives the refund rules and the change rules as two separate RefundEndorseModel
         * values, refund rules first.
         */
        void showReturnAndChangeRules(RefundEndorseModel mReturnEndorse, RefundEndorseModel mChangeEndorse);

        /**
         * Receives the offered insurance products; the view keeps the chosen subset, which
         * getSelectedInsuranceList returns.
         */
        void showInsuranceList(List<InsuranceProductInfo> insuranceList);
    }

    /**
     * Shared presenter contract. V is bound to the base view, so every method here can rely only
     * on base-view callbacks, while the subinterfaces fix V to their own view.
     */
    interface IBaseFlightCreateOrderPresenter<V extends IBaseFlightCreateOrderView> extends BasePresenter<V> {

        void queryDistributionSetting(int distributionType);

        /**
         * desc:机票查询个性化配送设置信息
         *
         * @param showLoadingDialog 是否显示加载对话框
         */
        void queryEntItineryDistriAddress(boolean showLoadingDialog);

        /**
         * 获取服务费
         */
        double getServiceFee(GetServiceFeeResult serviceFeeResult, CabinInfoVo cabinInfo, int passengerSize, BigDecimal airFee, BigDecimal fuelFee);

        /**
         * Returns nothing, so a fetched fee can reach the screen only through a view callback such
         * as loadServiceFeeSuccess; the return flight and cabin are passed next to the int
         * tripType.
         */
        void reqServiceFeeFromNet(FlightInfo departFlightInfo, CabinInfoVo departCabinInfo, int tripType, FlightInfo returnFlightInfo, CabinInfoVo returnCabinInfo, boolean isFromCache);

        /**
         * 获取回归差旅详情
         */
        void reqRegressionDetailsFromNet( FlightInfo departFlightInfo, CabinInfoVo departCabinInfo, FlightInfo returnFlightInfo, CabinInfoVo returnCabinInfo, boolean isRoundTrip,boolean strictVerification);
        /**
         * Void request whose GetTMCSettingInfoRes answer is delivered to showTmcInfoData.
         */
        void reqTmcInfoFromNet();


        /**
         * Maps the shared selectpassenger model to the flight-specific FlightCommonPassenger used
         * in the passenger choice list.
         */
        FlightCommonPassenger convertParent2Children(CommonPassenger commonPassenger);

        /**
         * 验证订单
         *
         * @param context
         *          上下文
         * @param linkman
         *          联系人
         * @param phoneNum
         *          联系电话
         * @param inputApplyNumView
         *          申请单号组件
         * @param configRenderComponent
         *          通用申请单组件
         * @return 是否通过验证
         */
        boolean checkBeforeTheOrder(final Context context, final String linkman,
                                    final String phoneNum, @Nullable final InputApplyNumView inputApplyNumView,
                                    @Nullable final ConfigRenderCompont configRenderComponent);

        /**
         * 创建订单
         *
         * @param isSingle
         *          是否是大程序
         */
        void createOrder(boolean isSingle);

        /**
         * 请求验证订单信息
         *
         * @param departCabinInfo
         *          去程舱位信息
         * @param departFlightInfo
         *          去程航班信息
         * @param returnCabinInfo
         *          返程舱位信息
         * @param returnFlightInfo
         *          返程航班信息
         * @param isSingle
         *          是否是大程序
         */
        void checkOrderRepeat(CabinInfoVo departCabinInfo, FlightInfo departFlightInfo, CabinInfoVo returnCabinInfo, FlightInfo returnFlightInfo, boolean isSingle);

        /**
         * 新增外部联系人
         *
         * @param commonPassenger
         */
        void addOuterContact(FlightCommonPassenger commonPassenger);

        /**
         * 获取所选乘机人数量，是否由于剩余座位不足而不能选择更多乘机人、保险
         *
         * @param activity
         * @param insuranceCount
         * @return
         */
        boolean checkIsInsufficientRemainingSeats(FragmentActivity activity, int insuranceCount, FlightInfo flightInfo, boolean isRoundTrip);

        /**
         * 检查是否有儿童乘机人
         *
         * @param passengerList
         * @return
         */
        boolean checkIsThereAChild(FragmentActivity activity, ArrayList<FlightCommonPassenger> passengerList);

        /**
         * 获取航班剩余座位数
         *
         * @return
         */
        int getRemainingFlightSeatCount();

        /**
         * 总金额
         *
         * @param departFlightInfo
         * @param returnFlightInfo
         * @param departCabinInfo
         * @param departServiceFeeFromCache
         * @param returnServiceFeeFromCache
         * @param distributionMode
         * @param returnCabinInfo
         * @return
         */
        double getOrderFeeSum(FlightInfo departFlightInfo, FlightInfo returnFlightInfo, CabinInfoVo departCabinInfo, GetServiceFeeResult departServiceFeeFromCache, GetServiceFeeResult returnServiceFeeFromCache, DeliveryInfo distributionMode, CabinInfoVo returnCabinInfo, boolean strictVerification, boolean printInsurance);

        /**
         * Overload of getOrderFeeSum with one extra trailing insurance flag. Both overloads return
         * the total as a double even though the airport and fuel fees are passed elsewhere as
         * BigDecimal.
         */
        double getOrderFeeSum(FlightInfo departFlightInfo, FlightInfo returnFlightInfo, CabinInfoVo departCabinInfo, GetServiceFeeResult departServiceFeeFromCache, GetServiceFeeResult returnServiceFeeFromCache, DeliveryInfo distributionMode, CabinInfoVo returnCabinInfo, boolean strictVerification, boolean printInsurance,boolean insurance);


        /**
         * 重新选择航班
         *
         */

        void reSelectFlight(Context context, FlightInfo minPriceFlightInfo, boolean isSelectDepartFlight);

        /**
         * 添加了大程序的标识
         *
         * @param type
         */
        void initPassengerChoiceList(int type, boolean isFirst);

        /**
         * 更改员工信息
         */
        void updateStaffInfo(FlightCommonPassenger staffInfo);

        /*输出默认常旅客值*/
        void OutputCommonPassenger();

        /**
         * isSingle is the same marker that createOrder and checkOrderRepeat take.
         */
        void reqNetFlightSeatRemaining(final FlightInfo flightInfo, final CabinInfoVo cabinInfo, boolean isSingle);

        /**
         * Void; the resulting product list can reach the view only through a callback such as
         * showInsuranceList.
         */
        void reqInsuranceList(final FlightInfo curFlightInfo, final CabinInfoVo curCabinInfo, final int insuranceCount);
    }

    /**
     * Business-travel presenter. It adds travel-standard checks, application forms and cost
     * centres to the shared flow and talks only to BusinessView.
     */
    interface BusinessPresenter extends IBaseFlightCreateOrderPresenter<BusinessView> {

        /**
         * 申请单是否次选开放
         *
         * @return
         */
        boolean isGetedTheDifference();

        /* -------------------------------- 内部逻辑(非view接口) -------------------------------- */

        /**
         * 创建出差详情
         *
         * @return
         */
        JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams(int tripType, FlightInfo departFlightInfo, FlightInfo backFlightInfo, List<FlightInfo> departFlightInfoList, List<FlightInfo> backFlightInfoList, int selectCityIndex, CabinInfoVo selectedDepartCabinInfo, CabinInfoVo selectedBackCabinInfo, boolean isRoundTrip);

        /**
         * 生成创建订单的请求参数【B端】
         */
        CreateOrderRequestParameter generateCreateOrderRequestBusinessParam(BigDecimal airportFee
                , BigDecimal fuelFee, FlightInfo departFlightInfo, CabinInfoVo departCabinInfo
                , String linkName, String phoneNum, boolean strictVerification, String applicationFormNum
                , int tripType, List<CCCostCenterInfoVo> costCenterInfoVoList, List<OrderUserExtraInfoDetail> userExtraInfoDetailVoList
                , boolean printInsurance, final FlightInfo returnFlightInfo, CabinInfoVo returnCabinInfo
                , GetServiceFeeResult getServiceFeeResult, Integer adultNum, Integer childNum, Integer infantNum, int insuranceCount
                , DeliveryInfo distributionInformation, ArrayList<CommonPassenger> commonPassengerList);

        /**
         * 判断是否需要申请再支付
         *
         * @param outJudgeAirTicketStandardVo
         *          差标返回值实体
         * @param activity
         *          上下文
         * @return
         */
        boolean judgeApplyBeforePayment(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo, ParentActivity activity);

        /**
         * 提交申请
         *
         * @param mPay
         *          违规信息列表
         * @param context
         *          上下文
         */
        void submitARequestForm(ArrayList<TSViolationModel> mPay, Context context);

        /**
         * Void; any application form data it loads can reach the screen only through a
         * BusinessView callback.
         */
        void getAppFormInfo(FlightInfo departFlightInfo, OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo,boolean isLongViolate);

        /**
         * 费用勾选赋值
         */
        void assemblyRoundTripTravelStandardData(OutJudgeAirTicketStandardVo standardVo);

        /**
         * Writes the flag that isGetedTheDifference reads, so implementations must keep the two on
         * the same value.
         */
        void setmGetedTheDifference(boolean mGetedTheDifference);

        /**
         * Converts the shared component's ApplyInfoVo into the flight ApplyInfo model.
         */
        ApplyInfo convertApplyInfoV2ApplyInfo(ApplyInfoVo applyInfoVo);

        /**
         * Extracts violation entries from a travel-standard result as an ArrayList, the same list
         * type that submitARequestForm takes.
         */
        ArrayList<TSViolationModel> getTsViolationModels(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo);


        /**
         * Void; its result can reach the view through notifyStandardInfo.
         */
        void getStandardInfo();

        /**
         * 是否开放申请单
         */
        void getApplicationIsOpen();

    }

    /**
     * Business view. It adds travel-standard, cost-centre and application-form callbacks to the
     * base view.
     */
    interface BusinessView extends IBaseFlightCreateOrderView {

        /**
         * Despite its name, the applicationFormRes parameter is an OutJudgeAirTicketStandardVo,
         * the travel-standard result, delivered together with a message.
         */
        void notifyStandardInfo(OutJudgeAirTicketStandardVo applicationFormRes, String message);

        /**
         * The view owns the round-trip state, and the presenter reads it here.
         */
        boolean isRoundTripOrder();

        /**
         * 依据费用控件判断是否需要进入费用控件
         */
        void entryCostCenter();

        /**
         * 费用控件校验结果
         */
        void notifyCostCenterCheckResult(Boolean aBoolean, String errorMsg);

        /**
         * No-argument counterpart of the presenter's CreateJudgingStandardTravelParams, so
         * whatever it returns must come from the view's own state.
         */
        JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams();

        void refreshViewWithoutControl();

        /**
         * Receives the application forms as an ArrayList together with the round-trip flag.
         */
        void openApplicationFormComponent(boolean isRoundTrip, ArrayList<ApplicationFormRes> applicationFormResList);

        /**
         * Answer to the presenter's getApplicationIsOpen request.
         */
        void notifyApplicationFormIsOpen (boolean isSwitchIsOpen);
    }

    /**
     * Private-travel view. It adds payment, print-fee and frequent-address callbacks to the base
     * view.
     */
    interface PrivateView extends IBaseFlightCreateOrderView {

        /**
         * Receives the PayResult of a payment step.
         */
        void notifyPayResult(PayResult payResult);

        void updateOrderFee();

        /**
         * Lets the presenter set the print-fee checkbox state from its side.
         */
        void setCollectPrintFee(boolean isChecked);

        /**
         * Receives a FrequentAddress, the same type that getFrequentAddress later returns to the
         * presenter.
         */
        void loadFrequentAddressSuccess(FrequentAddress frequentAddress);

    }

    /**
     * Private-travel presenter. It adds payment, order-state saving, delivery checks and the print
     * fee to the shared flow and talks only to PrivateView.
     */
    interface PrivatePresenter extends IBaseFlightCreateOrderPresenter<PrivateView> {

        /**
         * 保存订单状态
         *
         * @param activity
         *          上下文
         * @param isPayOrCancel
         *          是否支付成功或取消支付
         * @param orderNo
         *          订单号
         * @param airLineCode
         *          航空公司代码
         */
        void saveOrderState(ParentActivity activity, boolean isPayOrCancel, String orderNo, String airLineCode);

        /**
         * Reads an OrderSave back from a file and needs a Context to reach it.
         */
        OrderSave getOrderInfoFromFile(Context context);

        /**
         * 获取支付网址
         *
         * @param orderNo
         *          订单号
         * @param totalPrice
         *          总价
         * @param isPayAgain
         *          是否重新支付
         */
        void reqPayUrl(String orderNo, double totalPrice, boolean isPayAgain);



        /**
         * 从网络获取默认地址信息
         */
        void reqDefaultAddressFromNet();

        /**
         * Validates a DeliveryInfo and returns its verdict directly rather than through a view
         * callback.
         */
        boolean checkDeliveryInfo(final DeliveryInfo deliveryInfo, ParentActivity activity);

        /**
         * 生成创建订单的请求参数【私人】
         */
        CreateOrderRequestParameter generateCreateOrderRequestPrivateParam(BigDecimal airportFee, BigDecimal fuelFee, FlightInfo departFlightInfo
                , CabinInfoVo departCabinInfo, String linkName, String phoneNum, boolean strictVerification
                , boolean printInsurance, DeliveryInfo deliveryInfo, int distributionType
                , GetServiceFeeResult getServiceFeeResult, Integer adultNum, Integer childNum, Integer infantNum,int insuranceCount ,ArrayList<CommonPassenger> commonPassengerList);

        /**
         * 网络获取打印客票费
         */
        void reqNetPrintFee();

    }

}
