/*
 * Turns train-order passengers into the passenger-selection model and flattens their cost-center
 * allocations into one row per cost center. convertPassengerList keeps only checked passengers and
 * maps each one through convertCommonPassenger. Both convertPassengerCostcenterList overloads read
 * caret-separated parallel strings (names, amounts, optional subjects) for the project, department
 * and customer categories. Each entry becomes one row, with the amount formatted to two decimals
 * and its share of a total to four. Only the TrainOrder overload then passes its rows through
 * uniqueCostcenter, which merges duplicates and rounds the last ratio so the ratios add up to one.
 */
package com.na517.railway.utils;

import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.model.SimplyCoscenterModel;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 转换passengerList 到成本中心list
 */
public class PassengerUtil {

    /**
     * 转换passengerList引用
     *
     * @param passengerList
     * @return
     */
    public static ArrayList<CommonPassenger> convertPassengerList(List<Passenger> passengerList) {
        ArrayList<CommonPassenger> commonPassengerList;
        // A null list yields null rather than an empty list, so callers must check for null; an
        // empty list, or one with no checked passenger, yields an empty list.
        if (passengerList == null) {
            commonPassengerList = null;
        } else {
            commonPassengerList = new ArrayList<CommonPassenger>();
            for (Passenger passenger : passengerList) {
                // Passengers with isChecked false are dropped; the rest keep their order.
                if (passenger.isChecked) {
                    commonPassengerList.add(convertCommonPassenger(passenger));
                }
            }
        }
        return commonPassengerList;
    }

    /**
     * 转换CommonPassenger引用
     *
     * @param passenger
     * @return
     */
    public static CommonPassenger convertCommonPassenger(Passenger passenger) {
        // Copies one Passenger into four places: the top-level fields, a one-entry certificate
        // list, a StaffTMCInfo and a FrequentPassenger. Each of these carries the same name, id
        // and phone.
        CommonPassenger commonPassenger = new CommonPassenger();
        commonPassenger.PassengerName = passenger.userName;
        commonPassenger.PassengerType = passenger.passengerTypeName;
        commonPassenger.PassengerIdType = passenger.idsTypeName;
        commonPassenger.PassengerIdNumber = passenger.userIds;

        // The certificate list always holds exactly one entry, because Passenger carries a single
        // id type and number.
        commonPassenger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
        PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
        passengerCertInfo.passengerCertNum = passenger.userIds;
        passengerCertInfo.passengerCertTypeID = passenger.idsType;
        passengerCertInfo.passengerCertTypeName = passenger.idsTypeName;
        commonPassenger.passengerCertInfos.add(passengerCertInfo);

        commonPassenger.Birthday = passenger.birthDay;
        commonPassenger.Gender = passenger.sex; // M— Male，F— Female
        commonPassenger.Phone = passenger.phoneNumber;
        commonPassenger.keyId = passenger.keyID;
        // 商旅信息
        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();

        staffTMCInfo.StaffID = passenger.staffNo;
        // The staff name is taken from the passenger's userName, the same value used for
        // PassengerName.
        staffTMCInfo.StaffName = passenger.userName;
        staffTMCInfo.UserNo = passenger.userNo;
        staffTMCInfo.DepartmentID = passenger.deptNo; // 部门编号
        staffTMCInfo.DepartmentName = passenger.deptName; // 部门名称
        staffTMCInfo.CompanyID = passenger.corpNo;
        staffTMCInfo.CompanyName = passenger.corpName; // 公司名称
        staffTMCInfo.IdentityCardType = passenger.idsType; // 证件类型
        staffTMCInfo.IdentityCardNO = passenger.userIds; // 证件号码
        staffTMCInfo.PhoneNum = passenger.phoneNumber; // 手机

        // The same StaffTMCInfo instance is also assigned to passenger.StaffInfo below, so a
        // change made through either reference shows in both.
        commonPassenger.staffTMCInfo = staffTMCInfo;
        // 乘机人信息
        commonPassenger.passenger = new FrequentPassenger();

        commonPassenger.passenger.keyId = passenger.keyID;
        commonPassenger.passenger.PassengerNameCh = passenger.userName;
        commonPassenger.passenger.PassengerTypeID = passenger.passengerType; // ADT—成人，CHD—儿童，INF—婴儿
        commonPassenger.passenger.PassengerTypeName = passenger.passengerTypeName;
        commonPassenger.passenger.passengerCertTypeID = passenger.idsType;
        commonPassenger.passenger.passengerCertTypeName = passenger.idsTypeName;
        commonPassenger.passenger.passengerCertNum = passenger.userIds;
        commonPassenger.passenger.passengerGender = passenger.sex; // M—Male，F—Female
        commonPassenger.passenger.passengerBirth = passenger.birthDay;
        commonPassenger.passenger.passengerPhone = passenger.phoneNumber;
        commonPassenger.passenger.StaffInfo = staffTMCInfo;
        commonPassenger.passenger.UserNo = passenger.userNo;

        //超标原因相关字段
        commonPassenger.overBookingReason = passenger.overBookingReason;
        commonPassenger.overStandardDetail = passenger.overStandardDetail;
        commonPassenger.isOverStandard = passenger.isOverStandard;
        return commonPassenger;
    }

