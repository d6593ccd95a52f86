/*
 * Presenter behind the flight order-creation screen. It checks whether the company has application
 * forms switched on, sends the travel-standard check for the chosen passengers and flights, and
 * turns the result into per-passenger violation models and application-form choices. It also
 * validates the form before ordering and builds the create-order request. Typical flow:
 * initPassengerChoiceList seeds the view's passenger list and calls getStandardInfo, which calls
 * checkTripRule, which builds the request through the view and hands the parsed response to
 * view.notifyStandardInfo. Two fields carry state between calls: mGetedTheDifference blocks
 * ordering while a standard check is pending, and mApplyInfoRes is filled by checkBeforeTheOrder
 * and later read by generateCreateOrderRequestBusinessParam. The passenger list belongs to the
 * view, and most methods here read or change its entries in place.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.req.Contacter;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.FlightOverStandModel;
import com.na517.flight.data.req.InsuranceInfo;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.PassengerCreateOrder;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.flight.data.req.VoyageInfoCreateOrder;
import com.na517.flight.data.res.ApplyInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.FlightIdentityCardInfoTo;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.util.ApplicationFormUtil;
import com.na517.flight.util.FlightUtils;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Works on the view's data through view getters and setters and keeps little state of its own.
 */
public class FlightCreateOrderPresenter extends BaseCreateOrderPresenter<IFlightCreateOrderContract.BusinessView> implements IFlightCreateOrderContract.BusinessPresenter {

    /**
     * Apply-number entry read from the input view by fillApplyNum during checkBeforeTheOrder; when
     * it is non-null, generateCreateOrderRequestBusinessParam sends it as the first extra-info
     * entry, ahead of the dynamic form fields.
     */
    private ApplyInfoRes mApplyInfoRes;
    /**
     * Set back to true in both the success and the error callback of checkTripRule, so only a
     * request that is still pending blocks checkBeforeTheOrder; a failed request does not block
     * ordering.
     */
    private boolean mGetedTheDifference = true; // 默认为true,false表示正在获取差旅标准

