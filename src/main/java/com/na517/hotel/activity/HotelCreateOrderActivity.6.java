package com.na517.hotel.activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.common.view.HotelInputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter> implements HotelCreateOrderContract.View,
        View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener, TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult {
    //用于填充填单页面数据
    public LinkedHashMap<String, String> mOrderTotalInfoDetail = new LinkedHashMap<>();
    private HotelDetailRes hotelDetailRes;
    private RoomInfo roomInfo;
    private int mBusinessPersonalTag = 0;//mBusinessPersonalTag表示公私出差类型： 0为商务，1为休闲
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();//添加的点评人信息
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
    private List<HotelGuestInfo> mGuestChoiceList;
    public RatePlan ratePlan;
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;
    private String beginCheckIn;
    private String awayTime;
    private String stayawayLenth;
    private String lastT;
    private TextView mSelectContactEt;
    private EditText mContactNumberEt;
    double totalPirce;
    //用来保存每天的价格
    Double[] currentPriceData;
    Double serviceCharge = new Double(0);//服务费
    Double invoiceAddfeeOrOther = 0.0;//发票加服务费
    Double currentSinglaRoomPrice=0.0;//单间房钞价
    int roomNumDigt = 1;

    private ConfigRenderCompont mConfigRenderCompont;
    private HotelInputApplyNumView inputApplyNumView;
   private ApplyInfoRes mApplyInfoRes;
    public boolean isBuyManual = false;
    public boolean mIsCreateError = false;
    private boolean isCheckIdentity = false;//是否填写身份证
    private OfflineSubmitResponse offlineSubmitResponse;
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;
    private boolean isSpelling=false;
    private boolean isPayOver = false;
    private int maxCheckInCount = 2;

    /**
     * @description: 转换商务人信息为住酒店的TS的人信息
     * @param: passengerLists 常规的点评人信息，staffList TS标准信息列表 tempCommonPassengers 过滤掉TS标准后ToPay和ToApply的列表
     */
    public void convertTsPanssenger(ArrayList<CommonPassenger> passengerLists, ArrayList<TSViolationModel> staffList, ArrayList<CommonPassenger> tempCommonPassengers) {
        // Passengers with an empty name are skipped entirely and never reach tempCommonPassengers.
        for (CommonPassenger passenger : passengerLists) {
            if (!StringUtils.isEmpty(passenger.PassengerName)) {
                boolean isInclude = false;
                for (TSViolationModel tsViolationModel : staffList) {
                    // Matching is by staff ID. A passenger matched by several TS entries is
                    // processed once per entry: later entries overwrite the fields and the
                    // passenger is appended again.
                    if (passenger.staffTMCInfo != null && tsViolationModel.staffId.equals(passenger.staffTMCInfo.StaffID)) {

                        isInclude = true;
                        if (tsViolationModel.isOverStandard == 1) {//表示超标
                            //判断超标的类型（必须预定，非常难预定，不可预定）
                            if (tsViolationModel.mViolationList != null && tsViolationModel.mViolationList.size() > 0) { //取出显示的分类规则 最上面那种
                                // Starts at 1, so a list holding only skipped rules still yields
                                // the plain "over standard but bookable" result.
                                int maxControllType = 1;
                                for (int i = 0; i < tsViolationModel.mViolationList.size(); i++) {
                                    TSViolationDetail detailModel = tsViolationModel.mViolationList.get(i);
                                    //conditionType为20、应退且不可预定的规则不计算在内
                                    if (detailModel.conditionType == 20 && tsViolationModel.overStandardType == 1 && detailModel.controlType == 3) {
                                        continue;
                                    }
                                    if (maxControllType <= detailModel.controlType) {
                                        maxControllType = detailModel.controlType;
                                    }
                                }
                                //获得此人对应的超标类型
                                //1 只超标了，但是可以预定
                                if (maxControllType == 1) {
                                    passenger.isIllegal = 1;
                                } else if (maxControllType == 2) {
                                    passenger.isIllegal = 3;

                                } else if (maxControllType == 3) {
                                    passenger.isIllegal = 2;
                                }
                            } else{
                                passenger.isIllegal = 1;
                            }
                        }else{
                            passenger.isIllegal = 4;
                        }
                        passenger.isOverStandard = tsViolationModel.isOverStandard;
                        passenger.overStandardDetail = tsViolationModel.overStandardDetail;
                        passenger.overStandardListDetail = tsViolationModel.overStandardListDetail;
                        passenger.overStandardDetailDetail = tsViolationModel.overStandardDetailDetail;
                        passenger.detailDetailIncludeUser = tsViolationModel.detailDetailIncludeUser;
                        passenger.isRelaApply = tsViolationModel.isRelaApply;
                        passenger.applyID = tsViolationModel.applyID;
                        try {
                            // The per-night fee is scaled by the night count, for example 300 x 2
                            // nights = 600. If stayawayLenth does not parse, the per-night fee is
                            // kept as is.
                            passenger.personRoomFee = tsViolationModel.personRoomFee * Integer.valueOf(stayawayLenth);
                        } catch (Exception e) {
                            passenger.personRoomFee = tsViolationModel.personRoomFee;
                        }
                        //把酒店的附加信息关联到常Room的信息当中
                        passenger.actualPrice = tsViolationModel.actualPrice;
                        passenger.isOverPay = tsViolationModel.overStandardType == 1;
                        passenger.mainAppInfoID = tsViolationModel.mainApplyId;//主单号
                        passenger.thirdAppId = tsViolationModel.thirdAppId;
                        passenger.overBookingReason = tsViolationModel.overBookingReason;
                        passenger.standardId = tsViolationModel.sandardId;
                        if (passenger.isOverStandard == 1) {
                            mTSViolationModel.add(tsViolationModel);
                        }
                        if(tempCommonPassengers != null){
                            tempCommonPassengers.add(passenger);
                        }
                    }//END IF  旅客在TS标准里面
                }//END for TSBEAN
                // Passengers with no TS entry are kept only when their PassengerSource is
                // non-zero.
                if(!isInclude && passenger.passenger.PassengerSource != 0){
                    if(tempCommonPassengers!=null){
                        tempCommonPassengers.add(passenger);
                    }
                }
            }//END IF Passanger
        }
    }

    /**
     * Builds currentPriceData and mOrderTotalInfoDetail from the stay date and night count saved
     * in SharedPreferences. Nothing is updated unless the first channel has daily prices.
     */
    private void updateCreateOrderInfo() {
        SPUtils spUtils = new SPUtils(mContext);
        long beginCheckingTime = TimeUtils.getStringToLong(spUtils.getValue("hotel_stay_date", ""));
        String timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd");
        // Throws if the stored value is not numeric.
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        if (ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).dailyPrices!=null&&ratePlan.channels.get(0).dailyPrices.size()>0) {
            totalPirce = 0;
            List<MDailyPrice> dailyPrices= ratePlan.channels.get(0).dailyPrices;
            // Holds size + 1 slots, one per night plus the checkout day at index size. A slot
            // stays null when no daily price matches that date.
            currentPriceData = new Double[size + 1];
            Double pricePreMiss=0D;//这天房价除以房间剩下的值
            Double priceMiss=0D;
            Double taxPreMiss=0D;//税费部分与他相同
            Double taxMiss=0D;
            currentSinglaRoomPrice=0D;
            // Offline purchase splits the full amount across rooms, truncating to cents. The
            // remainder goes to priceMiss, for example 100.00 over 3 rooms gives 33.33 each and
            // 0.01 left over.
            if(isBuyManual){
                totalPirce = offlineSubmitResponse.getmTotalMomey();
                pricePreMiss = new BigDecimal(totalPirce).divide(new BigDecimal(roomNumDigt), 2, RoundingMode.DOWN).doubleValue();
                if(pricePreMiss != 0){
                    priceMiss = new BigDecimal(totalPirce).subtract(new BigDecimal(pricePreMiss).multiply(new BigDecimal(roomNumDigt))).setScale(2, RoundingMode.DOWN).doubleValue();
                }
                // Invoice and postage fees are added to the total only when proType is not 2.
                if(ratePlan.proType != 2){
                    //增加发票服务费部分
                    totalPirce+=offlineSubmitResponse.getInvoiceAddFee();
                    totalPirce+=offlineSubmitResponse.getPostageFee();
                    invoiceAddfeeOrOther+=offlineSubmitResponse.getInvoiceAddFee();
                    invoiceAddfeeOrOther+=offlineSubmitResponse.getPostageFee();
                }
                if (mPassengerChoiceList.size() > 0 && ratePlan.proType == 1 && taxPreMiss != 0) {
                    taxPreMiss = new BigDecimal(invoiceAddfeeOrOther).divide(new BigDecimal(roomNumDigt), 2, RoundingMode.DOWN).doubleValue();
                    taxMiss = new BigDecimal(invoiceAddfeeOrOther).subtract(new BigDecimal(taxPreMiss).multiply(new BigDecimal(roomNumDigt))).setScale(2, RoundingMode.DOWN).doubleValue();
                }
            }
            for (int i = 0; i <= size; i++) {
                //计算每天的价格
                if(!isBuyManual){//网络价格
                    for (MDailyPrice dailyPrice : dailyPrices) {
                        String[] s = dailyPrice.dailyTime.split("\\s+");
                        // dailyTime is split on whitespace so only its date part is compared with
                        // check-in plus i days.
                        if (s[0].equalsIgnoreCase(TimeUtils.getFormatTimeStr(beginCheckingTime + i * 1000 * 60 * 60 * 24L, "yyyy-MM-dd"))) {//用来查询对应天数的日单价
                            // The checkout-day price is stored but left out of the total.
                            if (i != size) {
                                totalPirce += dailyPrice.dailyPrice.doubleValue();
                            }
                            currentPriceData[i] = dailyPrice.dailyPrice.doubleValue();
                            break;//查询到以后这一天查询结束
                        }
                    }
                }else if(i != size){//线下代购价格,并赋上值 最后一天的房价和放过单独处理
                    // Offline purchase: every night except the checkout day uses the first
                    // channel's first daily price plus the per-room tax share.
                    currentPriceData[i] = ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.add(new BigDecimal(taxPreMiss)).doubleValue();
                }else if(i==size-1){
                    currentPriceData[i] = ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.add(new BigDecimal(priceMiss)).add(new BigDecimal(taxMiss)).doubleValue();//代付的最后一天的价格
                }
                // The single-room sum covers the nights only, never the checkout day.
                if( currentPriceData[i] != null && i != size) {
                    currentSinglaRoomPrice = new BigDecimal(currentPriceData[i]).add(new BigDecimal(currentSinglaRoomPrice)).doubleValue();//计算发票税金的时候单间房钞价格,减去最后一天
                }
            }
            // The online total so far is for one room. For example, nights at 300 and 320 with 2
            // rooms give 1240. The offline total already covers all rooms.
            if (!isBuyManual) {
                totalPirce *= roomNumDigt;
            }
            for (int i = 0; i <= size; i++) {
                String itemPriceValue = "";
                // The first row also writes the pay-at-arrival (payType 2 or 3) or pay-online
                // summary line. Its date key is the one computed before the loop.
                if (i == 0) {
                    itemPriceValue = roomNumDigt + " X  ¥" + currentPriceData[i];
                    if (ratePlan.payType == 2 || ratePlan.payType == 3) {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_arriving), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    } else {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_online), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    }
                }else if (i == size) {
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime , "MM-dd") + (ratePlan.breakfDesc == null ? "" : ratePlan.breakfDesc);
                } else {
                    itemPriceValue = roomNumDigt + " X  ¥" + currentPriceData[i];
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime , "MM-dd") + (ratePlan.breakfDesc == null ? "" : ratePlan.breakfDesc);
                }
                mOrderTotalInfoDetail.put(timeKey, itemPriceValue);
                // Advancing one day per row gives each row its own MM-dd key, so the LinkedHashMap
                // keeps one entry per date in stay order.
                beginCheckingTime += 24 * 60 * 60 * 1000;
            }

            //线下代购时展示发票相关费用
            if(isBuyManual && ratePlan.proType != 2 && ratePlan.proType != 3){
                mOrderTotalInfoDetail.put("发票回收快递费用:",offlineSubmitResponse.getPostageFee()+"");
                mOrderTotalInfoDetail.put("发票税损:",offlineSubmitResponse.getInvoiceAddFee()+"");
            }
            // Runs only after the map and totals are filled.
            updateOrderFee();
        }
    }

    private void showManualDialog() {
        Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext,
                "订单代购申请", "订单提交成功，客服将尽快为您处理代购申请，您可在订单中查看代购订单状态，相关代购结果也将第一时间通过短信通知您。",
                "取消", "确定");
        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialogTip.cancel();
            }

            @Override
            public void onRightClick() {
                // For offline purchase the order is created only after the user confirms here.
                createRealOrder();
            }
        });
        dialogTip.show();
    }

    private void createRealOrder() {
        // The latest-arrival check applies only to payType 2.
        if (ratePlan.payType == 2 && DateUtil.getDate(lastT).before(DateUtil.getDate(System.currentTimeMillis()))) {
            ToastUtils.showMessage("最晚到店时间不能小于当前时间，请重新选择。");
        } else {
            if (presenter == null) {
                return;
            }
            // Reset before each attempt.
            mIsCreateError = false;//创建预定的时候置为false
            if (isSpelling) {
                mGuestChoiceList = presenter.convertSpellPassenger2HotelGuest( isPayOver,serviceCharge,isCheckIdentity,hotelSpellHouseInfoList,
                        mCCostCenterInfovos,currentPriceData,Integer.valueOf(stayawayLenth),isBuyManual,invoiceAddfeeOrOther);
            }else{
                // The business or personal flag is read from SharedPreferences here, not from
                // mBusinessPersonalTag.
                int isPrivate = new SPUtils(this).getValue("hotel_business_personal_tag", 0);
                mGuestChoiceList = presenter.convertCommonPassager2HotelGuest( serviceCharge,isPayOver,isPrivate==1,isCheckIdentity,mPassengerChoiceList,
                        currentPriceData,Integer.valueOf(stayawayLenth),isBuyManual,invoiceAddfeeOrOther);
            }
            //表单校验
            if (!presenter.checkCreateOrderParam(mGuestChoiceList, roomNumDigt, maxCheckInCount, isSpelling, hotelSpellHouseInfoList)) {
                return;
            }
            if (isCheckIdentity && !presenter.checkInputIdCard(mPassengerChoiceList)) {
                return;
            }

            String contactName = mSelectContactEt.getText().toString().replaceAll(" ", "");
            String contactPhone = mContactNumberEt.getText().toString().replaceAll(" ", "");
            if (!presenter.checkContactAndGuestInfoValide(contactName, contactPhone)) {
                return;
            }

            if (!fillApplayNum()){
                return;
            }
            //如果是商务出差才能渲染动态表单，并且只有商务出差类型才需要做
            if(mBusinessPersonalTag == 0) {
                if (!mConfigRenderCompont.checkInputValide()) {
                    return;
                }
            }
            // Channel 6 with 5 or more rooms goes through preCreateOrder first instead of creating
            // the order directly.
            if (ratePlan.channels.get(0).cId.equalsIgnoreCase("6")&&roomNumDigt>=5){//渠道6且房间数不少于5时先预占担保金
                selectLastTimeQueryGuayMoney();
            }else{
                presenter.createOrder();
            }
            // Shown on both paths once every check has passed.
            showInfoDialog();
        }
    }

    private void createOrder() {
        if (isBuyManual) {//线下代购
            showManualDialog();
        } else {
            createRealOrder();
        }
    }

    public void selectLastTimeQueryGuayMoney() {
        PreCreateOrderReq preCreateOrderReq = new PreCreateOrderReq();
        preCreateOrderReq.hId = hotelDetailRes.hId;
        preCreateOrderReq.roomId = roomInfo.roomId;
        preCreateOrderReq.bindN = ratePlan.channels.get(0).bindN;
        preCreateOrderReq.planId = ratePlan.planId;
        // Check-in is sent at midnight and checkout at noon.
        preCreateOrderReq.inDate = beginCheckIn + " 00:00:00";
        preCreateOrderReq.outDate = awayTime + " 12:00:00";
        preCreateOrderReq.lastT = lastT;
        preCreateOrderReq.roomNum = roomNumDigt;
        preCreateOrderReq.num = roomNumDigt;
        if (ratePlan.channels!=null&&!ratePlan.channels.isEmpty()){
            preCreateOrderReq.price = ratePlan.channels.get(0).price;
        }

        preCreateOrderReq.baseHotelCode = hotelDetailRes.hId;
        preCreateOrderReq.baseRoomId = roomInfo.roomId;
        preCreateOrderReq.entNo = AccountInfo.getAccountInfo(mContext).companyNo;
        preCreateOrderReq.channelId=ratePlan.channels.get(0).cId;
        presenter.preCreateOrder(preCreateOrderReq);
    }

    public boolean fillApplayNum(){
        boolean isCanIn=true;
        // With no apply info the check passes and nothing is written.
        mApplyInfoRes = inputApplyNumView.getApplyInfo();
        if (mApplyInfoRes!=null){
            String mApplyNum = inputApplyNumView.getNumber();
            // A required but empty apply number shows the view's tip and blocks submission. When
            // it is optional, the number is stored even if empty.
            if (inputApplyNumView.isMustFill()) {
                if (mApplyNum.equals("") || mApplyNum == null) {
                    ToastUtils.showMessage(inputApplyNumView.getTipValue());
                    isCanIn=false;
                } else {
                    mApplyInfoRes.BusiValue = mApplyNum;
                }
            } else {
                mApplyInfoRes.BusiValue = mApplyNum;
            }
        }
        return isCanIn;
    }

    private void entryRenderPage() {
        InQueryEntFormConfigParam entFormConfigVo = new InQueryEntFormConfigParam(
                AccountInfo.getAccountInfo(mContext).tmcNo,
                AccountInfo.getAccountInfo(mContext).companyNo, 1, "Order_Fill");
        // The component is created once and reused on later calls.
        if (mConfigRenderCompont == null)
            mConfigRenderCompont = new ConfigRenderCompont();
        if (mBusinessPersonalTag == 0) {//当前需求是商务人员才会使用这个动态和插叙具有动态表单的库
            mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView, entFormConfigVo, findViewById(R.id.ll_submit_order));
        }
    }
}
