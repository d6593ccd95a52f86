/*
 * Presenter for the train order detail screen: it loads one order through the shared
 * RailwayDataManager and turns the returned data into values the view shows. The constructor
 * arguments fix the order ID, refund ID, order type and trip type. getOrderDetailData or
 * getTrainOrderDetail then picks either the forward order request or the refund-or-change
 * (reverse) request by order type. Each success callback caches the train order and clearing info
 * in mCreateOrderResult before passing the data to the view. The other helpers read no fields and
 * map seat codes, passengers, insurance, statuses and cost centers for display or for later
 * requests.
 */
package com.na517.railway.presenter.impl;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.bean.RefundPassengerList;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.CostCenter;
import com.na517.railway.presenter.TrainOrderDetailContract;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderDetailPresenter extends AbstractPresenter<TrainOrderDetailContract.View> implements TrainOrderDetailContract.Presenter {

    private int mPayType;
    private String mUserAccount;
    /**
     * Shared data manager instance that both constructors fetch, and through which every network
     * call in this presenter goes.
     */
    private RailwayDataManager mDataManager;
    private AccountInfo mAccountInfo;//当前登录账号
    /**
     * Selects the request route in getTrainOrderDetail: 3 loads the reverse order, and every other
     * value loads the forward order.
     */
    private int mOrderType = 0;
    private int mTripType;//0因公 -1不区分 其他因私
    /**
     * Order ID sent as "orderId" by the forward request and passed first to the reverse request;
     * it defaults to empty when the no-argument constructor is used.
     */
    private String outTicketOrderId = "";
    /**
     * Refund ID passed only to the reverse request (order type 3).
     */
    private String refaundId = "";
    /**
     * Public cache that each successful load overwrites with the order's trainOrderYS and
     * clearingInfo, so other code can read the last loaded order without asking again.
     */
    public CreateTrainOrderResult mCreateOrderResult = new CreateTrainOrderResult();


    public TrainOrderDetailPresenter() {
        if (mDataManager == null) {
            mDataManager = RailwayDataManager.getInstance();
        }
    }

    /**
     * Stores the login account, trip type, order type and the two IDs that later requests use; no
     * request is sent until getOrderDetailData or getTrainOrderDetail is called.
     */
    public TrainOrderDetailPresenter(AccountInfo info, int mTripType, int mOrderType, String outTicketOrderId, String refaundId) {
        if (mDataManager == null) {
            mDataManager = RailwayDataManager.getInstance();
        }
        this.mAccountInfo = info;
        this.mTripType = mTripType;
        this.mOrderType = mOrderType;
        this.outTicketOrderId = outTicketOrderId;
        this.refaundId = refaundId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Changes only the trip type that onResume reads; it has no effect on an already loaded order.
     */
    public void setmTripType(int mTripType) {
        this.mTripType = mTripType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the title text from the trip type: 0 appends the business-trip suffix at text
        // size 28, -1 leaves the plain title, and any other value appends the private-trip suffix.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mTripType == 0) {
            builder.append("订单详情").append(SpannableStringUtils.setTextSize(" (因公)", 28));
        } else if (mTripType == -1) {
            builder.append("订单详情");
        } else {
            builder.append("订单详情").append(SpannableStringUtils.setTextSize(" (因私)", 28));
        }
    }

    /**
     * Uses the order type given at construction, not a parameter, so the route is fixed for this
     * presenter instance.
     */
    public void getOrderDetailData(AccountInfo info, boolean isShow) {
        ClStaffInfoVo staffInfo = createStaffInfo(info);
        getTrainOrderDetail(mOrderType, staffInfo, isShow);
    }

    /**
     * Copies nine identity fields of the account, covering staff, company, department, TMC and
     * user, one to one into a new request object.
     */
    public ClStaffInfoVo createStaffInfo(AccountInfo info) {
        ClStaffInfoVo reqVo = new ClStaffInfoVo();
        reqVo.staffNo = info.staffId;
        reqVo.userCorpName = info.companyName;
        reqVo.userCorpNo = info.companyNo;
        reqVo.userDeptName = info.deptName;
        reqVo.userDeptNo = info.deptNo;
        reqVo.userTMCName = info.tmcName;
        reqVo.userTMCNo = info.tmcNo;
        reqVo.userName = info.userName;
        reqVo.userNo = info.userNo;
        return reqVo;
    }

    @Override
    public void refreshOrderDetailView(OutQueryOrderVo orderInfo) {

    }

    @Override
    public JSONObject getOrderDetailParamas() {
        return null;
    }

    @Override
    public void getTrainOrderDetail(int orderType, ClStaffInfoVo staffInfo, final boolean isShow) {
        // Cases 0, 1, 2, 4 and default all take the forward path; only 3 takes the reverse path,
        // so any unknown type, such as 7, also loads the forward order.
        switch (orderType) {
            case 0:
            case 1:
            case 2:
            case 4:
                getTrainForward(staffInfo, isShow);
                break;
            case 3:
                mDataManager.getReverseOrderDetail(outTicketOrderId, refaundId, new TrainOrderDataResponse<OutQueryTrainOrderVo>() {

                    @Override
                    public void onLoading() {
                        // When isShow is false the load runs silently: no loading dialog opens and
                        // errors are not shown.
                        if (isShow) {
                            view.showLoadingDialog(true);
                        }
                    }

                    @Override
                    public void onSuccess(OutQueryTrainOrderVo data) {
                        if (isShow) {
                            view.showLoadingDialog(false);
                        }
                        //缓存退改签订单
                        mCreateOrderResult.trainOrder = data.trainOrderYS;
                        mCreateOrderResult.clearingInfo = data.clearingInfo;

                        // A reverse order refreshes two views, the full reverse detail and the
                        // partial refund info, both from the same response.
                        view.refreshReverseOrderDetailView(data);
                        view.refreshRefundOrderPartInfoView(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (isShow) {
                            view.showErrorMsg(errorMsg);
                        }
                    }
                });
                break;
            default:
                getTrainForward(staffInfo, isShow);
                break;
        }
    }


    @Override
    public String getSeatTypeName(int type) {
        String seatName = "";
        // Codes 0 to 10 each map to one seat name, such as 3 to second class. Any other code falls
        // back to the hard-seat name, the same as 8, so the result is never empty.
        switch (type) {
            case 0:
                seatName = "商务座";
                break;
            case 1:
                seatName = "特等座";
                break;
            case 2:
                seatName = "一等座";
                break;
            case 3:
                seatName = "二等座";
                break;
            case 4:
                seatName = "高级软卧";
                break;
            case 5:
                seatName = "软卧";
                break;
            case 6:
                seatName = "硬卧";
                break;
            case 7:
                seatName = "软座";
                break;
            case 8:
                seatName = "硬座";
                break;
            case 9:
                seatName = "无座";
                break;
            case 10:
                seatName = "其他";
                break;
            default:
                seatName = "硬座";
                break;
        }
        return seatName;
    }

    @Override
    public List<CommonPassenger> convertPassengerList(List<Passenger> passengers) {
        // A null list returns null, while a list with no checked passenger returns an empty list;
        // callers must handle both.
        if (passengers == null)
            return null;
        List<CommonPassenger> commonPassengers = new ArrayList<>();
        for (Passenger passenger : passengers) {
            // Only passengers marked checked are converted; the order of the input is kept.
            if (passenger.isChecked) {
                CommonPassenger commonPassenger = new CommonPassenger();
                commonPassenger.PassengerName = passenger.userName;
                commonPassenger.PassengerType = passenger.passengerTypeName;
                commonPassenger.PassengerIdType = passenger.idsTypeName;
                commonPassenger.PassengerIdNumber = passenger.userIds;
                // Each result holds exactly one certificate entry, built from the passenger's
                // single ID number and ID type.
                commonPassenger.passengerCertInfos = new ArrayList<>();
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = passenger.userIds;
                certInfo.passengerCertTypeID = passenger.idsType;
                certInfo.passengerCertTypeName = passenger.idsTypeName;
                commonPassenger.passengerCertInfos.add(certInfo);
                commonPassenger.Birthday = passenger.birthDay;
                commonPassenger.Gender = passenger.sex;
                commonPassenger.Phone = passenger.phoneNumber;

                commonPassenger.keyId = passenger.keyID;

                // Staff name is taken from the passenger's user name, and this one StaffTMCInfo
                // object is shared by the top-level result and its nested FrequentPassenger.
                StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
                staffTMCInfo.StaffID = passenger.staffNo;
                staffTMCInfo.StaffName = passenger.userName;
                staffTMCInfo.UserNo = passenger.userNo;
                staffTMCInfo.DepartmentID = passenger.deptNo;
                staffTMCInfo.DepartmentName = passenger.deptName;
                staffTMCInfo.CompanyID = passenger.corpNo;
                staffTMCInfo.CompanyName = passenger.corpName;
                staffTMCInfo.IdentityCardType = passenger.idsType;
                staffTMCInfo.IdentityCardNO = passenger.userIds;
                staffTMCInfo.PhoneNum = passenger.phoneNumber;

                commonPassenger.staffTMCInfo = staffTMCInfo;
                // The nested FrequentPassenger repeats the same name, type, certificate, gender,
                // birth date and phone, so the selection screen can read the passenger in either
                // form.
                commonPassenger.passenger = new FrequentPassenger();
                commonPassenger.passenger.keyId = passenger.keyID;
                commonPassenger.passenger.PassengerNameCh = passenger.userName;
                commonPassenger.passenger.PassengerTypeID = passenger.passengerType;
                commonPassenger.passenger.PassengerTypeName = passenger.passengerTypeName;
                commonPassenger.passenger.passengerCertTypeID = passenger.idsType;
                commonPassenger.passenger.passengerCertTypeName = passenger.idsTypeName;
                commonPassenger.passenger.passengerCertNum = passenger.userIds;
                commonPassenger.passenger.passengerGender = passenger.sex;
                commonPassenger.passenger.passengerBirth = passenger.birthDay;
                commonPassenger.passenger.passengerPhone = passenger.phoneNumber;
                commonPassenger.passenger.StaffInfo = staffTMCInfo;
                commonPassenger.passenger.UserNo = passenger.userNo;
                commonPassengers.add(commonPassenger);
            }
        }
        return commonPassengers;
    }

    @Override
    public ArrayList<InsuranceProductInfo> converInsuraceProduct(List<Passenger> passengers) {
        // Reads insurance only from the first passenger, on the basis that every passenger has the
        // same products. An empty result means no insurance was found.
        ArrayList<InsuranceProductInfo> insurances = new ArrayList<>();
        if (passengers != null && passengers.get(0) != null && passengers.get(0).insureInfo != null && passengers.get(0).insureInfo.size() > 0) {
            for (InsureInfo bo : passengers.get(0).insureInfo) {
                InsuranceProductInfo info = new InsuranceProductInfo();
                info.ProductName = bo.insuranceProductName;
                info.InsuranFeeDistrict = bo.salePrice;
                info.PCInsureCommentAddress = bo.pcInsureCommentAddress;
                insurances.add(info);
            }
        }
        return insurances;
    }

    @Override
    public boolean canReturnOrRefund(TrainOrder trainOrder) {
        // Only the five listed status codes allow return or refund; every other status, including
        // ones not listed, returns false.
        if (trainOrder.status == 3 || trainOrder.status == 4 || trainOrder.status == 13 || trainOrder.status == 14 || trainOrder.status == 23) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowPay(TrainOrder order) {
        // Pay is offered only for status 1 or 53.
        return order.status == 1 || order.status == 53;
    }

    @Override
    public boolean isInRefunding(TrainOrder trainOrder) {
        // Starts true, so a null or empty passenger list counts as in refunding.
        boolean res = true;
        if (trainOrder.trainPassengerList != null && trainOrder.trainPassengerList.size() > 0) {
            for (Passenger bo : trainOrder.trainPassengerList) {
                // A passenger whose isRefund is outside 1, 2, 4 and 5 stops the loop with false.
                // For example, values [1, 5] give true, while [1, 0] give false at the second
                // passenger.
                if (bo.isRefund != 4 && bo.isRefund != 1 && bo.isRefund != 2 && bo.isRefund != 5) {
                    res = false;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * 获取保险价格
     *
     * @param trainPassengerList
     * @return
     */
    @Override
    public String getInsurancePrice(List<Passenger> trainPassengerList) {
        // Returns the sale price of the first insurance entry of the first passenger, or an empty
        // string when there is none.
        if (trainPassengerList != null && trainPassengerList.get(0) != null && trainPassengerList.get(0).insureInfo != null && trainPassengerList.get(0).insureInfo.size() > 0) {
            return trainPassengerList.get(0).insureInfo.get(0).salePrice;
        }
        return "";
    }

    @Override
    public List<Passenger> convertRefaundPassenger2P(RefundTrainTicketRes refundTrainTicketRes) {
        // Copies only the ID type name, ID number, user name and coach, and sets isOverStandard to
        // 0 for every passenger.
        List<Passenger> passengers = new ArrayList<>();
        for (RefundPassengerList passenger : refundTrainTicketRes.refundTrainTicketPassengerList) {
            Passenger p = new Passenger();
            p.idsTypeName = passenger.idsTypeName;
            p.userIds = passenger.userIds;
            p.userName = passenger.userName;
            p.isOverStandard = 0;
            p.trainBox = passenger.trainBox;
            passengers.add(p);
        }
        return passengers;
    }

    @Override
    public CostCenter getCostCenterData(TrainOrder bean) {
        // All four fields start as empty strings so the "+=" joins below never add the text
        // "null", and an order with no cost centers returns four empty strings.
        CostCenter mCostCenter = new CostCenter();
        mCostCenter.costCenterID = "";
        mCostCenter.costCenterName = "";
        mCostCenter.costCenterNo = "";
        mCostCenter.costCenterType = "";
        // Walks passengers in order and, for each one, department, project and customer IDs in
        // that order, appending every new ID to four "^"-joined strings that stay parallel by
        // position. The type string marks 1 for department, 2 for project and 3 for customer. For
        // example, department IDs "10^20" with names "D1^D2", then project IDs "20^30" with names
        // "P1^P2", give IDs "10^20^30", names "D1^D2^P2" and types "1^1^2".
        for (Passenger passenger : bean.trainPassengerList) {
            if (passenger.deptCostCenterIDs != null && !passenger.deptCostCenterIDs.isEmpty()) {
                String[] deptcostCenterId = passenger.deptCostCenterIDs.split("\\^");
                if (deptcostCenterId != null && deptcostCenterId.length > 0) {
                    // Names and numbers default to empty arrays when missing; an ID whose index is
                    // past the end of its name or number array gets no name or number appended.
                    String[] deptcostCenterName = new String[0];
                    String[] deptcostCenterNos = new String[0];
                    if (passenger.deptCostCenterNames != null) {
                        deptcostCenterName = passenger.deptCostCenterNames.split("\\^");
                    }
                    if (passenger.deptCostCenterNos != null) {
                        deptcostCenterNos = passenger.deptCostCenterNos.split("\\^");
                    }
                    for (int j = 0; j < deptcostCenterId.length; j++) {
                        // An ID is skipped when it already appears as a whole entry in the joined
                        // ID string. This lists an ID shared by several passengers, or by several
                        // kinds, only once. An empty segment, such as from a leading "^", is
                        // always skipped.
                        if (containsCostCenterId(mCostCenter.costCenterID, deptcostCenterId[j])) {
                            continue;
                        }
                        // The first accepted ID is written without a leading "^". The check is on
                        // the ID string, so the first entry of every joined string begins without
                        // a separator.
                        if (mCostCenter.costCenterID.isEmpty()) {
                            mCostCenter.costCenterID += deptcostCenterId[j];
                            if (j < deptcostCenterName.length) {
                                mCostCenter.costCenterName += deptcostCenterName[j];
                            }

                            if (j < deptcostCenterNos.length) {
                                mCostCenter.costCenterNo += deptcostCenterNos[j];
                            }
                            mCostCenter.costCenterType += "1";
                        } else {
                            mCostCenter.costCenterID += ("^" + deptcostCenterId[j]);
                            if (j < deptcostCenterName.length) {
                                mCostCenter.costCenterName += ("^" + deptcostCenterName[j]);
                            }
                            if (j < deptcostCenterNos.length) {
                                mCostCenter.costCenterNo += ("^" + deptcostCenterNos[j]);
                            }
                            mCostCenter.costCenterType += ("^" + "1");
                        }
                    }
                }
            }
            // 项目成本中心
            if (passenger.projectCostCenterIDs != null && !passenger.projectCostCenterIDs.isEmpty()) {
                // Same handling as the department block, with type "2"; IDs already taken from the
                // department block are skipped here.
                String[] projectCostCenterId = passenger.projectCostCenterIDs.split("\\^");
                if (projectCostCenterId != null && projectCostCenterId.length > 0) {
                    String[] projectCostCenterName = new String[0];
                    String[] projectCostCenterNos = new String[0];
                    if (passenger.projectCostCenterNames != null) {
                        projectCostCenterName = passenger.projectCostCenterNames.split("\\^");
                    }
                    if (passenger.projectCostCenterNos != null) {
                        projectCostCenterNos = passenger.projectCostCenterNos.split("\\^");
                    }
                    for (int k = 0; k < projectCostCenterId.length; k++) {
                        if (containsCostCenterId(mCostCenter.costCenterID, projectCostCenterId[k])) {
                            continue;
                        }
                        if (mCostCenter.costCenterID.isEmpty()) {
                            mCostCenter.costCenterID += projectCostCenterId[k];
                            if (projectCostCenterName != null
                                    && k < projectCostCenterName.length) {
                                mCostCenter.costCenterName += projectCostCenterName[k];
                            }
                            if (k < projectCostCenterNos.length) {
                                mCostCenter.costCenterNo += projectCostCenterNos[k];
                            }
                            mCostCenter.costCenterType += "2";
                        } else {
                            mCostCenter.costCenterID += ("^" + projectCostCenterId[k]);
                            if (k < projectCostCenterName.length) {
                                mCostCenter.costCenterName += ("^" + projectCostCenterName[k]);
                            }
                            if (k < projectCostCenterNos.length) {
                                mCostCenter.costCenterNo += ("^" + projectCostCenterNos[k]);
                            }
                            mCostCenter.costCenterType += ("^" + "2");
                        }
                    }
                }
            }
            // 客户成本中心
            if (passenger.customerCostCenterIDs != null && !passenger.customerCostCenterIDs.isEmpty()) {
                // Same handling again with type "3"; IDs seen in either earlier block, or for an
                // earlier passenger, are skipped.
                String[] customerCostCenterId = passenger.customerCostCenterIDs.split("\\^");
                if (customerCostCenterId != null && customerCostCenterId.length > 0) {
                    String[] customerCostCenterName = new String[0];
                    String[] customerCostCenterNos = new String[0];
                    if (passenger.customerCostCenterNames != null) {
                        customerCostCenterName = passenger.customerCostCenterNames.split("\\^");
                    }
                    if (passenger.customerCostCenterNos != null) {
                        customerCostCenterNos = passenger.customerCostCenterNos.split("\\^");
                    }
                    for (int j = 0; j < customerCostCenterId.length; j++) {
                        if (containsCostCenterId(mCostCenter.costCenterID, customerCostCenterId[j])) {
                            continue;
                        }
                        if (mCostCenter.costCenterID.isEmpty()) {
                            mCostCenter.costCenterID += customerCostCenterId[j];
                            if (j < customerCostCenterName.length) {
                                mCostCenter.costCenterName += customerCostCenterName[j];
                            }

                            if (j < customerCostCenterNos.length) {
                                mCostCenter.costCenterNo += customerCostCenterNos[j];
                            }
                            mCostCenter.costCenterType += "3";
                        } else {
                            mCostCenter.costCenterID += ("^" + customerCostCenterId[j]);
                            if (j < customerCostCenterName.length) {
                                mCostCenter.costCenterName += ("^" + customerCostCenterName[j]);
                            }
                            if (j < customerCostCenterNos.length) {
                                mCostCenter.costCenterNo += ("^" + customerCostCenterNos[j]);
                            }
                            mCostCenter.costCenterType += ("^" + "3");
                        }
                    }
                }
            }
            // 客户成本中心END
        }
        return mCostCenter;
    }

    /**
     * Returns true for an empty ID so the caller skips it. Otherwise it matches whole entries
     * only: "1" is not found in "10^20", but "20" is. An empty joined string splits to one empty
     * entry, which never equals a non-empty ID, so the first ID is always accepted.
     */
    private static boolean containsCostCenterId(String joinedIds, String id) {
        if (id.isEmpty()) {
            return true;
        }
        for (String existing : joinedIds.split("\\^")) {
            if (existing.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void getTrainForward(ClStaffInfoVo staffInfo, final boolean isShow) {
        // The forward request sends the order ID and an empty refund order ID.
        JSONObject params = new JSONObject();
        params.put("orderId", outTicketOrderId);
        params.put("refundOrderId", "");

        mDataManager.getTrainForwardWithPayOrderDetail(params, new TrainOrderDataResponse<OutQueryTrainOrderVo>() {
            @Override
            public void onLoading() {
                if (isShow) {
                    view.showLoadingDialog(true);
                }
            }

            @Override
            public void onSuccess(OutQueryTrainOrderVo data) {
                if (isShow) {
                    view.showLoadingDialog(false);
                }
                //缓存订单信息
                mCreateOrderResult.trainOrder = data.trainOrderYS;
                mCreateOrderResult.clearingInfo = data.clearingInfo;

                // Only the forward detail view is refreshed here; the refund-part view is
                // refreshed only for reverse orders.
                view.refreshForwardOrderDetailView(data);
            }

            @Override
            public void onError(String errorMsg) {
                // Errors reach the user only when isShow is true.
                if (isShow) {
                    view.showErrorMsg(errorMsg);
                }
            }
        });
    }
}
