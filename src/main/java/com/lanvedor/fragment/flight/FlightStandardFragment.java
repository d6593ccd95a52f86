/*
 * Shows the current user's travel standards. On creation it binds the layout's views, then posts
 * one request for the account's company covering three travel scenes and renders the reply. A
 * reply with IsOpen equal to 0 switches to a prompt for setting up standards. Otherwise
 * fillStandardInfo sends scene 1 to fillTravelInfo and scene 2 to fillBussinessTravelInfo, which
 * write condition texts into the prebound TextViews; scene 3 is requested but not drawn here. The
 * reply is held in standardResponse between parsing and filling, and both the prompt image and the
 * set-up text open goSettingStandard.
 */
package com.lanvedor.fragment.flight;

import android.content.Context;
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
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class FlightStandardFragment extends BaseFragment {
    /**
     * Set from getActivity in onCreateView before initView runs, because the request, the package
     * checks and the set-up intent all use it.
     */
    private Context mContext;
    /**
     * 超标容器
     */
    private RelativeLayout mRlSuperStandardContiner;

    /**
     * 政策详情
     */
    private LinearLayout mLyStandardContainer;

    /**
     * 公出标准容器
     */
    private LinearLayout mLyTravelContainer;

    /**
     * 因公机票标准容器
     */
    private LinearLayout mLyBussinessTravelContainer;
    /**
     * Prompt image that opens the set-up page. initView hides it for packages whose name contains
     * "epec", and after a reply it is shown again only when IsOpen is 0 and the same package
     * checks pass.
     */
    private ImageView ivBlueFlightIcon;


    /**
     * Each key/value pair is numbered after the ConditionType it shows in fillTravelInfo; for
     * example, a condition of type 17 fills mTvKey17 and mTvValue17. Only types 1, 2, 3, 4, 6, 14,
     * 17, 18 and 33 have a pair, so conditions of other types are not displayed.
     */
    private TextView mTvKey1;
    private TextView mTvValue1;

    private TextView mTvKey2;
    private TextView mTvValue2;

    private TextView mTvKey3;
    private TextView mTvValue3;

    private TextView mTvKey4;
    private TextView mTvValue4;

    private TextView mTvKey6;
    private TextView mTvValue6;

    private TextView mTvKey14;
    private TextView mTvValue14;

    private TextView mTvKey17;
    private TextView mTvValue17;

    private TextView mTvKey18;
    private TextView mTvValue18;

    private TextView mTvKey33;
    private TextView mTvValue33;

    //因公飞机票的申请限制
    private TextView mTvBussinessStandardApplyLimit;
    //因公飞机票的行程限制
    private TextView mTvBussinessStandardTravelLimit;

    //因公飞机票的座位限制
    private TextView mTvBussinessStandardSeatLimit;

    //因公飞机票的转低价限制
    private TextView mTvBussinessStandardPriceLimit;

    //因公飞机票的预订限制
    private TextView mTvBussinessStandardPreOrderLimit;

    /**
     * 政策实体
     */
    private StandardResponse standardResponse;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initView then binds every view and also starts the network
        // query, so each creation of the view sends one new request.
        View mContentView = inflater.inflate(R.layout.activity_flight_standard_layout, null);
        mContext = getActivity();
        initView(mContentView);
        return mContentView;
    }

    /**
     * 初始化控件
     */
    private void initView(View mContentView) {
        mRlSuperStandardContiner = (RelativeLayout) mContentView.findViewById(com.na517.R.id.rl_super_standard);
        mLyStandardContainer = (LinearLayout) mContentView.findViewById(R.id.ly_standard_container);
        mLyTravelContainer = (LinearLayout) mContentView.findViewById(R.id.ly_travel_container);
        mLyBussinessTravelContainer = (LinearLayout) mContentView.findViewById(R.id.ly_bussiness_travel_container);
        ivBlueFlightIcon = (ImageView) mContentView.findViewById(com.na517.R.id.iv_standard_advertisement);
        ivBlueFlightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightStandardFragment.class);
                goSettingStandard();
            }
        });
        //设置标准
        TextView mTvSetStandard = (TextView) mContentView.findViewById(com.na517.R.id.tv_set_standard);
        // Packages whose name contains "epec" lose both set-up entry points here. The success
        // callback repeats the same check before it shows the image again, so they stay hidden.
        if (PackageUtils.getPackageName(getContext()).contains("epec")){
            mTvSetStandard.setVisibility(View.GONE);
            ivBlueFlightIcon.setVisibility(View.GONE);
        }
        mTvSetStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightStandardFragment.class);
                goSettingStandard();
            }
        });

        mTvKey1 = (TextView) mContentView.findViewById(R.id.tv_key1);//舱位限制
        mTvKey2 = (TextView) mContentView.findViewById(R.id.tv_key2);//时间要求
        mTvKey3 = (TextView) mContentView.findViewById(R.id.tv_key3);//航班时间限制
        mTvKey4 = (TextView) mContentView.findViewById(R.id.tv_key4);//是否允许机票改签/退票
        mTvKey6 = (TextView) mContentView.findViewById(R.id.tv_key6);//是否静默出票
        mTvKey14 = (TextView) mContentView.findViewById(R.id.tv_key14);
        mTvKey17 = (TextView) mContentView.findViewById(R.id.tv_key17);//需要预订提醒
        mTvKey18 = (TextView) mContentView.findViewById(R.id.tv_key18);
        mTvKey33 = (TextView) mContentView.findViewById(R.id.tv_key33);


        mTvValue1 = (TextView) mContentView.findViewById(R.id.tv_value1);
        mTvValue2 = (TextView) mContentView.findViewById(R.id.tv_value2);
        mTvValue3 = (TextView) mContentView.findViewById(R.id.tv_value3);
        mTvValue4 = (TextView) mContentView.findViewById(R.id.tv_value4);
        mTvValue6 = (TextView) mContentView.findViewById(R.id.tv_value6);
        mTvValue14 = (TextView) mContentView.findViewById(R.id.tv_value14);
        mTvValue17 = (TextView) mContentView.findViewById(R.id.tv_value17);
        mTvValue18 = (TextView) mContentView.findViewById(R.id.tv_value18);
        mTvValue33 = (TextView) mContentView.findViewById(R.id.tv_value33);

        mTvBussinessStandardApplyLimit = (TextView) mContentView.findViewById(R.id.tv_apply_bussiness_limit);
        mTvBussinessStandardTravelLimit = (TextView) mContentView.findViewById(R.id.tv_travel_bussiness_limit);
        mTvBussinessStandardSeatLimit = (TextView) mContentView.findViewById(R.id.tv_seat_bussiness_limit);
        mTvBussinessStandardPriceLimit = (TextView) mContentView.findViewById(R.id.tv_low_price_bussiness_limit);
        mTvBussinessStandardPreOrderLimit = (TextView) mContentView.findViewById(R.id.tv_pre_order_bussiness_limit);

        // Called only after every view field above is bound, since the response handlers write
        // into those fields.
        querySelfStandardRule();
    }

    /**
     * 设置标准
     */
    private void goSettingStandard() {
        // The default page is swapped for another when the package name contains "slelf". The
        // chosen address is passed as the "url" extra, alongside a fixed "title" extra.
        Intent intentSettingStandard = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
        String url = "https://www.travel-portal.example//Content/img/propaganda/staderbanner.jsp";
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            url = "https://www.travel-portal.example/";
        }
        intentSettingStandard.putExtra("url", url);
        intentSettingStandard.putExtra("title", "设置出差标准");
        startActivity(intentSettingStandard);
    }

    /**
     * 查询政策信息
     */
    private void querySelfStandardRule() {

        // The loading dialog opened here is dismissed in both onSuccess and onError.
        showLoadingDialog();
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        standardInfoRequest.CompanyID = accountInfo.getCompanyID();
        // StandardType is fixed at 1. The three employee entries below share the account's staff,
        // position and department and differ only in TravelScene: 1 for the ticket standard, 2 for
        // business-trip flights and 3 for hotels. fillStandardInfo later picks replies by these
        // same TravelScene values.
        standardInfoRequest.StandardType = 1;
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();

        //机票标准
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo.PositionID = accountInfo.getPositionID();
        staffInfo.DeptNO = accountInfo.getDepartmentID();
        staffInfo.TravelScene = 1;
        standardInfoRequest.employInfos.add(staffInfo);

        //因公飞机票
        StaffInfo staffInfo1 = new StaffInfo();
        staffInfo1.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo1.PositionID = accountInfo.getPositionID();
        staffInfo1.DeptNO = accountInfo.getDepartmentID();
        staffInfo1.TravelScene = 2;
        standardInfoRequest.employInfos.add(staffInfo1);

        //酒店标准
        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo2.PositionID = accountInfo.getPositionID();
        staffInfo2.DeptNO = accountInfo.getDepartmentID();
        staffInfo2.TravelScene = 3;
        standardInfoRequest.employInfos.add(staffInfo2);

        // Posts the request under the named action. onLoading does nothing; all view work happens
        // in onSuccess and onError.
        NetWorkUtils.start(mContext, "https://standard.travel-portal.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The dialog is closed before parsing. A null parse result leaves every container
                // as the layout defines it. IsOpen is unboxed with intValue, so the reply must
                // carry that field.
                standardResponse = JSON.parseObject(result, StandardResponse.class);
                if (standardResponse != null) {
                    // IsOpen 0 shows the set-up prompt and hides the standards container. Any
                    // other value renders the standard details instead.
                    if (standardResponse.IsOpen.intValue() == 0) {//为0的时候展示开通政策
                        mRlSuperStandardContiner.setVisibility(View.VISIBLE);
                        // The blue icon is shown only when the package is not exactly
                        // com.na517.lanvedor.wcsl and its name does not contain "epec".
                        if (!"com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext)) &&
                                !PackageUtils.getPackageName(mContext).contains("epec")) {
                            ivBlueFlightIcon.setVisibility(View.VISIBLE);
                        }
                        mLyStandardContainer.setVisibility(View.GONE);
                    } else {
                        fillStandardInfo();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failure only shows a message: the views keep their layout defaults and no retry
                // is made here.
                ToastUtils.showMessage("获取政策信息失败");
                dismissLoadingDialog();
            }
        });

    }


    /**
     * 填充标准信息
     */
    private void fillStandardInfo() {
        // Only scenes 1 and 2 are drawn, and each reveals its own container first; scene 3 and
        // null entries are skipped. A missing or empty list hides the prompt, the image and the
        // standards container, and shows the same failure message as a network error.
        if (standardResponse.StandardInfos != null && standardResponse.StandardInfos.size() != 0) {
            for (StandardInfo standardInfo : standardResponse.StandardInfos) {
                if (standardInfo != null) {
                    if (standardInfo.TravelScene.intValue() == 1) {//获取机票标准
                        mLyTravelContainer.setVisibility(View.VISIBLE);
                        fillTravelInfo(standardInfo);
                    } else if (standardInfo.TravelScene.intValue() == 2) {//获取因公飞机票标准
                        mLyBussinessTravelContainer.setVisibility(View.VISIBLE);
                        fillBussinessTravelInfo(standardInfo);
                    }
                }
            }
        } else {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            ivBlueFlightIcon.setVisibility(View.GONE);
            mLyStandardContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
        }
    }


    /**
     * 填充机票出差标准
     */
    private void fillTravelInfo(StandardInfo standardInfo) {
        // Only sub-standards with StandardEffectType 1 are shown. Each condition sets its key view
        // to ConditionName plus a comma and its value view to ControlTypeName; for example, name
        // "N" and control "C" show "N," and "C". A later condition of the same type overwrites an
        // earlier one.
        if (standardInfo.SubStandardInfoList != null && standardInfo.SubStandardInfoList.size() != 0) {
            for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
                if (subStandardInfo.StandardEffectType == 1) {//只有有效政策才需要填写
                    if (subStandardInfo.ConditionList != null && subStandardInfo.ConditionList.size() != 0) {
                        for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                            switch (subStandardCondition.ConditionType) {

                                case 1://舱位限制
                                    mTvKey1.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue1.setText(subStandardCondition.ControlTypeName);

                                    break;
                                case 2://时间要求
                                    mTvKey2.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue2.setText(subStandardCondition.ControlTypeName);

                                    break;
                                case 3://航班时间限制
                                    mTvKey3.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue3.setText(subStandardCondition.ControlTypeName);

                                    break;
                                case 6://是否静默出票
                                    mTvKey6.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue6.setText(subStandardCondition.ControlTypeName);

                                    break;
                                case 17://是否需要预订提醒
                                    mTvKey17.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue17.setText(subStandardCondition.ControlTypeName);

                                    break;
                                case 4://是否允许改签退票
                                    mTvKey4.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue4.setText(subStandardCondition.ControlTypeName);

                                    break;
                                case 33://是否需要审批
                                    mTvKey33.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue33.setText(subStandardCondition.ControlTypeName);
                                    break;
                                case 18://是否允许取消机票
                                    mTvKey18.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue18.setText(subStandardCondition.ControlTypeName);

                                    break;

                                case 14:
                                    mTvKey14.setText(subStandardCondition.ConditionName + ",");
                                    mTvValue14.setText(subStandardCondition.ControlTypeName);

                                    break;
                            }
                        }
                    } else {
                        // An in-effect sub-standard with no conditions ends the whole method, so
                        // any sub-standards after it in the list are not read.
                        return;
                    }
                }
            }

        } else {
            return;
        }
    }

    /**
     * 填充因公飞机票标准信息
     */
    private void fillBussinessTravelInfo(StandardInfo standardInfo) {
        // Uses the same filtering as fillTravelInfo, but each condition type builds a full
        // sentence into one of the five business-flight limit views. The builder is made fresh for
        // each condition, and unlisted types leave every view untouched.
        if (standardInfo.SubStandardInfoList != null && standardInfo.SubStandardInfoList.size() != 0) {
            for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
                if (subStandardInfo.StandardEffectType == 1) {//只有有效政策才需要填写
                    if (subStandardInfo.ConditionList != null && subStandardInfo.ConditionList.size() != 0) {
                        for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                            StringBuilder stringBuilder = null;
                            switch (subStandardCondition.ConditionType) {
                                case 1://要求员工预订，出发前后XX小时内最低价航班
                                    stringBuilder = new StringBuilder();
                                    // ConditionValue is read as a number of hours. With value "2"
                                    // and control name "C", the text becomes
                                    // "要求员工预订，出发前后2小时内最低价航班，C".
                                    stringBuilder.append("要求员工预订，出发前后").append(subStandardCondition.ConditionValue).append("小时内最低价航班，").append(subStandardCondition.ControlTypeName);
                                    mTvBussinessStandardPriceLimit.setText(stringBuilder);
                                    break;
                                case 2://要求员工提前xx天预订( xx表示限制xx天预订机票)
                                    stringBuilder = new StringBuilder();
                                    // ConditionValue is the number of days in advance, and the
                                    // control name follows directly with no separator.
                                    stringBuilder.append("要求员工提前").append(subStandardCondition.ConditionValue).append("天预订航班").append(subStandardCondition.ControlTypeName);
                                    mTvBussinessStandardPreOrderLimit.setText(stringBuilder);

                                    break;
                                case 3://要求员工预订，经济舱x折及以下舱位(例如：经济舱3.5折(含)及以下舱位)
                                    stringBuilder = new StringBuilder();
                                    // ConditionValue must hold two parts joined by "-", with a
                                    // numeric second part. A second part equal to 20 gives the
                                    // business-class wording; otherwise the first part is shown as
                                    // the discount. For example, "3.5-10" yields "经济舱3.5折及以下舱位，"
                                    // before the control name.
                                    String []  data =  subStandardCondition.ConditionValue.split("-");
                                    stringBuilder.append("要求员工预订，");
                                    //如果是20的话，提示公务舱及以下舱位
                                    if (Float.parseFloat(data[1]) == 20) {
                                        stringBuilder.append("公务舱及以下舱位，");
                                    }else {
                                        stringBuilder.append("经济舱").append(data[0]).append("折及以下舱位，");
                                    }
                                    stringBuilder.append(subStandardCondition.ControlTypeName);
                                    mTvBussinessStandardSeatLimit.setText(stringBuilder);
                                    break;
                                case 6://是否必须有申请单
                                    // ConditionValue must parse as an integer. Only a value of 1
                                    // sets the application-form text; any other value leaves the
                                    // view as it was.
                                    if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                        //有申请单要求
                                        String result = "必须有申请单，";
                                        result += subStandardCondition.ControlTypeName;
                                        mTvBussinessStandardApplyLimit.setText(result);
                                    }
                                    break;

                                case 17://是否要求员工按申请单行程预订(1代表按行程规定预订)
                                    // Follows the same rule as type 6: only a value of 1 shows the
                                    // itinerary limit, and other values leave the view unchanged.
                                    if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                        String result = "按申请单行程限制，";
                                        result += subStandardCondition.ControlTypeName;
                                        mTvBussinessStandardTravelLimit.setText(result);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // As in fillTravelInfo, an in-effect sub-standard with an empty condition
                        // list stops the method, so the remaining sub-standards are not read.
                        return;
                    }
                }
            }
        } else {
            return;
        }
    }

}