    /**
     * 转换list成本中心list
     *
     * @param trainOrder
     * @return
     */
    public static ArrayList<SimplyCoscenterModel> convertPassengerCostcenterList(TrainOrder trainOrder) {
        // Rows are appended per passenger in the order project, department, customer. Any
        // exception thrown while building them ends the loop, and the rows built so far are still
        // merged and returned.
        ArrayList<SimplyCoscenterModel> costCenterList = new ArrayList<SimplyCoscenterModel>();
        try {
            List<Passenger> passengerList = trainOrder.trainPassengerList;
            // A missing passenger list returns null, whereas the other overload returns an empty
            // list for missing input.
            if (passengerList == null)
                return null;
            // Every ratio in this overload uses this total as its denominator. For example,
            // tickets 500 plus insurance 20 give 520, and an entry of 260 gets the ratio "0.5000".
            double priceAll = trainOrder.ticketSumAmount + trainOrder.insureSumAmount;
            for (Passenger passenger : passengerList) {
                if (StringUtils.checkEmpty(passenger.projectCostCenterNames, passenger.deptCostCenterNames, passenger.customerCostCenterNames))
                    continue;

                if (!StringUtils.checkEmpty(passenger.projectCostCenterNames)) {
                    // The names, amounts and subjects are parallel caret-separated strings, and
                    // index i in each refers to the same cost center. For example, names "A^B"
                    // with amounts "100^60" give rows A 100.00 and B 60.00.
                    String[] projectCostCenterSplit = passenger.projectCostCenterNames.split("\\^");

                    String[] projectSubjectSplit = null;
                    if (StringUtils.isNotEmpty(passenger.projectSubjectrNames))
                        projectSubjectSplit = passenger.projectSubjectrNames.split("\\^");
                    // The amounts string must have at least as many entries as the names string.
                    // If it has fewer, the lookup at index i throws, and the outer catch stops all
                    // further processing.
                    String[] projectNumSplit = passenger.projectCostCenterCostNums.split("\\^");

                    for (int i = 0; i < projectCostCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        // Locale.US forces a dot as the decimal separator whatever the device
                        // locale. uniqueCostcenter relies on this because it parses these strings
                        // with BigDecimal.
                        simplyCoscenterModel.account = String.format(Locale.US, "%.2f", Double.parseDouble(projectNumSplit[i]));
                        // This overload has no accounting name, so every row gets an empty one.
                        simplyCoscenterModel.accuntingName = "";
                        simplyCoscenterModel.costcenterName = projectCostCenterSplit[i];
                        simplyCoscenterModel.costRatio = String.format(Locale.US, "%.4f", Double.parseDouble(projectNumSplit[i]) / priceAll);
                        // When no subjects are given, the row's subject is empty. uniqueCostcenter
                        // never merges a later row whose subject is empty.
                        simplyCoscenterModel.costSubjectName = projectSubjectSplit == null ? "" : projectSubjectSplit[i];
                        simplyCoscenterModel.staffName = passenger.userName;
                        costCenterList.add(simplyCoscenterModel);

                    }
                }

                // Department cost centers use the same parallel-string layout and ratio rule as
                // the project block above.
                if (!StringUtils.checkEmpty(passenger.deptCostCenterNames)) {
                    String[] deptCostCenterSplit = passenger.deptCostCenterNames.split("\\^");

                    String[] deptSubjectSplit = null;
                    if (StringUtils.isNotEmpty(passenger.deptSubjectrNames))
                        deptSubjectSplit = passenger.deptSubjectrNames.split("\\^");
                    String[] deptNumSplit = passenger.deptCostCenterCostNums.split("\\^");

                    for (int i = 0; i < deptCostCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format(Locale.US, "%.2f", Double.parseDouble(deptNumSplit[i]));
                        simplyCoscenterModel.accuntingName = "";
                        simplyCoscenterModel.costcenterName = deptCostCenterSplit[i];
                        simplyCoscenterModel.costRatio = String.format(Locale.US, "%.4f", Double.parseDouble(deptNumSplit[i]) / priceAll);
                        simplyCoscenterModel.costSubjectName = deptSubjectSplit == null ? "" : deptSubjectSplit[i];
                        simplyCoscenterModel.staffName = passenger.userName;
                        costCenterList.add(simplyCoscenterModel);

                    }
                }

                // Customer cost centers follow the same layout. Their rows come after the project
                // and department rows of the same passenger.
                if (!StringUtils.checkEmpty(passenger.customerCostCenterNames)) {
                    String[] customerCostCenterSplit = passenger.customerCostCenterNames.split("\\^");
                    String[] customerSubjectSplit = null;
                    if (StringUtils.isNotEmpty(passenger.customerSubjectrNames))
                        customerSubjectSplit = passenger.customerSubjectrNames.split("\\^");

                    String[] customerSplit = passenger.customerCostCenterCostNums.split("\\^");
                    for (int i = 0; i < customerCostCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format(Locale.US, "%.2f", Double.parseDouble(customerSplit[i]));
                        simplyCoscenterModel.accuntingName = "";
                        simplyCoscenterModel.costcenterName = customerCostCenterSplit[i];
                        simplyCoscenterModel.costRatio = String.format(Locale.US, "%.4f", Double.parseDouble(customerSplit[i]) / priceAll);
                        simplyCoscenterModel.costSubjectName = customerSubjectSplit == null ? "" : customerSubjectSplit[i];
                        simplyCoscenterModel.staffName = passenger.userName;
                        costCenterList.add(simplyCoscenterModel);

                    }
                }
            }
        } catch (Exception e) {
        }

        // Unlike the other overload, this result is deduplicated and its last ratio may be
        // adjusted.
        return uniqueCostcenter(costCenterList);
    }

