/*
 * Runs the hotel travel-standard flow in two phases that share one TSHotelRuleReq, whose staff
 * entries get apply ids written onto them. onSelectApply fetches each traveller's standards and
 * keeps the approval forms whose dates cover the stay. When a traveller has exactly one such form,
 * it is bound directly; otherwise the user picks through ApprovalMatchRuleCompont. The updated
 * request and the candidate lists then go back through TSApplySelectResult.SelectApplay.
 * onMatchRule, on an instance built from those lists, fetches the hotel rule result and reports
 * default cost centres for bound forms. It then builds one TSViolationModel per guest and reports
 * whether every guest is within standard, opening TSViolateStaffListActivity when any is over.
 */
package com.na517.business.standard.action.impl.hotel;

import android.os.Bundle;

import com.na517.business.standard.action.ITSMatchRule;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.data.impl.TSStandardHotelRuleImpl;
import com.na517.business.standard.data.impl.TSStandardRuleImpl;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelRuleResponse;
import com.na517.business.standard.model.TSHotelStaffRequest;
import com.na517.business.standard.model.TSHotelViolationResponse;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.business.standard.model.TSStandardRuleInfo;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSSubStandardInfo;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 酒店标准实现
 */

public class TSMatchHotelStandardRuleImpl implements ITSMatchRule {
    // 标准返回
    private TSStandardRuleResponse mStandardRuleResponse;
    // 酒店标准请求
    private TSHotelRuleReq mRuleHotelRequest;
    // 标准对比结果集合
    private ArrayList<TSViolationModel> mViolationModelLists;
    // 满足标准的集合
    private ArrayList<TSApplyInfo> mApplyLists;
    // 无限制集合
    private ArrayList<ApplyInfoVo> mApplyUnLimits;
    // 结果回调
    private TSApplySelectResult mSelectApplyResult;
    // 酒店回调
    private TSMatchRuleResult mMatchRuleResult;

    /**
     * Selection-phase constructor: both candidate lists start empty and checkApply fills them, and
     * only mSelectApplyResult is set as the callback.
     */
    public TSMatchHotelStandardRuleImpl(TSHotelRuleReq hotelRequest,
                                        TSApplySelectResult tsApplySelectResult) {
        mRuleHotelRequest = hotelRequest;
        mViolationModelLists = new ArrayList<>();
        mApplyLists = new ArrayList<>();
        mApplyUnLimits = new ArrayList<>();
        mSelectApplyResult = tsApplySelectResult;
    }

    /**
     * Matching-phase constructor: applyVos becomes mApplyUnLimits (forms shown or auto-bound) and
     * applyVos1 becomes mApplyLists (the raw matched TSApplyInfo records). These are the lists
     * SelectApplay hands back; they are held by reference, and mViolationModelLists starts empty.
     */
    public TSMatchHotelStandardRuleImpl(TSHotelRuleReq ruleRequest,
                                        TSMatchRuleResult hotelRuleResult,
                                        ArrayList<ApplyInfoVo> applyVos,
                                        ArrayList<TSApplyInfo> applyVos1) {
        mMatchRuleResult = hotelRuleResult;
        mRuleHotelRequest = ruleRequest;
        mViolationModelLists = new ArrayList<>();
        mApplyLists = applyVos1;
        mApplyUnLimits = applyVos;
    }

    @Override
    public void onMatchRule() {
        // Goes straight to the hotel rule service; cost centres are defaulted only for staff
        // entries that already carry an applyId from the selection phase.
        getRuleResult();
    }

