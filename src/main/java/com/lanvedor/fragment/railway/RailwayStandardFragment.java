/*
 * Shows the current employee's railway travel standard. initView binds the views and immediately
 * sends a standard query with one StaffInfo per travel scene 1, 2 and 3. On success the parsed
 * StandardResponse is kept in a field, and either the standard-setting promotion is shown when
 * IsOpen is 0 or fillStandardInfo runs. fillStandardInfo routes scene 1 entries to the personal
 * text views and scene 2 entries to the business ones through setStandardShow, which first runs
 * checkSeatLimit so that dedicated seat conditions 400–402 take priority over 11–13. The promotion
 * icon and link both open a web page for setting standards.
 */
package com.lanvedor.fragment.railway;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.na517.lanvedor.R;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 火车票标准
 */
public class RailwayStandardFragment extends BaseFragment {

    /**高铁的出差限制*/
    private TextView mTvStandardHighRailwayLimit;
    /**动车的出差限制*/
    private TextView mTvStandardRailwayLimit;
    /**其它的出差限制*/
    private TextView mTvStandardOtherLimit;
    /**行程的出差限制*/
    private TextView mTvStandardTravelLimit;
    /**申请单的出差限制*/
    private TextView mTvStandardApplyLimit;
    /**因公高铁的出差限制*/
    private TextView mTvBussinessStandardHighRailwayLimit;
    /**因公动车的出差限制*/
    private TextView mTvBussinessStandardRailwayLimit;
    /**因公其它的出差限制*/
    private TextView mTvBussinessStandardOtherLimit;
    /**因公行程的出差限制*/
    private TextView mTvBussinessStandardTravelLimit;
    /**因公申请单的出差限制*/
    private TextView mTvBussinessStandardApplyLimit;
    /**
     * Wraps all standard rows; hidden when IsOpen is 0 or the response carries no StandardInfos.
     */
    private LinearLayout mLyStandardContainer;
    /**
     * Business-travel section, made visible only when a scene 2 StandardInfo arrives.
     */
    private LinearLayout mLyBussinessTravelContainer;
    /**
     * Personal-travel section, made visible only when a scene 1 StandardInfo arrives.
     */
    private LinearLayout mLyTravelContainer;