    /**
     * 转换list成本中心list
     *
     * @return
     */
    public static ArrayList<SimplyCoscenterModel> convertPassengerCostcenterList(double sumAmount, ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos) {
        // Works from prebuilt cost-center records and a caller-supplied total instead of a
        // TrainOrder. A null record list gives an empty list.
        ArrayList<SimplyCoscenterModel> costCenterList = new ArrayList<SimplyCoscenterModel>();

        if (mCCostCenterInfovos != null) {
            try {
                for (CCCostCenterTrainOrCarInfoVo costcenterInfo : mCCostCenterInfovos) {
                    if (StringUtils.checkEmpty(costcenterInfo.projectCostCenterNames, costcenterInfo.deptCostCenterNames, costcenterInfo.customerCostCenterNames))
                        continue;

                    if (!StringUtils.checkEmpty(costcenterInfo.projectCostCenterNames)) {
                        String[] projectCostCenterSplit = costcenterInfo.projectCostCenterNames.split("\\^");
                        // This prices string is parallel to the names split above, so it needs an
                        // entry for every name index.
                        String[] projectPricesSplit = costcenterInfo.projectCostCenterPrices.split("\\^");

                        String[] projectSubjectSplit = null;
                        if (StringUtils.isNotEmpty(costcenterInfo.projectSubjectNames))
                            projectSubjectSplit = costcenterInfo.projectSubjectNames.split("\\^");

                        for (int i = 0; i < projectCostCenterSplit.length; i++) {
                            SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                            simplyCoscenterModel.account = String.format(Locale.US, "%.2f", Double.parseDouble(projectPricesSplit[i]));
                            // The accounting name is copied from each record, where the TrainOrder
                            // overload leaves it empty.
                            simplyCoscenterModel.accuntingName = costcenterInfo.accuntingName;
                            simplyCoscenterModel.costcenterName = projectCostCenterSplit[i];
                            // Ratio = price / sumAmount. For example, a price of 30 with sumAmount
                            // 120 gives "0.2500".
                            simplyCoscenterModel.costRatio = String.format(Locale.US, "%.4f", Double.parseDouble(projectPricesSplit[i]) / sumAmount);
                            simplyCoscenterModel.costSubjectName = projectSubjectSplit == null ? "" : projectSubjectSplit[i];
                            simplyCoscenterModel.staffName = costcenterInfo.staffName;
                            costCenterList.add(simplyCoscenterModel);

                        }
                    }

                    if (!StringUtils.checkEmpty(costcenterInfo.deptCostCenterNames)) {
                        String[] deptCostCenterSplit = costcenterInfo.deptCostCenterNames.split("\\^");
                        String[] deptPricesSplit = costcenterInfo.deptCostCenterPrices.split("\\^");

                        String[] deptSubjectSplit = null;
                        if (StringUtils.isNotEmpty(costcenterInfo.deptSubjectNames))
                            deptSubjectSplit = costcenterInfo.deptSubjectNames.split("\\^");

                        for (int i = 0; i < deptCostCenterSplit.length; i++) {
                            SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                            simplyCoscenterModel.account = String.format(Locale.US, "%.2f", Double.parseDouble(deptPricesSplit[i]));
                            simplyCoscenterModel.accuntingName = costcenterInfo.accuntingName;
                            simplyCoscenterModel.costcenterName = deptCostCenterSplit[i];
                            simplyCoscenterModel.costRatio = String.format(Locale.US, "%.4f", Double.parseDouble(deptPricesSplit[i]) / sumAmount);
                            simplyCoscenterModel.costSubjectName = deptSubjectSplit == null ? "" : deptSubjectSplit[i];
                            simplyCoscenterModel.staffName = costcenterInfo.staffName;
                            costCenterList.add(simplyCoscenterModel);

                        }
                    }

                    if (!StringUtils.checkEmpty(costcenterInfo.customerCostCenterNames)) {
                        String[] customerCostCenterSplit = costcenterInfo.customerCostCenterNames.split("\\^");
                        String[] customerPricesSplit = costcenterInfo.customerCostCenterPrices.split("\\^");

                        String[] customerSubjectSplit = null;
                        if (StringUtils.isNotEmpty(costcenterInfo.customerSubjectNames))
                            customerSubjectSplit = costcenterInfo.customerSubjectNames.split("\\^");

                        for (int i = 0; i < customerCostCenterSplit.length; i++) {
                            SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                            simplyCoscenterModel.account = String.format(Locale.US, "%.2f", Double.parseDouble(customerPricesSplit[i]));
                            simplyCoscenterModel.accuntingName = costcenterInfo.accuntingName;
                            simplyCoscenterModel.costcenterName = customerCostCenterSplit[i];
                            simplyCoscenterModel.costRatio = String.format(Locale.US, "%.4f", Double.parseDouble(customerPricesSplit[i]) / sumAmount);
                            simplyCoscenterModel.costSubjectName = customerSubjectSplit == null ? "" : customerSubjectSplit[i];
                            simplyCoscenterModel.staffName = costcenterInfo.staffName;
                            costCenterList.add(simplyCoscenterModel);

                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // These rows are returned as built, without merging or ratio adjustment.
        return costCenterList;
    }

    /**
     * Merges rows that share a costcenterName and a non-empty, equal subject. Amounts and ratios
     * are added into the earlier row, and the later row is flagged isUnique so the outer loop
     * skips it. The input rows are changed in place, and a new list of the surviving rows is
     * returned; null or empty input gives an empty list.
     */
    private static ArrayList<SimplyCoscenterModel> uniqueCostcenter(ArrayList<SimplyCoscenterModel> costCenterList) {
        ArrayList<SimplyCoscenterModel> simplyCoscenterModels = new ArrayList<>();
        if (costCenterList != null && !costCenterList.isEmpty()) {
            for (int i = 0; i < costCenterList.size(); i++) {
                SimplyCoscenterModel simplyCoscenterModel = costCenterList.get(i);
                if (simplyCoscenterModel.isUnique) {
                    continue;
                }
                for (int j = i + 1; j < costCenterList.size(); j++) {
                    SimplyCoscenterModel other = costCenterList.get(j);
                    // Only the later row's subject is checked for emptiness, but equals then
                    // requires both subjects to match. As a result, rows with empty subjects are
                    // never merged.
                    if (other.costcenterName.equals(simplyCoscenterModel.costcenterName)
                            && StringUtils.isNotEmpty(other.costSubjectName)
                            && other.costSubjectName.equals(simplyCoscenterModel.costSubjectName)) {
                        // Staff names are joined with "、" only when they differ. For example, rows
                        // for Ann and Bob under the same center and subject become "Ann、Bob".
                        if (!other.staffName.equals(simplyCoscenterModel.staffName))
                            simplyCoscenterModel.staffName += "、" + other.staffName;
                        // BigDecimal addition avoids double rounding: 100.00 + 50.00 gives exactly
                        // "150.00", and ratios 0.2000 + 0.1000 give "0.3000".
                        BigDecimal bigDecimalAccount = new BigDecimal(simplyCoscenterModel.account);
                        BigDecimal bigDecimalAccount2 = new BigDecimal(other.account);
                        BigDecimal bigDecimalCostRatio = new BigDecimal(simplyCoscenterModel.costRatio);
                        BigDecimal bigDecimalCostRatio2 = new BigDecimal(other.costRatio);

                        BigDecimal resultAccount = bigDecimalAccount.add(bigDecimalAccount2);
                        BigDecimal resultCostRatio = bigDecimalCostRatio.add(bigDecimalCostRatio2);

                        simplyCoscenterModel.account = String.valueOf(resultAccount);
                        simplyCoscenterModel.costRatio = String.valueOf(resultCostRatio);

                        other.isUnique = true;
                    }
                }
                simplyCoscenterModels.add(simplyCoscenterModel);
            }

            // Sets the last ratio to 1 minus the sum of all earlier ratios, so the ratios total
            // exactly 1. For example, three rows of 0.3333 give a remainder of 0.3334; the gap of
            // 0.0001 is within range, so the last ratio becomes "0.3334".
            if (!simplyCoscenterModels.isEmpty()) {
                BigDecimal wholeCount = new BigDecimal(1);
                for (int i = 0; i < simplyCoscenterModels.size(); i++) {
                    if (i != simplyCoscenterModels.size() - 1) {//不是最后一个
                        wholeCount = wholeCount.subtract(new BigDecimal(simplyCoscenterModels.get(i).costRatio));
                    } else {
                        // A last row with an empty ratio is left untouched.
                        if (StringUtils.isNotEmpty(simplyCoscenterModels.get(i).costRatio)) {
                            BigDecimal bigDecimal = wholeCount.subtract(new BigDecimal(simplyCoscenterModels.get(i).costRatio));
                            // A gap larger than 0.05 is taken as a real shortfall, not rounding,
                            // so the last ratio is kept as computed.
                            if (Math.abs(bigDecimal.doubleValue()) <=0.05){
                                simplyCoscenterModels.get(i).costRatio = String.valueOf(wholeCount);
                            }
                        }

                    }
                }
            }
        }

        return simplyCoscenterModels;
    }

}
