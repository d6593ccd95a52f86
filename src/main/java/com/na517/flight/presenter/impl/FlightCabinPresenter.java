/*
 * Builds a seat-class query from a chosen flight and asks FlightDataManager for its cabins. On
 * success it fills each cabin's supplier and provider name lists and, for ShowType 61 or 62, its
 * child items, and only then hands the list to the view. A second request fetches the refund and
 * change rules for one cabin and maps them into a RefundEndorseModel for display. Both requests
 * show a loading indicator while they run and dismiss it on success or error.
 */
package com.na517.flight.presenter.impl;

import android.text.TextUtils;

import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.QuerySeatClassParamVo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.presenter.IFlightCabinContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightCabinPresenter extends AbstractPresenter<IFlightCabinContract.View> implements IFlightCabinContract.Presenter {

    /**
     * Holds the flight from the latest successful cabin query; each success overwrites it,
     * including with null.
     */
    private FlightInfo mFlightQueryResult;

    @Override
    public void reqCabinList(FlightInfo flight, int seatClass, int orderType, int flightWay) {
        QuerySeatClassParamVo querySeatClassParamVo = new QuerySeatClassParamVo();
        querySeatClassParamVo.takeOffTime = flight.getDepTime(0, 10);
        querySeatClassParamVo.depAirport = flight.getDepAirportCityInfo().airportThreeCharacterCode;
        querySeatClassParamVo.arrAirport = flight.getArrivalsAirportCityInfo().airportThreeCharacterCode;
        querySeatClassParamVo.flightNo = flight.FlightNo;
        querySeatClassParamVo.seatClassType = seatClass;
        querySeatClassParamVo.reservationType = orderType;
        // Trips with flightWay 1 or 2 are sent as voyageType 2; any other value, such as 0, is
        // sent as 1.
        if (flightWay == 1 || flightWay == 2) {
            querySeatClassParamVo.voyageType = 2;
        } else {
            querySeatClassParamVo.voyageType = 1;
        }
        FlightDataManager.getInstance().reqCabinList(querySeatClassParamVo, new FlightDataResponse<FlightInfo>() {
            @Override
            public void onLoading() {
                view.showCenterLoadingView();
            }

            @Override
            public void onSuccess(FlightInfo flightInfo) {
                view.dismissCenterLoadingView();
                mFlightQueryResult = flightInfo;
                // A null result or an empty cabin list both show the fixed error message instead
                // of an empty list.
                if (mFlightQueryResult != null && mFlightQueryResult.getCabinsInfoList().size() != 0) {
                    List<CabinInfoVo> cabinInfoVos = mFlightQueryResult.getCabinsInfoList();
                    // The cabin objects are changed in place, so the view receives them with their
                    // name lists and child items already filled.
                    initApplyerAndProvider(cabinInfoVos);
                    view.showCabinList(cabinInfoVos);
                } else {
                    view.showErrorView("获取数据失败,请稍后再试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.dismissCenterLoadingView();
                view.showErrorView(errorMsg);
            }
        });
    }

    /**
     * 获取预定申请和服务提供方列表数据
     */
    private void initApplyerAndProvider(List<CabinInfoVo> cabinsInfo) {
        // Cabins that have no policy or no supplier entries are skipped and keep whatever lists
        // they already had.
        for (CabinInfoVo cabinInfo : cabinsInfo) {
            if (cabinInfo.PolicyInfo == null || cabinInfo.PolicyInfo.getSupplierProviderInfos() == null || cabinInfo.PolicyInfo.getSupplierProviderInfos().size() <= 0) {
                continue;
            }

            // Resetting the index and clearing both lists first means a repeated call rebuilds the
            // names rather than appending duplicates.
            cabinInfo.PolicyInfo.selectedApplyerIndex = 0;
            cabinInfo.PolicyInfo.applyerInfo.clear();
            cabinInfo.PolicyInfo.providerInfo.clear();
            for (int index = 0; index < cabinInfo.PolicyInfo.getSupplierProviderInfos().size(); index++) {
                SupplierProviderInfo supplierProviderInfo = cabinInfo.PolicyInfo.getSupplierProviderInfos().get(index);
                // Empty names are dropped and repeats are kept out. For example, the
                // supplier/provider pairs A/X, A/Y and B/X give applyerInfo [A, B] and
                // providerInfo [X, Y].
                if (!TextUtils.isEmpty(supplierProviderInfo.SupplierName) && !cabinInfo.PolicyInfo.applyerInfo.contains(supplierProviderInfo.SupplierName)) {
                    cabinInfo.PolicyInfo.applyerInfo.add(supplierProviderInfo.SupplierName);
                }
                if (!TextUtils.isEmpty(supplierProviderInfo.ServiceProviderName) && !cabinInfo.PolicyInfo.providerInfo.contains(supplierProviderInfo.ServiceProviderName)) {
                    cabinInfo.PolicyInfo.providerInfo.add(supplierProviderInfo.ServiceProviderName);
                }
            }
        }

        // Only the first cabin's ShowType decides whether child items are built for the whole
        // list. Any value other than 61 or 62 returns here, and an empty list falls through to a
        // loop that does nothing.
        if (cabinsInfo.size() > 0) {
            CabinInfoVo cabinInfo = cabinsInfo.get(0);
            ProductInfoVo policyInfo = cabinInfo.getPolicyInfo();
            if (policyInfo.ShowType != 61 && policyInfo.ShowType != 62) {
                return;
            }
        }
        /**
         * 对于预约里面的多个差标（供应商和申请人）,将他们添加的每项的子集合childItem里，方便显示
         */
        for (int i = cabinsInfo.size() - 1; i >= 0; i--) {
            // For each cabin it builds a temporary list of clones and then appends them to that
            // cabin's own childItemList.
            CabinInfoVo cabinInfo = cabinsInfo.get(i);
            ProductInfoVo policyInfo = cabinInfo.getPolicyInfo();
            List<CabinInfoVo> tmpItems = new ArrayList<>();
            // This adds one clone per distinct provider name, with childItemIndex pointing into
            // providerInfo; providers [X, Y] give two clones with indexes 0 and 1. A cabin whose
            // ShowType is neither 61 nor 62 gets no children.
            if (policyInfo.ShowType == 61) {//按服务提供方区分
                for (int n = 0; n < cabinInfo.PolicyInfo.providerInfo.size(); n++) {
                    CabinInfoVo cabinInfoT = cabinInfo.customClone();
                    cabinInfoT.childItemIndex = n;
                    tmpItems.add(cabinInfoT);
                }
            } else if (policyInfo.ShowType == 62) {//按预定申请区分
                // This adds one clone per distinct supplier name in applyerInfo, and
                // childItemIndex selects which name the clone stands for.
                for (int n = 0; n < cabinInfo.PolicyInfo.applyerInfo.size(); n++) {
                    CabinInfoVo cabinInfoT = cabinInfo.customClone();
                    cabinInfoT.childItemIndex = n;
                    tmpItems.add(cabinInfoT);
                }
            }
            // childItemList is appended to and is not cleared in this method.
            cabinInfo.childItemList.addAll(tmpItems);
        }

    }


    @Override
    public void getReturnAndChangeRule(CabinInfoVo cabinInfo, FlightInfo flight) {
        // The rules are requested for this cabin and flight, with null passed as the final
        // argument.
        FlightDataManager.getInstance().getPositiveReturnChangeRules(cabinInfo, flight, new FlightDataResponse<MMatchTicketRuleInfo>() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(MMatchTicketRuleInfo matchTicketRuleInfo) {
                view.dismissLoadingDialog();
                RefundEndorseModel refundEndorseModel = new RefundEndorseModel();
                // The seat description is the class name and the seat code joined by a single
                // space.
                refundEndorseModel.cabinSeatDes = cabinInfo.ClassName + " " + cabinInfo.SeatCode;
                refundEndorseModel.cabinPrice = String.valueOf(cabinInfo.PolicyInfo.SalePrice);
                // Only counts below 9 are copied; a count of 9 or more leaves cabinNum at its
                // default.
                if (cabinInfo.SeatNum < 9) {
                    refundEndorseModel.cabinNum = cabinInfo.SeatNum;
                }

                // Both rule objects are turned into display text by StringUtils.matchTiketRuleInfo
                // before they are stored on the model.
                String refundRuleStr = StringUtils.matchTiketRuleInfo(matchTicketRuleInfo.refundTicketRuleInfo);
                String changeRuleStr = StringUtils.matchTiketRuleInfo(matchTicketRuleInfo.ChangeTicketRuleInfo);
                refundEndorseModel.refundRules = refundRuleStr;
                refundEndorseModel.changeRules = changeRuleStr;
                refundEndorseModel.signChange = matchTicketRuleInfo.isAllowedToSign;
                refundEndorseModel.remark = matchTicketRuleInfo.Remark;
                view.showReturnAndChangeRules(refundEndorseModel);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                view.showErrorMsg(errorMessage);
            }
        }, null);
    }
}
