/*
 * Shows the current user's details within one company and a text summary of that company's
 * travel-policy rules. onCreate reads the company number, company name and staff number from the
 * launching Intent and posts a staff lookup. The lookup's success callback first starts the policy
 * query, then fills the phone, department and position views. The policy query takes its staff
 * identity from the logged-in account's matching enterprise entry. When the response's IsOpen is
 * 1, fillStandardInfo writes one line per recognised condition into the over-standard TextView,
 * choosing the wording by each StandardInfo's TravelScene.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.DeptUserPositionMappingBo;
import com.lanvedor.business.response.model.OutSearchStaffBo;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CompanyInformationActivity extends BaseActivity {
	/**
	 * Taken from the Intent extras; also matched against the account's enterprise entries, sent as
	 * CompanyID in the policy request and forwarded to the invite screen.
	 */
	private String mCompanyNO;
	private String mCompanyName;
	private String mStaffNO;
	private TextView mDepartment;
	private TextView mLevel;
	private TextView mPhoneNum;
	private OutSearchStaffBo mOutSearchStaffBo;
	private List<DeptUserPositionMappingBo> mDeptPositionInfo;
	/**
	 * Created once in onCreate and only appended to afterwards, so each successful staff lookup
	 * adds to whatever text is already there.
	 */
	private StringBuffer mBufferDepartment;
	private StringBuffer mBufferLevel;
	private TextView mTvOverStandard;
	/**
	 * Set by the policy query's success callback and read by fillStandardInfo, which runs only
	 * after the IsOpen check has passed.
	 */
	private StandardResponse mStandardResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starts the activity trace, which is closed by endTraceActivity at the end of this
		// method.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_information_page);

		mDepartment = (TextView) findViewById(R.id.my_org_depart);
		mLevel = (TextView) findViewById(R.id.my_org_level);
		mPhoneNum = (TextView) findViewById(R.id.my_org_phonenum);
		mTvOverStandard = (TextView) findViewById(R.id.tv_over_flow_standard);
		setTitle("企业信息");
		// The invite title is set only when the package name does not contain this substring.
		if(!PackageUtils.getPackageName(mContext).contains("slelf"))
			setRightTitle("邀请新人");
		Intent intent = getIntent();
		mCompanyNO = intent.getStringExtra("companyNO");
		mCompanyName = intent.getStringExtra("companyName");
		mStaffNO = intent.getStringExtra("staffNO");

		// The body carries the Intent values as they are; a missing extra is put as null.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("companyNO", mCompanyNO);
		jsonObject.put("staffNO", mStaffNO);
		mBufferLevel = new StringBuffer();
		mBufferDepartment = new StringBuffer();
		
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.SEARCH_STAFF_INFO, jsonObject, new ResponseCallback() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String data) {
			    // The policy query starts before the null check below, so it runs on every success
			    // callback, including one with null data.
			    querySelfStandardRule();
				if (data != null) {
					mOutSearchStaffBo = JSON.parseObject(data, OutSearchStaffBo.class);
					mPhoneNum.setText(mOutSearchStaffBo.telePhone);

					mDeptPositionInfo = mOutSearchStaffBo.deptPositionInfo;
					// Joins the entries with "、" placed only between them; for example, mappings
					// (Sales, Manager) and (Ops, Lead) give "Sales、Ops" and "Manager、Lead".
					for (int i = 0; i < mDeptPositionInfo.size(); i++) {
						mBufferDepartment.append(mDeptPositionInfo.get(i).deptName);
						mBufferLevel.append(mDeptPositionInfo.get(i).positionName);
						if (i < mDeptPositionInfo.size() - 1) {
							mBufferDepartment.append("、");
							mBufferLevel.append("、");
						}
					}
					mDepartment.setText(mBufferDepartment);
					mLevel.setText(mBufferLevel);
				}
			}

			// Errors are ignored, so the three views keep their layout text.
			@Override
			public void onError(ErrorInfo error) {
			}
		});
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void rightBtnClick() {
		MobclickAgent.onEvent(mContext, "WD_WDQY_GL_YQXR");
		// Passes the same company number and name that this screen received.
		Intent intent = new Intent(CompanyInformationActivity.this, AddNewPeopleActivity.class);
		intent.putExtra("companyNO", mCompanyNO);
		intent.putExtra("companyName", mCompanyName);
		startActivity(intent);
	}

	/**
	 * Reads only the first StandardInfo. It shows "无政策限制" when the response is null, has no
	 * StandardInfos, or its first entry has no sub-infos. Otherwise the first SubStandardInfo with
	 * effect type 1 and a non-empty ConditionList gives one line per condition through
	 * FlightStandarRuleMatch, with no newline after the last, and the method returns. If no
	 * sub-info qualifies, the TextView is left unchanged.
	 */
	private void setOverStandardResson(StandardResponse response) {
		if ( response == null ) {
			mTvOverStandard.setText("无政策限制");
			return;
		}else if ( response.StandardInfos != null && response.StandardInfos.size() != 0 ) {
			// 有政策
			if ( response.StandardInfos.get(0).SubStandardInfoList != null && response.StandardInfos.get(0).SubStandardInfoList.size() != 0 ) {
				StringBuilder builder = new StringBuilder();
				for ( SubStandardInfo info : response.StandardInfos.get(0).SubStandardInfoList ) {
					if ( info.StandardEffectType == 1 && info.ConditionList != null && info.ConditionList.size() > 0 ) {
					    for (int i = 0; i < info.ConditionList.size(); i++)
                        {
					        builder.append(FlightStandarRuleMatch.generateSelfUnmatchRuleDescribe(info.ConditionList.get(i), 0));
                            if (i != info.ConditionList.size() - 1)
                            {
                                builder.append("\n");
                            }
                        }
						mTvOverStandard.setText(builder.toString());
						return;
					}
				}
				return;
			} else {
				mTvOverStandard.setText("无政策限制");
			}
		} else {
			mTvOverStandard.setText("无政策限制");
		}
	}

	/** 查询自己的差旅政策 */
    private void querySelfStandardRule()
    {
        // The loading dialog is dismissed in both the success and error callbacks of the request
        // below.
        showLoadingDialog();
        // The empty defaults are sent when no enterprise entry matches or the account lookup
        // fails.
        String staffID = "";
        String positionID = "";
        String deptNO = "";
        // Any exception here, such as a null account or list, or an empty deptInfoList on the
        // matched entry, is only printed. The request is still sent with whatever fields were
        // assigned before the throw; for example, staffID may already be set while positionID
        // stays empty.
        try
        {
            List<EntAndTmcShortInfo> entAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
            for (EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShortInfoList)
            {
                // The first entry whose enterpriseNum equals mCompanyNO wins, and only the first
                // department of that entry is used.
                if (entAndTmcShortInfo.enterpriseNum.equals(mCompanyNO))
                {
                    staffID = entAndTmcShortInfo.getStaffNO();
                    positionID = entAndTmcShortInfo.deptInfoList.get(0).positionNO;
                    deptNO = entAndTmcShortInfo.deptInfoList.get(0).deptNO;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        standardInfoRequest.CompanyID = mCompanyNO;
        standardInfoRequest.StandardType = 1;
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();

        StaffInfo staff = new StaffInfo();
        staff.StaffID = staffID;
        staff.PositionID = positionID;
        staff.DeptNO = deptNO;

        StaffInfo staff2 = new StaffInfo();
        staff2.StaffID = staffID;
        staff2.PositionID = positionID;
        staff2.DeptNO = deptNO;

        standardInfoRequest.employInfos.add(staff);
        standardInfoRequest.employInfos.add(staff2);

        NetWorkUtils.start(mContext, "https://standard.api.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback()
        {
            @Override
            public void onLoading()
            {
            }

            @Override
            public void onSuccess(String data)
            {
                dismissLoadingDialog();
                // A null parse result or an IsOpen value other than 1 returns without touching the
                // TextView.
                mStandardResponse = JSON.parseObject(data, StandardResponse.class);
                // 判断是否开启政策
                if (mStandardResponse == null || mStandardResponse.IsOpen.intValue() != 1)
                {
                    return;
                }
                else
                {
                    fillStandardInfo();
                }
            }

            @Override
            public void onError(ErrorInfo errInfo)
            {
                // Same message that fillStandardInfo shows for an empty policy list.
                ToastUtils.showMessage("获取政策信息失败");
                dismissLoadingDialog();
            }
        });
    }

    private void fillStandardInfo()
    {
        // Relies on mStandardResponse being non-null, which the caller's IsOpen check ensures.
        if (mStandardResponse.StandardInfos == null || mStandardResponse.StandardInfos.size() == 0)
        {
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // All StandardInfos write into one builder in list order. Null entries are skipped, and
        // scenes other than 1 and 2 add nothing.
        for (StandardInfo standardInfo : mStandardResponse.StandardInfos)
        {
            if (standardInfo == null)
                continue;

            if (standardInfo.TravelScene.intValue() == 1)
            {
                fillTravelInfo(standardInfo, stringBuilder);
            }
            else if (standardInfo.TravelScene.intValue() == 2)
            {
                fillBussinessTravelInfo(standardInfo, stringBuilder);
            }
        }
        // Same view id as mTvOverStandard.
        TextView tvStandard = (TextView) findViewById(R.id.tv_over_flow_standard);
        // Each appended line ends with "\n", so the text has a trailing newline. If no condition
        // produced text, the view is set to an empty string.
        tvStandard.setText(stringBuilder.toString());
    }

    /** 出行场景 1 的政策描述 */
    private void fillTravelInfo(StandardInfo standardInfo, StringBuilder builder)
    {
        // Only sub-infos with StandardEffectType 1 are read. A type-1 sub-info with no conditions
        // returns from the whole method, so later sub-infos of this StandardInfo are not read.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0)
        {
            return;
        }

        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList)
        {
            if (subStandardInfo.StandardEffectType == 1)
            {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0)
                {
                    return;
                }

                for (SubStandardCondition condition : subStandardInfo.ConditionList)
                {
                    // Only condition types 1, 2, 3, 6 and 17 produce text; any other type is
                    // skipped.
                    switch (condition.ConditionType)
                    {
                    case 1:
                        // ConditionValue is inserted as the hour window; for example, "2" gives
                        // "出发前后2小时内最低价航班，", followed by ControlTypeName.
                        builder.append("要求员工预订，出发前后" + condition.ConditionValue + "小时内最低价航班，" + condition.ControlTypeName);
                        builder.append("\n");
                        break;
                    case 2:
                        // ConditionValue is inserted as the number of days in advance, followed by
                        // a comma and ControlTypeName.
                        builder.append("要求员工提前" + condition.ConditionValue + "天预订航班，" + condition.ControlTypeName);
                        builder.append("\n");
                        break;
                    case 3:
                        StringBuilder sb = new StringBuilder();
                        sb.append("要求员工预订，");
                        // The value is parsed as a float. Exactly 20 selects the business-class
                        // wording; any other value is inserted verbatim as the economy discount,
                        // so "8.5" gives "经济舱8.5折及以下舱位，". A non-numeric value throws
                        // NumberFormatException, which nothing in this class catches.
                        if (Float.parseFloat(condition.ConditionValue) == 20)
                            sb.append("公务舱及以下舱位，");
                        else
                        {
                            sb.append("经济舱");
                            sb.append(condition.ConditionValue);
                            sb.append("折及以下舱位，");
                        }
                        sb.append(condition.ControlTypeName);
                        builder.append(sb.toString());
                        builder.append("\n");
                        break;
                    case 6:
                        // Text is added only when the value parses to the integer 1. Other
                        // integers add nothing, and a value such as "1.0" throws
                        // NumberFormatException.
                        if (Integer.parseInt(condition.ConditionValue) == 1)
                        {
                            String str = "必须有申请单，";
                            str += condition.ControlTypeName;
                            builder.append(str);
                            builder.append("\n");
                        }
                        break;
                    case 17:
                        // Same rule as case 6: only an integer value of 1 adds the line.
                        if (Integer.parseInt(condition.ConditionValue) == 1)
                        {
                            String str = "按申请单行程限制，";
                            str += condition.ControlTypeName;
                            builder.append(str);
                            builder.append("\n");
                        }
                        break;

                    default:
                        break;
                    }
                }
            }
        }

    }

    /** 出行场景 2 的政策描述 */
    private void fillBussinessTravelInfo(StandardInfo standardInfo, StringBuilder builder)
    {
        // Same filtering and early return as fillTravelInfo; the wording differs only in case 2.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0)
        {
            return;
        }

        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList)
        {
            if (subStandardInfo.StandardEffectType == 1)
            {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0)
                {
                    return;
                }
                for (SubStandardCondition condition : subStandardInfo.ConditionList)
                {
                    switch (condition.ConditionType)
                    {
                    case 1:
                        builder.append("要求员工预订，出发前后" + condition.ConditionValue + "小时内最低价航班，" + condition.ControlTypeName);
                        builder.append("\n");
                        break;
                    case 2:
                        // Unlike scene 1, no comma separates the day text from ControlTypeName.
                        builder.append("要求员工提前" + condition.ConditionValue + "天预订航班" + condition.ControlTypeName);
                        builder.append("\n");
                        break;
                    case 3:
                        StringBuilder sb = new StringBuilder();
                        sb.append("要求员工预订，");
                        // Same rule as scene 1: exactly 20 selects business class, other values
                        // become the economy discount, and non-numeric input throws.
                        if (Float.parseFloat(condition.ConditionValue) == 20)
                            sb.append("公务舱及以下舱位，");
                        else
                        {
                            sb.append("经济舱");
                            sb.append(condition.ConditionValue);
                            sb.append("折及以下舱位，");
                        }
                        sb.append(condition.ControlTypeName);
                        builder.append(sb.toString());
                        builder.append("\n");
                        break;
                    case 6:
                        if (Integer.parseInt(condition.ConditionValue) == 1)
                        {
                            String str = "必须有申请单，";
                            str += condition.ControlTypeName;
                            builder.append(str);
                            builder.append("\n");
                        }
                        break;
                    case 17:
                        if (Integer.parseInt(condition.ConditionValue) == 1)
                        {
                            String str = "按申请单行程限制，";
                            str += condition.ControlTypeName;
                            builder.append(str);
                            builder.append("\n");
                        }
                        break;

                    default:
                        break;
                    }
                }
            }
        }
    }
	
	@Override
	public void finish() {
		// The trace is notified only after the base finish has run.
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause(){
		// The trace hook runs before the base onPause.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume() {
		// The resume trace brackets the base onResume.
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
    public void onStart()
    {
        // The start trace brackets the base onStart and uses the simple class name rather than the
        // full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

	@Override
	public void onStop() {
		// The base onStop runs before the trace is told the activity stopped.
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
