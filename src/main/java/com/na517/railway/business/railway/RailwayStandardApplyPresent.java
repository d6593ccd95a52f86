/*
 * Presenter that runs two gateway queries for railway travel standards and reports each outcome to
 * the IBusinessStandardInfo listener given to its constructor. Each query parses the JSON reply as
 * a list. A parse failure goes through the same onError path as a network error, so the listener
 * gets exactly one callback per outcome. The presenter also starts the shared application-form
 * matching component for a train itinerary. It converts railway application results into the
 * shared ApplicationFormRes model. The listener reference is the only state.
 */
package com.na517.railway.business.railway;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.railway.business.response.model.StandardValidateRes;
import com.na517.railway.business.response.model.TrainApplyInfoRes;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.ApplyInfoReq;
import com.na517.railway.model.MultiApplicationTo;
import com.na517.railway.model.ValidateStandardRuleReq;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class RailwayStandardApplyPresent {

    /**
     * Receives every result and error; the result and error callbacks skip notification when it is
     * null.
     */
    private IBusinessStandardInfo mBusinessStandardInfo;

    public RailwayStandardApplyPresent(IBusinessStandardInfo businessStandardInfo) {
        mBusinessStandardInfo = businessStandardInfo;
    }

    /**
     * 申请单
     */
    public void queryApplicationInfo(Context context, ApplyInfoReq applyInfoReq,boolean isShow){
        // The timeout is set before the request starts. A visible query gets
        // ParamConfig.LONG_TIME_OUT, while a silent one gets only 2000 ms, so on a slow network
        // the silent query fails sooner.
        NetWorkUtils.setConnectTimeOut(isShow ? ParamConfig.LONG_TIME_OUT : 2000L);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/standard/getApplyInfoList", applyInfoReq, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        // Only a visible query shows a loading indicator; a silent one stays
                        // unseen until its result or error arrives.
                        if(isShow){
                            mBusinessStandardInfo.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        List<TrainApplyInfoRes> trainApplyInfoRes;
                        try{
                             // isShow is handed back with the list so the listener can tell a
                             // visible query from a silent one. Because the listener call is
                             // inside the try, an exception thrown by notifyApplyInfos is also
                             // reported as a data error.
                             trainApplyInfoRes = JSON.parseArray(result, TrainApplyInfoRes.class);
                            if(mBusinessStandardInfo != null){
                                mBusinessStandardInfo.notifyApplyInfos(trainApplyInfoRes,isShow);
                            }
                        }catch (Exception e){
                            // Reuses the error callback below, so a malformed reply reaches
                            // notifyApplyError with the message "数据异常" and the same isShow flag.
                            onError(new ErrorInfo("数据异常"));
                        }


                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if(mBusinessStandardInfo != null){
                            mBusinessStandardInfo.notifyApplyError(error.getMessage(),isShow);
                        }
                    }
                });
    }

    // 查询出差标准
    public void queryStandardValidateResult(Context context, ValidateStandardRuleReq validateStandardRuleReq) {
        // Unlike the application query, this one sets no timeout and never calls showLoading.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/standard/judgeTrainStandardNew", validateStandardRuleReq, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                List<StandardValidateRes> standardValidateRes;
                try {
                    // Parsing alone is guarded, and the return after the error keeps
                    // notifyStandardRule from also being called on a bad reply.
                    standardValidateRes = JSON.parseArray(result, StandardValidateRes.class);
                } catch (Exception e) {
                    onError(new ErrorInfo("数据异常"));
                    return;
                }
                if (mBusinessStandardInfo != null) {
                    mBusinessStandardInfo.notifyStandardRule(standardValidateRes);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (mBusinessStandardInfo != null) {
                    mBusinessStandardInfo.notifyStandardRuleError(error.getMessage());
                }
            }
        });
    }

    /**
     * 查询申请单
     * */
    public void getApplicatioinInfo(Context context,MultiApplicationTo multiApplicationTo,int resultCode,List<ApplicationFormRes> responseVo){
        // Builds and starts the shared matching component for a train trip. resultCode becomes its
        // request code, and the previously selected forms are passed in as the current selection.
        // context is cast to Activity, so any other Context type throws ClassCastException.
        ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder();
        builder.setRequestCode(resultCode);
        builder.setSelectedContacts(responseVo);
        builder.setContext((Activity) context);
        // Both the single departure and arrival stations and their full station lists are passed,
        // so multi-station trips are described as well.
        builder.setDepartCity(multiApplicationTo.startStation);
        builder.setArriveCity(multiApplicationTo.stopStation);
        builder.setBizType(BizType.TRAIN);
        builder.setDepartCityLists(multiApplicationTo.startStationList);
        builder.setArriveCityLists(multiApplicationTo.stopStationList);
        builder.setFirstCheck(false);
        ApprovalMatchRuleCompont component = new ApprovalMatchRuleCompont(builder);
        component.start();
    }



    /**
     * 数据转换
     * */
    public ArrayList<ApplicationFormRes> convertApplyList(List<TrainApplyInfoRes> trainApplyInfoList){
        // Produces one ApplicationFormRes per input item, in the same order. An item whose inner
        // list is null or empty still yields a form, with an empty applyInfoVos. A null input list
        // throws from the for-each.
        ArrayList<ApplicationFormRes> applyFormResList = new ArrayList<>();
        for (TrainApplyInfoRes trainApplyInfoRes : trainApplyInfoList) {
            ApplicationFormRes applicationFormRes = new ApplicationFormRes();
            applicationFormRes.companyID = trainApplyInfoRes.getCompanyID();
            applicationFormRes.staffID = trainApplyInfoRes.getStaffID();
            applicationFormRes.applyInfoVos = new ArrayList<>();
            List<ApplyInfoVo> mApplyInfoVos = new ArrayList<>();
            List<TrainApplyInfoRes.ApplyInfoVosBean> applyInfoVos = trainApplyInfoRes.getApplyInfoVos();
            if(applyInfoVos != null && !applyInfoVos.isEmpty()){
                for (TrainApplyInfoRes.ApplyInfoVosBean applyInfoVosBean : applyInfoVos) {
                    ApplyInfoVo applyInfoVo = new ApplyInfoVo();
                    applyInfoVo.applicantID = applyInfoVosBean.getApplicantID();
                    applyInfoVo.applicantName = applyInfoVosBean.getApplicantName();
                    applyInfoVo.applicationInfoID = applyInfoVosBean.getApplicationInfoID();
                    applyInfoVo.applicationTitle = applyInfoVosBean.getApplicationTitle();
                    applyInfoVo.applyReason = applyInfoVosBean.getApplyReason();
                    // The date-only value gets " 00:00:00" appended, so DateUtil.getDate parses it
                    // as midnight at the start of that day.
                    applyInfoVo.beginDate = DateUtil.getDate(applyInfoVosBean.getBeginDate()+" 00:00:00");
                    // Concatenating with "" turns the cost-center type into its text form for the
                    // target field.
                    applyInfoVo.costCenterType = applyInfoVosBean.getCostCenterType()+"";
                    applyInfoVo.costCenterNo = applyInfoVosBean.getCostCenterNo();
                    applyInfoVo.costCenterName = applyInfoVosBean.getCostCenterName();
                    applyInfoVo.costCenterID = applyInfoVosBean.getCostCenterID();
                    // The end date gets the same midnight suffix as the begin date and is stored
                    // in endData.
                    applyInfoVo.endData = DateUtil.getDate(applyInfoVosBean.getEndDate()+" 00:00:00");
                    applyInfoVo.journeySite = applyInfoVosBean.getJourneySite();
                    applyInfoVo.journeyNotMatch = applyInfoVosBean.getJourneyNotMatch();
                    applyInfoVo.keyID = applyInfoVosBean.getKeyID();
                    applyInfoVo.mainAppInfoID = applyInfoVosBean.getMainAppInfoID();
                    applyInfoVo.reFlag = applyInfoVosBean.getReFlag();
                    applyInfoVo.thirdApplyID = applyInfoVosBean.getThirdApplyID();
                    mApplyInfoVos.add(applyInfoVo);
                }
            }
            // The converted items are copied into the list created above, which stays non-null
            // even when there was nothing to convert.
            applicationFormRes.applyInfoVos.addAll(mApplyInfoVos);
            applyFormResList.add(applicationFormRes);
        }
        return applyFormResList;
    }



}