    //查询申请单开关通用参数，判断当前公司是否开启申请单
    @Override
    public void getApplicationIsOpen() {
        // The request body has a single "param" key holding the dictionary parameter name; the
        // server answers with a JSON array of strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param", "CLYPG_XXGL_APPLYSWITCH");
        // The loading dialog opens in onLoading and is dismissed in both onSuccess and onError, so
        // every outcome closes it before the view is told the result.
        FlightDataManager.getInstance().reqDictionaryParameter(jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // An empty or null response counts as "switched off", the same as an error.
                if (!TextUtils.isEmpty(result)) {
                    // Each array element is cast to String, so the response must be a flat array
                    // of strings or the cast throws inside the callback.
                    JSONArray results = JSON.parseArray(result);
                    ArrayList<String> jsonStr = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        String data = (String) results.get(i);
                        jsonStr.add(data);
                    }
                    // The switch is on only when the logged-in company number appears in the
                    // returned list; e.g. a list ["C1","C2"] with company "C2" gives true, and
                    // company "C3" gives false.
                    String companyNo = FlightAccountInfo.getAccountInfo().companyNo;
                    if (jsonStr.contains(companyNo)) {
                        view.notifyApplicationFormIsOpen(true);
                    } else {
                        view.notifyApplicationFormIsOpen(false);
                    }
                } else {
                    view.notifyApplicationFormIsOpen(false);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Network or server errors are reported as "switched off", so the view always gets
                // exactly one notify call per request.
                view.dismissLoadingDialog();
                view.notifyApplicationFormIsOpen(false);
            }
        });
    }

    @Override
    public boolean isGetedTheDifference() {
        return mGetedTheDifference;
    }

    /**
     * Lets the view clear or restore the pending-standard flag directly, outside the checkTripRule
     * callbacks.
     */
    @Override
    public void setmGetedTheDifference(boolean mGetedTheDifference) {
        this.mGetedTheDifference = mGetedTheDifference;
    }

    @Override
    public void getStandardInfo() {
        // The flag must be cleared before the request starts, so that checkBeforeTheOrder refuses
        // an order placed while the result is still on its way.
        mGetedTheDifference = false;
        checkTripRule();
    }

    @Override
    public ApplyInfo convertApplyInfoV2ApplyInfo(ApplyInfoVo applyInfoVo) {
        ApplyInfo applyInfo = new ApplyInfo();
        applyInfo.ApplicantID = applyInfoVo.applicantID;
        applyInfo.ApplicationInfoID = applyInfoVo.applicationInfoID;
        applyInfo.ApplyReason = applyInfoVo.applyReason;
        applyInfo.ApplySite = applyInfoVo.journeySite;
        applyInfo.BeginDate = applyInfoVo.beginDate;
        applyInfo.EndDate = applyInfoVo.endData;
        applyInfo.CostCenterID = applyInfoVo.costCenterID;
        applyInfo.CostCenterName = applyInfoVo.costCenterName;
        applyInfo.CostCenterNo = applyInfoVo.costCenterNo;
        applyInfo.CostCenterType = applyInfoVo.costCenterType;
        applyInfo.reFlag = applyInfoVo.reFlag;
        applyInfo.ThirdApplyID = applyInfoVo.thirdApplyID;
        applyInfo.MainAppInfoID = applyInfoVo.mainAppInfoID;
        return applyInfo;
    }

    @Override
    public ArrayList<TSViolationModel> getTsViolationModels(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo) {

        // Works in two passes over the view's passengers and the standard entries. The first pass
        // writes each passenger's overStandardDetail text from their forward and return violation
        // models. The second pass builds one TSViolationModel per standard entry, with its
        // control-type list. The result is then padded with blank models up to the passenger
        // count.
        ArrayList<TSViolationModel> violationModes = new ArrayList<>();
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        for (FlightCommonPassenger commonPassenger : passengerChoiceList) {
            // With no standard entries the text step is skipped, but the newline conversion and
            // the violation-list merge below still run for the passenger.
            if (outJudgeAirTicketStandardVo == null || outJudgeAirTicketStandardVo.airTicketStandardOverVos == null || outJudgeAirTicketStandardVo.airTicketStandardOverVos.size() <= 0) {
            } else {

                // The text written depends only on the entry's FlightType and the passenger's own
                // models, not on which staff member the entry is for. Each entry may overwrite
                // what an earlier one wrote, so the last entry that takes an assigning branch
                // decides the text.
                for (int i = 0; i < outJudgeAirTicketStandardVo.airTicketStandardOverVos.size(); i++) {
                    AirTicketStandardOverVo airTicketStandardOverVo = outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i);
                    {
                        // A non-null FlightType other than 1 selects the two-leg text. A null
                        // FlightType or a FlightType of 1 uses only the forward model.
                        if (airTicketStandardOverVo.FlightType != null && airTicketStandardOverVo.FlightType != 1) {
                            // Both legs over standard gives "forward label: forward detail"
                            // followed by "return label" and the return detail. One leg over gives
                            // only that leg's labelled detail. Neither leg over leaves the text
                            // unchanged.
                            if (commonPassenger.roundViolationModel.isOverStandard == 1 && commonPassenger.forwardViolationModel.isOverStandard == 1) {
                                commonPassenger.overStandardDetail = "去程:" + commonPassenger.forwardViolationModel.violationDetail + "返程"
                                        + commonPassenger.roundViolationModel.violationDetail;
                            } else if (commonPassenger.roundViolationModel.isOverStandard == 1) {
                                commonPassenger.overStandardDetail = "返程:" + commonPassenger.roundViolationModel.violationDetail;
                            } else if (commonPassenger.forwardViolationModel.isOverStandard == 1) {
                                commonPassenger.overStandardDetail = "去程:" + commonPassenger.forwardViolationModel.violationDetail;
                            }

                        } else {
                            if (commonPassenger.forwardViolationModel.isOverStandard == 1) {
                                commonPassenger.overStandardDetail = commonPassenger.forwardViolationModel.violationDetail;
                            }
                        }
                    }
                }
            }
            if (commonPassenger.overStandardDetail != null) {
                // The regex matches a literal backslash followed by n, so the two-character escape
                // (the form produced from "<br />" below) becomes a real line break; e.g. the text
                // a\nb, with a literal backslash, is shown on two lines.
                commonPassenger.overStandardDetail = commonPassenger.overStandardDetail.replaceAll("\\\\n", "\n");
            }
            // Copies the forward violations into the return model's list, so the return list holds
            // both legs. The copy is not guarded, so each further call appends the forward entries
            // again.
            commonPassenger.roundViolationModel.violationList.addAll(commonPassenger.forwardViolationModel.violationList);

        }
        // Without entries only the padding step below adds anything to the result.
        if (outJudgeAirTicketStandardVo.airTicketStandardOverVos == null || outJudgeAirTicketStandardVo.airTicketStandardOverVos.size() <= 0) {
        } else {

            for (AirTicketStandardOverVo airTicketStandardOverVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                TSViolationModel violationModel = new TSViolationModel();

                // At this point the model holds only the over flag, the apply-relation flag and
                // the staff ID; the duplicate check below compares models in this partial state.
                violationModel.isOverStandard = airTicketStandardOverVo.IsOver;
                violationModel.isRelaApply = airTicketStandardOverVo.IsRelaApply;
                violationModel.staffId = airTicketStandardOverVo.StaffInfo.StaffID;

                // For round trips an entry is skipped when the list already contains a model that
                // TSViolationModel.equals treats as equal, so the two legs of one staff member can
                // collapse into one model. One-way orders keep every entry.
                if (view.isRoundTripOrder() && violationModes.contains(violationModel)) {
                } else {
                    for (FlightCommonPassenger flightCommonPassenger : passengerChoiceList) {
                        // The staff name comes from the passenger whose staffNo matches the
                        // entry's staff ID; if several match, the last one wins, and with no match
                        // staffName stays unset.
                        if (violationModel.staffId != null && violationModel.staffId.equals(flightCommonPassenger.staffNo)) {
                            violationModel.staffName = flightCommonPassenger.PassengerName;
                        }
                    }
                    violationModel.DeptNO = airTicketStandardOverVo.StaffInfo.DeptNO;
                    if (airTicketStandardOverVo.AirTicketTemplateVo != null) {
                        if (airTicketStandardOverVo.AirTicketTemplateVo.Template != null) {
                            // HTML line breaks become the two-character backslash-n sequence
                            // rather than real newlines, so the text needs a later conversion
                            // before it is shown.
                            violationModel.overStandardDetail = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />","\\n");
                            // The list and detail templates are copied only when the main Template
                            // is present, so an entry with only the sub-templates yields no text
                            // at all.
                            if (airTicketStandardOverVo.AirTicketTemplateVo.StandardListTemplate != null) {
                                violationModel.overStandardListDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardListTemplate.replace("<br />","\\n");
                            }
                            if (airTicketStandardOverVo.AirTicketTemplateVo.StandardDetailTemplate != null) {
                                violationModel.overStandardDetailDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardDetailTemplate.replace("<br />","\\n");
                            }
                        }
                    }
                    // Always set, even when the entry has no sub-conditions, so readers of
                    // mViolationList get an empty list rather than null.
                    violationModel.mViolationList = new ArrayList<>();
                    if (airTicketStandardOverVo.subStandardConditionList != null) {
                        for (TSSubStandardCondition subStandardConditionList : airTicketStandardOverVo.subStandardConditionList) {
                            TSViolationDetail tsViolationDetail = new TSViolationDetail();
                            // Each detail takes the larger of the entry-level and the
                            // condition-level control type; e.g. entry 2 with condition 1 gives 2,
                            // and entry 1 with condition 3 gives 3.
                            if (airTicketStandardOverVo.ControlType > subStandardConditionList.ControlType) {
                                tsViolationDetail.controlType = airTicketStandardOverVo.ControlType;
                            } else {
                                tsViolationDetail.controlType = subStandardConditionList.ControlType;
                            }
                            tsViolationDetail.conditionName = subStandardConditionList.ConditionName;
                            tsViolationDetail.conditionType = subStandardConditionList.ConditionType;
                            violationModel.mViolationList.add(tsViolationDetail);
                        }
                    }
                    violationModes.add(violationModel);
                }
            }

        }
        // Pads with blank models so the list has at least one model per passenger; e.g. 3
        // passengers and 1 model adds 2 blanks. A list that is already longer than the passenger
        // list is not trimmed.
        if (violationModes.size() < view.getPassengerChoiceList().size()) {
            int index = view.getPassengerChoiceList().size() - violationModes.size();
            for (int i = 1; i <= index; i++) {
                violationModes.add(new TSViolationModel());
            }
        }

        return violationModes;
    }

    /**
     * 生成创建订单的业务数据
     */
    @Override
    public CreateOrderRequestParameter generateCreateOrderRequestBusinessParam(BigDecimal serviceFee,
                                                                               BigDecimal orderPayMoney,
                                                                               FlightInfo forwardFlightInfo,
                                                                               CabinInfoVo forwardSeatInfo,
                                                                               String contactName,
                                                                               String contactPhone,
                                                                               boolean isRareWordChange,
                                                                               String overStandardReason,
                                                                               int differenceInfo,
                                                                               List<CCCostCenterInfoVo> cCostCenterInfovos,
                                                                               List<OrderUserExtraInfoDetail> extraInfoData,
                                                                               boolean isRoundTrip,
                                                                               FlightInfo roundFlightInfo,
                                                                               CabinInfoVo roundSeatInfo,
                                                                               GetServiceFeeResult serviceFeeRuleDesc,
                                                                               Integer ItineryDistriState, Integer VoucherDemandType,
                                                                               Integer ItineryDistriDateType, int selectItineraryTypeIndex, DeliveryInfo deliveryInfo,
                                                                               ArrayList<CommonPassenger> contactChoiceList) {
        // Builds the whole create-order body in this order: cost centers, extra info, service-fee
        // status, booker, forward voyage, optional return voyage, passengers with insurance and
        // over-standard data, insurance total, contact, travel subject and delivery. Besides its
        // parameters it reads mApplyInfoRes, the view's passenger and insurance lists, static
        // cheapest-flight fields on FlightCreateOrderActivity and the refund/endorse models.
        CreateOrderRequestParameter requestParameter = new CreateOrderRequestParameter();
        // Converts each cost-center entry field by field into the flight request's own type of the
        // same name; a null or empty input leaves personCostCentwerInfoVos untouched.
        if (cCostCenterInfovos != null && cCostCenterInfovos.size() > 0) {
            if (requestParameter.personCostCentwerInfoVos == null) {
                requestParameter.personCostCentwerInfoVos = new ArrayList<>();
            }
            requestParameter.personCostCentwerInfoVos.clear();
            for (CCCostCenterInfoVo cCostCenterInfovo : cCostCenterInfovos) {
                com.na517.flight.data.req.CCCostCenterInfoVo ccCostCenterInfoVo = new com.na517.flight.data.req.CCCostCenterInfoVo();
                ccCostCenterInfoVo.staffNo = cCostCenterInfovo.staffNo;
                ccCostCenterInfoVo.staffName = cCostCenterInfovo.staffName;
                ccCostCenterInfoVo.deptCostCenterIDs = cCostCenterInfovo.deptCostCenterIDs;
                ccCostCenterInfoVo.deptCostCenterNums = cCostCenterInfovo.deptCostCenterNums;
                ccCostCenterInfoVo.deptCostCenterNames = cCostCenterInfovo.deptCostCenterNames;
                ccCostCenterInfoVo.deptSubjectCodes = cCostCenterInfovo.deptSubjectCodes;
                ccCostCenterInfoVo.deptSubjectNames = cCostCenterInfovo.deptSubjectNames;
                ccCostCenterInfoVo.deptCostCenterRatios = cCostCenterInfovo.deptCostCenterRatios;
                ccCostCenterInfoVo.deptCostCenterPrices = cCostCenterInfovo.deptCostCenterPrices;
                ccCostCenterInfoVo.projectCostCenterIDs = cCostCenterInfovo.projectCostCenterIDs;
                ccCostCenterInfoVo.projectCostCenterNums = cCostCenterInfovo.projectCostCenterNums;
                ccCostCenterInfoVo.projectCostCenterNames = cCostCenterInfovo.projectCostCenterNames;
                ccCostCenterInfoVo.projectSubjectCodes = cCostCenterInfovo.projectSubjectCodes;
                ccCostCenterInfoVo.projectSubjectNames = cCostCenterInfovo.projectSubjectNames;
                ccCostCenterInfoVo.projectCostCenterRatios = cCostCenterInfovo.projectCostCenterRatios;
                ccCostCenterInfoVo.projectCostCenterPrices = cCostCenterInfovo.projectCostCenterPrices;
                ccCostCenterInfoVo.customerCostCenterIDs = cCostCenterInfovo.customerCostCenterIDs;
                ccCostCenterInfoVo.customerCostCenterNums = cCostCenterInfovo.customerCostCenterNums;
                ccCostCenterInfoVo.customerCostCenterNames = cCostCenterInfovo.customerCostCenterNames;
                ccCostCenterInfoVo.customerSubjectCodes = cCostCenterInfovo.customerSubjectCodes;
                ccCostCenterInfoVo.customerSubjectNames = cCostCenterInfovo.customerSubjectNames;
                ccCostCenterInfoVo.customerCostCenterRatios = cCostCenterInfovo.customerCostCenterRatios;
                ccCostCenterInfoVo.customerCostCenterPrices = cCostCenterInfovo.customerCostCenterPrices;
                ccCostCenterInfoVo.accuntingID = cCostCenterInfovo.accuntingID;
                ccCostCenterInfoVo.accuntingNO = cCostCenterInfovo.accuntingNO;
                ccCostCenterInfoVo.accuntingName = cCostCenterInfovo.accuntingName;
                requestParameter.personCostCentwerInfoVos.add(ccCostCenterInfoVo);
            }
        }
        // The apply-number entry, when present, is always placed before the dynamic form entries
        // in orderUserExtraInfoDetail.
        com.na517.flight.data.req.OrderUserExtraInfoDetail orderUserExtraInfoDetail = null;
        requestParameter.orderUserExtraInfoDetail = new ArrayList<>();
        // mApplyInfoRes is only set by fillApplyNum, so checkBeforeTheOrder must run first for the
        // apply number to reach the order; a null value simply leaves out this entry.
        if (mApplyInfoRes != null) {
            orderUserExtraInfoDetail = new com.na517.flight.data.req.OrderUserExtraInfoDetail();
            orderUserExtraInfoDetail.BusiCode = mApplyInfoRes.busiCode;
            orderUserExtraInfoDetail.BusiName = mApplyInfoRes.busiName;
            orderUserExtraInfoDetail.BusiValue = mApplyInfoRes.BusiValue;
            orderUserExtraInfoDetail.CompanyID = mApplyInfoRes.companyID;
            orderUserExtraInfoDetail.CompanyName = mApplyInfoRes.companyName;
            orderUserExtraInfoDetail.EmptyDefaultRuleType = mApplyInfoRes.emptyDefaultRuleType;
            orderUserExtraInfoDetail.EmptyDefaultRuleTypeName = mApplyInfoRes.emptyDefaultRuleTypeName;
            orderUserExtraInfoDetail.IsDelete = mApplyInfoRes.isDelete;
            orderUserExtraInfoDetail.IsEnabled = mApplyInfoRes.isEnabled;
            orderUserExtraInfoDetail.isNotShowBusi = mApplyInfoRes.isNotShowBusi;
            orderUserExtraInfoDetail.IsNotShowBusiName = mApplyInfoRes.isNotShowBusiName;
            orderUserExtraInfoDetail.IsUseDefaultIfEmpty = mApplyInfoRes.isUseDefaultIfEmpty;
            orderUserExtraInfoDetail.IsUseDefaultIfEmptyName = mApplyInfoRes.isUseDefaultIfEmptyName;
            orderUserExtraInfoDetail.KeyID = mApplyInfoRes.keyID;
            orderUserExtraInfoDetail.ModifyStaffID = mApplyInfoRes.modifyStaffID;
            orderUserExtraInfoDetail.ModifyStaffName = mApplyInfoRes.modifyStaffName;
            orderUserExtraInfoDetail.MustInsert = mApplyInfoRes.mustInsert;
            orderUserExtraInfoDetail.OrderType = mApplyInfoRes.orderType;
            orderUserExtraInfoDetail.OrderTypeName = mApplyInfoRes.orderTypeName;
            orderUserExtraInfoDetail.ShowName = mApplyInfoRes.showName;
            orderUserExtraInfoDetail.RelaType = mApplyInfoRes.relaType;
            orderUserExtraInfoDetail.RelaTypeName = mApplyInfoRes.relaTypeName;
            orderUserExtraInfoDetail.SortIndex = mApplyInfoRes.sortIndex;
            orderUserExtraInfoDetail.ValidateRule = mApplyInfoRes.validateRule;
        }
        if (orderUserExtraInfoDetail != null) {
            requestParameter.orderUserExtraInfoDetail.add(orderUserExtraInfoDetail);
        }
        // Each dynamic form field becomes one more entry after the apply-number entry, with
        // BusiValue carrying what the user typed.
        if (extraInfoData != null && extraInfoData.size() > 0) {
            if (requestParameter.orderUserExtraInfoDetail == null) {
                requestParameter.orderUserExtraInfoDetail = new ArrayList<>();
            }
            for (OrderUserExtraInfoDetail extraInfoDatum : extraInfoData) {
                com.na517.flight.data.req.OrderUserExtraInfoDetail orderUserExtraInfoDetail1 = new com.na517.flight.data.req.OrderUserExtraInfoDetail();
                orderUserExtraInfoDetail1.KeyID = extraInfoDatum.KeyID;
                orderUserExtraInfoDetail1.CompanyID = extraInfoDatum.CompanyID;
                orderUserExtraInfoDetail1.CompanyName = extraInfoDatum.CompanyName;
                orderUserExtraInfoDetail1.BusiCode = extraInfoDatum.BusiCode;
                orderUserExtraInfoDetail1.BusiName = extraInfoDatum.BusiName;
                orderUserExtraInfoDetail1.ShowName = extraInfoDatum.ShowName;
                orderUserExtraInfoDetail1.RelaType = extraInfoDatum.RelaType;
                orderUserExtraInfoDetail1.RelaTypeName = extraInfoDatum.RelaTypeName;
                orderUserExtraInfoDetail1.OrderType = extraInfoDatum.OrderType;
                orderUserExtraInfoDetail1.OrderTypeName = extraInfoDatum.OrderTypeName;
                orderUserExtraInfoDetail1.SortIndex = extraInfoDatum.SortIndex;
                orderUserExtraInfoDetail1.ValidateRule = extraInfoDatum.ValidateRule;
                orderUserExtraInfoDetail1.MustInsert = extraInfoDatum.MustInsert;
                orderUserExtraInfoDetail1.MustInsertName = extraInfoDatum.MustInsertName;
                orderUserExtraInfoDetail1.isNotShowBusi = extraInfoDatum.isNotShowBusi;
                orderUserExtraInfoDetail1.IsNotShowBusiName = extraInfoDatum.IsNotShowBusiName;
                orderUserExtraInfoDetail1.IsUseDefaultIfEmpty = extraInfoDatum.IsUseDefaultIfEmpty;
                orderUserExtraInfoDetail1.IsUseDefaultIfEmptyName = extraInfoDatum.IsUseDefaultIfEmptyName;
                orderUserExtraInfoDetail1.EmptyDefaultRuleType = extraInfoDatum.EmptyDefaultRuleType;
                orderUserExtraInfoDetail1.EmptyDefaultRuleTypeName = extraInfoDatum.EmptyDefaultRuleTypeName;
                orderUserExtraInfoDetail1.ModifyStaffID = extraInfoDatum.ModifyStaffID;
                orderUserExtraInfoDetail1.ModifyStaffName = extraInfoDatum.ModifyStaffName;
                orderUserExtraInfoDetail1.IsEnabled = extraInfoDatum.IsEnabled;
                orderUserExtraInfoDetail1.IsDelete = extraInfoDatum.IsDelete;
                orderUserExtraInfoDetail1.BusiValue = extraInfoDatum.BusiValue;
                requestParameter.orderUserExtraInfoDetail.add(orderUserExtraInfoDetail1);
            }
        }
        requestParameter.ServiceFee = serviceFee;
        requestParameter.OrderPayMoney = orderPayMoney;
        // Maps the fee rule to the two status fields: no rule gives 0/0, isShowServiceFee 0 gives
        // ServiceStatus 1 and ServiceShowStatus 0, and 1 gives 0/1. Any other value leaves both
        // fields at their defaults.
        if (serviceFeeRuleDesc == null) {
            requestParameter.ServiceStatus = 0;
            requestParameter.ServiceShowStatus = 0;
        } else if (serviceFeeRuleDesc.isShowServiceFee == 0) {
            requestParameter.ServiceStatus = 1;
            requestParameter.ServiceShowStatus = 0;
        } else if (serviceFeeRuleDesc.isShowServiceFee == 1) {
            requestParameter.ServiceStatus = 0;
            requestParameter.ServiceShowStatus = 1;
        }
        // The booker is the logged-in account; its company and TMC fields are also stamped onto
        // every passenger further down.
        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        staffTMCInfo.StaffID = accountInfo.staffId;
        staffTMCInfo.UserNo = accountInfo.userNo;
        staffTMCInfo.StaffName = accountInfo.staffName;
        staffTMCInfo.DepartmentID = accountInfo.deptNo;
        staffTMCInfo.DepartmentName = accountInfo.deptName;
        staffTMCInfo.CompanyID = accountInfo.companyNo;
        staffTMCInfo.CompanyName = accountInfo.companyName;
        staffTMCInfo.TMCID = accountInfo.tmcNo;
        staffTMCInfo.TMCName = accountInfo.tmcName;
        requestParameter.BookStaffInfo = staffTMCInfo;
        // TravelType is fixed at 0. VoyageType is 1 for a round trip and 0 otherwise, whether or
        // not a return flight is passed in.
        requestParameter.TravelType = 0;
        if (isRoundTrip) {
            requestParameter.VoyageType = 1;
        } else {
            requestParameter.VoyageType = 0;
        }
        // Forward voyage. forwardFlightInfo and forwardSeatInfo must be non-null, and the fare
        // uses the policy's ItPrintPrice.
        VoyageInfoCreateOrder voyageInfo = new VoyageInfoCreateOrder();
        requestParameter.Voyages = new ArrayList<>();
        voyageInfo.actualFlightNo = forwardFlightInfo.ActualFlightNo;
        voyageInfo.AduFee = forwardFlightInfo.BuildFee;
        voyageInfo.AduTax = forwardFlightInfo.FuelFee;
        voyageInfo.AduTicketPrice = forwardSeatInfo.getPolicyInfo().ItPrintPrice;
        voyageInfo.aircode = forwardFlightInfo.AirLine;
        voyageInfo.ArrCity = forwardFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
        voyageInfo.arrtime = forwardFlightInfo.getArrTime();
        voyageInfo.cabin = forwardSeatInfo.SeatCode;
        voyageInfo.DepCity = forwardFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
        voyageInfo.depttime = forwardFlightInfo.getDepTime();
        voyageInfo.dstJetquay = forwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding;
        voyageInfo.flightno = forwardFlightInfo.FlightNo;
        voyageInfo.isShare = forwardFlightInfo.IsShare;
        // Only the first stop's times are sent. With no stops, or an empty arrival time, both
        // fields get the fixed 1900 timestamp as a placeholder.
        if (forwardFlightInfo.getStopInfoList().size() != 0 && !StringUtils.isEmpty(forwardFlightInfo.getStopInfoList().get(0).MidArrTime)) {// 经停时间
            voyageInfo.midArrTime = forwardFlightInfo.getStopInfoList().get(0).MidArrTime;// 经停到达时间
            voyageInfo.midTakeOffTime = forwardFlightInfo.getStopInfoList().get(0).MidTakeOffTime;// 经停出发时间
        } else {
            voyageInfo.midArrTime = "1900-01-01 00:00:00";
            voyageInfo.midTakeOffTime = "1900-01-01 00:00:00";
        }
        voyageInfo.orgJetquay = forwardFlightInfo.getDepAirportCityInfo().terminalBuilding;
        voyageInfo.AirPlaneSize = forwardFlightInfo.getAirplaneInfo().AirplaneSize;
        voyageInfo.planeModel = forwardFlightInfo.getAirplaneInfo().PlaneType;
        if (forwardSeatInfo.PolicyInfo != null) {
            ProductInfoVo productInfoVo = forwardSeatInfo.getPolicyInfo();
            voyageInfo.SalePrice = productInfoVo.SalePrice.doubleValue();
            voyageInfo.ProductType = productInfoVo.ProductType;
            voyageInfo.AduTicketSettlePrice = productInfoVo.SettlementPrice;
            voyageInfo.Discount = productInfoVo.ProductDiscount;
            // Supplier fields come from the entry at selectedApplyerIndex and the service-provider
            // fields from the one at selectedProviderIndex. The two indexes can point at different
            // entries; e.g. 0 and 1 take the supplier from the first entry and the provider from
            // the second.
            voyageInfo.officeNo = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedApplyerIndex).OfficeNo;
            voyageInfo.supplierID = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedApplyerIndex).SupplierID;
            voyageInfo.supplierName = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedApplyerIndex).SupplierName;
            voyageInfo.serviceProviderID = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedProviderIndex).ServiceProviderID;
            voyageInfo.serviceProviderName = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedProviderIndex).ServiceProviderName;
        }
        voyageInfo.SeatClassDescribe = forwardSeatInfo.ClassName;
        // stopNum counts every stop, while the airport and city details describe the first stop
        // only.
        if (forwardFlightInfo.getStopInfoList().size() > 0) {
            StopOverInfo stopOverInfo = forwardFlightInfo.getStopInfoList().get(0);
            voyageInfo.stopAirport = stopOverInfo.getStopAirportCityInfo().airportThreeCharacterCode;
            voyageInfo.stopCity = stopOverInfo.getStopAirportCityInfo().cityThreeCharacterCode;
            voyageInfo.stopCityDescribe = stopOverInfo.getStopAirportCityInfo().cityName;
            voyageInfo.stopAirportDescribe = stopOverInfo.getStopAirportCityInfo().airportName;
            voyageInfo.stopNum = forwardFlightInfo.getStopInfoList().size();
        }
        voyageInfo.OrgAirPort = forwardFlightInfo.getDepAirportCityInfo().airportThreeCharacterCode;
        voyageInfo.DstAirPort = forwardFlightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode;
        voyageInfo.OrgAirPortDescribe = forwardFlightInfo.getDepAirportCityInfo().airportName;
        voyageInfo.DstAirPortDescribe = forwardFlightInfo.getArrivalsAirportCityInfo().airportName;
        voyageInfo.OrgCityDescribe = forwardFlightInfo.getDepAirportCityInfo().cityName;
        voyageInfo.DstCityDescribe = forwardFlightInfo.getArrivalsAirportCityInfo().cityName;
        voyageInfo.AirCodeName = forwardFlightInfo.AirLineDescribe;
        // sequence 0 marks the forward leg here and 1 marks the return leg; flightType follows the
        // same split with 1 and 2.
        voyageInfo.sequence = 0;
        // Cheapest-price comparison data is filled only when both static activity flights and both
        // of their cabin lists are set. Each is read from the first cabin, so those lists must
        // also be non-empty.
        if (FlightCreateOrderActivity.forwardMinDayFlightInfo != null && FlightCreateOrderActivity.forwardMinFlightInfo != null
                && FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList() != null
                && FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList() != null) {
            voyageInfo.dayCheapest = FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
            voyageInfo.flightCheapest = FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
            // nearCheapest reuses the same cabin as flightCheapest, so the two values are always
            // equal here.
            voyageInfo.nearCheapest = FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
            voyageInfo.nearTime = FlightCreateOrderActivity.standardLimitTime;
            // cheapInfo joins two records with "*": first the cheapest flight, then the cheapest
            // of the day. Each record is seat code|discount|flight number|getDepTime(0, 10) plus a
            // space and getDepTime(); e.g. "S1|D1|F1|a b*S2|D2|F2|c d".
            voyageInfo.cheapInfo = FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.forwardMinFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.forwardMinFlightInfo.FlightNo + "|" + FlightCreateOrderActivity.forwardMinFlightInfo.getDepTime(0, 10) + " " + FlightCreateOrderActivity.forwardMinFlightInfo.getDepTime()
                    + "*" + FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.forwardMinDayFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.forwardMinDayFlightInfo.FlightNo + "|" + FlightCreateOrderActivity.forwardMinDayFlightInfo.getDepTime(0, 10) + " " + FlightCreateOrderActivity.forwardMinDayFlightInfo.getDepTime();
        }
        // Sub-product, policy extra info and big-customer number are only sent when the seat has a
        // policy.
        if (forwardSeatInfo.PolicyInfo != null) {
            voyageInfo.subProductId = forwardSeatInfo.PolicyInfo.subproductid;
            voyageInfo.policyExInfo = forwardSeatInfo.PolicyInfo.policyExInfo;
            voyageInfo.matchBigCustomerNo = forwardSeatInfo.PolicyInfo.BigCustomerNo;// 大客户编号用于订单提交
        }
        voyageInfo.flightType = 1;
        // The refund and endorsement rules are sent as one JSON string under four fixed keys;
        // without a model, airrule stays unset.
        if (mForwardRefundEndorseModel != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isAllowedToSign", mForwardRefundEndorseModel.signChange);// 是否允许签转
            jsonObject.put("refundTicketRuleInfo", mForwardRefundEndorseModel.refundRules);// 退票规定
            jsonObject.put("changeTicketRuleInfo", mForwardRefundEndorseModel.changeTicketRuleInfo);// 改期规定
            jsonObject.put("remark", mForwardRefundEndorseModel.remark);// 特别提醒
            voyageInfo.airrule = jsonObject.toJSONString();
        }

        requestParameter.Voyages.add(voyageInfo);
        // The return voyage is added only for a round trip with a return flight. It mirrors the
        // forward voyage but uses the policy SalePrice as the fare, the round statics for cheapest
        // data, sequence 1 and flightType 2.
        if (isRoundTrip && roundFlightInfo != null) {
            voyageInfo = new VoyageInfoCreateOrder();
            voyageInfo.actualFlightNo = roundFlightInfo.ActualFlightNo;
            voyageInfo.AduFee = roundFlightInfo.BuildFee;
            voyageInfo.AduTax = roundFlightInfo.FuelFee;
            voyageInfo.AduTicketPrice = roundSeatInfo.getPolicyInfo().SalePrice;
            voyageInfo.aircode = roundFlightInfo.AirLine;
            voyageInfo.ArrCity = roundFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
            voyageInfo.arrtime = roundFlightInfo.getArrTime();
            voyageInfo.cabin = roundSeatInfo.SeatCode;
            voyageInfo.DepCity = roundFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
            voyageInfo.depttime = roundFlightInfo.getDepTime();
            voyageInfo.dstJetquay = roundFlightInfo.getArrivalsAirportCityInfo().terminalBuilding;
            voyageInfo.flightno = roundFlightInfo.FlightNo;
            voyageInfo.isShare = roundFlightInfo.IsShare;
            if (roundFlightInfo.getStopInfoList().size() != 0 && !StringUtils.isEmpty(roundFlightInfo.getStopInfoList().get(0).MidArrTime)) {// 经停时间
                voyageInfo.midArrTime = roundFlightInfo.getStopInfoList().get(0).MidArrTime;// 经停到达时间
                voyageInfo.midTakeOffTime = roundFlightInfo.getStopInfoList().get(0).MidTakeOffTime;// 经停出发时间
            } else {
                voyageInfo.midArrTime = "1900-01-01 00:00:00";
                voyageInfo.midTakeOffTime = "1900-01-01 00:00:00";
            }

            voyageInfo.orgJetquay = roundFlightInfo.getDepAirportCityInfo().terminalBuilding;
            voyageInfo.AirPlaneSize = roundFlightInfo.getAirplaneInfo().AirplaneSize;
            voyageInfo.planeModel = roundFlightInfo.getAirplaneInfo().PlaneType;
            if (roundSeatInfo.PolicyInfo != null) {
                ProductInfoVo productInfoVo = roundSeatInfo.PolicyInfo;
                voyageInfo.SalePrice = productInfoVo.SalePrice.doubleValue();
                voyageInfo.ProductType = productInfoVo.ProductType;
                voyageInfo.AduTicketSettlePrice = productInfoVo.SettlementPrice;
                voyageInfo.Discount = productInfoVo.ProductDiscount;
                voyageInfo.officeNo = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedApplyerIndex).OfficeNo;
                voyageInfo.supplierID = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedApplyerIndex).SupplierID;
                voyageInfo.supplierName = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedApplyerIndex).SupplierName;
                voyageInfo.serviceProviderID = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedProviderIndex).ServiceProviderID;
                voyageInfo.serviceProviderName = productInfoVo.getSupplierProviderInfos().get(productInfoVo.selectedProviderIndex).ServiceProviderName;
            }
            voyageInfo.SeatClassDescribe = roundSeatInfo.ClassName;
            if (roundFlightInfo.getStopInfoList().size() > 0) {
                StopOverInfo stopOverInfo = roundFlightInfo.getStopInfoList().get(0);
                voyageInfo.stopAirport = stopOverInfo.getStopAirportCityInfo().airportThreeCharacterCode;
                voyageInfo.stopCity = stopOverInfo.getStopAirportCityInfo().cityThreeCharacterCode;
                voyageInfo.stopCityDescribe = stopOverInfo.getStopAirportCityInfo().cityName;
                voyageInfo.stopAirportDescribe = stopOverInfo.getStopAirportCityInfo().airportName;
                voyageInfo.stopNum = roundFlightInfo.getStopInfoList().size();
            }
            voyageInfo.OrgAirPort = roundFlightInfo.getDepAirportCityInfo().airportThreeCharacterCode;
            voyageInfo.DstAirPort = roundFlightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode;
            voyageInfo.OrgAirPortDescribe = roundFlightInfo.getDepAirportCityInfo().airportName;
            voyageInfo.DstAirPortDescribe = roundFlightInfo.getArrivalsAirportCityInfo().airportName;
            voyageInfo.OrgCityDescribe = roundFlightInfo.getDepAirportCityInfo().cityName;
            voyageInfo.DstCityDescribe = roundFlightInfo.getArrivalsAirportCityInfo().cityName;
            voyageInfo.AirCodeName = roundFlightInfo.AirLineDescribe;
            voyageInfo.sequence = 1;
            if (FlightCreateOrderActivity.roundMinDayFlightInfo != null && FlightCreateOrderActivity.roundMinFlightInfo != null
                    && FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList() != null
                    && FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList() != null) {
                voyageInfo.dayCheapest = FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                voyageInfo.flightCheapest = FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                voyageInfo.nearCheapest = FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice.doubleValue();
                voyageInfo.nearTime = FlightCreateOrderActivity.standardLimitTime;
                voyageInfo.cheapInfo = FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.roundMinFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.roundMinFlightInfo.FlightNo + "|" + FlightCreateOrderActivity.roundMinFlightInfo.getDepTime(0, 10) + " " + FlightCreateOrderActivity.roundMinFlightInfo.getDepTime()
                        + "*" + FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList().get(0).SeatCode + "|" + FlightCreateOrderActivity.roundMinDayFlightInfo.getCabinsInfoList().get(0).Discount + "|" + FlightCreateOrderActivity.roundMinDayFlightInfo.FlightNo + "|" + FlightCreateOrderActivity.roundMinDayFlightInfo.getDepTime(0, 10) + " " + FlightCreateOrderActivity.roundMinDayFlightInfo.getDepTime();
            }
            if (roundSeatInfo.PolicyInfo != null) {
                voyageInfo.subProductId = roundSeatInfo.PolicyInfo.subproductid;
                voyageInfo.policyExInfo = roundSeatInfo.PolicyInfo.policyExInfo;
                voyageInfo.matchBigCustomerNo = roundSeatInfo.PolicyInfo.BigCustomerNo;// 大客户编号用于订单提交
            }
            voyageInfo.flightType = 2;
            if (mRoundRefundEndorseModel != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isAllowedToSign", mRoundRefundEndorseModel.signChange);// 是否允许签转
                jsonObject.put("refundTicketRuleInfo", mRoundRefundEndorseModel.refundRules);// 退票规定
                jsonObject.put("changeTicketRuleInfo", mRoundRefundEndorseModel.changeTicketRuleInfo);// 改期规定
                jsonObject.put("remark", mRoundRefundEndorseModel.remark);// 特别提醒
                voyageInfo.airrule = jsonObject.toJSONString();
            }

            requestParameter.Voyages.add(voyageInfo);
        }
        // One PassengerCreateOrder per passenger in the view's list, in the same order; every
        // passenger gets the same insurance selection.
        requestParameter.PassagerList = new ArrayList<>();
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        List<InsuranceProductInfo> selectedInsuranceList = view.getSelectedInsuranceList();
        for (FlightCommonPassenger commonPassenger : passengerChoiceList) {
            PassengerCreateOrder passenger = new PassengerCreateOrder();
            // openApplyBeforePaying is set by judgeApplyBeforePayment; passengers without it keep
            // the field's default value.
            if (commonPassenger.openApplyBeforePaying) {
                passenger.isAllowApply = 1;
            }
            if (commonPassenger.passenger != null) {
                if (commonPassenger.passenger.PassengerNameCh != null) {
                    passenger.passagerName = commonPassenger.passenger.PassengerNameCh;
                    // Trims the name, turns the full-width slash into an ASCII slash and removes
                    // the middle-dot separator; e.g. " A·B／C " becomes "AB/C".
                    passenger.passagerName = passenger.passagerName.trim().replaceAll("／", "/").replaceAll("·", "");// 去除空格，点
                }
            }
            // The passenger object is new, so this always creates StaffInfo. The assignments below
            // after the null-passenger branch rely on StaffInfo being non-null.
            if (passenger.StaffInfo == null) {
                passenger.StaffInfo = new StaffTMCInfo();
            }
            if (commonPassenger.passenger != null) {
                if (commonPassenger.passenger.StaffInfo != null) {
                    FlightUtils.convertStaffTMCInfo(passenger.StaffInfo, commonPassenger.passenger.StaffInfo);
                }
                passenger.certificateType = String.valueOf(commonPassenger.passenger.passengerCertTypeID);
                passenger.certificateNo = commonPassenger.passenger.passengerCertNum;
                passenger.passagerSource = commonPassenger.passenger.isOuterContact;
                // For outer contacts (isOuterContact 1) the staff ID sent is the passenger's
                // outerId instead of the copied staff ID.
                if (commonPassenger.passenger.isOuterContact == 1) {
                    passenger.StaffInfo.StaffID = commonPassenger.passenger.outerId;
                }
                passenger.PassengerType = commonPassenger.passenger.PassengerTypeID;
                // Gender 3 is rewritten to 0 on the view's own passenger object as well, so the
                // change outlives this call.
                if (commonPassenger.passenger.passengerGender == 3) {
                    commonPassenger.passenger.passengerGender = 0;
                }
                passenger.Gender = commonPassenger.passenger.passengerGender;
            }
            // Company and TMC always come from the booker, overriding whatever the passenger's own
            // staff info carried.
            passenger.StaffInfo.CompanyName = staffTMCInfo.CompanyName;
            passenger.StaffInfo.TMCName = staffTMCInfo.TMCName;
            passenger.StaffInfo.CompanyID = staffTMCInfo.CompanyID;
            passenger.StaffInfo.TMCID = staffTMCInfo.TMCID;
            // An empty birthday is sent as null. A 10-character value gets " 00:00:00" appended;
            // e.g. "YYYY-MM-DD" becomes "YYYY-MM-DD 00:00:00". Any other length is passed through
            // as-is.
            if (StringUtils.isEmpty(commonPassenger.Birthday)) {
                passenger.birthday = null;
            } else if (commonPassenger.Birthday.length() == 10) {
                passenger.birthday = commonPassenger.Birthday + " 00:00:00";
            } else {
                passenger.birthday = commonPassenger.Birthday;
            }
            passenger.Phone = commonPassenger.CreateOrderPhoneNum;
            passenger.IsNeedSave = 1;
            passenger.ItPrintPrice = new BigDecimal(0);
            // One InsuranceInfo per selected product. Limit ID, prices and Remark come from the
            // product's first premium-limit entry and are left unset when that list is empty.
            if (selectedInsuranceList != null && selectedInsuranceList.size() > 0) {
                passenger.iSHaveInsurance = true;
                passenger.insuranceInfos = new ArrayList<>();
                for (InsuranceProductInfo productInfo : selectedInsuranceList) {
                    InsuranceInfo insuranceInfo = new InsuranceInfo();
                    insuranceInfo.InsuranceID = productInfo.ProductID;
                    insuranceInfo.InsuranceTypeName = productInfo.SubInsuranceTypeName;
                    insuranceInfo.productName = productInfo.ProductName;
                    if (productInfo.InsuranceCompanyInfo != null) {
                        insuranceInfo.CompanyName = productInfo.InsuranceCompanyInfo.CompanyName;
                    }
                    insuranceInfo.IsBinded = productInfo.IsBinded;
                    insuranceInfo.APPInsureCommentAddress = productInfo.APPInsureCommentAddress;
                    if (productInfo.ProductPremiumLimitList != null && productInfo.ProductPremiumLimitList.size() > 0) {
                        MProductPremiumLimit premiumLimit = productInfo.ProductPremiumLimitList.get(0);
                        insuranceInfo.limitID = premiumLimit.KeyID;
                        insuranceInfo.RealPrice = premiumLimit.InsureFee;
                        insuranceInfo.SalePrice = premiumLimit.SaleFee;
                        insuranceInfo.Remark = productInfo.Remark;
                    }
                    passenger.insuranceInfos.add(insuranceInfo);
                }
            }
            // judgeNeedApplyBefore scans the whole passenger list, so needApplyBefore has the same
            // value for every passenger.
            JSONObject jsonObject = new JSONObject();
            boolean judge = judgeNeedApplyBefore();
            // The forward detail template is always included. The return template is added only
            // for round trips whose return leg is over standard.
            jsonObject.put("overStandardDetailTemplate", commonPassenger.forwardViolationModel.violationDetailDetail);
            if (isRoundTrip) {
                if (commonPassenger.roundViolationModel.isOverStandard != 0) {
                    jsonObject.put("backOverStandardDetailTemplate", commonPassenger.roundViolationModel.violationDetailDetail);
                }
            }
            jsonObject.put("isAutoApply", commonPassenger.autoSubmitApplyBeforePaying);
            jsonObject.put("needApplyBefore", judge);
            passenger.overStandardDetailTemplate = jsonObject.toJSONString();
            // The order's apply link follows the forward leg's bound application; the return leg's
            // link goes only into its over-standard entry below.
            if (commonPassenger.forwardViolationModel.applyInfo != null) {
                passenger.applyOrderID = commonPassenger.forwardViolationModel.applyInfo.MainAppInfoID;
            }
            passenger.isRelaApply = commonPassenger.forwardViolationModel.isRelaApply;
            if (passenger.overStandardInfoList == null) {
                passenger.overStandardInfoList = new ArrayList<>();
            }
            FlightOverStandModel standModel = new FlightOverStandModel();
            // An over-standard entry is added only for a leg that is over standard. maxControl 1
            // maps to isOverStandard 1 and maxControl 2 to 3; any other value leaves the default.
            if (commonPassenger.forwardViolationModel.isOverStandard != 0) {//标准请求使用
                standModel.standardId = commonPassenger.forwardViolationModel.standardId;
                standModel.isLowestStandar = commonPassenger.forwardViolationModel.IsLowestStandar;
                standModel.isLowestPrice = commonPassenger.forwardViolationModel.IsLowestPrice;
                if (commonPassenger.forwardViolationModel.maxControl == 1) {
                    standModel.isOverStandard = 1;
                } else if (commonPassenger.forwardViolationModel.maxControl == 2) {
                    standModel.isOverStandard = 3;
                }
                standModel.isRelaApply = commonPassenger.forwardViolationModel.isRelaApply;
                if (commonPassenger.forwardViolationModel.applyInfo != null) {
                    standModel.applyOrderID = commonPassenger.forwardViolationModel.applyInfo.MainAppInfoID;
                }
                // The same user-entered reason and the same JSON template string go into both
                // legs' entries.
                standModel.overBookingReason = overStandardReason;
                standModel.overStandardDetail = commonPassenger.forwardViolationModel.overStandardDetailMap;
                standModel.sequence = 0;
                standModel.overStandardDetailTemplate = jsonObject.toJSONString();
                passenger.overStandardInfoList.add(standModel);
            }
            // Same mapping as the forward entry, taken from the return model, with sequence 1.
            if (isRoundTrip) {//标准请求使用
                if (commonPassenger.roundViolationModel.isOverStandard != 0) {
                    standModel = new FlightOverStandModel();
                    standModel.standardId = commonPassenger.roundViolationModel.standardId;
                    standModel.isLowestStandar = commonPassenger.roundViolationModel.IsLowestStandar;
                    standModel.isLowestPrice = commonPassenger.roundViolationModel.IsLowestPrice;
                    if (commonPassenger.roundViolationModel.maxControl == 1) {
                        standModel.isOverStandard = 1;
                    } else if (commonPassenger.roundViolationModel.maxControl == 2) {
                        standModel.isOverStandard = 3;
                    }
                    standModel.isRelaApply = commonPassenger.roundViolationModel.isRelaApply;
                    if (commonPassenger.roundViolationModel.applyInfo != null) {
                        standModel.applyOrderID = commonPassenger.roundViolationModel.applyInfo.MainAppInfoID;
                    }
                    standModel.overBookingReason = overStandardReason;
                    standModel.overStandardDetail = commonPassenger.roundViolationModel.overStandardDetailMap;
                    standModel.sequence = 1;
                    standModel.overStandardDetailTemplate = jsonObject.toJSONString();
                    passenger.overStandardInfoList.add(standModel);
                }
            }
            passenger.CivilServantAuthenTypeID = commonPassenger.CivilServantAuthenTypeID;
            passenger.CardBankID = commonPassenger.CardBankID;
            passenger.CardBankName = commonPassenger.CardBankName;
            passenger.BudgetUnitName = commonPassenger.BudgetUnitName;
            requestParameter.PassagerList.add(passenger);
        }
        // Insurance total = sum over products of (first premium-limit SaleFee × passenger count);
        // e.g. fees 20 and 30 with 3 passengers give (20 + 30) × 3 = 150. Each selected product
        // needs at least one premium-limit entry.
        double aduInsuranceFee = 0;
        if (selectedInsuranceList != null) {
            for (InsuranceProductInfo productInfo : selectedInsuranceList) {
                double tempAduInsuranceFee = productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
                tempAduInsuranceFee = tempAduInsuranceFee * passengerChoiceList.size();
                aduInsuranceFee += tempAduInsuranceFee;
            }
        }
        // The total is built from the double sum, so it carries the double's binary value, not a
        // decimal-rounded one.
        requestParameter.InsuranceFee = new BigDecimal(aduInsuranceFee);
        if (selectedInsuranceList != null) {
            for (InsuranceProductInfo productInfo : selectedInsuranceList) {
                requestParameter.InsuranceFee.add(productInfo.ProductPremiumLimitList.get(0).SaleFee.multiply(new BigDecimal(passengerChoiceList.size())));
            }
        }

        // The contact is never marked for saving, unlike passengers, who all get IsNeedSave 1.
        Contacter contacter = new Contacter();
        contacter.name = contactName;
        contacter.phone = contactPhone;
        contacter.IsNeedSave = 0;
        //手机号是带*的，并且未被修改的
        if (!TextUtils.isEmpty(contacter.phone) && contacter.phone.contains("*") && (contactChoiceList != null && contactChoiceList.size() > 0)) {
            CommonPassenger choicePeople = contactChoiceList.get(0);
            if (choicePeople.staffTMCInfo != null) {
                contacter.cropNo = choicePeople.staffTMCInfo.CompanyID;
            }
            contacter.staffNo = choicePeople.staffNo;
        }
        requestParameter.Contacter = contacter;
        requestParameter.ISRareWordChange = isRareWordChange;
        // The travel subject name comes from TSStandardTypeConfig with arguments 1, differenceInfo
        // and true; differenceInfo itself is sent as the subject ID.
        String TravelTypeName = TSStandardTypeConfig.newInstance().getTravelTypeName(1, differenceInfo, true);
        requestParameter.TravelSubjectID = differenceInfo;
        requestParameter.TravelSubject = TravelTypeName;

        requestParameter.ItineryDistriState = ItineryDistriState;
        requestParameter.VoucherDemandType = VoucherDemandType;

        // VoucherDemandType is unboxed here, so it must be non-null. Delivery date type and
        // address are sent only when it equals 1.
        if (VoucherDemandType == 1) {
            requestParameter.ItineryDistriDateType = ItineryDistriDateType;
            requestParameter.DeliveryInfo = deliveryInfo;
            // DeliveryInfo is stored by reference, so the address edits below also change the
            // caller's object.
            if (requestParameter.DeliveryInfo != null && deliveryInfo != null && deliveryInfo.Address != null) {
                requestParameter.DeliveryInfo.Address = deliveryInfo.Address.replaceAll("\\^", "");
                requestParameter.DeliveryInfo.Address = deliveryInfo.Address.replaceAll(" ", "");
            }
        }
        // ItineryDistriState is also unboxed; any non-zero state counts as having an itinerary.
        requestParameter.IsHaveItinerary = ItineryDistriState == 0 ? false : true;
        requestParameter.DistributionType = selectItineraryTypeIndex;//行程单配送方式

        return requestParameter;
    }

    private boolean judgeNeedApplyBefore() {
        // Returns true as soon as one passenger has openApplyBeforePaying. A null or empty list
        // gives false.
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        boolean needApplyBefore = false;
        if (passengerChoiceList != null) {
            for (FlightCommonPassenger commonPassenger : passengerChoiceList) {
                if (commonPassenger.openApplyBeforePaying) {
                    needApplyBefore = true;
                    break;
                }
            }
        }
        return needApplyBefore;
    }

    /**
     * 创建标准差旅请求参数
     */
    @Override
    public JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams(int isAttnRole, FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo, List<FlightInfo> forwardFlightInfoList, List<FlightInfo> roundFlightInfoList, int differenceInfo, CabinInfoVo forwardSeatInfo, CabinInfoVo roundSeatInfo,boolean isSameApplication) {
        // Builds the travel-standard check request from the account, the chosen forward and return
        // cabins, the low-price candidate flights and one staff entry per passenger.
        // isSameApplication becomes 1 or 0.
        JudgeAirTicketStandardRequestVo requestVo = new JudgeAirTicketStandardRequestVo();
        requestVo.attnRole = isAttnRole;
        requestVo.isSameApplication=isSameApplication?1:0;
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        requestVo.companyID = accountInfo.companyNo;
        requestVo.flightInfo = createJugleStandardFlightInfo(forwardFlightInfo, forwardSeatInfo);
        // A null return flight still yields a non-null bean, with every field unset, because the
        // helper returns an empty bean rather than null.
        requestVo.returnFlightInfo = createJugleStandardFlightInfo(roundFlightInfo, roundSeatInfo);
        requestVo.tmcID = accountInfo.tmcNo;
        requestVo.tmcName = accountInfo.tmcName;
        requestVo.travelScene = differenceInfo;
        requestVo.lowPriceFlightInfos = new ArrayList<>();
        // Candidate flights are passed with no selected cabin, so every cabin of each flight is
        // listed. forwardFlightInfoList must be non-null; the return list may be null and then
        // stays empty.
        for (FlightInfo flightInfo : forwardFlightInfoList) {
            requestVo.lowPriceFlightInfos.add(createJugleStandardFlightInfo(flightInfo, null));
        }
        requestVo.returnLowPriceFlightInfos = new ArrayList<>();
        if (roundFlightInfoList != null) {
            for (FlightInfo flightInfo : roundFlightInfoList) {
                requestVo.returnLowPriceFlightInfos.add(createJugleStandardFlightInfo(flightInfo, null));
            }
        }
        requestVo.staffInfoList = new ArrayList<>();
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        // Each passenger needs a non-null passenger object. When staff info is missing or lacks
        // values, staffID falls back to staffNo and staffName to PassengerName.
        for (FlightCommonPassenger flightCommonPassenger : passengerChoiceList) {
            JudgeAirTicketStandardRequestVo.StaffInfoListBean staffInfo = new JudgeAirTicketStandardRequestVo.StaffInfoListBean();
            staffInfo.passagerSource = flightCommonPassenger.passenger.isOuterContact;
            if (flightCommonPassenger.passenger.StaffInfo != null) {
                staffInfo.positionID = flightCommonPassenger.passenger.StaffInfo.PositionID;
                staffInfo.staffID = flightCommonPassenger.passenger.StaffInfo.StaffID;
                staffInfo.staffName = flightCommonPassenger.passenger.StaffInfo.StaffName;
            }
            if (staffInfo.staffID == null) {
                staffInfo.staffID = flightCommonPassenger.staffNo;
            }
            if (staffInfo.staffName == null) {
                staffInfo.staffName = flightCommonPassenger.PassengerName;
            }
            requestVo.staffInfoList.add(staffInfo);
        }

        return requestVo;
    }

    @Override
    public void submitARequestForm(ArrayList<TSViolationModel> list, Context context) {
        // The violation list is not used; the call only opens the application page for the given
        // context.
        ApplicationFormUtil.goToApply(context);
    }

    /**
     * 查询申请单的信息
     * @param flightInfo 航班信息
     * @param difJudgeAirTicketStandrdVo  申请单标准信息结构模型
     * @param isRoundFlight 是否返程
     */
    @Override
    public void getAppFormInfo(FlightInfo flightInfo, OutJudgeAirTicketStandardVo difJudgeAirTicketStandrdVo, boolean isRoundFlight) {
        // The filtered list is built fresh for each call and handed straight to the second step,
        // which binds single applications and shows the rest.
        ArrayList<ApplicationFormRes> applyFromResLists = new ArrayList<>();
        String startTime = flightInfo.getDepTime();
        filterApplyForm(startTime, difJudgeAirTicketStandrdVo, applyFromResLists, isRoundFlight);
        processApplicationFormData(applyFromResLists, isRoundFlight);
    }

    @Override
    public void assemblyRoundTripTravelStandardData(OutJudgeAirTicketStandardVo response) {
        // Merges the response's entries so each over-standard staff member has one entry. Over
        // entries get a forward or return label in their template, and a later entry for the same
        // staff member is merged into the earlier one. Entries and templates in the response are
        // changed in place, and the merged list then replaces response.airTicketStandardOverVos.
        List<AirTicketStandardOverVo> airTicketStandardOverVos = new ArrayList<>();//新的返回标准数组

        for (AirTicketStandardOverVo airTicketStandardOverVo : response.airTicketStandardOverVos) {
            // Entries that are not over standard are kept unchanged and unlabelled, and each one
            // is added even if the staff member already has an entry.
            if (airTicketStandardOverVo.IsOver == 0) {
                airTicketStandardOverVos.add(airTicketStandardOverVo);
            } else {
                // The lookup also finds entries that are not over standard. An over entry that
                // follows one for the same staff member is therefore merged into it, which raises
                // its IsOver below.
                AirTicketStandardOverVo airTicketStandardOverVo1 = getAirTicketStandardOverVoInList(airTicketStandardOverVos, airTicketStandardOverVo.StaffInfo.StaffID);
                if (airTicketStandardOverVo1 == null) {
                    // FlightType non-null and not 1 gets the return label; null or 1 gets the
                    // forward label. Each label is followed by a newline.
                    if (airTicketStandardOverVo.FlightType != null && airTicketStandardOverVo.FlightType != 1) {
                        if (airTicketStandardOverVo.AirTicketTemplateVo != null) {
                            airTicketStandardOverVo.AirTicketTemplateVo.Template = "返程\n" + airTicketStandardOverVo.AirTicketTemplateVo.Template;
                        }
                    } else {
                        if (airTicketStandardOverVo.AirTicketTemplateVo != null) {
                            airTicketStandardOverVo.AirTicketTemplateVo.Template = "去程\n" + airTicketStandardOverVo.AirTicketTemplateVo.Template;
                        }
                    }

                    airTicketStandardOverVos.add(airTicketStandardOverVo);
                } else {
                    // For a merge, the incoming leg's labelled text is appended to the existing
                    // template. E.g. forward "A", then return "B" for the same staff member gives
                    // forward label + newline + A + return label + space + newline + B. If the
                    // existing entry has no template, it takes the incoming template object with
                    // the label added.
                    if (airTicketStandardOverVo.FlightType != null && airTicketStandardOverVo.FlightType != 1) {
                        if (airTicketStandardOverVo1.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo != null) {
                            airTicketStandardOverVo1.AirTicketTemplateVo.Template = airTicketStandardOverVo1.AirTicketTemplateVo.Template + "返程 \n" + airTicketStandardOverVo.AirTicketTemplateVo.Template;
                        } else if (airTicketStandardOverVo.AirTicketTemplateVo != null) {
                            airTicketStandardOverVo1.AirTicketTemplateVo = airTicketStandardOverVo.AirTicketTemplateVo;
                            airTicketStandardOverVo1.AirTicketTemplateVo.Template = "返程 \n" + airTicketStandardOverVo1.AirTicketTemplateVo.Template;
                        }

                    } else {
                        if (airTicketStandardOverVo1.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo != null) {
                            airTicketStandardOverVo1.AirTicketTemplateVo.Template = airTicketStandardOverVo1.AirTicketTemplateVo.Template + "去程 \n" + airTicketStandardOverVo.AirTicketTemplateVo.Template + "\n";
                        } else if (airTicketStandardOverVo.AirTicketTemplateVo != null) {
                            airTicketStandardOverVo1.AirTicketTemplateVo = airTicketStandardOverVo.AirTicketTemplateVo;//把有实际内容的标准信息传入标准信息容器中
                            airTicketStandardOverVo1.AirTicketTemplateVo.Template = "去程 \n" + airTicketStandardOverVo1.AirTicketTemplateVo.Template + "\n";
                        }
                    }

                    if (airTicketStandardOverVo != null && airTicketStandardOverVo1 != null) {
                        // The merged entry keeps the larger IsOver and the larger ControlType of
                        // the two legs; e.g. IsOver 1 and 2 give 2.
                        if (airTicketStandardOverVo.IsOver > airTicketStandardOverVo1.IsOver) {//取超标类型最大的
                            airTicketStandardOverVo1.IsOver = airTicketStandardOverVo.IsOver;
                        }

                        if (airTicketStandardOverVo.ControlType > airTicketStandardOverVo1.ControlType) {//取控制类型最大的
                            airTicketStandardOverVo1.ControlType = airTicketStandardOverVo.ControlType;
                        }

                        // The incoming sub-conditions are appended to the existing list object,
                        // which is changed in place. If there is no existing list, the incoming
                        // list object is adopted as it is.
                        if (airTicketStandardOverVo1.subStandardConditionList != null) {
                            airTicketStandardOverVo1.subStandardConditionList.addAll(airTicketStandardOverVo.subStandardConditionList);
                        } else {
                            if (airTicketStandardOverVo.subStandardConditionList != null) {
                                airTicketStandardOverVo1.subStandardConditionList = airTicketStandardOverVo.subStandardConditionList;
                            }
                        }
                    }
                }
            }
        }

        // An empty result leaves the response's list as it was.
        if (airTicketStandardOverVos != null && airTicketStandardOverVos.size() > 0) {
            response.airTicketStandardOverVos = airTicketStandardOverVos;
        }
    }

    /**
     * 根据标准信息判断乘机人是否开启支付前申请，并对一些标识进行标记，用于后面的提交
     * @param response  这个是查询按行程特定信息返回的信息合集
     * @param activity  这个是弹出询问的内容框的
     * @return 是否弹出了无法创单的提示
     */
    @Override
    public boolean judgeApplyBeforePayment(final OutJudgeAirTicketStandardVo response, ParentActivity activity) {
        boolean judge = false;//用于是否需要弹框提醒
        // Sets openApplyBeforePaying and autoSubmitApplyBeforePaying on the view's passengers.
        // These flags stay set even when the passenger ends up in neither group, and later calls
        // read them.
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();//获取选择的乘机人信息
        if (passengerChoiceList.size() == 0) {
            judge = false;
        } else {
            ArrayList<FlightCommonPassenger> applyPassenger = new ArrayList<>();//预付需要申请单
            ArrayList<FlightCommonPassenger> mustApply = new ArrayList<>();//需要申请单但不能预付

            for (FlightCommonPassenger flightCommonPassenger : passengerChoiceList) {
                boolean judge1 = false;//用于判断是需要预付还是需要申请
                for (AirTicketStandardOverVo airTicketStandardOverVo : response.airTicketStandardOverVos) {
                    // An entry belongs to a passenger when its StaffID equals either the
                    // passenger's staffTMCInfo.StaffID or staffNo. Both the entry's StaffID and
                    // the passenger's staffTMCInfo must be non-null.
                    if (airTicketStandardOverVo.StaffInfo.StaffID.equals(flightCommonPassenger.staffTMCInfo.StaffID) || airTicketStandardOverVo.StaffInfo.StaffID.equals(flightCommonPassenger.staffNo)) {
                        if (airTicketStandardOverVo.orgSubStandardConditionList != null && airTicketStandardOverVo.orgSubStandardConditionList.size() > 0) {
                            for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.orgSubStandardConditionList) {
                                // In the original conditions, ConditionType 355 with value "1"
                                // opens apply-before-paying, and ConditionType 356 with value "1"
                                // marks automatic submission. Other types and values are ignored.
                                if (tsSubStandardCondition.ConditionType == 355 && "1".equals(tsSubStandardCondition.ConditionValue)) {
                                    judge1 = true;
                                    flightCommonPassenger.openApplyBeforePaying = true;
                                } else if (tsSubStandardCondition.ConditionType == 356 && "1".equals(tsSubStandardCondition.ConditionValue)) {
                                    flightCommonPassenger.autoSubmitApplyBeforePaying = true;
                                }
                            }
                        }
                        if (airTicketStandardOverVo.subStandardConditionList != null && airTicketStandardOverVo.subStandardConditionList.size() > 0) {
                            boolean noNeedApp = true;
                            for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.subStandardConditionList) {
                                // Any sub-condition with ControlType 2 or higher means the
                                // passenger cannot go the apply-before-paying route for this
                                // entry.
                                if (tsSubStandardCondition.ControlType >= 2) {
                                    noNeedApp = false;
                                    break;
                                }
                            }
                            // Apply-before-paying only takes effect when no sub-condition reaches
                            // control 2. E.g. 355 = "1" with control types {1} puts the passenger
                            // in applyPassenger, while {2} sends them to the else branch.
                            if (judge1 && noNeedApp) {
                                flightCommonPassenger.openApplyBeforePaying = true;
                                judge1 = false;
                                if (!applyPassenger.contains(flightCommonPassenger)) {
                                    applyPassenger.add(flightCommonPassenger);
                                }
                            } else {//不满足支付前申请时，记录超标需审核且允许预订的乘机人
                                boolean judge0 = false;
                                boolean judge2 = false;
                                for (TSSubStandardCondition tsSubStandardCondition : airTicketStandardOverVo.subStandardConditionList) {
                                    if (tsSubStandardCondition.ControlType == 2) {
                                        judge0 = true;
                                    }
                                    if (tsSubStandardCondition.ControlType == 3) {
                                        judge2 = true;
                                    }
                                }
                                // A passenger lands in mustApply when some sub-condition has
                                // ControlType 2, none has 3, and they are not already in
                                // applyPassenger. E.g. control types {1, 2} qualify, while {2, 3}
                                // do not.
                                if (!applyPassenger.contains(flightCommonPassenger) && judge0 && !judge2) {
                                    if (!mustApply.contains(flightCommonPassenger)) {
                                        mustApply.add(flightCommonPassenger);
                                    }
                                }
                            }
                        } else if (judge1) {
                            if (!applyPassenger.contains(flightCommonPassenger)) {
                                applyPassenger.add(flightCommonPassenger);
                            }
                        }
                    }
                }
            }

            // Returns true only when both groups are non-empty; one group alone lets creation go
            // on. Duplicates are avoided with contains, which relies on
            // FlightCommonPassenger.equals.
            if (applyPassenger.size() > 0 && mustApply.size() > 0) {
                //弹跳框
                FlightConfirmDialog flightConfirmDialog = new FlightConfirmDialog.Builder()
                        .title("提示")
                        .content("支付前申请与超标需审核同时存在时,无法创单,请分别预订机票")
                        .rightTvText("确定")
                        .hideLeftTv(true)
                        .setCancelAble(false)
                        .createDialog();
                // The dialog cannot be cancelled and has only the right button. The method returns
                // right after showing it, before the user reacts.
                flightConfirmDialog.show(activity.getSupportFragmentManager(), "ApplyBeforePayment");
                flightConfirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                    @Override
                    public void dialogLeftBtnClick(String tag) {

                    }

                    @Override
                    public void dialogRightBtnClick(String tag) {
                        // Confirming clears the selected passengers, so the user has to book the
                        // two groups separately.
                        view.clearSelectedPassenger();
                    }
                });

                judge = true;
            } else {
                judge = false;
            }
        }
        return judge;
    }

    @Override
    public void queryDistributionSetting(int travelType) {
        // Delegates without extra behaviour.
        super.queryDistributionSetting(travelType);
    }

    @Override
    public void queryEntItineryDistriAddress(boolean needOpenDialog) {
        // Delegates without extra behaviour.
        super.queryEntItineryDistriAddress(needOpenDialog);
    }

    /**
     * 从按行程标准信息模型中查询相关人的模型
     * @param airTicketStandardOverVos 按行程标准信息的大模型
     * @param staffId 员工id
     * @return 按行程标准信息模型
     */
    private AirTicketStandardOverVo getAirTicketStandardOverVoInList(List<AirTicketStandardOverVo> airTicketStandardOverVos, String staffId) {

        // Returns the first entry whose StaffInfo.StaffID equals staffId. Entries without
        // StaffInfo are skipped, and null is returned when nothing matches.
        AirTicketStandardOverVo airTicketStandardOverVo = null;

        for (AirTicketStandardOverVo airTicketStandardOverVo1 : airTicketStandardOverVos) {
            if (airTicketStandardOverVo1.StaffInfo != null && airTicketStandardOverVo1.StaffInfo.StaffID.equals(staffId)) {
                airTicketStandardOverVo = airTicketStandardOverVo1;
                break;
            }
        }

        return airTicketStandardOverVo;
    }

    /**
     * 查询后台的申请单的信息,进行过滤申请单信息
     * @param takeOffTime 航班起飞时间
     * @param outJudgeAirTicketStandardVo 申请单大模型
     * @param applyFromResLists 将过滤后的数组赋予
     * @param isRoundFlight 是否返程
     */
    private void filterApplyForm(String takeOffTime, OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo, ArrayList<ApplicationFormRes> applyFromResLists, boolean isRoundFlight) {
        // Null input, a missing list or an empty list adds nothing to applyFromResLists.
        if (outJudgeAirTicketStandardVo == null || outJudgeAirTicketStandardVo.airTicketStandardOverVos == null || outJudgeAirTicketStandardVo.airTicketStandardOverVos.size() == 0) {
        } else {

            for (AirTicketStandardOverVo airTicketStandardOverVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                // Chooses entries by leg. A FlightType of null or 1 is taken only for the forward
                // query, 2 only for the return query, and any other value for both; e.g.
                // FlightType 3 with isRoundFlight false is taken.
                if (airTicketStandardOverVo != null && (airTicketStandardOverVo.FlightType != null && airTicketStandardOverVo.FlightType != 1 ? airTicketStandardOverVo.FlightType != 2 || isRoundFlight : !isRoundFlight)) {
                    // One form record is added per chosen entry, even when it has no applications;
                    // the next step drops the empty ones.
                    ApplicationFormRes applyFromRes = new ApplicationFormRes();
                    applyFromRes.companyID = airTicketStandardOverVo.CompanyID;
                    applyFromRes.staffID = airTicketStandardOverVo.StaffInfo.StaffID;
                    ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();//选择的人员信息
                    String staffName = "";//人员姓名
                    if (passengerChoiceList != null) {
                        for (FlightCommonPassenger flightCommonPassenger : passengerChoiceList) {
                            // Looks up the display name through staffTMCInfo.StaffID, unlike
                            // judgeApplyBeforePayment, which also accepts staffNo. With no match
                            // the name stays empty.
                            if (flightCommonPassenger.staffTMCInfo != null && flightCommonPassenger.staffTMCInfo.StaffID != null && flightCommonPassenger.staffTMCInfo.StaffID.equals(applyFromRes.staffID)) {
                                staffName = flightCommonPassenger.PassengerName;
                                break;
                            }
                        }
                    }
                    ArrayList<ApplyInfoVo> applyLists = new ArrayList<>();
                    if (airTicketStandardOverVo.ApplyList != null) {
                        for (TSApplyInfo applyInfo : airTicketStandardOverVo.ApplyList) {
                            ApplyInfoVo applyInfoVo = new ApplyInfoVo();
                            applyInfoVo.reFlag = applyInfo.reFlag;
                            applyInfoVo.applicantID = applyInfo.ApplicantID;
                            applyInfoVo.applicantName = applyInfo.ApplicantName;
                            // The passenger's name fills in only when the server sends no
                            // applicant name.
                            if (applyInfoVo.applicantName == null) {
                                applyInfoVo.applicantName = staffName;
                            }
                            applyInfoVo.applicationInfoID = applyInfo.ApplicationInfoID;
                            applyInfoVo.applicationTitle = applyInfo.ApplicationTitle;
                            applyInfoVo.beginDate = applyInfo.BeginDate;
                            applyInfoVo.endData = applyInfo.EndDate;
                            applyInfoVo.applyReason = applyInfo.ApplyReason;
                            applyInfoVo.journeySite = applyInfo.JourneySite;
                            applyInfoVo.thirdApplyID = applyInfo.ThirdApplyID;
                            applyInfoVo.mainAppInfoID = applyInfo.MainAppInfoID;
                            applyLists.add(applyInfoVo);
                        }
                    }
                    applyFromRes.applyInfoVos = applyLists;
                    applyFromResLists.add(applyFromRes);
                }
            }

        }
    }

    /**
     * 对申请单标准信息进行再次过滤
     * @param resultLists 原始的申请单标准信息
     * @param isRoundFlight 是否返程
     */
    private void processApplicationFormData(ArrayList<ApplicationFormRes> resultLists, boolean isRoundFlight) {
        // Records with exactly one application are bound automatically; records with none are
        // dropped; only records with two or more are passed to the view for the user to pick. E.g.
        // records with 0, 1 and 2 applications leave just the third, and nothing is shown if none
        // remain.
        if (resultLists != null && !resultLists.isEmpty()) {
            ArrayList<ApplicationFormRes> deleteLists = new ArrayList<>();

            for (int i = 0; i < resultLists.size(); ++i) {
                ApplicationFormRes applicationFormRes = resultLists.get(i);
                if (applicationFormRes.applyInfoVos != null && !applicationFormRes.applyInfoVos.isEmpty()) {
                    if (applicationFormRes.applyInfoVos.size() == 1) {
                        // The single application is converted once and the same object is shared
                        // by every matching passenger.
                        ApplyInfo applyInfo = convertApplyInfoV2ApplyInfo(applicationFormRes.applyInfoVos.get(0));
                        ArrayList<FlightCommonPassenger> passengerChoiceList = this.view.getPassengerChoiceList();
                        Iterator iterator = passengerChoiceList.iterator();

                        while (iterator.hasNext()) {
                            FlightCommonPassenger passenger = (FlightCommonPassenger) iterator.next();
                            // Matches ApplicantID against staffTMCInfo.StaffID, so ApplicantID and
                            // each passenger's staffTMCInfo must be non-null. The leg flag decides
                            // whether the return or the forward violation model gets the
                            // application.
                            if (applyInfo.ApplicantID.equals(passenger.staffTMCInfo.StaffID)) {
                                if (isRoundFlight) {
                                    passenger.roundViolationModel.applyInfo = applyInfo;
                                } else {
                                    passenger.forwardViolationModel.applyInfo = applyInfo;
                                }
                            }
                        }

                        deleteLists.add(applicationFormRes);
                    }
                } else {
                    deleteLists.add(applicationFormRes);
                }
            }

            // Removal happens after the loop, so the list is not changed while it is indexed. It
            // uses ApplicationFormRes.equals.
            resultLists.removeAll(deleteLists);
            if (!resultLists.isEmpty()) {
                this.view.openApplicationFormComponent(isRoundFlight, resultLists);
            }

        }
    }

    /**
     *
     * @param flightInfo 单个的航班信息
     * @param selectCabinInfoVo  选择的仓位价格等信息
     * @return 进行标准判断的单个航班的请求体
     */
    private JudgeAirTicketStandardRequestVo.FlightInfoBean createJugleStandardFlightInfo(FlightInfo flightInfo, CabinInfoVo selectCabinInfoVo) {
        // A null flight yields a bean with every field unset, including a null cabin list. A null
        // cabin lists every cabin of the flight, and a given cabin lists only that one.
        JudgeAirTicketStandardRequestVo.FlightInfoBean flightInfoBean = new JudgeAirTicketStandardRequestVo.FlightInfoBean();
        if (flightInfo != null) {
            flightInfoBean.flightNo = flightInfo.FlightNo;
            flightInfoBean.arrairportch = flightInfo.getArrivalsAirportCityInfo().airportName;
            flightInfoBean.arrivetime = flightInfo.getArrTime();
            flightInfoBean.arrcitych = flightInfo.getArrivalsAirportCityInfo().cityName;
            flightInfoBean.depcitych = flightInfo.getDepAirportCityInfo().cityName;
            flightInfoBean.takeofftime = flightInfo.getDepTime();
            flightInfoBean.cabins = new ArrayList<>();
            if (selectCabinInfoVo == null) {
                for (CabinInfoVo cabinInfoVo : flightInfo.getCabinsInfoList()) {
                    JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean cabinsBean = new JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean();
                    // The full prices are turned into strings by concatenation, while airport fee
                    // and tax use toString on the flight's BuildFee and FuelFee, which must
                    // therefore be non-null.
                    cabinsBean.cFullPrice = cabinInfoVo.cFullPrice + "";
                    cabinsBean.discount = cabinInfoVo.getPolicyInfo().ProductDiscount;
                    cabinsBean.fee = flightInfo.BuildFee.toString();
                    cabinsBean.fFullPrice = cabinInfoVo.fFullPrice + "";
                    cabinsBean.saleprice = cabinInfoVo.getPolicyInfo().SalePrice;
                    cabinsBean.seatclass = cabinInfoVo.SeatClass;
                    cabinsBean.tax = flightInfo.FuelFee.toString();
                    cabinsBean.yFullPrice = cabinInfoVo.yFullPrice + "";
                    cabinsBean.classType = cabinInfoVo.ClassName;
                    flightInfoBean.cabins.add(cabinsBean);
                }
            } else {
                JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean cabinsBean = new JudgeAirTicketStandardRequestVo.FlightInfoBean.CabinsBean();
                cabinsBean.cFullPrice = selectCabinInfoVo.cFullPrice + "";
                cabinsBean.discount = selectCabinInfoVo.getPolicyInfo().ProductDiscount;
                cabinsBean.fee = flightInfo.BuildFee.toString();
                cabinsBean.fFullPrice = selectCabinInfoVo.fFullPrice + "";
                cabinsBean.saleprice = selectCabinInfoVo.getPolicyInfo().SalePrice;
                cabinsBean.seatclass = selectCabinInfoVo.SeatClass;
                cabinsBean.tax = flightInfo.FuelFee.toString();
                cabinsBean.yFullPrice = selectCabinInfoVo.yFullPrice + "";
                cabinsBean.classType = selectCabinInfoVo.ClassName;
                flightInfoBean.cabins.add(cabinsBean);
            }
        }

        return flightInfoBean;
    }

    /**
     * 进行标准差旅请求服务，其请求体的段内容为CreateJudgingStandardTravelParams（）方法
     * 获取响应数据进行处理和分发
     */
    private void checkTripRule() {
        // The request body comes from the view's no-argument CreateJudgingStandardTravelParams,
        // not directly from this class's builder of the same name.
        JudgeAirTicketStandardRequestVo JATSPVO = view.CreateJudgingStandardTravelParams();
        FlightDataManager.getInstance().JudgingStandardTravel(JATSPVO, new ResponseCallback() {
            @Override
                public void onLoading() {
                    view.showLoadingDialog();
                }

            @Override
            public void onSuccess(String result) {
                    // The flag is reset before anything else in both callbacks. A successful but
                    // empty response clears it and closes the dialog without calling
                    // notifyStandardInfo.
                    mGetedTheDifference = true;
                    view.dismissLoadingDialog();
                    if (!TextUtils.isEmpty(result)) {
                        OutJudgeAirTicketStandardVo difJudgeAirTicketStandrdVo = JSON.parseObject(result, OutJudgeAirTicketStandardVo.class);
                        view.notifyStandardInfo(difJudgeAirTicketStandrdVo, null);
                    }
                }

            @Override
            public void onError(ErrorInfo error) {
                    // On error the view gets a null response together with the error message.
                    mGetedTheDifference = true;
                    view.dismissLoadingDialog();
                    view.notifyStandardInfo(null, error.getMessage());
                }
            });
    }

    /**
     * 创单前的信息校验
     *
     * @param contactName           联系人名字
     * @param contactPhone          联系人电话
     * @return 校验是否通过
     */
    @Override
    public boolean checkBeforeTheOrder(Context context, String contactName, String contactPhone,InputApplyNumView flightApplyInput, ConfigRenderCompont configRenderCompont) {
        // Checks run in a fixed order, and the first failure shows its own toast and returns
        // false: duplicate submission, passenger data, contact name and phone, apply number,
        // dynamic form input, then the pending standard check.
        boolean judge = false;
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
        } else if (checkPassengerInformation(context)) {
            //校验联系人信息
            if (StringUtils.isEmpty(contactName) || StringUtils.isEmpty(contactPhone)) {
                ToastUtils.showMessage("联系人不能为空！");
            } else {
                // fillApplyNum runs before the dynamic form check and always stores mApplyInfoRes,
                // even when the form check then fails.
                if (fillApplyNum(flightApplyInput)&&configRenderCompont.checkInputValide()) {
                    if (mGetedTheDifference) {
                        judge = true;
                    } else {
                        ToastUtils.showMessage("未获取到差旅标准,不能创单！");//如果差旅标准获取到，但还没有拿到返回值，也立即返回
                    }
                }
            }
        }
        return judge;
    }

    // 读取申请单号输入，必填且为空时提示并返回false
    private boolean fillApplyNum(InputApplyNumView flightApplyInput) {
        boolean judge = true;
        // A null apply info leaves mApplyInfoRes null and passes, so the order then carries no
        // apply-number entry.
        mApplyInfoRes = flightApplyInput.getApplyInfo();
        if (mApplyInfoRes != null) {
            String applyNum = flightApplyInput.getNumber();
            if (flightApplyInput.isMustFill()) {
                // Only the empty string counts as missing. Otherwise the typed number is stored in
                // BusiValue, whether or not the field is required.
                if ("".equals(applyNum)) {
                    ToastUtils.showMessage(flightApplyInput.getTipValue());
                    judge = false;
                } else {
                    mApplyInfoRes.BusiValue = applyNum;
                }
            } else {
                mApplyInfoRes.BusiValue = applyNum;
            }
        }
        return judge;
    }

    @Override
    public void initPassengerChoiceList(int differenceInfo, boolean isRoundTrip) {
        // With isAttnRole 0, the logged-in user is added as the passenger. Otherwise the last
        // selection is restored from the cached file. Either path ends by fetching the travel
        // standard when differenceInfo is non-zero, or by refreshing the passenger view and cost
        // center when it is zero.
        int isAttnRole = 0;
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        if (accountInfo.entAndTmcShortInfo != null) {
            isAttnRole = accountInfo.entAndTmcShortInfo.isAttnRole;
        }
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        if (isAttnRole == 0) {// 是否强制选人
            FlightCommonPassenger commonPassenger = new FlightCommonPassenger();
            commonPassenger.passenger = new FrequentPassenger();
            commonPassenger.PassengerName = accountInfo.staffName;
            commonPassenger.Phone = accountInfo.phone;
            // Takes the first card with a non-empty number, or the first card if none has one.
            // Every card is also copied into passengerCertInfos.
            List<FlightIdentityCardInfoTo> comIdentityCardInfoTos = accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos;
            if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
                FlightIdentityCardInfoTo comIdentityCardInfoToNeed = comIdentityCardInfoTos.get(0);
                for (FlightIdentityCardInfoTo comIdentityCardInfoTo : comIdentityCardInfoTos) {
                    if (!TextUtils.isEmpty(comIdentityCardInfoTo.identityCardNO)) {
                        comIdentityCardInfoToNeed = comIdentityCardInfoTo;
                        break;
                    }
                }
                // The type name is stored in PassengerIdType, and the type ID is later derived
                // from that name.
                commonPassenger.PassengerIdType = String.valueOf(comIdentityCardInfoToNeed.identityCardTypeName);
                commonPassenger.PassengerIdNumber = comIdentityCardInfoToNeed.identityCardNO;
                commonPassenger.passenger.passengerCertNum = comIdentityCardInfoToNeed.identityCardNO;
                commonPassenger.passenger.passengerCertTypeName = comIdentityCardInfoToNeed.identityCardTypeName;
                commonPassenger.passenger.passengerCertTypeID = comIdentityCardInfoToNeed.identityCardType;
                ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<>();
                for (FlightIdentityCardInfoTo item : comIdentityCardInfoTos) {
                    PassengerCertInfo certInfo = new PassengerCertInfo();
                    certInfo.passengerCertNum = item.identityCardNO;
                    certInfo.passengerCertTypeID = item.identityCardType;
                    certInfo.passengerCertTypeName = item.identityCardTypeName;
                    passengerCertInfos.add(certInfo);
                }
                commonPassenger.passengerCertInfos = passengerCertInfos;

            }
            commonPassenger.CreateOrderPhoneNum = commonPassenger.Phone;
            commonPassenger.keyId = "benren";
            commonPassenger.passenger.keyId = "benren";
            String birthday = accountInfo.birthday;//获取生日
            // Only a 19-character value is used, and its date part before the space is kept; e.g.
            // "YYYY-MM-DD hh:mm:ss" gives "YYYY-MM-DD". Any other length leaves the birthday
            // unset.
            if (birthday != null && birthday.length() == 19) {
                commonPassenger.passenger.passengerBirth = birthday.split(" ")[0];
            }
            commonPassenger.Birthday = commonPassenger.passenger.passengerBirth;
            commonPassenger.passenger.PassengerNameCh = commonPassenger.PassengerName;
            commonPassenger.passenger.PassengerTypeID = 0; // 默认成人
            commonPassenger.passenger.PassengerTypeName = "成人";
            commonPassenger.PassengerType = "成人";
            commonPassenger.passenger.passengerPhone = commonPassenger.Phone;
            // Rewrites the certificate fields from PassengerIdNumber and PassengerIdType, so the
            // type ID becomes whatever convertCertType returns for the type name; without cards
            // these fields end up null.
            commonPassenger.passenger.passengerCertNum = commonPassenger.PassengerIdNumber;
            commonPassenger.passenger.passengerCertTypeName = commonPassenger.PassengerIdType;
            commonPassenger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(commonPassenger.PassengerIdType);
            // Two staff-info objects are filled from the account: one on the passenger and one on
            // the wrapper. Other methods here read staffTMCInfo to match standard entries and
            // applications.
            commonPassenger.passenger.StaffInfo = new com.na517.selectpassenger.model.StaffTMCInfo();
            commonPassenger.passenger.StaffInfo.StaffID = accountInfo.staffId;
            commonPassenger.passenger.StaffInfo.StaffName = accountInfo.staffName;
            commonPassenger.passenger.StaffInfo.PositionID = accountInfo.positionId;
            commonPassenger.passenger.StaffInfo.DepartmentName = accountInfo.deptName;
            commonPassenger.passenger.StaffInfo.DepartmentID = accountInfo.deptNo;
            commonPassenger.passenger.StaffInfo.CompanyID = accountInfo.companyNo;
            commonPassenger.passenger.StaffInfo.CompanyName = accountInfo.companyName;
            commonPassenger.passenger.UserNo = accountInfo.userNo;
            commonPassenger.passenger.PassengerRelationId = accountInfo.staffId;
            commonPassenger.staffTMCInfo = new com.na517.selectpassenger.model.StaffTMCInfo();
            commonPassenger.staffTMCInfo.StaffID = accountInfo.staffId;
            commonPassenger.staffTMCInfo.StaffName = accountInfo.staffName;
            commonPassenger.staffTMCInfo.PositionID = accountInfo.positionId;
            commonPassenger.staffTMCInfo.DepartmentName = accountInfo.deptName;
            commonPassenger.staffTMCInfo.CompanyID = accountInfo.companyNo;
            commonPassenger.staffTMCInfo.CompanyName = accountInfo.companyName;
            commonPassenger.staffTMCInfo.DepartmentID = accountInfo.deptNo;
            // The self passenger is appended to the view's list without clearing it first.
            passengerChoiceList.add(commonPassenger);
            view.setPassengerReSelect(true);

            if (differenceInfo != 0) {
                getStandardInfo();
            } else {
                view.updatePassengerView();
                view.entryCostCenter();
            }
        } else {
            // The cache holds the previously chosen passengers as a JSON array.
            String cps = (String) FileUtils.getObjectFromFile(sFilePath + "cps.txt");//获取选择的乘机人的相关信息并赋值给需要的内容
            if (cps != null) {
                ArrayList<FlightCommonPassenger> passengerChoiceList1 = (ArrayList<FlightCommonPassenger>) JSON.parseArray(cps, FlightCommonPassenger.class);//存储已经选择的乘客数组
                if (passengerChoiceList1 == null || passengerChoiceList1.size() == 0) {
                    return;
                }
                String companyId = FlightAccountInfo.getAccountInfo().companyNo;
                if (passengerChoiceList1.size() > 0) {
                    // The cache is ignored when its first passenger has no staff info or belongs
                    // to another company. Only the parsed copy is cleared, and the view's list is
                    // left as it was.
                    if (passengerChoiceList1.get(0).staffTMCInfo == null) {
                        passengerChoiceList1.clear();
                        return;
                    } else {
                        if (!companyId.equals(passengerChoiceList1.get(0).staffTMCInfo.CompanyID)) {
                            passengerChoiceList1.clear();
                            return;
                        }
                    }
                }

                boolean isOnlyContainsOuterFlyer = true;
                List<FlightCommonPassenger> tempChoiceList = new ArrayList();
                // Internal passengers (isOuterContact 0) are always kept. Others, including those
                // without a passenger object, are kept only when the default cost-center setting's
                // enableCostExternalContact is not 1.
                for (FlightCommonPassenger passenger : passengerChoiceList1) {
                    if (passenger.passenger != null && passenger.passenger.isOuterContact == 0) {
                        isOnlyContainsOuterFlyer = false;
                        //内部人员
                        tempChoiceList.add(passenger);
                    } else if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact != 1) {
                        //外部人员
                        tempChoiceList.add(passenger);
                    }
                }
                passengerChoiceList1.clear();
                passengerChoiceList1.addAll(tempChoiceList);
                view.setPassengerReSelect(true);
                // With no internal passenger, no standard check is made; the view is refreshed and
                // the cost-center step runs.
                if (isOnlyContainsOuterFlyer) {
                    view.updatePassengerView();
                    view.entryCostCenter();
                } else {
                    // Each restored passenger gets fresh forward and return violation models and
                    // an empty detail text, so no old standard results carry over into the new
                    // check.
                    for (FlightCommonPassenger passenger : passengerChoiceList1) {
                        passenger.CreateOrderPhoneNum = passenger.passenger.passengerPhone;//将手机号赋值给创单时候的手机号显示上
                        passenger.roundViolationModel = new FlightViolationModel();//返程违规模型
                        passenger.forwardViolationModel = new FlightViolationModel();//去程违规模型
                        passenger.overStandardDetail = "";

                    }

                    ArrayList<FlightCommonPassenger> passengerChoiceList11 = view.getPassengerChoiceList();//将选择的乘机人赋值到当前选择的乘机人列表
                    if (passengerChoiceList11 == null) {
                        passengerChoiceList11 = new ArrayList<>();
                    }
                    // Replaces the contents of the view's list in place rather than assigning a
                    // new list, so the view keeps its own list object.
                    passengerChoiceList11.clear();
                    passengerChoiceList11.addAll(passengerChoiceList1);
                    if (differenceInfo != 0) {
                        getStandardInfo();
                    } else {
                        view.updatePassengerView();
                        view.entryCostCenter();
                    }
                }
            }
        }
    }

}
