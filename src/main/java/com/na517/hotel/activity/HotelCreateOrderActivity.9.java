package com.na517.hotel.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelStaffRequest;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.fragment.HotelRoomDetailDialog;
import com.na517.hotel.fragment.HotelViolateDetailDialog;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.model.InPutDetailResult;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 填写订单页
 */
@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter> implements HotelCreateOrderContract.View, View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener, TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult {

    @Override
    public void notifyPayConfigParament(JSONArray value) {
        // Prepay plans whose first channel has invoiceMode 1, and manual orders, keep the invoice
        // text they already have. The first channel must exist.
        if (!((ratePlan.payType == 1 && ratePlan.channels.get(0).invoiceMode == 1) || isBuyManual)) {
            for (int i = 0; i < value.size(); i++) {
                // Entries are "key:first^second" and the key match ignores case. A colon inside
                // the value cuts it off at the split. If several entries match, the last one wins.
                String[] str = value.get(i).toString().split(":");
                if (str[0].equalsIgnoreCase(payConfig) && str.length > 1) {
                    String[] str1 = str[1].split("\\^");
                    if (str1.length > 1) {
                        payDialogContent = str1[0] + "\n" + str1[1];
                        Log.e("hou", "payDialogContent=" + payDialogContent);
                        mTvInvoiceTv.setText(payDialogContent);
                    }

                }
            }
        }
    }


    @Override
    public void notifyPayConfirmTitle(JSONArray value) {
        for (int i = 0; i < value.size(); i++) {
            String[] str = value.get(i).toString().split(":");
            if (str[0].equalsIgnoreCase(payConfig) && str[1] != null && !str[1].isEmpty()) {
                payDialogTile = str[1];
            }
        }
    }

    @Override
    public void notifyCreateOrderContent(JSONArray value) {
        for (int i = 0; i < value.size(); i++) {
            String[] str = value.get(i).toString().split(":");
            if (str[0].equalsIgnoreCase(payConfig)) {
                String[] str1 = str[1].split("\\^");
                if (str1.length > 1) {
                    // The part after "^" always replaces the confirm-time text. The product text
                    // keeps its default for prepay plans with invoiceMode 1.
                    dialogNowSureShowTime = str1[1];
                    if (!(ratePlan.payType == 1 && ratePlan.channels.get(0).invoiceMode == 1)) {
                        dialogProductType = str1[0];
                    }
                }
            }
        }

    }

    @Override
    public void notifyPayNightDayConfirmTitle(JSONArray value) {//加上是白天或者夜间的后缀
        for (int i = 0; i < value.size(); i++) {
            String[] str = value.get(i).toString().split("-");
            if (str.length > 1 && ratePlan.logoN.contains("协议") && ratePlan.bookType == 0) {
                // Each entry is read as "start-end" with only the hour before each colon compared.
                // For example, with "20:00-08:00", hour 10 satisfies 10 < 20 and 10 >= 8 and gets
                // "D"; hour 22 gets "N". The suffix is added only for 协议 rate plans with bookType
                // 0.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < Integer.valueOf(str[0].split(":")[0]) && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= Integer.valueOf(str[1].split(":")[0])) {
                    payConfig = payConfig.substring(0, payConfig.length()) + "D";
                } else {
                    payConfig = payConfig.substring(0, payConfig.length()) + "N";
                }
            }
        }
        // These three fetches match entries by payConfig, so they must run after the day or night
        // suffix has been added above.
        presenter.getPayConfigParament();
        presenter.getPayTitleConfigParament();
        presenter.getCreateOrderDialogParament();

    }

    public String returnValue(String value) {
        // Whole units, rounded down. 7200 gives "2小时", 3600 gives "60分钟", 90 gives "1分钟" and 45
        // gives "45秒". Text that is not a number throws NumberFormatException.
        if (Long.valueOf(value) > 3600) {
            return Long.valueOf(value) / 3600 + "小时";
        } else if (Long.valueOf(value) > 60) {
            return Long.valueOf(value) / 60 + "分钟";

        } else {
            return Long.valueOf(value) + "秒";
        }
    }
	

    public void showRoomsInfoDialog() {
        HotelRoomDetailDialog detailDialog = HotelRoomDetailDialog.newInstance(roomInfo, ratePlan);
        detailDialog.show(getSupportFragmentManager(), "HotelCreateOrderDiaolog");
        detailDialog.setDetailsListener(new HotelRoomDetailDialog.OnRoomDetailsListener() {
            @Override
            public void onBookNowClick() {//预订
                MobclickAgent.onEvent(mContext, "DDTX_TJ");//创建订单——提交
                if (mBusinessPersonalTag == 0) {//差旅的处理
                    //是否必须使用成本中心
                    if (!isMustCostCenter || (mCCostCenterInfovos != null && !mCCostCenterInfovos.isEmpty())) {
                        createOrder();
                    } else {//是否有公司同事和外部员工
                        boolean containOutStaff = false;
                        boolean containNormalStaff = false;
                        for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                            if (!containNormalStaff
                                && commonPassenger.passenger.isOuterContact == 0) {//包含公司员工
                                containNormalStaff = true;
                            }
                            if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1) {//包含外部员工
                                containOutStaff = true;
                            }
                        }
                        //仅含外部员工且成本中心配置允许时才可不选成本中心
                        if (containNormalStaff || !containOutStaff || mCostcenterSetting == null
                                                   || mCostcenterSetting.enableCostExternalContact != 0) {
                            ToastUtils.showMessage("请选择成本中心");
                            return;
                        } else {
                            createOrder();
                        }
                    }
                } else {
                    createOrder();
                }
            }
        });
    }

    /**
     * 订单最终总金额（手续费+房费）
     */
    double totalPirceWithFee;
    private CCCostCenterSettings mCostcenterSetting;
    /**
     * 差旅标准类型
     */
    private int travelType = 0;
    /**
     * 因公因私标记，0为因公
     */
    private int mBusinessPersonalTag = 0;
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;
    /**
     * 旧接口为true，新的接口为false
     */
    private boolean useOldFeeInterface = true;
    //房型信息
    private RoomInfo roomInfo;//酒店名称、房型信息
    public RatePlan ratePlan;
    //费用信息
    Double mAccountAddprice = new Double(0);
    private String mUserAccount;
    Double serviceCharge = new Double(0);
    double totalPirce;//总金额
    int mPayType;
    int canSelectRoomNum;//订单可以订的房间数
    public TextView guyContent;//担保类型提示性文本
    public int guaType;//担保类型
    public Date guaDate;//担保日期
    int guaMone;//担保金额
    private ServiceFeeRes mServiceFeeRule = null;//费率策略信息

    //检测Tmc手续费是否显示的标志
    public boolean tmcFeeIsShow = false;
    int roomNumDigt = 1;//房间数
    public boolean isBuyManual = false;
    public TextView guarateenPrice;
    public TextView guaranteenTotalPrice;
    //明细备注信息
    public static LinkedHashMap<String, ArrayList<String>> remarkDatas = new LinkedHashMap<>();
    public boolean remarkInputIsOpen = true;
    private TextView mOrderTotalPriceTv;
    private boolean isFirstLoad = true;//是否是初次加载
    private TextView mTvInvoiceTv;//发票弹框展示
    //立即确认到时弹框文字
    String dialogNowSureShowTime = "支付后大约需要30分钟确认";
    String dialogProductType = "预付产品，无需在前台拿发票。由星途商务提供";
    String payDialogTile = "";
    String payDialogContent = "";
    String payConfig = "";
    /**
     * 机票拼房相关参数
     */
    private boolean isSpelling = false;//是机票拼房。
    private boolean isSpellOrder = false;//是拼房订单
    private int houseOrderNum = 0;//需要订酒店的单数
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;//拼房信息列表
    private ArrayList<ApplyInfoVo> applyInfoVos = new ArrayList<>();
    private ArrayList<TSApplyInfo> mAppTsApplyInfo = new ArrayList<>();

    private boolean isMustCostCenter = false;//是否必须选择成本中心
    private boolean isPassengerReSelect = false;//是否重新选择了乘机人
    private TSHotelRuleReq tsHotelRuleReq;
    private String stayawayLenth;



    /**
     * 因公因私弹框选中
     *
     * @param ruleReq
     */
    @Override
    public void SelectApplay(TSHotelRuleReq ruleReq, ArrayList<ApplyInfoVo> applyInfoVos, ArrayList<TSApplyInfo> applyStafs) {
        if (this.tsHotelRuleReq != null) {
            if (this.tsHotelRuleReq.staffs != null) {
                for (TSHotelStaffRequest respStaff : ruleReq.staffs) {
                    for (int i = this.tsHotelRuleReq.staffs.size(); i > 1; i--) {
                        if (this.tsHotelRuleReq.staffs.size() != 0) {
                            if (this.tsHotelRuleReq.staffs.get(i - 1).staffId != null && respStaff.staffId != null) {
                                if (this.tsHotelRuleReq.staffs.get(i - 1).staffId.equalsIgnoreCase(respStaff.staffId)) {
                                    this.tsHotelRuleReq.staffs.remove(i - 1);
                                    break;
                                }
                            }

                        }
                    }
                }
                // Incoming staffs are appended after stored entries with a matching staffId,
                // compared ignoring case, are taken out. Null ids never match.
                this.tsHotelRuleReq.staffs.addAll(ruleReq.staffs);
            } else {
                this.tsHotelRuleReq.staffs = ruleReq.staffs;
            }
        } else {
            this.tsHotelRuleReq = ruleReq;
        }
        // Apply lists are replaced rather than merged. Null or empty input leaves them empty.
        this.applyInfoVos.clear();
        this.mAppTsApplyInfo.clear();
        if (applyInfoVos != null && applyInfoVos.size() > 0) {
            this.applyInfoVos.addAll(applyInfoVos);
        }
        if (applyStafs != null && applyStafs.size() > 0) {
            this.mAppTsApplyInfo.addAll(applyStafs);
        }

    }

    @Override
    public JSONObject getServiceFeeParameter() {
        JSONObject jsonObject = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(this);
        jsonObject.put("comId", accountInfo.companyNo);
        jsonObject.put("tmcId", accountInfo.tmcNo);
        jsonObject.put("userId", accountInfo.userNo);
        jsonObject.put("deleT", 0);
        jsonObject.put("bookT", 1);//预订类型：酒店
        jsonObject.put("travelT", mBusinessPersonalTag);//因公因私
        jsonObject.put("ticketT", 5);
        // supplyID and isSelfComptPrice are sent only on the new fee interface. Manual orders
        // always send 0.
        if (!useOldFeeInterface) {
            jsonObject.put("supplyID", ratePlan.channels.get(0).ourSupID);
            if (isBuyManual) {//手工单用不到
                jsonObject.put("isSelfComptPrice", 0);
            } else {
                jsonObject.put("isSelfComptPrice", ratePlan.channels.get(0).isSelfComProtolPrice ? 1 : 0);
            }
        }
        return jsonObject;
    }

    @Override
    public void loadServiceFee(ServiceFeeRes serviceFeeRes) {
        mServiceFeeRule = serviceFeeRes;
        // A null response leaves the previous fee rule flag and totals as they were.
        if (mServiceFeeRule != null) {
            tmcFeeIsShow = mServiceFeeRule.isShow == 1;
            updateOrderFee();
        }
    }

    @Override
    public void notifyQueryPricePlanResult(boolean isSucess, String result) {
        // Whichever of the two query callbacks arrives first runs initViewAndData. The flag keeps
        // it to one run.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        if (isSucess) {

            InPutDetailResult inPutDetailResult = JSON.parseObject(result, InPutDetailResult.class);
            if (inPutDetailResult.channel != null) {
                // Manual orders keep their existing addPrice.
                if (!isBuyManual) {
                    mAccountAddprice = inPutDetailResult.channel.addPrice;
                }
                // An empty ourSupID from the response leaves the rate plan's supplier id
                // unchanged.
                if (inPutDetailResult.channel.ourSupID != null && !inPutDetailResult.channel.ourSupID.isEmpty()) {
                    ratePlan.channels.get(0).ourSupID = inPutDetailResult.channel.ourSupID;
                }
            }
            updateOrderFee();
            //备注信息
            remarkDatas.clear();
            if (inPutDetailResult.remark != null) {
                remarkDatas.putAll(inPutDetailResult.remark);
            }
            remarkInputIsOpen = inPutDetailResult.remarkS == 1;
            //房量信息
            canSelectRoomNum = inPutDetailResult.num;
            //担保类型及担保金额

            guaType = inPutDetailResult.guaType;
            // mPayType is also written by notifyQueryPayPermission, so whichever callback runs
            // later decides the value.
            mPayType = ratePlan.payType;
            //限时担保日期
            if (guaType == 3) {
                guaDate = DateUtil.getDate(inPutDetailResult.holdTime);
            } else {
                guaDate = DateUtil.getDate(System.currentTimeMillis());
            }
            guaMone = inPutDetailResult.guaMoney;

            //设置担保金额显示信息
            if (guyContent != null) {
                guyContent.setText(String.format(getString(R.string.hotel_guarantee), guaMone));
            }
            setGuaMoneContent();
            if (canSelectRoomNum == 0) {
                ToastUtils.showMessage(getString(R.string.no_more_room_num));
            }
        }

    }

    @Override
    public void notifyQueryPayPermission(int mPayType, String mUserAccount) {//查询账户余额和支付方式
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        this.mPayType = mPayType;
        this.mUserAccount = mUserAccount;
    }

    private void updateOrderFee() {
        if (tmcFeeIsShow) {
            // The service fee counts rooms on ordinary orders and passengers on shared-room
            // orders.
            if (!isSpelling && !isSpellOrder) {
                totalPirceWithFee = getOrderFeeSum(roomNumDigt, mServiceFeeRule);
            } else {
                totalPirceWithFee = getOrderFeeSum(mPassengerChoiceList.size(), mServiceFeeRule);
            }

        } else {
            totalPirceWithFee = totalPirce;
        }

        float scale = mContext.getResources().getDisplayMetrics().density;
        // mAccountAddprice is added on top of the room and fee total, both here and in the
        // guarantee total below.
        SpannableString spanString = new SpannableString("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice));
        // Converts dp to px with rounding. At density 3, 12dp is 36.5, stored as 36px, and 20dp is
        // 60px. Index 0 is the "¥" sign.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (12 * scale + 0.5f));
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) (20 * scale + 0.5f));
        spanString.setSpan(span1, 1, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mOrderTotalPriceTv.setText(spanString);

        guarateenPrice.setText("¥" + String.valueOf(guaMone));

        guaranteenTotalPrice.setText("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice));
    }

    /**
     * 获取含手续费的订单总额
     *
     * @param num           符合费率策略对应的人数
     * @param serviceFeeRes serviceFeeRes
     * @return 房费加手续费，出错时为0
     */
    public double getOrderFeeSum(int num, ServiceFeeRes serviceFeeRes) {
        try {
            double roomPrice = totalPirce;//房费为总额
            // serviceCharge is updated even when num is 0 or less, but the total returned is then
            // 0. Any exception also gives 0.
            serviceCharge = presenter.getServiceFee(serviceFeeRes, num, totalPirce,stayawayLenth, roomNumDigt);
            return num > 0 ? roomPrice + serviceCharge : 0;

        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once, without the confirm dialog the title bar button shows.
        finish();
    }

    @Override
    public void leftBtnClick() {
        showExitConfirmDialog();
    }

    public void showExitConfirmDialog() {
        final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, "订单尚未提交，是否放弃填写?",
                "继续填写", "放弃填写");
        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialogTip.cancel();
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        dialogTip.show();
    }

    @Override
    public void onStandardTypeChanged(Integer standardType) {
        travelType = standardType;
        // The first standard change on an ordinary order only arms isPassengerReSelect below. Only
        // later changes, with passengers already chosen, force a new pick.
        if (onStandardTypeTipEnable() && isPassengerReSelect) {
            // On shared-room orders every change with passengers present clears passengers, room
            // sharing and cost centers.
            if (isSpelling) {//拼房时。清空乘机人信息
                mPassengerChoiceList.clear();
                hotelSpellHouseInfoList.clear();
                initSpellGuestAdapter();
                clearCostCenter();
            } else {//通用的逻辑。重选入住人（入住人的标准会发生变化）
                findViewById(R.id.rl_select_checkin).performClick();
            }
        }
        if (!isSpelling && !isPassengerReSelect) {//非拼房时，之后的标准变化需重选入住人
            isPassengerReSelect = true;
        }
    }

    /**
     * 因公因私改变时，是否需要提示
     *
     * @return 是否需要提示
     */
    @Override
    public boolean onStandardTypeTipEnable() {
        return mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty();
    }

    /**
     * 因公因私是否需要重新选择乘机人
     *
     * @return 是否需要重新选择乘机人
     */
    @Override
    public boolean isReSelectPerson() {
        return isPassengerReSelect;
    }

    /**
     * 选择houseNum订酒店
     *
     * @param houseNum 订酒店的单数
     */
    @Override
    public void onSelectHousePeople(int houseNum) {
        // -1 means no choice was made and is ignored.
        if (houseNum != -1) {
            houseOrderNum = houseNum;
            selectGuestOrContact(true);
        }
    }

    @Override
    public void onShowOverSyandardDetail(CommonPassenger passenger) {
        HotelViolateDetailDialog ViolateDetailDialog = HotelViolateDetailDialog.newInstance(passenger.overStandardDetail, passenger.overBookingReason, passenger.PassengerName);
        ViolateDetailDialog.show(getSupportFragmentManager(), "ViolateDetailDialog");
    }


    @Override
    public void onError(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }
}