    /**
     * Only checkSeatLimit sets these flags, and it clears them first. They reflect only the
     * sub-standard currently being rendered.
     */
    boolean isHighSeatLimit = false;
    boolean isMotorSeatLimit = false;
    boolean isOtherSeatLimit = false;
    /**
     * Promotion block shown in place of the standard rows when IsOpen is 0.
     */
    private RelativeLayout mRlSuperStandardContiner;
    private ImageView ivBlueFlightIcon;
    /**
     * Last parsed query result; fillStandardInfo reads it, so it must be set before that call.
     */
    private StandardResponse standardResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_railway_standard_layout, null);
        // initView runs on every onCreateView, so each view creation fires a fresh network query.
        initView(contentView);
        return contentView;
    }

    /**
     * 初始化View
     */
    private void initView(View contentView) {
        mRlSuperStandardContiner = (RelativeLayout) contentView.findViewById(com.na517.R.id.rl_super_standard);
        mLyStandardContainer = (LinearLayout) contentView.findViewById(R.id.ly_standard_container);
        mLyTravelContainer = (LinearLayout) contentView.findViewById(R.id.ly_travel_container);
        mLyBussinessTravelContainer = (LinearLayout) contentView.findViewById(R.id.ly_bussiness_travel_container);
        ivBlueFlightIcon = (ImageView) contentView.findViewById(com.na517.R.id.iv_standard_advertisement);
        // Package names containing "epec" hide both the promotion icon and the set-standard link;
        // the click listeners are still attached to the hidden views.
        if (PackageUtils.getPackageName(getContext()).contains("epec")) {
            ivBlueFlightIcon.setVisibility(View.GONE);
        }
        ivBlueFlightIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RailwayStandardFragment.class);
                goSettingStandard();
            }
        });

        TextView tv_set_standard = (TextView) contentView.findViewById(com.na517.R.id.tv_set_standard);
        if (PackageUtils.getPackageName(getContext()).contains("epec")) {
            tv_set_standard.setVisibility(View.GONE);
        }
        tv_set_standard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RailwayStandardFragment.class);
                goSettingStandard();
            }
        });

        // Personal-scene rows, written by setStandardShow with type 1.
        mTvStandardApplyLimit = (TextView) contentView.findViewById(R.id.tv_apply_limit);
        mTvStandardTravelLimit = (TextView) contentView.findViewById(R.id.tv_travel_limit);
        mTvStandardHighRailwayLimit = (TextView) contentView.findViewById(R.id.tv_high_railway_limit);
        mTvStandardRailwayLimit = (TextView) contentView.findViewById(R.id.tv_railway_limit);
        mTvStandardOtherLimit = (TextView) contentView.findViewById(R.id.tv_other_limit);

        // Business-scene rows, written by setStandardShow with type 2.
        mTvBussinessStandardApplyLimit = (TextView) contentView.findViewById(R.id.tv_apply_bussiness_limit);
        mTvBussinessStandardTravelLimit = (TextView) contentView.findViewById(R.id.tv_travel_bussiness_limit);
        mTvBussinessStandardHighRailwayLimit = (TextView) contentView.findViewById(R.id.tv_high_railway_bussiness_limit);
        mTvBussinessStandardRailwayLimit = (TextView) contentView.findViewById(R.id.tv_railway_bussiness_limit);
        mTvBussinessStandardOtherLimit = (TextView) contentView.findViewById(R.id.tv_other_bussiness_limit);

        //查询个人政策
        querySelfStandardRule();

    }

    private void goSettingStandard() {
        Intent intent = new Intent(getActivity(), WebViewDisplayInsuranceDetailActivity.class);
        // Default target page; a package containing "slelf" is sent to the site root instead.
        String url = "https://www.travel-portal.example//Content/img/propaganda/staderbanner.jsp";

        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
            url = "https://www.travel-portal.example/";
        }
        // The web activity reads the page from "url" and its header text from "title".
        intent.putExtra("url", url);
        intent.putExtra("title", "设置出差标准");
        startActivity(intent);
    }

    /**
     * 查询个人政策
     */
    private void querySelfStandardRule() {
        // Dismissed in both onSuccess and onError; onLoading does nothing.
        showLoadingDialog();
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        standardInfoRequest.CompanyID = accountInfo.getCompanyID();
        standardInfoRequest.StandardType = 2;
        // The three staff entries describe the same employee and differ only in TravelScene. Scene
        // 3 is sent without DeptNO, and fillStandardInfo renders only scenes 1 and 2 of what comes
        // back.
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();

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

        NetWorkUtils.start(getActivity(), "https://standard-api.travel-portal.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so a null parse result leaves the screen
                // with neither the promotion nor any filled rows.
                dismissLoadingDialog();
                standardResponse = JSON.parseObject(result, StandardResponse.class);
                if (standardResponse != null) {
                    //是否开启政策
                    if (standardResponse.IsOpen == 0) {
                        mRlSuperStandardContiner.setVisibility(View.VISIBLE);
                        // This package check is an exact match. The "wcsl" package keeps the
                        // promotion block but drops its icon.
                        if ("com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext))) {
                            ivBlueFlightIcon.setVisibility(View.GONE);
                        }
                        mLyStandardContainer.setVisibility(View.GONE);
                    } else {
                        //打开政策填充数据
                        fillStandardInfo();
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
     * 填充数据
     */
    private void fillStandardInfo() {
        // An absent or empty StandardInfos list hides both the promotion and the rows and reports
        // failure, even though the policy was reported open.
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            mLyStandardContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }

        // Null entries are skipped, and TravelScene values other than 1 and 2, such as the
        // requested scene 3, are ignored. If two entries share a scene, the later one's text
        // overwrites the earlier.
        for (StandardInfo standardInfo : standardResponse.StandardInfos) {
            if (standardInfo == null) {
                continue;
            }
            if (standardInfo.TravelScene == 1) {
                mLyTravelContainer.setVisibility(View.VISIBLE);
                fillTravelInfo(standardInfo);

            } else if (standardInfo.TravelScene == 2) {
                mLyBussinessTravelContainer.setVisibility(View.VISIBLE);
                fillBussinessTravelInfo(standardInfo);
            }
        }
    }

    /**
     * 填充个人出行限制
     */
    private void fillTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }

        // Only sub-standards with StandardEffectType 2 are rendered; any other effect type is
        // ignored.
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 2) {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                    // An entry without conditions is skipped. Later sub-standards in the list
                    // are still rendered.
                    continue;
                }

                // Each qualifying sub-standard writes into the same personal rows, so with several
                // the last one wins per row; rows its conditions do not cover keep earlier text.
                setStandardShow(1, subStandardInfo);
            }
        }
    }

    /**
     * 填充因公出行限制
     */
    private void fillBussinessTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }

        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 2) {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                    // As in fillTravelInfo, an entry with an empty condition list is skipped.
                    continue;
                }

                // Same rule as the personal case, but every write targets the business rows.
                setStandardShow(2, subStandardInfo);
            }
        }
    }


    /**
     * 根据不同控制类型 类别 取值和单位 展示出差限制
     *
     * @param type 1个人出行 2因公出行
     */
    private void setStandardShow(int type, SubStandardInfo subStandardInfo) {
        //检查座等的限制
        checkSeatLimit(subStandardInfo);

        // Worked case: conditions [11, 400] set isHighSeatLimit, so the 11 condition is skipped
        // and only the 400 text reaches the high-speed row. Because the flags are computed over
        // the whole list first, this holds in either order. With [11] alone the flag stays false
        // and 11 is shown.
        for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
            switch (subStandardCondition.ConditionType) {
                //座等
                case 11:
                case 12:
                case 13:
                    // Cases 11–13 share one branch; each inner test picks the row matching the
                    // ConditionType, and its 400–402 counterpart suppresses it.
                    if (!isHighSeatLimit && subStandardCondition.ConditionType == 11) {
                        if (type == 1) {
                            mTvStandardHighRailwayLimit.setText(getLimitContent(subStandardCondition));
                        } else {
                            mTvBussinessStandardHighRailwayLimit.setText(getLimitContent(subStandardCondition));
                        }
                    }
                    if (!isMotorSeatLimit && subStandardCondition.ConditionType == 12) {
                        if (type == 1) {
                            mTvStandardRailwayLimit.setText(getLimitContent(subStandardCondition));
                        } else {
                            mTvBussinessStandardRailwayLimit.setText(getLimitContent(subStandardCondition));
                        }
                    }
                    if (!isOtherSeatLimit && subStandardCondition.ConditionType == 13) {
                        if (type == 1) {
                            mTvStandardOtherLimit.setText(getLimitContent(subStandardCondition));
                        } else {
                            mTvBussinessStandardOtherLimit.setText(getLimitContent(subStandardCondition));
                        }
                    }
                    break;
                //行程
                case 17:
                    // ConditionValue is parsed as an int; only 1 produces text and other numbers
                    // leave the row untouched. A null or non-numeric value throws
                    // NumberFormatException inside onSuccess.
                    if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                        String strLimit = "按申请单行程限制，";
                        String strResult = strLimit + (subStandardCondition.ControlTypeName);
                        if (type == 1) {
                            mTvStandardTravelLimit.setText(strResult);
                        } else {
                            mTvBussinessStandardTravelLimit.setText(strResult);
                        }
                    }
                    break;
                //申请单
                case 6:
                    // Same parsing rule as case 17: value 1 writes the application-form
                    // requirement followed by ControlTypeName, and anything else writes nothing.
                    if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                        String strLimit = "必须有申请单，";
                        String strResult = strLimit + (subStandardCondition.ControlTypeName);
                        if (type == 1) {
                            mTvStandardApplyLimit.setText(strResult);
                        } else {
                            mTvBussinessStandardApplyLimit.setText(strResult);
                        }

                    }
                    break;

                /** 单独的座等限制，优先于11、12、13的座等条件 */
                case 400:
                    // 400–402 are written unconditionally; 11–13 are held back above by the flags.
                    if (type == 1) {//高铁座等单独控制
                        mTvStandardHighRailwayLimit.setText(getLimitContent(subStandardCondition));
                    } else {
                        mTvBussinessStandardHighRailwayLimit.setText(getLimitContent(subStandardCondition));
                    }
                    break;
                case 401:
                    if (type == 1) {//动车座等
                        mTvStandardRailwayLimit.setText(getLimitContent(subStandardCondition));
                    } else {
                        mTvBussinessStandardRailwayLimit.setText(getLimitContent(subStandardCondition));
                    }
                    break;
                case 402:
                    if (type == 1) {//其他座等
                        mTvStandardOtherLimit.setText(getLimitContent(subStandardCondition));
                    } else {
                        mTvBussinessStandardOtherLimit.setText(getLimitContent(subStandardCondition));
                    }
                    break;

            }
        }
    }

    /**
     * 拼接座等
     */
    private StringBuilder getLimitContent(SubStandardCondition subStandardCondition) {
        // For ConditionName "A" and ControlTypeName "B" the result is "要求员工预订，A，B". A null field
        // is appended as the text "null".
        StringBuilder stringBuilderSeat = new StringBuilder();
        //拼接描述
        stringBuilderSeat.append("要求员工预订，");
        stringBuilderSeat.append(subStandardCondition.ConditionName);
        stringBuilderSeat.append("，");
        stringBuilderSeat.append(subStandardCondition.ControlTypeName);
        // The builder goes straight to setText as a CharSequence.
        return stringBuilderSeat;
    }

    /**
     * 检查座等限制，用于公务出差或个人出差
     */
    private void checkSeatLimit(SubStandardInfo subStandardInfo) {
        // The flags are cleared first, then set from this list's 400–402 conditions.
        isHighSeatLimit = false;
        isMotorSeatLimit = false;
        isOtherSeatLimit = false;
        // Only the presence of a type matters here; the condition's value is not read.
        for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
            //高铁
            if (subStandardCondition.ConditionType == 400) {
                isHighSeatLimit = true;
            }
            //动车
            if (subStandardCondition.ConditionType == 401) {
                isMotorSeatLimit = true;
            }
            //其他
            if (subStandardCondition.ConditionType == 402) {
                isOtherSeatLimit = true;
            }
        }
    }
}
