/*
 * Static entry point for travel-standard checks; each check sends a network request and answers
 * through a callback. Standard types are fetched and handed to TSStandardTypeConfig. Control
 * status comes from finding the company in a system parameter list. Application checks fetch each
 * traveller's standard rules through TSStandardRuleImpl, and needApply tells whether a
 * sub-standard of the booked business type carries the application condition. Hotel selection and
 * matching are delegated to TSMatchHotelStandardRuleImpl, and violation details open
 * TSViolateDetailActivity with the list in a Bundle. The class holds no state between calls.
 */
package com.na517.business.standard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.action.ITSMatchRule;
import com.na517.business.standard.action.impl.hotel.TSMatchHotelStandardRuleImpl;
import com.na517.business.standard.activity.TSViolateDetailActivity;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.data.impl.TSStandardRuleImpl;
import com.na517.business.standard.model.StandardControlReq;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.business.standard.model.TSStandardRuleInfo;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSSubStandardInfo;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the travel-standard rules that flight, train, hotel and car call: loads the company's
 * standard types, tells whether the company is under standard control, checks whether the
 * travellers need a travel application, lets the user pick application forms and checks a
 * booking against the standard.
 */
public class MatchRuleCompont {

    /**
     * getUnifiedParam id whose paramList holds the companies whose agent bookings are under
     * travel-standard control.
     */
    private static final String STANDARD_CONTROL_PARAM_ID = "CLYPG_CLYW_StandardControlCompany";

    /**
     * Condition type of a sub-standard that requires a travel application.
     */
    private static final int CONDITION_TYPE_APPLY = 6;

    /**
     * Private so the class is used only through its static methods.
     */
    private MatchRuleCompont() {
    }

    /**
     * 查询企业的差旅标准类型，并缓存到本地
     */
    public static void initStandardTypeInfo(String tmcNo, String companyId) {
        JSONObject obj = new JSONObject();
        obj.put("tmcNo", tmcNo);
        obj.put("companyID", companyId);
        // No callback reaches the caller; success is visible only through TSStandardTypeConfig.
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.STANDARD_TYPE_PATH, TSUrlPath.GET_STANDARD_TYPE, obj,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty reply, like a failed request, leaves TSStandardTypeConfig
                        // unchanged.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        TSStandardTypeConfig config = TSStandardTypeConfig.newInstance();
                        List<TSBusStandardTypeInfo> standardTypeInfos = config.parseStandardType(result);
                        config.setStandardType(standardTypeInfos, false);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
    }

    /**
     * 企业是否受差旅标准管控。查询失败时按受管控处理，让预订照常比对标准。
     */
    public static void isInControl(final String companyNo, final TSIsInControlResult result) {
        StandardControlReq req = new StandardControlReq();
        req.id = STANDARD_CONTROL_PARAM_ID;
        req.type = "1";
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.USER_ROOT_PATH, TSUrlPath.User.GET_SYSTEM_PARAM, req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // Starts false, so a blank reply, a missing paramList or a null companyNo
                        // all mean not controlled.
                        boolean isControl = false;
                        if (!TextUtils.isEmpty(response)) {
                            // The reply is read as a JSON object whose paramList array holds the
                            // company numbers as strings.
                            JSONArray array = JSON.parseObject(response).getJSONArray("paramList");
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    // Exact, case-sensitive match: with paramList ["A01","B02"],
                                    // companyNo "B02" gives true and "b02" gives false.
                                    if (companyNo != null && companyNo.equals(array.getString(i))) {
                                        isControl = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (result != null) {
                            result.isControl(isControl);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (result != null) {
                            result.isControl(true);
                        }
                    }
                });
    }

    /**
     * 酒店：入住人是否需要关联出差申请
     */
    public static void matchHotelApply(TSRuleRequest request, TSMatchApplyResult result) {
        // Hotel, flight and railway share one check; only the request's StandardType decides which
        // business's sub-standards count.
        matchApply(request, result);
    }

    /**
     * 机票：乘机人是否需要关联出差申请
     */
    public static void matchFlightApply(TSRuleRequest request, TSMatchApplyResult result) {
        matchApply(request, result);
    }

    /**
     * 火车：乘车人是否需要关联出差申请
     */
    public static void matchRailwayApply(TSRuleRequest request, TSMatchApplyResult result) {
        matchApply(request, result);
    }

    /**
     * 酒店：为入住人选择出差申请单
     */
    public static void selectHotelApply(TSHotelRuleReq request, TSApplySelectResult result) {
        ITSMatchRule matchRule = new TSMatchHotelStandardRuleImpl(request, result);
        matchRule.onSelectApply();
    }