    @Override
    public void onSelectApply() {
        TSStandardRuleRepository mStandardRuleRepository = new TSStandardRuleImpl();
        TSRuleRequest ruleResult = initRuleRequest();
        // With no staff in the request the method returns without fetching and without calling
        // either callback.
        if (ruleResult.EmployInfos != null && ruleResult.EmployInfos.size() != 0) {
            // initRuleRequest is built again from the same request fields, so the request sent
            // carries the same staff as ruleResult.
            mStandardRuleRepository.fetchStandardRuleFromNet(initRuleRequest(), new TSNetDataResponse<TSStandardRuleResponse>() {
                @Override
                public void onSuccess(TSStandardRuleResponse tsApplyResponse) {
                    // A null body is reported as an error; a non-null one is stored in
                    // mStandardRuleResponse because checkApply reads the field rather than taking
                    // a parameter.
                    if (tsApplyResponse != null) {
                        mStandardRuleResponse = tsApplyResponse;
                        checkApply();
                    } else {
                        if (mSelectApplyResult != null) {
                            mSelectApplyResult.onError("标准数据返回错误");
                        }
                    }
                }

                @Override
                public void onError(String errorContent) {
                    if (mSelectApplyResult != null) {
                        if (mSelectApplyResult != null) {
                            mSelectApplyResult.onError(errorContent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 制作标准请求参数
     *
     * @return
     */
    private TSRuleRequest initRuleRequest() {
        // Copies company, TMC, travel scene, standard type, check-in date and department from the
        // hotel request, plus one TSStaffModel per staff entry in the same order; a null staffs
        // list makes the loop throw.
        TSRuleRequest ruleRequest = new TSRuleRequest();
        ruleRequest.CompanyID = mRuleHotelRequest.comId;
        ruleRequest.TMCNo = mRuleHotelRequest.tmcId;
        ruleRequest.TravelScene = mRuleHotelRequest.travelT;
        ruleRequest.StandardType = mRuleHotelRequest.standardType;
        ruleRequest.TakeOffTime = mRuleHotelRequest.beginD;
        ruleRequest.DeptId = mRuleHotelRequest.deptId;
        final ArrayList<TSStaffModel> staffModels = new ArrayList<>();
        for (TSHotelStaffRequest staffRequest : mRuleHotelRequest.staffs) {
            TSStaffModel staffModel = new TSStaffModel();
            staffModel.PositionID = staffRequest.positionId;
            staffModel.StaffID = staffRequest.staffId;
            staffModel.StaffName = staffRequest.staffName;
            staffModel.DeptNO = staffRequest.deptNO;
            staffModels.add(staffModel);
        }
        ruleRequest.EmployInfos = staffModels;
        return ruleRequest;
    }

    /**
     * 选择审批
     */
    private void checkApply() {
        // The staff list is rebuilt from the request so it matches what was sent to the standard
        // service.
        ArrayList<TSStaffModel> staffModels = initRuleRequest().EmployInfos;
        ArrayList<TSStandardRuleInfo> standardRuleInfos = mStandardRuleResponse.StandardInfos;
        // Gets one ApplicationFormRes per matching type-6 condition of a staff that has at least
        // one date-matching form; these feed the picker.
        final ArrayList<ApplicationFormRes> staffApplyLists = new ArrayList<>();
        //统计出标准里审批的集合
        for (TSStaffModel staffInfo : staffModels) {
            ApplicationFormRes applicationFormRes = new ApplicationFormRes();
            applicationFormRes.staffID = staffInfo.StaffID;
            applicationFormRes.companyID = mRuleHotelRequest.comId;
            // Without any standard info the outer loop ends at the first staff, leaving
            // staffApplyLists empty so SelectApplay is called at once with the lists unchanged.
            if (standardRuleInfos == null || standardRuleInfos.isEmpty()) {
                break;
            }
            for (TSStandardRuleInfo ruleInfo : standardRuleInfos) {
                if (ruleInfo == null) {
                    continue;
                }
                // Only rule entries for this staff with sub-standards are examined, and within
                // them only sub-standards whose StandardEffectType equals the requested standard
                // type and which have conditions.
                if (staffInfo.StaffID.equals(ruleInfo.StaffID) && ruleInfo.SubStandardInfoList != null && !ruleInfo.SubStandardInfoList.isEmpty()) {
                    ArrayList<TSSubStandardInfo> childStandLists = ruleInfo.SubStandardInfoList;
                    for (TSSubStandardInfo child : childStandLists) {
                        if (child == null) {
                            continue;
                        }
                        if (child.StandardEffectType == mRuleHotelRequest.standardType) {
                            if (child.ConditionList == null || child.ConditionList.isEmpty()) {
                                continue;
                            }
                            // days comes from the type-10 condition, where the last one wins and
                            // it stays 0 if there is none; ConditionValue must parse as an int or
                            // parseInt throws NumberFormatException.
                            int days = 0;
                            for (TSSubStandardCondition subCons : child.ConditionList) {
                                if (subCons == null) {
                                    continue;
                                }
                                if (subCons.ConditionType == 10) {
                                    days = Integer.parseInt(subCons.ConditionValue);
                                }
                            }
                            for (TSSubStandardCondition subCons : child.ConditionList) {
                                if (subCons == null) {
                                    continue;
                                }
                                // A type-6 condition turns the sub-standard's ApplyList into
                                // candidates; with no candidates the condition loop stops.
                                if (subCons.ConditionType == 6) {
                                    if (child.ApplyList == null || child.ApplyList.isEmpty()) {
                                        break;
                                    }
                                    ArrayList<ApplyInfoVo> showApplys = new ArrayList<>();
                                    for (TSApplyInfo applyInfo : child.ApplyList) {
                                        // A form qualifies when it starts no later than check-in
                                        // plus days and ends no earlier than check-out minus
                                        // days+1. Example with days = 2 and a form covering day 5
                                        // to day 10: check-in day 3 gives 3+2-5 = 0, which passes.
                                        // Check-out day 13 gives 10+3-13 = 0, which passes, but
                                        // check-out day 14 gives -1 and fails.
                                        long beginSpan = (TimeUtils.setStringToDate(mRuleHotelRequest.beginD, "").getTime()) + days * 24L * 60 * 60 * 1000 - applyInfo.BeginDate.getTime();
                                        long endSpan = applyInfo.EndDate.getTime() + (days + 1) * 24L * 60 * 60 * 1000 - TimeUtils.setStringToDate(mRuleHotelRequest.endD, "").getTime();
                                        if (beginSpan >= 0 && endSpan >= 0) {
                                            ApplyInfoVo ctripApplyInfo = convertApply(applyInfo);
                                            showApplys.add(ctripApplyInfo);
                                            // The raw record is kept alongside the converted one
                                            // so getRuleResult can later look up MainAppInfoID by
                                            // ApplicationInfoID.
                                            mApplyLists.add(applyInfo);
                                        }
                                    }
                                    // Staff whose forms all fall outside the window get no entry,
                                    // so they are neither auto-bound nor offered in the picker.
                                    if (!showApplys.isEmpty()) {
                                        applicationFormRes.applyInfoVos = showApplys;
                                        staffApplyLists.add(applicationFormRes);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Staff with exactly one candidate are bound without asking: that form's three ids go onto
        // every staff request entry with the same staffId, and the form goes into mApplyUnLimits.
        // These entries are then removed so only multi-candidate staff reach the picker. Example:
        // staff A with 1 form and B with 3 leaves only B in the picker, while mApplyUnLimits holds
        // all 4 forms.
        ArrayList<ApplicationFormRes> deleteLists = new ArrayList<>();
        for (ApplicationFormRes formRes : staffApplyLists) {
            if (formRes.applyInfoVos.size() == 1) {
                for (TSHotelStaffRequest reqInfo : mRuleHotelRequest.staffs) {
                    if (formRes.staffID.equals(reqInfo.staffId)) {
                        reqInfo.mApplyId = formRes.applyInfoVos.get(0).mainAppInfoID;
                        reqInfo.applyId = formRes.applyInfoVos.get(0).applicationInfoID;
                        reqInfo.thirdApplyId = formRes.applyInfoVos.get(0).thirdApplyID;
                        mApplyUnLimits.add(formRes.applyInfoVos.get(0));
                    }
                }
                deleteLists.add(formRes);
            } else {
                mApplyUnLimits.addAll(formRes.applyInfoVos);
            }
        }
        staffApplyLists.removeAll(deleteLists);
        // With nothing left to choose, the result goes back at once.
        if (staffApplyLists.isEmpty()) {
            mSelectApplyResult.SelectApplay(mRuleHotelRequest, mApplyUnLimits, mApplyLists);
        } else {
            ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder();
            builder.setBizType(BizType.HOTEL);
            // Both callbacks end with SelectApplay; cancelling leaves staff who had several
            // candidates without apply ids, while auto-bound staff keep theirs.
            builder.setCallback(new ISelectApplyCallback() {
                @Override
                public void cancelSelect() {
                    mSelectApplyResult.SelectApplay(mRuleHotelRequest, mApplyUnLimits, mApplyLists);
                }

                @Override
                public void selectApply(List<ApplyInfoVo> selectedApplyInfoVoList) {
                    // Selected forms are matched to staff by applicantID and overwrite any ids set
                    // earlier.
                    for (ApplyInfoVo applyInfoVo : selectedApplyInfoVoList) {
                        for (TSHotelStaffRequest reqInfo : mRuleHotelRequest.staffs) {
                            if (reqInfo.staffId.equals(applyInfoVo.applicantID)) {
                                reqInfo.mApplyId = applyInfoVo.mainAppInfoID;
                                reqInfo.applyId = applyInfoVo.applicationInfoID;
                                reqInfo.thirdApplyId = applyInfoVo.thirdApplyID;
                            }
                        }
                    }
                    mSelectApplyResult.SelectApplay(mRuleHotelRequest, mApplyUnLimits, mApplyLists);
                }
            });
            builder.setSelectedContacts(staffApplyLists);
            new ApprovalMatchRuleCompont(builder).start();
        }
    }

    /**
     * conver TSApplyInfo to ApplyInfoVo
     *
     * @param applyInfo 标准里返回的apply
     * @return
     */
    private ApplyInfoVo convertApply(TSApplyInfo applyInfo) {
        // Field-by-field copy; costCenterType becomes a string by concatenation, and
        // convertApplyVoToCostInfo parses it back with Integer.parseInt.
        ApplyInfoVo ctripApplyInfo = new ApplyInfoVo();
        ctripApplyInfo.beginDate = applyInfo.BeginDate;
        ctripApplyInfo.endData = applyInfo.EndDate;
        ctripApplyInfo.applicantName = applyInfo.ApplicantName;
        ctripApplyInfo.applicationTitle = applyInfo.ApplicationTitle;
        ctripApplyInfo.applicationInfoID = applyInfo.ApplicationInfoID;
        ctripApplyInfo.applicantID = applyInfo.ApplicantID;
        ctripApplyInfo.reFlag = applyInfo.reFlag;
        ctripApplyInfo.applyReason = applyInfo.ApplyReason;
        ctripApplyInfo.journeySite = applyInfo.JourneySite;
        ctripApplyInfo.mainAppInfoID = applyInfo.MainAppInfoID;
        ctripApplyInfo.thirdApplyID = applyInfo.ThirdApplyID;
        ctripApplyInfo.costCenterID = applyInfo.CostCenterID;
        ctripApplyInfo.costCenterName = applyInfo.CostCenterName;
        ctripApplyInfo.costCenterNo = applyInfo.CostCenterNo;
        ctripApplyInfo.costCenterType = applyInfo.CostCenterType + "";
        return ctripApplyInfo;
    }

    /**
     * 直接获取结果
     */
    private void getRuleResult() {
        TSStandardHotelRuleRepository repository = new TSStandardHotelRuleImpl();
        // The success path runs in three steps: default cost centres, then per-guest violation
        // models, then the within/over-standard verdict.
        repository.fetchRuleResult(mRuleHotelRequest, new TSNetDataResponse<TSHotelRuleResponse>() {
            @Override
            public void onSuccess(TSHotelRuleResponse tsHotelRuleResponse) {
                // Cost centres are built only when candidate forms exist and the request has
                // staff; onDefaultCostcenterInfos is then called even if the list ends up empty.
                if (mApplyUnLimits != null && !mApplyUnLimits.isEmpty()) {
                    if (mRuleHotelRequest != null && mRuleHotelRequest.staffs != null) {
                        ArrayList<CCCostInfoModel> mSelectCostInfoLists = new ArrayList<>();
                        for (TSHotelStaffRequest staffRequest : mRuleHotelRequest.staffs) {
                            // For each staff with a bound applyId, the first candidate whose
                            // applicant and application ids both match supplies the cost centre.
                            // Its main id must be blank on either side or equal to the staff's
                            // mApplyId; the break keeps it to at most one entry per staff.
                            if (staffRequest.applyId != null) {
                                for (int j = 0; j < mApplyUnLimits.size(); j++) {
                                    if (mApplyUnLimits.get(j) != null
                                            && !StringUtils.isEmpty(mApplyUnLimits.get(j).applicantID)
                                            && !StringUtils.isEmpty(mApplyUnLimits.get(j).applicationInfoID)
                                            && staffRequest.staffId.equals(mApplyUnLimits.get(j).applicantID)
                                            && staffRequest.applyId.equals(mApplyUnLimits.get(j).applicationInfoID)) {
                                        if (StringUtils.isEmpty(mApplyUnLimits.get(j).mainAppInfoID)
                                                || StringUtils.isEmpty(staffRequest.mApplyId)
                                                || staffRequest.mApplyId.equals(mApplyUnLimits.get(j).mainAppInfoID)) {
                                            CCCostInfoModel ccCostInfoModel = convertApplyVoToCostInfo(staffRequest, tsHotelRuleResponse, mApplyUnLimits.get(j));
                                            if (ccCostInfoModel != null) {
                                                mSelectCostInfoLists.add(ccCostInfoModel);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        mMatchRuleResult.onDefaultCostcenterInfos(mSelectCostInfoLists);
                    }
                }
                // No per-guest results means the booking counts as within standard.
                if (tsHotelRuleResponse.guestStas == null || tsHotelRuleResponse.guestStas.isEmpty()) {
                    if (mMatchRuleResult != null) {
                        mMatchRuleResult.isMatchRule(true, mViolationModelLists, mMatchRuleResult);
                    }
                } else {
                    for (TSHotelViolationResponse violationResponse : tsHotelRuleResponse.guestStas) {
                        TSViolationModel violationModel = new TSViolationModel();
                        violationModel.isOverStandard = violationResponse.isOverStandard;
                        violationModel.isRelaApply = violationResponse.isRelaApply;
                        violationModel.mainApplyId = violationResponse.mApplyId;
                        violationModel.thirdAppId = violationResponse.thirdApplyID;
                        violationModel.applyID = violationResponse.applyId;
                        violationModel.staffId = violationResponse.staffId;
                        violationModel.personRoomFee = violationResponse.personRoomFee;
                        violationModel.overStandardType = violationResponse.overStandardType;
                        violationModel.actualPrice = violationResponse.actualPrice;
                        // For guests linked to a form, mainApplyId is replaced from mApplyLists by
                        // ApplicationInfoID; if several records match, the last one wins.
                        if (violationModel.isRelaApply == 1) {
                            for (TSApplyInfo applyInfo : mApplyLists) {
                                if (violationModel.applyID.equals(applyInfo.ApplicationInfoID)) {
                                    violationModel.mainApplyId = applyInfo.MainAppInfoID;
                                }
                            }
                        }
                        // The display name comes from the first request staff with the same id;
                        // without a match, staffName stays unset.
                        for (TSHotelStaffRequest staffRequest : mRuleHotelRequest.staffs) {
                            if (staffRequest.staffId.equals(violationResponse.staffId)) {
                                violationModel.staffName = staffRequest.staffName;
                                break;
                            }
                        }
                        // Within-standard guests are added as they are; over-standard ones
                        // (isOverStandard == 1) also get a detail list and a text summary, and
                        // violationList must then be non-null.
                        if (violationResponse.isOverStandard != 1) {//没有超标
                            mViolationModelLists.add(violationModel);
                        } else {
                            int violateSize = violationResponse.violationList.size();
                            String overstandardDetail = "";
                            String overstandardActualDetail = "";
                            ArrayList<TSViolationDetail> mViolationList = new ArrayList<>();
                            //构造酒店超标详情
                            for (int i = 0; i < violateSize; i++) {
                                if (i != violateSize - 1) {
                                    overstandardDetail = overstandardDetail + violationResponse.violationList.get(i).conditionName + "\n";
                                } else {
                                    overstandardDetail = overstandardDetail + violationResponse.violationList.get(i).conditionName;
                                }
                                TSViolationDetail violateDetailModel = new TSViolationDetail();
                                violateDetailModel.actualStandard = violateDetailModel.actualStandard + violationResponse.violationList.get(i).actualStandard;
                                violateDetailModel.controlType = violationResponse.violationList.get(i).controlType;
                                violateDetailModel.conditionType = violationResponse.violationList.get(i).conditionType;
                                mViolationList.add(violateDetailModel);
                            }
                            violationModel.mViolationList = mViolationList;
                            violationModel.overStandardDetail = overstandardDetail;
                            violationModel.overStandardActualDetail = overstandardActualDetail;
                            mViolationModelLists.add(violationModel);
                        }
                    }
                    //是否违规
                    boolean hasViolation = false;
                    // A single over-standard guest makes the whole booking a violation.
                    for (TSViolationModel violationModel : mViolationModelLists) {
                        if (violationModel.isOverStandard == 1) {//超标
                            hasViolation = true;//包含违规
                            break;
                        }
                    }
                    if (hasViolation) {
                        if (mMatchRuleResult != null) {
                            // The callback hears false first, and then the staff list screen opens
                            // with the full violation list.
                            mMatchRuleResult.isMatchRule(false, mViolationModelLists, mMatchRuleResult);
                        }
                        // The reason request carries only company and standard type, which is what
                        // the violation screen receives to look up reasons.
                        TSReasonRequest reasonReq = new TSReasonRequest();
                        reasonReq.CompanyID = mRuleHotelRequest.comId;
                        reasonReq.StandardType = mRuleHotelRequest.standardType;
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("violationList", mViolationModelLists);
                        mBundle.putSerializable("reasonReq", reasonReq);
                        mBundle.putSerializable("biztype", BizType.HOTEL);
                        // The callback reaches the activity through a static field set before the
                        // start, while the Bundle carries the violation list, reason request and
                        // business type.
                        TSViolateStaffListActivity.mMatchRuleResult = mMatchRuleResult;
                        IntentUtils.startActivityForClearTop(BaseApplication.getInstance(), TSViolateStaffListActivity.class, mBundle);
                    } else {
                        if (mMatchRuleResult != null) {
                            mMatchRuleResult.isMatchRule(true, mViolationModelLists, mMatchRuleResult);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorContent) {
                // Network failures go only to mMatchRuleResult; no violation list is built and no
                // screen opens.
                if (mMatchRuleResult != null)
                    mMatchRuleResult.onError(errorContent);
            }
        });
    }


    /**
     * conver 自建t 成本中心
     *
     * @param tsApplyInfo
     * @return
     */
    private CCCostInfoModel convertApplyVoToCostInfo(TSHotelStaffRequest staffRequest, TSHotelRuleResponse tsHotelRuleResponse, ApplyInfoVo tsApplyInfo) {
        // Returns null for a null form or when the cost-centre id, name or number is blank; the
        // caller skips null results.
        CCCostInfoModel ccCostInfoModel = new CCCostInfoModel();
        if (tsApplyInfo != null) {
            if (StringUtils.isNotEmpty(tsApplyInfo.costCenterID)
                    && StringUtils.isNotEmpty(tsApplyInfo.costCenterName)
                    && StringUtils.isNotEmpty(tsApplyInfo.costCenterNo)
                    ) {

                // Each field keeps only the text before the first '^', so "12^34" gives "12"; a
                // value without '^' is kept whole.
                String costcenterID = tsApplyInfo.costCenterID.split("\\^")[0];
                String costcenterName = tsApplyInfo.costCenterName.split("\\^")[0];
                String costcenterNo = tsApplyInfo.costCenterNo.split("\\^")[0];
                ccCostInfoModel.costCenterId = costcenterID;
                ccCostInfoModel.costCenterName = costcenterName;
                ccCostInfoModel.costCenterNum = costcenterNo;
                // parseInt throws NumberFormatException when the stored type string is not
                // numeric.
                ccCostInfoModel.costCenterType = Integer.parseInt(tsApplyInfo.costCenterType);
                ccCostInfoModel.staffName = staffRequest.staffName;
                CCStaffModel ccStaffModel = new CCStaffModel();
                ccStaffModel.applicationId = staffRequest.applyId;
                ccStaffModel.staffName = staffRequest.staffName;
                ccStaffModel.staffNo = staffRequest.staffId;
                ccStaffModel.isCheck = true;
                // costPrice takes personRoomFee from the guest entry with the same staff id; with
                // several such entries the last wins, and with none costPrice keeps the model's
                // default.
                if (tsHotelRuleResponse.guestStas != null) {
                    for (TSHotelViolationResponse guestResponse : tsHotelRuleResponse.guestStas) {
                        if (staffRequest.staffId.equals(guestResponse.staffId)) {
                            ccCostInfoModel.costPrice = guestResponse.personRoomFee;
                        }
                    }
                }
                // The staff list holds only this staff, marked checked and carrying its bound
                // applyId, so each cost entry maps one staff to one form.
                ccCostInfoModel.staffModelList = new ArrayList<>();
                ccCostInfoModel.staffModelList.add(ccStaffModel);
            } else {
                ccCostInfoModel = null;
            }
        } else {
            ccCostInfoModel = null;
        }
        return ccCostInfoModel;
    }
}
