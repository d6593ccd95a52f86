/*
 * Shows the current user's train travel standards, split into a business set and a public-affairs
 * set. On creation it sets up two list adapters and posts one standard query. The response either
 * reveals a prompt to set up standards or fills four row lists through TrainStandardModel and
 * shows the business set first when it exists. Two check boxes switch which pair of lists the
 * adapters show. Seat-limit flags are shared between checkSeatLimit and setStandardShow, so one
 * must run right before the other for each sub-standard.
 */
package com.lanvedor.fragment.railway;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.WebViewDisplayInsuranceDetailActivity;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.TrainStandardModel;
import com.lanvedor.model.TrainStandardModel.RichStandardInfo;
import com.lanvedor.model.TrainStandardModel.StandardConditionItem;
import com.na517.lanvedor.R;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

public class TrainStandardFragment extends BaseFragment {

    /**
     * Prompt container shown when the response reports standards as not open; hidden when the
     * standard list is empty.
     */
    private RelativeLayout mRlSuperStandardContiner;
    private LinearLayout mLyStandardContainer;
    /**
     * Both labels always receive the same title text, both here and in the touch handler.
     */
    private TextView mTvBusinessStandardName, mTvCommnercialStandardName;//商务或者公务的差标名称
    private LinearLayout mLlOrigin, mLlRefund;
    private InScrollListView mLvBusinessStandard, mLvCommercialStandard;
    private SvgPerformCheckBox mSvgCheckBusiness, mSvgCheckCommercial;
    private LinearLayout mLlStandardTypeContainer;
    /**
     * Holds the check boxes that have been made visible; the touch handler walks it to keep
     * exactly one box checked whose text matches the touched one.
     */
    private List<SvgPerformCheckBox> mSvgCheckList;

    /**
     * Each adapter is created over a business list and later has its rows swapped with
     * notityAdapter, so its content follows whichever option is selected.
     */
    private BaseListAdapter<StandardShowInfo> mOriginAdapter, mRefundAdapter;


    /**
     * One display row: a condition name and the limit text shown beside it.
     */
    private class StandardShowInfo {
        public String name;
        public String limit;
    }

    /**
     * Set by checkSeatLimit for the sub-standard being processed and read by setStandardShow to
     * skip seat conditions; they are fields so the two methods can share them.
     */
    boolean isHighSeatLimit = false;
    boolean isMotorSeatLimit = false;
    boolean isOtherSeatLimit = false;
    /**
     * Last parsed response; the fill methods read its StandardInfos.
     */
    private StandardResponse standardResponse;
    /**
     * The four row lists are cleared and refilled on each fill, and are the lists the adapters
     * swap between.
     */
    private List<StandardShowInfo> businessOrginStandardInfos = new ArrayList<>();
    private List<StandardShowInfo> businessRefundStandardInfos = new ArrayList<>();
    private List<StandardShowInfo> commercialOrginStandardInfos = new ArrayList<>();
    private List<StandardShowInfo> commercialRefundStandardInfos = new ArrayList<>();