    /**
     * 酒店：比对差旅标准。applyVos 和 applyInfos 是选择申请单时得到的两个列表。
     */
    public static void matchHotelRule(TSHotelRuleReq request, TSMatchRuleResult result,
                                      ArrayList<ApplyInfoVo> applyVos, ArrayList<TSApplyInfo> applyInfos) {
        ITSMatchRule matchRule = new TSMatchHotelStandardRuleImpl(request, result, applyVos, applyInfos);
        matchRule.onMatchRule();
    }

    /**
     * 火车：查询乘车人的差旅标准。车票是否超标由下单前的火车标准校验判断，这里只标出需关联申请单的乘车人。
     */
    public static void matchRailwayRule(final TSRuleRequest request, final TSMatchRuleResult result) {
        TSStandardRuleRepository repository = new TSStandardRuleImpl();
        repository.fetchStandardRuleFromNet(request, new TSNetDataResponse<TSStandardRuleResponse>() {
            @Override
            public void onSuccess(TSStandardRuleResponse response) {
                // One entry per traveller, in request order, with isOverStandard fixed at 0 and
                // isRelaApply set to 1 when needApply finds the application condition.
                ArrayList<TSViolationModel> violationModels = new ArrayList<>();
                // With no travellers the call still reports success, with an empty list.
                if (request.EmployInfos != null) {
                    for (TSStaffModel staff : request.EmployInfos) {
                        TSViolationModel model = new TSViolationModel();
                        model.staffId = staff.StaffID;
                        model.staffName = staff.StaffName;
                        model.PositionID = staff.PositionID;
                        model.DeptNO = staff.DeptNO;
                        model.isOverStandard = 0;
                        model.isRelaApply = needApply(response, staff.StaffID, request.StandardType) ? 1 : 0;
                        violationModels.add(model);
                    }
                }
                if (result != null) {
                    // Success is always reported as true, and the callback object is passed back
                    // as the third argument.
                    result.isMatchRule(true, violationModels, result);
                }
            }

            @Override
            public void onError(String errorContent) {
                // On error the server text goes to onError instead of a result list.
                if (result != null) {
                    result.onError(errorContent);
                }
            }
        });
    }

    /**
     * 查看超标详情
     */
    public static void violateDetail(Context context, ArrayList<TSViolationModel> violationModels) {
        Bundle bundle = new Bundle();
        // The list travels in the Bundle under the key "violateList".
        bundle.putSerializable("violateList", violationModels);
        IntentUtils.startActivity(context, TSViolateDetailActivity.class, bundle);
    }

    private static void matchApply(final TSRuleRequest request, final TSMatchApplyResult result) {
        // With no request or no travellers the method returns without calling the callback, so the
        // caller gets no answer in that case.
        if (request == null || request.EmployInfos == null || request.EmployInfos.isEmpty()) {
            return;
        }
        TSStandardRuleRepository repository = new TSStandardRuleImpl();
        repository.fetchStandardRuleFromNet(request, new TSNetDataResponse<TSStandardRuleResponse>() {
            @Override
            public void onSuccess(TSStandardRuleResponse response) {
                boolean isNeedApply = false;
                // One traveller needing an application is enough; the loop stops at the first.
                for (TSStaffModel staff : request.EmployInfos) {
                    if (needApply(response, staff.StaffID, request.StandardType)) {
                        isNeedApply = true;
                        break;
                    }
                }
                if (result != null) {
                    result.onMatchResult(isNeedApply);
                }
            }

            @Override
            public void onError(String errorContent) {
                if (result != null) {
                    // A failed lookup answers true, so the caller treats the travellers as needing
                    // an application.
                    result.onMatchResult(true);
                }
            }
        });
    }

    /**
     * Whether the staff member's sub-standard for this business type asks for a travel application.
     */
    private static boolean needApply(TSStandardRuleResponse response, String staffId, int standardType) {
        // Missing data counts as no application needed.
        if (response == null || response.StandardInfos == null || staffId == null) {
            return false;
        }
        for (TSStandardRuleInfo ruleInfo : response.StandardInfos) {
            // Only rule entries for this staff member are read; if several entries share the ID,
            // all of them are searched.
            if (ruleInfo == null || !staffId.equals(ruleInfo.StaffID) || ruleInfo.SubStandardInfoList == null) {
                continue;
            }
            for (TSSubStandardInfo subInfo : ruleInfo.SubStandardInfoList) {
                // Sub-standards of other business types are skipped. Example: with standardType 3,
                // a sub-standard of effect type 3 whose conditions have types 2 and 6 returns
                // true, while the same conditions under effect type 1 are ignored.
                if (subInfo == null || subInfo.StandardEffectType != standardType || subInfo.ConditionList == null) {
                    continue;
                }
                for (TSSubStandardCondition condition : subInfo.ConditionList) {
                    if (condition != null && condition.ConditionType == CONDITION_TYPE_APPLY) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
