package com.na517.hotel.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.hotel.adapter.DialogRecyclerViewAdapter;
import com.na517.hotel.adapter.HotelGuestAdapter;
import com.na517.hotel.adapter.HotelIntroduceSectionAdapter;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelService;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter> implements HotelCreateOrderContract.View, View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener, TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult {
    private TextView cancelRuleTv;
    private TextView cancleRuleTip;
    private TextView addBed;
    private TextView supportForeing;
    private ImageView mDialogBackIV;
    private ImageView mGoMoreInfoIV;
    private RelativeLayout mRuleRL;
    private RecyclerView moreRoomServiceRV;
    private TextView mNumberOfRoomsTv;
    private TextView mArrivalLatestTv;
    private HotelGuestAdapter mHotelGuestAdapter;
    public RelativeLayout bottomLayoutGuareent;
    private RoomInfo roomInfo;
    private List<String> roomsInfo;
    private ArrayList<CCCostInfoModel> mSpellCostInfoModels;
    private ArrayList<HotelService> mHotelServiceList;
    private BaseListAdapter<HotelSpellHouseInfo> mSpellAdapter;
    public TextView guarateenPrice;
    public TextView guaranteenTotalPrice;
    public TextView guyContent;
    public Date guaDate;
    public RatePlan ratePlan;
    private TextView mDialogTitle;
    private ArrayList<CCCostInfoModel> costInfoModels;
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;
    double totalPirceWithFee;
    double totalPirce;
    private CCInitCostCenterModel centerModel;
    private CCCostCenterSettings mCostcenterSetting;
    int guaMone;
    private View mViewGaussianLayer;
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
    Double mAccountAddprice = new Double(0.0);
    Double currentSinglaRoomPrice = 0.0;
    int lastTSelect = 0;
    /**
     * Booked room count, starting at one room.
     */
    int roomNumDigt = 1;

    /**
     * Static, so the flag is shared across instances. OnItemClick uses it to tell a room-count
     * pick from an arrival-time pick.
     */
    public static boolean isSelect_Rooms = false;
    private String beginCheckIn;
    /**
     * Shown as the latest arrival time until the user picks another one.
     */
    private String defaultLastArriveTime = "18:00";

    private int mBusinessPersonalTag = 0;
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    private String lastT;
    public boolean isBuyManual = false;
    private boolean isFirstLoad = true;
    private boolean isSpellOpen = false;
    private boolean isSpelling = false;
    int bookRoomIndex = 0;

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dissMissLoading() {
        // Only the first load finishes view setup; later loads just hide the dialog.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }

        dismissLoadingDialog();
    }

    @Override
    public void notifyPreCreateOrder(PreCreateOrderRes preCreateOrderRes) {
        // Channel "6" with 5 or more rooms goes straight to order creation, with no guarantee view
        // or cancel clause update.
        if (ratePlan.channels.get(0).cId.equalsIgnoreCase("6") && roomNumDigt >= 5) {
            presenter.createOrder();
        } else {
            // intValue drops the fraction, so a guarantee price of 99.9 shows as 99.
            guaMone = preCreateOrderRes.guaPrice.intValue();
            // Guarantee type 3 applies only when the latest arrival time is after guaDate. Other
            // types follow the amount alone.
            if (ratePlan.guaType == 3) {
                if (DateUtil.getDate(lastT).after(guaDate)) {
                    showGuayView(guaMone > 0);
                } else {
                    showGuayView(false);
                }
            } else {
                showGuayView(guaMone > 0);
            }
            if (guyContent != null) {
                guyContent.setText(String.format(getString(R.string.hotel_guarantee), guaMone));
            }
            setGuaMoneContent();
            setCancleClause(preCreateOrderRes.cancel, preCreateOrderRes.clause);
        }
    }


    //接入成本中心
    private void entryCostCenter() {
        // Cost center entry is only for tag 0. Any other tag returns silently, with no toast.
        if (mBusinessPersonalTag == 0) {
            //判断是否已选择入住人
            if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
                boolean isDefaultCostcenter = false;
                CostCenterCompont mCostCenterCompont = new CostCenterCompont(this);
                CostCenterCompont.mDefaultCostCenterSettings = mCostcenterSetting;
                // The model is built once. Later entries reuse it, taking any existing cost info
                // as the default lists.
                if (centerModel == null) {
                    centerModel = new CCInitCostCenterModel();
                    centerModel.perPrice = currentSinglaRoomPrice;
                    centerModel.companyID = AccountInfo.getAccountInfo(mContext).companyNo;
                    centerModel.tmcNo = AccountInfo.getAccountInfo(mContext).tmcNo;
                    centerModel.businessType = 3;
                    centerModel.mOutContactCostCenterType = 0;
                    addCostCenterpassenger(centerModel);
                } else if (centerModel != null && costInfoModels != null && !costInfoModels.isEmpty()) {
                    centerModel.defaultCostCenterLists = new ArrayList<>();
                    for (CCCostInfoModel costInfoModel : costInfoModels) {
                        // Null staff lists are replaced with empty ones before the models are
                        // handed over as defaults.
                        if (costInfoModel.staffModelList == null) {
                            costInfoModel.staffModelList = new ArrayList<>();
                        }
                    }
                    centerModel.defaultCostCenterLists.addAll(costInfoModels);
                } else if (isSpelling) {
                    addCostCenterpassenger(centerModel);
                }
                // Spell mode with no regular cost info reuses the per-guest spell entries. This
                // happens only when there are exactly as many chosen guests as spell entries.
                // Entries are matched by their first staff's staffNo against each named guest's
                // StaffID.
                if (isSpelling && (costInfoModels == null || costInfoModels.isEmpty()) && mSpellCostInfoModels != null && !mSpellCostInfoModels.isEmpty() && mSpellCostInfoModels.get(0).staffModelList != null) {
                    if (mPassengerChoiceList != null && mPassengerChoiceList.size() == mSpellCostInfoModels.size()) {
                        centerModel.defaultCostCenterLists = new ArrayList<>();
                        for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                            ArrayList<CommonPassenger> houseGuests = hotelSpellHouseInfoList.get(i).houseGuests;
                            for (int k = 0; k < houseGuests.size(); k++) {
                                if (!StringUtils.isEmpty(houseGuests.get(k).PassengerName)) {
                                    for (int j = 0; j < mSpellCostInfoModels.size(); j++) {
                                        if (mSpellCostInfoModels.get(j).staffModelList.get(0).staffNo.equals(houseGuests.get(k).staffTMCInfo.StaffID)) {
                                            CCCostInfoModel mCCostInfoModel = mSpellCostInfoModels.get(j);
                                            // Ratio is a percentage of the order total; a
                                            // costPrice of 300 on a total of 1200 gives 25.
                                            mCCostInfoModel.costRatio = mCCostInfoModel.costPrice / totalPirce * 100;
                                            centerModel.defaultCostCenterLists.add(mCCostInfoModel);
                                        }
                                    }
                                }
                            }

                        }
                        isDefaultCostcenter = true;
                    }
                }
                //处理每个人的金额
                if (isSpelling) {
                    centerModel.orderPrice = totalPirce;
                    // Without per-guest defaults the total is split evenly, e.g. 1200 over 3 staff
                    // gives 400 each.
                    if (!isDefaultCostcenter && centerModel.staffInfoLists != null && !centerModel.staffInfoLists.isEmpty()) {
                        centerModel.perPrice = centerModel.orderPrice / centerModel.staffInfoLists.size();
                    }
                } else {
                    if (centerModel.staffInfoLists != null && !centerModel.staffInfoLists.isEmpty()) {
                        centerModel.orderPrice = totalPirce;
                    }

                }
                // A manual purchase always opens the cost center in mode 1. Otherwise mode 1 is
                // used only while spelling. 260 is the request code.
                if (isBuyManual) {
                    mCostCenterCompont.entryHotelCostCenter(this, 260, centerModel, mCostcenterSetting, 1);
                } else {
                    mCostCenterCompont.entryHotelCostCenter(this, 260, centerModel, mCostcenterSetting, isSpelling ? 1 : 0);
                }
            } else {
                ToastUtils.showMessage("请先选择入住人");
            }
        }
    }

    /**
     * Reads the static CostCenterCompont.mDefaultCostCenterSettings, which entryCostCenter assigns
     * just before calling this.
     */
    private void addCostCenterpassenger(CCInitCostCenterModel mCCInitCostCenterModel) {
        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
            mCCInitCostCenterModel.staffInfoLists = new ArrayList<>();
            for (CommonPassenger mCommonPassenger : mPassengerChoiceList) {
                // Entries without a passenger record or name are skipped.
                if (mCommonPassenger.passenger != null && !StringUtils.isEmpty(mCommonPassenger.PassengerName)) {
                    CCInitStaffModel mCCInitStaffModel = new CCInitStaffModel();
                    // External contacts (source 1) are added only when external cost is enabled,
                    // and they switch the model to out-contact type 1. Staff passengers are always
                    // added, keyed by StaffID.
                    if (mCommonPassenger.passenger.PassengerSource == 1) {
                        if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                            mCCInitStaffModel.staffName = mCommonPassenger.PassengerName;
                            mCCInitStaffModel.outId = mCommonPassenger.passenger.outerId;
                            mCCInitCostCenterModel.mOutContactCostCenterType = 1;
                            mCCInitCostCenterModel.staffInfoLists.add(mCCInitStaffModel);
                        }
                    } else {
                        mCCInitStaffModel.staffName = mCommonPassenger.staffTMCInfo.StaffName;
                        mCCInitStaffModel.staffNo = mCommonPassenger.staffTMCInfo.StaffID;
                        mCCInitStaffModel.applicationId = mCommonPassenger.mainAppInfoID;
                        mCCInitCostCenterModel.staffInfoLists.add(mCCInitStaffModel);
                    }
                }
            }
        }
    }


    private void initRoomInfoDialogView(View view) {
        mDialogTitle = (TextView) view.findViewById(R.ViewIds.iv_dialog_title);
        mDialogTitle.setText(roomInfo.roomN);
        moreRoomServiceRV = (RecyclerView) view.findViewById(R.ViewIds.rv_room_info);
        mRuleRL = (RelativeLayout) view.findViewById(R.ViewIds.rl_rule);
        mDialogBackIV = (ImageView) view.findViewById(R.ViewIds.iv_dialog_back);
        mGoMoreInfoIV = (ImageView) view.findViewById(R.ViewIds.iv_more_info);
        // The more-info arrow is hidden when there are no hotel services to list.
        if (mHotelServiceList == null || mHotelServiceList.size() == 0) {
            mGoMoreInfoIV.setVisibility(View.GONE);
        }
        cancelRuleTv = (TextView) view.findViewById(R.ViewIds.tv_quit_type);
        // Only cancel codes 1 to 3 set text; any other value keeps the layout's default.
        switch (ratePlan.cancel) {
            case 1:
                cancelRuleTv.setText(getString(R.string.hotel_cancle_free));
                break;
            case 2:
                cancelRuleTv.setText(getString(R.string.hotel_cancle_limit_time));
                break;
            case 3:
                cancelRuleTv.setText(getString(R.string.hotel_cannot_cancle));
                break;
        }
        cancleRuleTip = (TextView) view.findViewById(R.ViewIds.tv_quit_text);
        if (ratePlan.clause != null) {
            cancleRuleTip.setText(ratePlan.clause);
        }

        addBed = (TextView) view.findViewById(R.ViewIds.tv_cannot_add_bed);
        // Bed codes other than 1 and 2 keep the layout's default text.
        switch (roomInfo.addBed) {
            case 1:
                addBed.setText(getString(R.string.hotel_can_add1bed));
                break;
            case 2:
                addBed.setText(getString(R.string.hotel_can_add2bed));
                break;
        }
        supportForeing = (TextView) view.findViewById(R.ViewIds.tv_cannot_support_foreign);
        if (ratePlan.forei) {
            supportForeing.setText(R.string.hotel_support_foreign);
        }
        view.findViewById(R.ViewIds.llpay_layout_contain).setVisibility(View.GONE);
        view.findViewById(R.ViewIds.ll_pay).setVisibility(View.GONE);
        view.findViewById(R.ViewIds.iv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.ViewIds.bt_dialog_book).setOnClickListener(this);
        view.findViewById(R.ViewIds.rl_go_more_service).setOnClickListener(this);
        mDialogBackIV.setOnClickListener(this);
    }

    private void initRoomInfoDialogRecyclerView() {
        DialogRecyclerViewAdapter mAdapter = new DialogRecyclerViewAdapter(mContext, roomsInfo);
        // Room facts are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        moreRoomServiceRV.setLayoutManager(gridLayoutManager);
        moreRoomServiceRV.setAdapter(mAdapter);
    }


    private void initIntroduceList() {
        HotelIntroduceSectionAdapter mSectionAdapter = new HotelIntroduceSectionAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSectionAdapter, gridLayoutManager));
        moreRoomServiceRV.setLayoutManager(gridLayoutManager);
        moreRoomServiceRV.setAdapter(mSectionAdapter);
        mSectionAdapter.setData(mHotelServiceList);
    }

    @Override
    public void OnItemClick(View v, String content, int position) {
        mViewGaussianLayer.setVisibility(View.GONE);
        // guaDate is parsed from holdTime on the first selection only and is kept afterwards.
        if (guaDate == null) {
            guaDate = DateUtil.getDate(ratePlan.holdTime);
        }
        if (isSelect_Rooms) {
            // 预定房间数
            if (isSpellOpen && isSpelling) {
                clearCostCenter();
                // Only the first character of the picked label is parsed as the room count, so a
                // label starting with "3" gives 3. The difference from the previous count decides
                // whether rooms are added or dropped.
                int dexRoomCount = Integer.valueOf(String.valueOf(content.charAt(0))) - roomNumDigt;
                bookRoomIndex = position;
                roomNumDigt = Integer.valueOf(String.valueOf(content.charAt(0)));
                mNumberOfRoomsTv.setText(content);
                // An unchanged count returns here, so updateCreateOrderInfo and guayPrecreateOrder
                // are skipped for this pick.
                if (dexRoomCount == 0) {
                    return;
                } else if (dexRoomCount > 0) {
                    for (int i = 0; i < dexRoomCount; i++) {
                        hotelSpellHouseInfoList.add(addEmptyGuests(hotelSpellHouseInfoList.size() + i + 1));
                    }
                } else {
                    // Rooms numbered above the new count are removed. The remaining rooms are then
                    // renumbered from 1, and the chosen-guest list is rebuilt from their named
                    // guests only.
                    Iterator<HotelSpellHouseInfo> iterator = hotelSpellHouseInfoList.iterator();
                    while (iterator.hasNext()) {
                        HotelSpellHouseInfo next = iterator.next();
                        if (next.houseOrderNum > roomNumDigt) {
                            iterator.remove();
                        }
                    }
                    mPassengerChoiceList.clear();
                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        hotelSpellHouseInfoList.get(i).houseOrderNum = i + 1;
                        for (int j = 0; j < hotelSpellHouseInfoList.get(i).houseGuests.size(); j++) {
                            if (StringUtils.isNotEmpty(hotelSpellHouseInfoList.get(i).houseGuests.get(j).PassengerName))
                                mPassengerChoiceList.add(hotelSpellHouseInfoList.get(i).houseGuests.get(j));
                        }
                    }

                }

                mSpellAdapter.notifyDataSetChanged();
            } else {
                int lastNumdigt = roomNumDigt;
                bookRoomIndex = position;
                roomNumDigt = Integer.valueOf(String.valueOf(content.charAt(0)));
                mNumberOfRoomsTv.setText(content);
                // Shrinking outside spell mode checks the trailing guests from index lastNumdigt-1
                // down to roomNumDigt; going from 4 rooms to 2 visits indices 3 and 2. The size
                // guard makes sure index lastNumdigt-1 exists. The guests stay in the list here;
                // only their violation records and the cost center are cleared.
                if (lastNumdigt > roomNumDigt && mPassengerChoiceList.size() > lastNumdigt - 1) {
                    for (int i = lastNumdigt - 1; i > roomNumDigt - 1; i--) {

                        //--------------删除合规异常数据----------------------start------------------------------
                        if (mPassengerChoiceList.get(i).staffTMCInfo == null || StringUtils.isEmpty(mPassengerChoiceList.get(i).staffTMCInfo.StaffID)) {
                            if (CostCenterCompont.mDefaultCostCenterSettings != null) {
                                if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1 && mBusinessPersonalTag == 0) {
                                    clearCostCenter();
                                }
                            }
                            continue;
                        }
                        TSViolationModel deleteModel = null;
                        for (TSViolationModel model : mTSViolationModel) {
                            if (model.staffId.equals(mPassengerChoiceList.get(i).staffTMCInfo.StaffID)) {
                                deleteModel = model;
                                break;
                            }
                        }
                        if (mBusinessPersonalTag == 0) {
                            mTSViolationModel.remove(deleteModel);
                            clearCostCenter();
                        }


                    }
                }

            }
            updateCreateOrderInfo();
            mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);
        } else {
            lastTSelect = position;
            //选定最晚到店时间
            defaultLastArriveTime = content;
            // The result has the form "yyyy-MM-dd HH:mm:00". A "次日" label adds 24 hours to the
            // check-in date and strips that prefix, so "次日02:00" becomes the following day at
            // 02:00:00.
            if (content.contains("次日"))
                lastT = TimeUtils.getFormatTimeStr(TimeUtils.getStringToLong(beginCheckIn) + (long) 24 * 3600 * 1000, "yyyy-MM-dd") + " " + content.replace("次日", "") + ":00";
            else
                lastT = beginCheckIn + " " + content + ":00";

            mArrivalLatestTv.setText(content);
        }
        // Runs after both room-count and arrival-time picks, so the guarantee view tracks either
        // change.
        guayPrecreateOrder();
    }

    public void guayPrecreateOrder() {

        mArrivalLatestTv.setText(mArrivalLatestTv.getText());
        //担保
        if ((ratePlan.payType == 3) && (ratePlan.guaType == 3 || ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType == 4)) {
            selectLastTimeQueryGuayMoney();
            if (ratePlan.guaType == 3) {
                if (DateUtil.getDate(lastT).after(guaDate)) { //超过某时间要担保
                    showGuayView(true);
                } else {
                    showGuayView(false);
                }
            } else { //一直要担保
                showGuayView(true);
            }
        }

    }

    public void setGuaMoneContent() {
        guarateenPrice.setText("¥" + String.valueOf(guaMone));
        // Adds the account surcharge to the fee-inclusive total and prints the raw double, e.g.
        // 520.0 shows as "¥520.0".
        guaranteenTotalPrice.setText("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice));
        // The arrival label shows the guarantee only when the guarantee bar is visible and the
        // amount is non-zero. A visible bar with a zero amount leaves the label unchanged.
        if (bottomLayoutGuareent.getVisibility() == View.VISIBLE) {
            if (guaMone != 0) {
                mArrivalLatestTv.setText(defaultLastArriveTime + "    (担保¥" + guaMone + ")");
            }
        } else {
            mArrivalLatestTv.setText(defaultLastArriveTime);
        }
    }

    public void updateDeleteInfo(int position) {
        // Out-of-range positions and an empty list are ignored.
        if (mPassengerChoiceList != null && position < mPassengerChoiceList.size() && mPassengerChoiceList.size() != 0) {
            CommonPassenger passenger = mPassengerChoiceList.get(position);
            if (passenger != null) {
                //-------------------------删除合规异常信息-----------------------start----------------
                if (passenger.staffTMCInfo == null || StringUtils.isEmpty(passenger.staffTMCInfo.StaffID)) {
                    if (CostCenterCompont.mDefaultCostCenterSettings != null) {
                        if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1 && mBusinessPersonalTag == 0) {
                            clearCostCenter();
                        }
                    }

                } else {
                    // The guest's violation record is found by StaffID. If none matches,
                    // deleteModel stays null and is passed to remove.
                    TSViolationModel deleteModel = null;
                    for (TSViolationModel model : mTSViolationModel) {
                        if (model.staffId.equals(passenger.staffTMCInfo.StaffID)) {
                            deleteModel = model;
                            break;
                        }
                    }
                    if (mBusinessPersonalTag == 0) {
                        mTSViolationModel.remove(deleteModel);
                        clearCostCenter();
                    }
                }
                if (mPassengerChoiceList != null && mPassengerChoiceList.size() == 0) {
                    mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);
                } else {
                    // Removes by object, so the first equal passenger is dropped.
                    mPassengerChoiceList.remove(passenger);
                    mHotelGuestAdapter.notifyDataSetChanged();

                }
                refreshGustAdapter();
                //更新价格详情
                updateCreateOrderInfo();
            }
        }

    }
}