    /**
     * Null until fillStandardInfo2 runs, which is why the touch handler checks it before reading
     * titles.
     */
    private TrainStandardModel trainStandardModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not taken from the
        // container.
        View view = inflater.inflate(R.layout.activity_train_standard_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRlSuperStandardContiner = (RelativeLayout) view.findViewById(com.na517.R.id.rl_super_standard);
        mLyStandardContainer = (LinearLayout) view.findViewById(R.id.ly_standard_container);
        mTvBusinessStandardName = (TextView) view.findViewById(R.id.tv_business_standard_name);
        mTvCommnercialStandardName = (TextView) view.findViewById(R.id.tv_commercial_standard_name);
        mLlOrigin = (LinearLayout) view.findViewById(R.id.ll_origin_standard);
        mLlRefund = (LinearLayout) view.findViewById(R.id.ll_refund_standard);
        mLvBusinessStandard = (InScrollListView) view.findViewById(R.id.lv_business_standard);
        mLvCommercialStandard = (InScrollListView) view.findViewById(R.id.lv_commercial_standard);

        mSvgCheckBusiness = (SvgPerformCheckBox) view.findViewById(R.id.tv_business_standard);
        mSvgCheckCommercial = (SvgPerformCheckBox) view.findViewById(R.id.tv_commercial_standard);
        mLlStandardTypeContainer = (LinearLayout) view.findViewById(R.id.ll_standard_type_container);

        // Starts empty; the fill methods add boxes only for the travel scenes the response
        // contains.
        mSvgCheckList = new ArrayList<>();

        // A touch listener rather than a check listener, so selection is handled by
        // onStandardCheckListener instead of the box toggling itself.
        mSvgCheckBusiness.setOnTouchListener(onStandardCheckListener);
        mSvgCheckCommercial.setOnTouchListener(onStandardCheckListener);
        // The advertisement image and the set-standard text both open the same standard setup
        // page.
        view.findViewById(com.na517.R.id.iv_standard_advertisement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TrainStandardFragment.class);
                goSettingStandard();
            }
        });
        view.findViewById(com.na517.R.id.tv_set_standard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TrainStandardFragment.class);
                goSettingStandard();
            }
        });
        // Adapters must exist before the query, because the response callback calls notityAdapter
        // on them.
        initAdapter();
        querySelfStandardRule();

    }

    /**
     * Acts only on ACTION_UP and returns true for every event, consuming it so the check box never
     * toggles on its own; selection is set here by matching text. For example, touching the
     * public-affairs box unchecks the business box, checks itself, and loads the commercial lists.
     */
    View.OnTouchListener onStandardCheckListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (int i = 0; i < mSvgCheckList.size(); i++) {
                    if (!mSvgCheckList.get(i).getText().toString().equals(((CompoundButton) v).getText().toString())) {
                        mSvgCheckList.get(i).setChecked(false);
                    } else {
                        mSvgCheckList.get(i).setChecked(true);
                    }
                }
                // Any box other than the business one is treated as the public-affairs box.
                if (v.getId() == mSvgCheckBusiness.getId()) {
                    if (trainStandardModel != null) {
                        // Titles come from the model's first trip or affairs item; with no model
                        // yet the titles stay as they were while the lists still switch.
                        mTvBusinessStandardName.setText(trainStandardModel.getTripFirstItemStandardTitle());
                        mTvCommnercialStandardName.setText(trainStandardModel.getTripFirstItemStandardTitle());
                    }
                    mOriginAdapter.notityAdapter(businessOrginStandardInfos);
                    mRefundAdapter.notityAdapter(businessRefundStandardInfos);
                } else {
                    if (trainStandardModel != null) {
                        mTvBusinessStandardName.setText(trainStandardModel.getAffairsFirstItemStandardTitle());
                        mTvCommnercialStandardName.setText(trainStandardModel.getAffairsFirstItemStandardTitle());
                    }
                    mOriginAdapter.notityAdapter(commercialOrginStandardInfos);
                    mRefundAdapter.notityAdapter(commercialRefundStandardInfos);
                }
            }

            return true;
        }
    };

    private void initAdapter() {
        // The origin adapter is bound to the business list view and the refund adapter to the
        // commercial list view, so the two views show origin rows and refund rows of the selected
        // option.
        mOriginAdapter = new BaseListAdapter<StandardShowInfo>(getActivity(), businessOrginStandardInfos, R.layout.item_standard_limit_layout) {

            @Override
            public void getView(BaseViewHolder holder, StandardShowInfo standardShowInfo) {
                holder.setText(R.id.tv_limit_name, standardShowInfo.name);

                holder.setText(R.id.tv_limit_content, standardShowInfo.limit);
            }
        };
        mLvBusinessStandard.setAdapter(mOriginAdapter);

        mRefundAdapter = new BaseListAdapter<StandardShowInfo>(getActivity(), businessRefundStandardInfos, R.layout.item_standard_limit_layout) {

            @Override
            public void getView(BaseViewHolder holder, StandardShowInfo standardShowInfo) {
                holder.setText(R.id.tv_limit_name, standardShowInfo.name);
                holder.setText(R.id.tv_limit_content, standardShowInfo.limit);
            }
        };
        mLvCommercialStandard.setAdapter(mRefundAdapter);
    }

    private void goSettingStandard() {
        // Opens the web page activity, passing the page address and title as the "url" and "title"
        // extras.
        Intent intent = new Intent(getActivity(), WebViewDisplayInsuranceDetailActivity.class);
        String url = "https://www.travel.example//Content/img/propaganda/staderbanner.jsp";
        // Packages whose name contains this substring get a different address.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
            url = "https://www.travel.example/";
        }
        intent.putExtra("url", url);
        intent.putExtra("title", "设置出差标准");
        startActivity(intent);
    }

    private void querySelfStandardRule() {
        // The loading dialog is dismissed in both onSuccess and onError.
        showLoadingDialog();
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        // The request is built from the logged-in account's company, staff, position and
        // department ids.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        standardInfoRequest.CompanyID = accountInfo.getCompanyID();
        // Three staff entries are sent with the same staff and position ids, one each for travel
        // scenes 1, 2 and 3; the third sets no department number.
        standardInfoRequest.StandardType = 2;
        standardInfoRequest.employInfos = new ArrayList<>();
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo.PositionID = accountInfo.getPositionID();
        staffInfo.TravelScene = 1;
        staffInfo.DeptNO = accountInfo.getDepartmentID();
        standardInfoRequest.employInfos.add(staffInfo);
        StaffInfo staffInfo1 = new StaffInfo();
        staffInfo1.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo1.PositionID = accountInfo.getPositionID();
        staffInfo1.TravelScene = 2;
        staffInfo1.DeptNO = accountInfo.getDepartmentID();
        standardInfoRequest.employInfos.add(staffInfo1);
        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo2.PositionID = accountInfo.getPositionID();
        staffInfo2.TravelScene = 3;
        standardInfoRequest.employInfos.add(staffInfo2);

        NetWorkUtils.start(getActivity(), "https://standard.travel.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String networkRspJson) {
                dismissLoadingDialog();

                // If parsing yields null, the dialog is gone but no view changes.
                standardResponse = JSON.parseObject(networkRspJson, StandardResponse.class);
                if (standardResponse != null) {
                    // IsOpen of 0 shows the setup prompt and hides the standards; any other value
                    // fills them.
                    if (standardResponse.IsOpen == 0) {
                        mRlSuperStandardContiner.setVisibility(View.VISIBLE);
                        mLyStandardContainer.setVisibility(View.GONE);
                    } else {
                        fillStandardInfo2();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage("获取政策信息失败");
                dismissLoadingDialog();
            }
        });

    }


    /**
     * Fills the four lists straight from the raw StandardInfos: scene 1 entries go to business
     * rows, scene 2 entries to commercial rows, and null entries are skipped. Each entry sets both
     * titles, so the last non-null entry's title is what remains shown.
     */
    private void fillStandardInfo() {
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            mLyStandardContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }
        // Clearing first keeps rows from a previous response from piling up.
        commercialOrginStandardInfos.clear();
        commercialRefundStandardInfos.clear();
        businessOrginStandardInfos.clear();
        businessRefundStandardInfos.clear();
        // Stays true unless a scene 1 entry is seen; when it stays true the commercial box is
        // checked and its rows shown.
        boolean isOnlyContainCommercial = true;  //默认只包含公务
        for (int i = 0; i < standardResponse.StandardInfos.size(); i++) {
            StandardInfo standardInfo = standardResponse.StandardInfos.get(i);
            if (standardInfo == null) {
                continue;
            }
            mLlStandardTypeContainer.setVisibility(View.VISIBLE);
            if (standardInfo.TravelScene == 1) {// 1-->商务
                isOnlyContainCommercial = false;
                mSvgCheckBusiness.setVisibility(View.VISIBLE);
                mSvgCheckList.add(mSvgCheckBusiness);
                fillTravelInfo(standardInfo);

            } else if (standardInfo.TravelScene == 2) {//2-->公务
                mSvgCheckCommercial.setVisibility(View.VISIBLE);
                mSvgCheckList.add(mSvgCheckCommercial);

                fillBussinessTravelInfo(standardInfo);
            }
            mTvBusinessStandardName.setText(standardInfo.StandardTitle);
            mTvCommnercialStandardName.setText(standardInfo.StandardTitle);
        }
        if (isOnlyContainCommercial) {
            mSvgCheckBusiness.setChecked(false);
            mSvgCheckCommercial.setChecked(true);
            mOriginAdapter.notityAdapter(commercialOrginStandardInfos);
            mRefundAdapter.notityAdapter(commercialRefundStandardInfos);
        }

    }


    /**
     * Fills the lists through TrainStandardModel, which splits the standards into trip and affairs
     * groups; only the first item of each group is displayed. Trip maps to the business box and
     * lists, affairs to the public-affairs box and commercial lists.
     */
    private void fillStandardInfo2() {
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            mLyStandardContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }
        commercialOrginStandardInfos.clear();
        commercialRefundStandardInfos.clear();
        businessOrginStandardInfos.clear();
        businessRefundStandardInfos.clear();
        trainStandardModel = new TrainStandardModel();
        // init must run before the getters below read the grouped lists.
        trainStandardModel.init(standardResponse.StandardInfos);

        List<RichStandardInfo> tripRichStandardInfoList=trainStandardModel.getTripRichStandardInfoList();
        List<RichStandardInfo> affairsRichStandardInfoList=trainStandardModel.getAffairsRichStandardInfoList();

        boolean hasTrip=false;
        boolean hasAffairs=false;
        if (tripRichStandardInfoList!=null&&!tripRichStandardInfoList.isEmpty()){
            hasTrip=true;
        }

        if (affairsRichStandardInfoList!=null&&!affairsRichStandardInfoList.isEmpty()){
            hasAffairs=true;
        }
        // The type selector appears if at least one group has items.
        if (hasTrip||hasAffairs){
            mLlStandardTypeContainer.setVisibility(View.VISIBLE);
        }
        if (hasTrip){
            mSvgCheckBusiness.setVisibility(View.VISIBLE);
            mSvgCheckList.add(mSvgCheckBusiness);

            // Only the first trip standard is shown; the touch handler also reads the first item's
            // title.
            RichStandardInfo richStandardInfo=tripRichStandardInfoList.get(0);

            List<StandardShowInfo> tripStandardInfos=covertStandardShowInfo(richStandardInfo.normalList);
            if (tripStandardInfos!=null){
                mLlOrigin.setVisibility(View.VISIBLE);
                businessOrginStandardInfos.addAll(tripStandardInfos);
            }

            List<StandardShowInfo> tripRefundStandardInfos=covertStandardShowInfo(richStandardInfo.refundList);
            if (tripRefundStandardInfos!=null){
                mLlRefund.setVisibility(View.VISIBLE);
                businessRefundStandardInfos.addAll(tripRefundStandardInfos);
            }

            // When trips exist the business box starts checked and its rows and title are shown
            // first.
            mSvgCheckBusiness.setChecked(true);
            mTvBusinessStandardName.setText(richStandardInfo.StandardTitle);
            mTvCommnercialStandardName.setText(richStandardInfo.StandardTitle);

            mOriginAdapter.notityAdapter(businessOrginStandardInfos);
            mRefundAdapter.notityAdapter(businessRefundStandardInfos);

        }

        if (hasAffairs){
            mSvgCheckCommercial.setVisibility(View.VISIBLE);
            mSvgCheckList.add(mSvgCheckCommercial);

            RichStandardInfo richStandardInfo=affairsRichStandardInfoList.get(0);

            List<StandardShowInfo> tripStandardInfos=covertStandardShowInfo(richStandardInfo.normalList);
            if (tripStandardInfos!=null){
                mLlOrigin.setVisibility(View.VISIBLE);
                commercialOrginStandardInfos.addAll(tripStandardInfos);
            }

            List<StandardShowInfo> tripRefundStandardInfos=covertStandardShowInfo(richStandardInfo.refundList);
            if (tripRefundStandardInfos!=null){
                mLlRefund.setVisibility(View.VISIBLE);
                commercialRefundStandardInfos.addAll(tripRefundStandardInfos);
            }

            // Trip data takes priority: with trips present the affairs box starts unchecked and
            // its rows wait in the lists until selected. With only affairs data, for example a
            // response with no trip items, the affairs box is checked and its rows are loaded at
            // once.
            if (hasTrip){
                mSvgCheckCommercial.setChecked(false);
            }else {
                mSvgCheckCommercial.setChecked(true);
                mTvBusinessStandardName.setText(richStandardInfo.StandardTitle);
                mTvCommnercialStandardName.setText(richStandardInfo.StandardTitle);

                mOriginAdapter.notityAdapter(commercialOrginStandardInfos);
                mRefundAdapter.notityAdapter(commercialRefundStandardInfos);
            }
        }

    }

    /**
     * Copies each condition item's name and limit into a new display row, keeping order; it always
     * returns a new list, empty for an empty input.
     */
    private List<StandardShowInfo> covertStandardShowInfo(List<StandardConditionItem> list){
        List<StandardShowInfo> standardShowInfoList=new ArrayList<>();
        for(StandardConditionItem standardConditionItem:list){
            StandardShowInfo standardShowInfo=new StandardShowInfo();
            standardShowInfo.name=standardConditionItem.name;
            standardShowInfo.limit=standardConditionItem.limit;

            standardShowInfoList.add(standardShowInfo);
        }
        return standardShowInfoList;
    }

    /**
     * 商务
     */
    private void fillTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 2) {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                    continue;
                }
                // Type 1 routes rows to the business lists in setStandardData.
                setStandardShow(1, subStandardInfo);
            }
        }
        mOriginAdapter.notityAdapter(businessOrginStandardInfos);
        mRefundAdapter.notityAdapter(businessRefundStandardInfos);
    }

    /**
     * Adds one row per condition that has a type name, skipping seat conditions whose group is
     * already limited in the same sub-standard.
     */
    private void setStandardShow(int type, SubStandardInfo subStandardInfo) {
        // Must run first: it resets and sets the flags the switch below reads.
        checkSeatLimit(subStandardInfo);

        for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
            if (StringUtils.isEmpty(subStandardCondition.ConditionTypeName)) {
                continue;
            }
            // 有意贯穿：12 依次检查 12、11、13 的限制，11 检查 11、13，13 只检查 13
            switch (subStandardCondition.ConditionType) {
                // Worked example: a type 12 condition with only isOtherSeatLimit set passes the 12
                // and 11 checks, reaches 13, and is skipped; with no flags set it is added. Types
                // outside 11 to 13 are always added.
                case 12:
                    if (isMotorSeatLimit) {
                        continue;
                    }
                case 11:
                    if (isHighSeatLimit) {
                        continue;
                    }
                case 13:
                    if (isOtherSeatLimit) {
                        continue;
                    }
            }
            // Reached only when no case above skipped the condition.
            setStandardData(type, subStandardCondition);
        }
    }

    /**
     * Builds a row from the condition's type name and condition name, then files it by type and
     * ConditionType.
     */
    private void setStandardData(int type, SubStandardCondition subStandardCondition) {
        StandardShowInfo standardShowInfo = new StandardShowInfo();
        standardShowInfo.name = subStandardCondition.ConditionTypeName;
        standardShowInfo.limit = subStandardCondition.ConditionName;
        // The control type name is appended after a comma unless the condition name is empty or
        // the no-limit text; for example a name A with control B gives "A，B".
        if (StringUtils.isNotEmpty(subStandardCondition.ConditionName) && !"不限制".equalsIgnoreCase(subStandardCondition.ConditionName.trim())) {
            standardShowInfo.limit += StringUtils.isNotEmpty(subStandardCondition.ControlTypeName) ? "，" + subStandardCondition.ControlTypeName : "";
        }

        if (type == 1) {//business
            // ConditionType 600 and above goes to the refund rows; lower values go to the origin
            // rows. For example 601 goes to refund and 401 goes to origin. Adding a row also makes
            // its section visible.
            if (subStandardCondition.ConditionType >= 600) {
                mLlRefund.setVisibility(View.VISIBLE);
                businessRefundStandardInfos.add(standardShowInfo);
            } else {
                mLlOrigin.setVisibility(View.VISIBLE);
                businessOrginStandardInfos.add(standardShowInfo);
            }
        } else if (type == 2) {//公务
            if (subStandardCondition.ConditionType >= 600) {
                mLlRefund.setVisibility(View.VISIBLE);
                commercialRefundStandardInfos.add(standardShowInfo);
            } else {
                mLlOrigin.setVisibility(View.VISIBLE);
                commercialOrginStandardInfos.add(standardShowInfo);
            }
        }

    }

    /**
     * Joins a fixed prefix, the condition name and the control type name with commas.
     */
    private StringBuilder getLimitContent(SubStandardCondition subStandardCondition) {
        StringBuilder stringBuilderSeat = new StringBuilder();
        stringBuilderSeat.append("要求员工预订，")
                .append(subStandardCondition.ConditionName)
                .append("，").append(subStandardCondition.ControlTypeName);
        return stringBuilderSeat;
    }

    /**
     * Same filtering as fillTravelInfo but routes rows to the commercial lists with type 2, and
     * leaves refreshing the adapters to its caller.
     */
    private void fillBussinessTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 2) {
                // 差标
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                    continue;
                }
                setStandardShow(2, subStandardInfo);
            }
        }

    }


    /**
     * 检查各类座席限制并记录标志
     */
    private void checkSeatLimit(SubStandardInfo subStandardInfo) {
        // Flags are reset on every call, so they describe only the sub-standard passed in.
        isHighSeatLimit = false;
        isMotorSeatLimit = false;
        isOtherSeatLimit = false;
        for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
            // Each flag is set by a matching pair of types from the 400 and 600 ranges, so a limit
            // in either range makes setStandardShow skip the related seat conditions.
            if (subStandardCondition.ConditionType == 400 || subStandardCondition.ConditionType == 600) {
                isHighSeatLimit = true;
            }
            if (subStandardCondition.ConditionType == 401 || subStandardCondition.ConditionType == 601) {
                isMotorSeatLimit = true;
            }
            if (subStandardCondition.ConditionType == 402 || subStandardCondition.ConditionType == 602) {
                isOtherSeatLimit = true;
            }
        }
    }
}
