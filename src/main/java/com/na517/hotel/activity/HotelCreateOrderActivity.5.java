package com.na517.hotel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSCostCenterModel;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelStaffRequest;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.cashier.activity.base.AppManager;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.hotel.activity.base.StandardApprovalActivity;
import com.na517.hotel.adapter.HotelGuestAdapter;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter> implements HotelCreateOrderContract.View, View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener, TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult {
    public HotelCityModel cityModel;
    public RatePlan ratePlan;
    private InScrollListView mListViewOccupancy;
    private HotelGuestAdapter mHotelGuestAdapter;
    private ConfigRenderCompont mConfigRenderCompont;
    private String beginCheckIn;
    private String awayTime;
    private String stayawayLenth;
    private HotelDetailRes hotelDetailRes;
    private EditText mContactNumberEt;
    private TextView mSelectContactEt;
    private String contactStaffId;
    private int travelType = 0;
    private int mBusinessPersonalTag = 0;
    private TSBusStandardTypeInfo hotelStandardTypeInfo;


    private ArrayList<CCCostInfoModel> mSpellCostInfoModels;
    private BaseListAdapter<HotelSpellHouseInfo> mSpellAdapter;


    private TSHotelRuleReq tsHotelRuleReq;
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();// 返回不合规标记
    private ArrayList<TSCostCenterModel> mDefaultCostCenter = new ArrayList<>();// 默认费用中心人
    /**
     * Room count used as a divisor for per-room fees; it must stay above 0.
     */
    int roomNumDigt = 1;
    public boolean isBuyManual = false;
    private OfflineSubmitResponse offlineSubmitResponse;
    private boolean isSpelling = false;
    private boolean isSpellOrder = false;//是否为拼房订单
    private boolean isPayOver = false;//超标是否选择自付
    /**
     * Each spelling house is padded with empty guests up to this count.
     */
    private int maxCheckInCount = 2;
    /**
     * Index of the spelling house currently being checked or applied for.
     */
    private int houseOrderNum = 0;
    private ArrayList<ApplyInfoVo> applyInfoVos = new ArrayList<>();
    private ArrayList<TSApplyInfo> mAppTsApplyInfo = new ArrayList<>();

    /**
     * Builds the hotel standard request from the stay dates, city, hotel, price and guests. Dates
     * get a midnight time suffix.
     */
    public TSHotelRuleReq getStandardInfo(boolean isCheckStandard) {
        TSHotelRuleReq standardInfoRequest = new TSHotelRuleReq();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        standardInfoRequest.beginD = beginCheckIn + " 00:00:00";
        standardInfoRequest.cityN = cityModel.cityName;
        standardInfoRequest.code = cityModel.cityCode;
        standardInfoRequest.comId = accountInfo.companyNo;
        standardInfoRequest.deptId = accountInfo.deptNo;
        standardInfoRequest.coopH = hotelDetailRes.coopH;
        standardInfoRequest.endD = awayTime + " 00:00:00";
        DecimalFormat mDecimalFormat = new DecimalFormat("###################.###########");
        // The first channel's price is the base, so channels must not be empty. The
        // format-and-parse round trip limits it to at most 11 fraction digits.
        standardInfoRequest.price = Double.parseDouble(mDecimalFormat.format(ratePlan.channels.get(0).price));
        if (isBuyManual && ratePlan.proType == 1) {

            new DecimalFormat("0");
            // Extra fees are spread per night and per room, each division rounded up to 2
            // decimals. Postage 10 plus invoice fee 20 over 3 nights gives 10.00, and over 2 rooms
            // gives 5.00. stayawayLenth must be a nonzero integer string and roomNumDigt nonzero,
            // or this throws.
            BigDecimal singelExternalPrice = (new BigDecimal(offlineSubmitResponse.getPostageFee()).add(new BigDecimal(offlineSubmitResponse.getInvoiceAddFee())))
                    .divide(new BigDecimal(stayawayLenth), 2, RoundingMode.UP) //除以间夜
                    .divide(new BigDecimal(roomNumDigt), 2, RoundingMode.UP); //除以间数

            // The room price is divided by nights only, not by rooms, and then the per-room fee
            // share is added. A price of 900 over 3 nights gives 300.00, plus 5.00, which is
            // 305.00.
            standardInfoRequest.price = new BigDecimal(standardInfoRequest.price)
                    .divide(new BigDecimal(Integer.parseInt(stayawayLenth)), 2, RoundingMode.UP) //除以间夜
                    .add(singelExternalPrice).doubleValue();
        }
        standardInfoRequest.standardType = 3;
        standardInfoRequest.tmcId = accountInfo.tmcNo;
        standardInfoRequest.travelT = travelType;
        standardInfoRequest.zoneName = hotelDetailRes.zone;
        standardInfoRequest.hotelStarType = "";

        StringBuilder startBuilder = new StringBuilder();
        // Star levels 2 to 5 map to even codes 2, 4, 6 and 8, and any other star adds nothing.
        // Name keywords then add an odd code from 1, 3, 5 or 7, so both can appear.
        switch (hotelDetailRes.star) {
            case 2:
                startBuilder.append("2,");
                break;
            case 3:
                startBuilder.append("4,");
                break;
            case 4:
                startBuilder.append("6,");
                break;
            case 5:
                startBuilder.append("8,");
                break;
        }
        if (hotelDetailRes.starN != null) {
            if (hotelDetailRes.starN.contains("经济")) {
                startBuilder.append("1,");
            } else if (hotelDetailRes.starN.contains("舒适")) {
                startBuilder.append("3,");
            } else if (hotelDetailRes.starN.contains("高档")) {
                startBuilder.append("5,");
            } else if (hotelDetailRes.starN.contains("豪华")) {
                startBuilder.append("7,");
            }
        }
        //手动--拼接酒店星级
        if (isBuyManual) {
            // A manual purchase ignores the star codes built above and takes the offline
            // response's type.
            standardInfoRequest.hotelStarType = offlineSubmitResponse.getHotelStartType() + "";
        } else {
            // This drops the trailing comma. With no match, hotelStarType stays the empty string
            // set above.
            if (startBuilder.length() > 0) {
                startBuilder.deleteCharAt(startBuilder.length() - 1);
                standardInfoRequest.hotelStarType = startBuilder.toString();
            }
        }

        standardInfoRequest.staffs = new ArrayList<>();
        if (isSpelling) {
            if (isSpellOrder) {
                // orderType is 2 for a spell order and 1 otherwise; it is set only in spelling
                // mode.
                standardInfoRequest.orderType = 2;
            } else {
                standardInfoRequest.orderType = 1;
            }

            // When isCheckStandard is false, only the house at houseOrderNum is sent. When it is
            // true, every house's guests are sent.
            if (!isCheckStandard) {
                convertPassGer2HotelRuler(standardInfoRequest, hotelSpellHouseInfoList.get(houseOrderNum).houseGuests, hotelSpellHouseInfoList.get(houseOrderNum).houseOrderNum);
            } else {
                for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                    convertPassGer2HotelRuler(standardInfoRequest, hotelSpellHouseInfoList.get(i).houseGuests, hotelSpellHouseInfoList.get(i).houseOrderNum);
                }
            }

        } else {
            // The room index argument is unused outside spelling mode.
            convertPassGer2HotelRuler(standardInfoRequest, mPassengerChoiceList, 0);
        }

        // Apply ids and room index from the previous request are copied onto staffs with the same
        // staffId, compared ignoring case. Every earlier staffId must be non-null.
        if (tsHotelRuleReq != null) {
            if (tsHotelRuleReq.staffs != null) {
                for (TSHotelStaffRequest staffs : tsHotelRuleReq.staffs) {
                    if ((standardInfoRequest != null) && (standardInfoRequest.staffs != null)) {
                        for (TSHotelStaffRequest staffRequest : standardInfoRequest.staffs) {
                            if (staffs.staffId.equalsIgnoreCase(staffRequest.staffId)) {
                                staffRequest.applyId = staffs.applyId;
                                staffRequest.mApplyId = staffs.mApplyId;
                                staffRequest.thirdApplyId = staffs.thirdApplyId;
                                staffRequest.roomIndex = staffs.roomIndex;
                            }
                        }
                    }
                }
            }
        }

        return standardInfoRequest;
    }

    /**
     * 校验酒店差旅标准：人员为空直接创建订单，否则匹配标准后根据结果创建订单或提交申请
     */
    public void checkHotelRule() {

        TSHotelRuleReq standardInfoRequest = getStandardInfo(true);

        // If every guest was filtered out, standard matching is skipped and the order is created
        // directly.
        if (standardInfoRequest.staffs.isEmpty()) { // 人员为空不走标准
            if (isSpelling) {
                mSpellAdapter.notifyDataSetChanged();
            } else {
                mHotelGuestAdapter.notifyDataSetChanged();
            }

            createOrder();
        } else if (fillApplayNum() && (mBusinessPersonalTag != 0 || mConfigRenderCompont.checkInputValide())) {
            showLoadingDialog(getString(R.string.querying_stand_rule));
            MatchRuleCompont.matchHotelRule(standardInfoRequest, new TSMatchRuleResult() {
                @Override
                public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists, TSMatchRuleResult mMatchRuleResult) { // 匹配酒店标准结果
                    dismissLoadingDialog();

                    // On a failed match nothing happens here; the other callbacks decide what
                    // follows.
                    if (isMatchRule) {
                        addStandardPassenger(staffLists);
                        createOrder();
                    }
                }

                @Override
                public void selectRuleReason(ArrayList<TSViolationModel> staffList) { // 返回不合规原因
                    addStandardPassenger(staffList);
                    createOrder();
                }

                @Override
                public void submitApply(ArrayList<TSViolationModel> applyList) { // 点击下一步提交申请按钮
                    apply(applyList);
                }

                @Override
                public void reselectTrain() { // 点击下一步，重新选择酒店
                    AppManager.getAppManager().finishToActivity(HotelListActivity.class);
                }

                @Override
                public void onError(String errorReason) {
                    dismissLoadingDialog();

                    ToastUtils.showMessage(errorReason);
                    // On error every house is rebuilt with empty guests, keeping its
                    // houseOrderNum.
                    if (isSpelling) {
                        for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                            hotelSpellHouseInfoList.get(i).houseGuests.clear();
                            hotelSpellHouseInfoList.set(i, addEmptyGuests(hotelSpellHouseInfoList.get(i).houseOrderNum));
                        }

                        mSpellAdapter.notifyDataSetChanged();
                    } else {
                        mPassengerChoiceList.clear();
                        mHotelGuestAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onCancel() {
                    if (isSpelling) {
                        for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                            hotelSpellHouseInfoList.get(i).houseGuests.clear();
                            hotelSpellHouseInfoList.set(i, addEmptyGuests(hotelSpellHouseInfoList.get(i).houseOrderNum));
                        }

                        mSpellAdapter.notifyDataSetChanged();
                    } else {
                        mPassengerChoiceList.clear();
                        // The list is always empty after clear, so the guest list view is hidden.
                        if (mPassengerChoiceList != null && mPassengerChoiceList.size() == 0) {
                            mListViewOccupancy.setVisibility(View.GONE);
                        }

                        mHotelGuestAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> mSelectCostInfoLists) {
                    // Any exception drops this whole merge, because addAll runs only after the
                    // loop finishes. mSpellCostInfoModels is then left unchanged for this call.
                    try {
                        if (isSpelling) {
                            if (mSpellCostInfoModels == null) {
                                mSpellCostInfoModels = new ArrayList<>();
                            }
                            ArrayList<CCCostInfoModel> selectCostcenterFromApply = new ArrayList<>();
                            // A cost center is added only when no existing entry has the same
                            // first staff staffNo. Existing entries must have a non-empty
                            // staffModelList.
                            for (int i = 0; i < mSelectCostInfoLists.size(); i++) {
                                boolean isContainSpellCostcenter = false;
                                for (int j = 0; j < mSpellCostInfoModels.size(); j++) {
                                    if ((mSelectCostInfoLists.get(i).staffModelList != null
                                            && !mSelectCostInfoLists.get(i).staffModelList.isEmpty())
                                            && mSelectCostInfoLists.get(i).staffModelList.get(0).staffNo.equals(mSpellCostInfoModels.get(j).staffModelList.get(0).staffNo)) {
                                        isContainSpellCostcenter = true;
                                        break;
                                    }
                                }

                                if (!isContainSpellCostcenter) {
                                    CCCostInfoModel mCCostInfoModel = mSelectCostInfoLists.get(i);
                                    // This mutates the incoming model. Its per-night cost is
                                    // scaled to the whole stay, so 200 over 3 nights becomes 600.
                                    mCCostInfoModel.costPrice = Double.valueOf(stayawayLenth) * mCCostInfoModel.costPrice;
                                    selectCostcenterFromApply.add(mCCostInfoModel);
                                }
                            }
                            mSpellCostInfoModels.addAll(selectCostcenterFromApply);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSelectOverPay(ArrayList<TSViolationModel> violateListBeans) {
                    for (TSViolationModel tsViolateListBean : violateListBeans) {
                        if (tsViolateListBean.mViolationList != null && tsViolateListBean.mViolationList.size() > 0) {
                            for (TSViolationDetail tsViolationDetail : tsViolateListBean.mViolationList) {
                                // For a conditionType 20 violation with no reason given, a fixed
                                // self-pay reason is filled in.
                                if (tsViolationDetail.conditionType == 20 && StringUtils.isEmpty(tsViolateListBean.overBookingReason)) {
                                    tsViolateListBean.overBookingReason = "我愿意承担超标部分的费用";
                                }
                            }
                        }

                    }
                    addStandardPassenger(violateListBeans);
                    // The flag is set before createOrder so the order sees the self-pay choice.
                    isPayOver = true;
                    createOrder();
                }
            }, applyInfoVos, mAppTsApplyInfo);
        }
    }

    public void convertPassGer2HotelRuler(TSHotelRuleReq standardInfoRequest, ArrayList<CommonPassenger> passengers, int bookRoomIndex) {
        for (CommonPassenger passenger : passengers) {
            TSHotelStaffRequest staffInfo;
            // Null passengers and outer contacts never produce a staff entry.
            if (passenger.passenger == null || passenger.passenger.isOuterContact == 1) { // 过滤外部联系人
                continue;
            }

            // Staff entries are added only when a standard type is known and travelType is
            // nonzero. Otherwise staffs stays empty and matching is skipped.
            if (hotelStandardTypeInfo != null && travelType != 0) {
                staffInfo = new TSHotelStaffRequest();

                // Internal passengers must have staffTMCInfo.
                staffInfo.staffId = passenger.staffTMCInfo.StaffID;
                staffInfo.staffName = passenger.staffTMCInfo.StaffName;
                staffInfo.deptNO = passenger.staffTMCInfo.DepartmentID;
                staffInfo.positionId = passenger.staffTMCInfo.PositionID;
                if (isSpelling) {
                    // Room index is 1-based in spelling mode, so house 0 becomes room 1.
                    staffInfo.roomIndex = bookRoomIndex + 1;
                }

                standardInfoRequest.staffs.add(staffInfo);
            }
        }
    }


    /**
     * Builds the approval payload from passengers whose StaffID matches a violation's staffId. A
     * staffId repeated in applyList adds that passenger again.
     */
    private void apply(ArrayList<TSViolationModel> applyList) {
        ArrayList<CommonPassenger> passengers = new ArrayList<>();//转换好的申请人数据
        for (TSViolationModel tsViolationModel : applyList) {
            ArrayList<CommonPassenger> passengerLists = mPassengerChoiceList;
            if (isSpelling) {
                // In spelling mode only the current house at houseOrderNum is searched.
                passengerLists = hotelSpellHouseInfoList.get(houseOrderNum).houseGuests;
            }
            for (CommonPassenger passenger : passengerLists) {
                if (!StringUtils.isEmpty(passenger.staffTMCInfo.StaffID) && passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                    passengers.add(passenger);
                }
            }
        }

        JSONArray jsonArray = new JSONArray();
        for (CommonPassenger passenger : passengers) {
            JSONObject object = new JSONObject();
            object.put("domainDeptID", passenger.staffTMCInfo.StaffID);
            object.put("type", 2);
            object.put("nodeDesc", passenger.PassengerName);
            object.put("deptNodeName", passenger.staffTMCInfo.DepartmentName);
            object.put("foreNodeCode", passenger.staffTMCInfo.DepartmentID);
            object.put("userNO", passenger.staffTMCInfo.UserNo);
            jsonArray.add(object);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", AccountInfo.getAccountInfo(mContext).applicationForm);
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);

    }

    /**
     * Rebuilds the guest lists from the match result. In spelling mode the violation markers are
     * kept and each house is padded with empty guests.
     */
    private void addStandardPassenger(ArrayList<TSViolationModel> staffList) {
        if (!isSpelling) {
            mTSViolationModel.clear();
            mDefaultCostCenter.clear();
        } // 清空不合规标记
        ArrayList<CommonPassenger> tempCommonPassengers = new ArrayList<>();
        if (isSpelling) {
            for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                // The temp list is reused for each house, so it is cleared first. addAll copies
                // the entries into the house before the next clear.
                tempCommonPassengers.clear();
                convertTsPanssenger(hotelSpellHouseInfoList.get(i).houseGuests, staffList, tempCommonPassengers);
                hotelSpellHouseInfoList.get(i).houseGuests.clear();
                hotelSpellHouseInfoList.get(i).houseGuests.addAll(tempCommonPassengers);
                // A house is padded up to maxCheckInCount; with a max of 2 and 1 guest, one empty
                // guest is added. Houses already over the max are not trimmed.
                if (maxCheckInCount - hotelSpellHouseInfoList.get(i).houseGuests.size() > 0) {
                    // 用空入住人补足到最大入住人数
                    int emptyGuestCount = maxCheckInCount - hotelSpellHouseInfoList.get(i).houseGuests.size();
                    for (int j = 0; j < emptyGuestCount; j++) {
                        CommonPassenger commonPassenger = new CommonPassenger();
                        hotelSpellHouseInfoList.get(i).houseGuests.add(commonPassenger);
                    }
                }
            }
        } else {
            convertTsPanssenger(mPassengerChoiceList, staffList, tempCommonPassengers);
        }

        if (!isSpelling) {
            mPassengerChoiceList.clear();
            mPassengerChoiceList.addAll(tempCommonPassengers);
        }

        // The contact is auto-filled from the first guest only when no phone has been entered. In
        // spelling mode mPassengerChoiceList is not rebuilt here.
        if (mPassengerChoiceList != null && mPassengerChoiceList.size() > 0
                && mPassengerChoiceList.get(0).staffTMCInfo != null
                && TextUtils.isEmpty(mContactNumberEt.getText())) { // 未填联系电话,选出list中第一个加入联系人
            contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
            mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
            // An internal staff member's phone is shown masked. An outer contact's phone is shown
            // as is. The first guest's passenger must be non-null.
            if (mPassengerChoiceList.get(0).passenger.isOuterContact != 1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone, -1));
            } else if (mPassengerChoiceList.get(0).Phone != null) {
                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
            } else {
                mContactNumberEt.setText("");
            }
        }

        if (isSpelling) {
            mSpellAdapter.notifyDataSetChanged();
        } else {
            mHotelGuestAdapter.notifyDataSetChanged();
        }
    }
}
