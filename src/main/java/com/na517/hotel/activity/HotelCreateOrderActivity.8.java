package com.na517.hotel.activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelCreatOrderParameter;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Booking form for one hotel room plan: builds the create-order request and, once an order id
 * comes back, opens HotelOrderDetailActivity with a CreateOrderResult and closes itself.
 */
@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter> implements
        HotelCreateOrderContract.View, View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener, TSStandardTypeFragment.IStandardTypeChangeListener,
        HotelSpellHouseAdapter.IHouseSpell,TSApplySelectResult {

    // 用户所选酒店、入住时间、离店时间、房型等信息
    private HotelDetailRes hotelDetailRes;
    private RoomInfo roomInfo;
    public RatePlan ratePlan;
    private String beginCheckIn;    // 开始入住时间
    private String awayTime;  //离店时间
    private String lastT;  //最晚到店时间
    private String stayawayLenth;   // 入住天数长度
    private String currencyType;
    public HotelCityModel cityModel;
    private String contactStaffId;
    double totalPirceWithFee;   // 订单总金额+服务费
    double tecFee;
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;
    private ArrayList<CCCostInfoModel> costInfoModels;
    private int travelType = 0;
    private HotelCreateOrderModel hotelCreateModel;
    private int mBusinessPersonalTag = 0;
    // 差标的费用是否显示
    public boolean tmcFeeIsShow = false;
    // 是否使用旧接口计算费用
    private boolean useOldFeeInterface = true;

    private EditText mContactNumberEt;
    private TextView mSelectContactEt;     // 联系人姓名(选择)
    private ConfigRenderCompont mConfigRenderCompont;
    public StringBuilder orderFlag;

    private List<HotelGuestInfo> mGuestChoiceList;   // 客人信息
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();     // 客人信息
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<TSViolationModel>(); // 保存所有违反规则的客人列表

    private String mUserAccount;
    int mInvoiceType;
    int mPayType;
    int guaMone;

    public int guaType;
    public Date guaDate;
    public String mOutBuyId;
    public String mOutBuyType;
    Double serviceCharge = 0.00d;
    int platType = 1;
    // 房间数量，默认是一
    int roomNumDigt = 1;
    MultiAnimalDialog multiAnimalDialog;
    /**
     * Default until notifySystemParament supplies a value.
     */
    int dialogShowTime = 5;
    public boolean isBuyManual = false;
    private ServiceFeeRes mServiceFeeRule = null;
    public boolean createSucess = false;
    public boolean mIsCreateError = false;
    public String mCreateError = "";
    private HotelCreateOrderResultModule mCreateOrderResult;
    private boolean isFirstLoad = true;
    String dialogNowSureShowTime = "支付后大约需要30分钟确认";
    String dialogProductType = "预付产品，无需在前台拿发票。由示例商旅提供";
    String payDialogTile = "";
    String payDialogContent = "";
    private boolean isSpellOpen = false;
    public boolean isHotelInvoice = false;
    private boolean isSpelling = false;
    private boolean isSpellOrder = false;
    // 保存拼房信息
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;
    /**
     * Selects whether the order is split into company and personal fees at submit.
     */
    private boolean isPayOver = false;  //判断是否是超标订单
    Double mAccountAddprice = 0d;
    private OfflineSubmitResponse offlineSubmitResponse;
    private List<String> roomsInfo;
    @Override
    public HotelCreateOrderModel getCreateOrderParameter() {
        // 酒店最晚到店时间
        if(ratePlan.payType != 2 && ratePlan.payType != 3){
            setLastTTime();
        }
        setFlag();
        if(tmcFeeIsShow){
            hotelCreateModel.serviceStatus = 0;
        } else {
            hotelCreateModel.serviceStatus = 1;
        }
        // 切换旧接口  将计算费用的字段 serviceStatus = -1
        if(useOldFeeInterface){
            hotelCreateModel.serviceStatus = -1;
        }
        hotelCreateModel.isAgentBook = AccountInfo.getAccountInfo(mContext).isAttnRole;
        // The company/personal split is written onto hotelCreateModel before it is handed to the
        // presenter, so the request carries these values.
        if(isPayOver){// 是超标订单
            hotelCreateModel.comStatus = 1;    // 公费
            hotelCreateModel.perStatus = 1;     // 个费
            if(isSpelling || isSpellOrder){
                CanculateOverpayComfeeWithSpellRoom();
            }else {
                CanculateOverpayComfee();
            }

        }
        // stayawayLenth must be numeric text or Integer.valueOf throws. The amount sent is the
        // same sum later shown as orderMoney.
        hotelCreateModel = presenter.generateBasicCreateOrderRequestParam(
                hotelCreateModel,
                roomInfo,
                hotelDetailRes,
                ratePlan,
                mGuestChoiceList.size(),
                mContactNumberEt.getText().toString(),
                roomNumDigt,
                0.0,
                serviceCharge,
                tecFee,
                0.0,
                totalPirceWithFee + mAccountAddprice,
                mAccountAddprice,
                currencyType,
                beginCheckIn,
                awayTime,
                Integer.valueOf(stayawayLenth),
                lastT,
                mBusinessPersonalTag,
                platType,
                cityModel.cityCode,
                hotelDetailRes.provinceName == null ? cityModel.province : hotelDetailRes.provinceName,
                cityModel.cityName,
                travelType,
                orderFlag.toString(),
                mUserAccount,
                mInvoiceType
        );
        if(isBuyManual){
            hotelCreateModel.orderExtraInfoKeyID = mOutBuyId;    // OrderExtraInfoKeyID
            hotelCreateModel.channelType = mOutBuyType;            // ChannelType
        }
        // A spell order takes precedence over an open spell; neither gives "0".
        if(isSpellOrder){
            hotelCreateModel.orderType = "2";
        } else if(isSpellOpen){
            hotelCreateModel.orderType = "1";
        } else {
            hotelCreateModel.orderType = "0";
        }
        hotelCreateModel = ((HotelCreateOrderContract.Presenter)presenter).generateCreateOrderRequestParam(
                hotelCreateModel,
                mContactNumberEt.getText().toString(),
                mSelectContactEt.getText().toString(),
                contactStaffId,
                mConfigRenderCompont.getExtraInfoData(),
                mGuestChoiceList,
                mCCostCenterInfovos
        );
        // 如果是手机客户端代客预订，channel参数改为32
        if (isBuyManual) {
            // Assigned after both presenter calls, so no value they set replaces it.
            hotelCreateModel.channel = "32";
        }
        return hotelCreateModel;
    }
    public void CanculateOverpayComfeeWithSpellRoom(){

        long beginCheckingTime = 0;	//入住时间
        double comFee=0;	//公司费用
        SPUtils spUtils = new SPUtils(this);
        //总共天数
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        String beginTime =	spUtils.getValue("hotel_stay_date", "");
        beginCheckingTime = TimeUtils.getStringToLong(beginTime);

        if(isSpellOrder){
            for(int i = 0; i < size; i++){
                double mCurrentDayPrice = 0;
                if(isBuyManual){
                    // 手机代客时加上发票费用和邮费
                    double totlePrice =	ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.setScale(2).doubleValue()
                            * hotelSpellHouseInfoList.size()
                            + offlineSubmitResponse.getInvoiceAddFee() / size
                            + offlineSubmitResponse.getPostageFee() / size;
                    mCurrentDayPrice = new BigDecimal(totlePrice).divide(new BigDecimal(1d), 2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    // setScale(2) with no rounding mode throws ArithmeticException if a daily
                    // price has more than two nonzero decimals.
                    mCurrentDayPrice = ratePlan.channels.get(0).dailyPrices.get(i).dailyPrice.setScale(2).doubleValue() * hotelSpellHouseInfoList.size();
                }
                double mSignalComFee = 0d;		//当前入住时间的公司费用
                double allactualPrice = 0;
                for(HotelSpellHouseInfo info :hotelSpellHouseInfoList){
                    for(CommonPassenger passenger : info.houseGuests){
                        if(passenger!=null&&passenger.actualPrice!=null){
                            allactualPrice+=passenger.actualPrice;
                        }
                    }
                }

                for (HotelSpellHouseInfo houseInfo : hotelSpellHouseInfoList) {
                    for (CommonPassenger commonPassenger : houseInfo.houseGuests) {
                        if (commonPassenger.passenger != null) {//选了人的
                            if(commonPassenger.actualPrice != null && commonPassenger.isOverPay){
                                /**不补房费的实际价格与公司费用累加*/
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(Double.toString(commonPassenger.actualPrice.doubleValue()))).doubleValue();
                                // In a spell order the company amount for one night is capped at
                                // that night's total room price, after every over-standard guest
                                // is added.
                                if(mSignalComFee > mCurrentDayPrice){
                                    mSignalComFee = mCurrentDayPrice;
                                }
                            } else {
                                // A guest who is not over standard gets a share of the night's
                                // price in proportion to their actualPrice. With a night of 600.00
                                // and prices 200 and 400, the shares are 200.00 and 400.00. The
                                // divisor counts every priced guest, selected or not, and must not
                                // be zero or divide throws ArithmeticException.
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(mCurrentDayPrice).multiply
                                                (new BigDecimal(commonPassenger.actualPrice)).
                                                        divide(new BigDecimal(allactualPrice), 2, RoundingMode.HALF_UP)).doubleValue();
                            }
                        }
                    }
                }
                /**把每个入住时间的公司费用累加,得到最终公司费用*/
                comFee = new BigDecimal(Double.toString(comFee))
                        .add(new BigDecimal(Double.toString(mSignalComFee))).doubleValue();

            }
        } else {
            for(int i = 0; i < size; i++){
                double mCurrentDayPrice = 0;
                if(isBuyManual){
                    mCurrentDayPrice =  ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.setScale(2).doubleValue();
                    // Outside a spell order, manual booking divides the invoice and postage fees
                    // by nights plus houses, not by nights alone.
                    double totlePrice = mCurrentDayPrice + offlineSubmitResponse.getInvoiceAddFee() / (size + hotelSpellHouseInfoList.size())
                            + offlineSubmitResponse.getPostageFee() / (size + hotelSpellHouseInfoList.size());
                    mCurrentDayPrice = new BigDecimal(totlePrice).divide(new BigDecimal(1d), 2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    mCurrentDayPrice = ratePlan.channels.get(0).dailyPrices.get(i).dailyPrice.setScale(2).doubleValue();
                }
                double mSignalComFee = 0d;		//当前入住时间的公司费用

                // The proportional divisor here is per house, so each house's shares are measured
                // against that house's night price. Over-standard amounts are not capped in this
                // branch.
                for(HotelSpellHouseInfo houseInfo : hotelSpellHouseInfoList){
                    double allactualPrice = 0;
                    for(CommonPassenger passenger : houseInfo.houseGuests){
                        if(passenger!=null&&passenger.actualPrice!=null){
                            allactualPrice+=passenger.actualPrice;
                        }
                    }
                    for(CommonPassenger passenger : houseInfo.houseGuests) {
                        if (passenger.passenger != null) {//选了人的
                            if (passenger.actualPrice != null && passenger.isOverPay) {
                                /**不补房费的实际价格与公司费用累加*/
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(Double.toString(passenger.actualPrice.doubleValue()))).doubleValue();
                            } else {
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(mCurrentDayPrice).multiply
                                                (new BigDecimal(passenger.actualPrice)).
                                                        divide(new BigDecimal(allactualPrice), 2, RoundingMode.HALF_UP)).doubleValue();
                            }
                        }
                    }
                }
                /**把每个入住时间的公司费用累加,得到最终公司费用*/
                comFee = new BigDecimal(Double.toString(comFee))
                        .add(new BigDecimal(Double.toString(mSignalComFee))).doubleValue();
            }
        }
        hotelCreateModel.comFee = new BigDecimal(Double.toString(comFee))
                .add(new BigDecimal(Double.toString(serviceCharge)))
                .add(new BigDecimal(Double.toString(mAccountAddprice))).doubleValue();
        // If the company share exceeds the total, the gap is folded back: total 500.00 and comFee
        // 520.00 give perFee -20.00, then comFee 500.00 and perFee 20.00.
        hotelCreateModel.perFee = new BigDecimal(Double.toString(totalPirceWithFee))
                .subtract(new BigDecimal(Double.toString(hotelCreateModel.comFee))).doubleValue();

        if(hotelCreateModel.perFee < 0d){   // 如果个人费用小于0，将差价加在公司上
            hotelCreateModel.comFee = hotelCreateModel.comFee + hotelCreateModel.perFee;
            hotelCreateModel.perFee = Math.abs(hotelCreateModel.perFee);
        }
    }
    public void CanculateOverpayComfee(){
        double ComFee = 0.00D;
        long beginCheckingTime = 0;	//入住时间
        SPUtils spUtils = new SPUtils(this);
        //总共天数
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        String beginTime =	spUtils.getValue("hotel_stay_date", "");	//当前入住时间
        beginCheckingTime = TimeUtils.getStringToLong(beginTime);

        for(CommonPassenger passenger : mPassengerChoiceList){
            List<MDailyPrice> mList = ratePlan.channels.get(0).dailyPrices;
            //计算公司费用
            for(int i = 0;i <= size;i++){
                double mCurrentDayPrice = 0;
                // Manual booking charges each passenger once, at the channel price or their own
                // actualPrice, and then leaves the night loop.
                if(isBuyManual){
                    mCurrentDayPrice = ratePlan.channels.get(0).price;
                    if(passenger.actualPrice != null && passenger.isOverPay){
                        ComFee = new BigDecimal(Double.toString(ComFee))
                                .add(new BigDecimal(Double.toString(passenger.actualPrice.doubleValue()))).doubleValue();
                        break;
                    }
                    ComFee = new BigDecimal(Double.toString(ComFee))
                            .add(new BigDecimal(Double.toString(mCurrentDayPrice))).doubleValue();
                    break;
                }
                // Nights with no daily price for their date add nothing to the company fee.
                for(MDailyPrice mDailyPrice : mList){	//遍历所有房价，以入住第一天为起点相加
                    // 1000L makes the whole day offset long, so large i cannot overflow int. The
                    // date is matched against the part of dailyTime before the first whitespace.
                    String Time = TimeUtils.getFormatTimeStr(beginCheckingTime + i * 1000L * 60 * 60 * 24, "yyyy-MM-dd");
                    if(mDailyPrice.dailyTime.split("\\s+")[0].equalsIgnoreCase(Time)	){//订单的起始时间
                        if(i == size){		//离店日期公司不付费
                            break;
                        }
                        mCurrentDayPrice = mDailyPrice.dailyPrice.setScale(2).doubleValue();	//当前入住时间
                        if(passenger.actualPrice != null && passenger.isOverPay){
                            ComFee = new BigDecimal(Double.toString(ComFee))
                                    .add(new BigDecimal(Double.toString(passenger.actualPrice.doubleValue()))).doubleValue();
                        }else{
                            ComFee = new BigDecimal(Double.toString(ComFee))
                                    .add(new BigDecimal(Double.toString(mCurrentDayPrice))).doubleValue();
                        }
                        break;
                    }
                }
            }
        }

        // Unlike the spell-room version, perFee is left as computed here even when it is negative.
        hotelCreateModel.comFee = new BigDecimal(Double.toString(ComFee))
                .add(new BigDecimal(Double.toString(serviceCharge)))
                .add(new BigDecimal(Double.toString(mAccountAddprice))).doubleValue();
        hotelCreateModel.perFee = new BigDecimal(Double.toString(totalPirceWithFee))
                .subtract(new BigDecimal(Double.toString(hotelCreateModel.comFee))).doubleValue();
    }
    @Override
    public HotelCreatOrderParameter getInputOrderPageParamenter() {
        HotelCreatOrderParameter parameter = new HotelCreatOrderParameter();
        parameter.hId = hotelDetailRes.hId;
        parameter.channelId = ratePlan.channels.get(0).cId;
        parameter.comId = AccountInfo.getAccountInfo(this).companyNo;
        // Check-in is sent at midnight and check-out at noon of the chosen dates. The first
        // channel of the rate plan is required.
        parameter.inDate = beginCheckIn + " 00:00:00";
        parameter.outDate = awayTime + " 12:00:00";
        parameter.planId = ratePlan.planId;
        parameter.roomId = roomInfo.roomId;

        return parameter;
    }
    @Override
    public void notifyCreateOrderError(String msg, int errorCode) {
        // Kept so showConfirmMonthly reports the error instead of navigating. The toast shows at
        // once only when the dialog is absent or hidden.
        mCreateError = msg;
        mIsCreateError = true;
        if (multiAnimalDialog == null || !multiAnimalDialog.isShowing())
            ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public void notifyCreateOrderResult(HotelCreateOrderResultModule result) {
        dismissLoadingDialog();

        mCreateOrderResult = result;
        // 订单创建成功;  跳转到订单详情页面
        if (mCreateOrderResult != null && mCreateOrderResult.oId != null) {
            // multiAnimalDialog must be non-null here. While it is showing, this method does not
            // navigate.
            if(!multiAnimalDialog.isShowing()){
                showConfirmMonthly();
            }
        }
    }
    private void showRealConfirmonth() {
        Bundle paramenter = new Bundle();
        CreateOrderResult orderResult = new CreateOrderResult();
        // 创建数据
        if(orderResult.costCenterInfovos != null && costInfoModels != null && !costInfoModels.isEmpty()){
            orderResult.costCenterInfovos.addAll(costInfoModels);
        }
        orderResult.choiceGuest.addAll(mPassengerChoiceList);
        orderResult.contacter = new Contacter();
        orderResult.contacter.name = mSelectContactEt.getText().toString();
        orderResult.contacter.phone = mContactNumberEt.getText().toString();
        orderResult.orderMoney = totalPirceWithFee + mAccountAddprice;
        orderResult.serviceFee = serviceCharge;
        orderResult.serviceFeeRule = mServiceFeeRule;
        orderResult.orderModel = mCreateOrderResult;
        orderResult.hotelDetailRes = hotelDetailRes;
        orderResult.travelType = travelType;
        orderResult.selectRoomsNum = roomNumDigt;
        orderResult.mPayType = mPayType;
        orderResult.guestPayType = ratePlan.payType;
        orderResult.isMixRoom = isSpelling;
        orderResult.isOverPay = isPayOver;
        orderResult.mUserAccount = mUserAccount;
        // comFee is boxed and may be null when no over-standard split was computed; both fees are
        // then left unset.
        if(hotelCreateModel.comFee!= null) {
            orderResult.comFee = new BigDecimal(Double.toString(hotelCreateModel.comFee)).doubleValue();
            orderResult.perFee = hotelCreateModel.perFee;
        }
        if(mTSViolationModel!=null){
            orderResult.violationModels = mTSViolationModel;
        }
        orderResult.sureTime = dialogNowSureShowTime;
        orderResult.payTypeContent = payDialogContent;
        orderResult.payDialogTile = payDialogTile;
        orderResult.travelTypeName = TSStandardTypeConfig.newInstance().getTravelTypeName(3,
                travelType, true);
        orderResult.roomInfo = roomInfo;
        orderResult.ratePlan = ratePlan;
        orderResult.lastT = lastT;
        // 代客下单需要
        if (isBuyManual) {
            orderResult.isBuyToManual = true;
        }
        orderResult.invoiceInfo = dialogProductType;
        orderResult.guaMoney = guaMone;
        orderResult.holdTime = guaDate;
        orderResult.guaType = guaType;
        orderResult.invoiceMode = isHotelInvoice;
        // 手机代客下单需要
        orderResult.offlineSubmitResponse = offlineSubmitResponse;
        paramenter.putSerializable("createResult", orderResult);
        if(multiAnimalDialog.isShowing()){
            multiAnimalDialog.dismiss();
        }
        paramenter.putBoolean("isBuyTomanual", isBuyManual);
        // The form is finished after the detail page starts, so Back does not return to it.
        IntentUtils.startActivity(this, HotelOrderDetailActivity.class, paramenter);
        this.finish();
    }
    private void showConfirmMonthly() {
        // createSucess is set before navigating and nothing shown here clears it, so a repeated
        // call only shows the duplicate-submit toast.
        if (createSucess) {
            ToastUtils.showMessage("正在创单，请勿重复提交。");
        } else if (mIsCreateError) {
            if (StringUtils.isNotEmpty(mCreateError)) {
                ToastUtils.showMessage(mCreateError);
            } else {
                ToastUtils.showMessage("创单失败。");
            }
        } else {
            createSucess = true;
            showRealConfirmonth();
        }
    }

    @Override
    public void notifyRoomsInfo(List<String> result) {
        if (result != null) {
            roomsInfo = (ArrayList<String>) new ObjectUtils<>().isNotNull(roomsInfo, true, ArrayList.class);
            // The previous list is replaced, not appended to. A null result is ignored.
            roomsInfo.clear();
            roomsInfo.addAll(result);
            showRoomsInfoDialog();
        }
    }

    @Override
    public void notifySystemParament(String result) {
        // The view is initialised only on the first parameter callback; later calls only update
        // the dialog text and time.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        String[] startSplit = result.split(":");
        // Only a three-part value is used: part 1 becomes the confirm text and part 2 must be an
        // integer or valueOf throws.
        if (startSplit.length > 0 && startSplit.length == 3) {
            dialogNowSureShowTime = returnValue(startSplit[1]);
            dialogShowTime = Integer.valueOf(startSplit[2]);
        }
    }
}
