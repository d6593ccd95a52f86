/*
 * Loads the default cost centers for a group of staff, splits each cost center's price among the
 * staff it covers, and checks the result before saving it. Callers get the shared instance through
 * getInstance with the company's cost-center settings, set the init model, listener and
 * price-limit flag, and then call getDefaultCostcenterData. The async reply becomes cost rows in
 * mCostCenterInfoLists. Each staff member is then linked to the rows that cover them in
 * mStaffCostCenterLists, and the listener receives the rows and the per-person records built by
 * getCenterLists. Later, checkCostCenter reads the same state, shows a toast and returns false on
 * the first rule that fails, and otherwise saves the rows when mOutContactCostCenterType is 0.
 */
package com.na517.costcenter.utils;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * getInstance creates one shared instance and keeps it in mCcDefaultUtil. The settings and
 * isHaveSubject are static, so every caller sees whatever settings were passed in last.
 */
public class CCDefaultUtil {

    /**
     * Holds the rows from the last non-empty server reply, one per returned cost center.
     * initStaffCenter, getCenterLists and checkCostCenter all read this list.
     */
    List<CCCostInfoModel> mCostCenterInfoLists = new ArrayList<>();
    /**
     * Stays null until the first getInstance call, and the setters return it, so they return null
     * if getInstance has not run yet.
     */
    public static CCDefaultUtil mCcDefaultUtil;
    /**
     * Static, and recomputed from the settings passed in on every getInstance call that passes
     * settings.
     */
    private static boolean isHaveSubject = false;
    /**
     * When false, checkCostCenter skips the per-person total check and instead compares the sum of
     * all shares with orderPrice.
     */
    private boolean isMinPriceLimit = true;//是否限制下限，默认限制
    //总设置
    public static CCCostCenterSettings mDefaultCostCenterSettings;
    //返回默认成本中心数据接口
    private IDefaultCostcenterOption dataDefaultOption;
    //初始化的信息
    private CCInitCostCenterModel mCCInitModel;
    /**
     * Holds one entry per staff member in the init model and is rebuilt by initStaffCenter after
     * every non-empty reply. checkCostCenter and getCenterLists walk it.
     */
    private ArrayList<CCStaffCostCenterModel> mStaffCostCenterLists = new ArrayList<>();

    /**
     * Must be set before getDefaultCostcenterData, checkCostCenter or getCenterLists, since all
     * three read this model. Returns the shared instance so calls can be chained.
     */
    public CCDefaultUtil setmCCInitModel(CCInitCostCenterModel mCCInitModel) {
        this.mCCInitModel = mCCInitModel;
        return mCcDefaultUtil;
    }

    public CCDefaultUtil setMinPriceLimit(boolean minPriceLimit) {
        isMinPriceLimit = minPriceLimit;
        return mCcDefaultUtil;
    }

    /**
     * The listener is called only after a successful, non-empty reply.
     */
    public CCDefaultUtil setDataDefaultOption(IDefaultCostcenterOption dataDefaultOption) {
        this.dataDefaultOption = dataDefaultOption;
        return mCcDefaultUtil;
    }

    /**
     * Creates the shared instance on first use. A null argument keeps the stored settings and the
     * current isHaveSubject; a non-null one updates both.
     */
    public static CCDefaultUtil getInstance(CCCostCenterSettings costCenterSettings) {
        if (mCcDefaultUtil == null) {
            mCcDefaultUtil = new CCDefaultUtil();
        }
        if (costCenterSettings != null && costCenterSettings != mDefaultCostCenterSettings) {
            mDefaultCostCenterSettings = costCenterSettings;
        }
        if (costCenterSettings != null) {
            // True only when disableSubject is 1 and subjectIsMustFill is 0. For example,
            // disableSubject 1 with subjectIsMustFill 1 gives false.
            isHaveSubject = costCenterSettings.disableSubject != 1 || costCenterSettings.subjectIsMustFill != 0 ? false : true;
        }

        return mCcDefaultUtil;
    }

    /**
     * Starts the async load for the staff in the model given to setmCCInitModel. Results arrive in
     * the callback, not by the time this returns.
     */
    public void getDefaultCostcenterData() {
        getDefaultCCDataFrom(mCCInitModel);
    }

    /**
     * 获取成本中心初始化数据
     */
    private void getDefaultCCDataFrom(final CCInitCostCenterModel mInitModel) {
        // Staff with an empty staffNo are left out of the request, but they stay in staffInfoLists
        // and still get an entry in initStaffCenter.
        CCDefaultCostCenterReq costCenterReq = new CCDefaultCostCenterReq();
        costCenterReq.staffModels = new ArrayList<>();
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            if (!StringUtils.isEmpty(staffModel.staffNo)) {
                CCStaffModel ccStaffModel = new CCStaffModel();
                ccStaffModel.staffNo = staffModel.staffNo;
                ccStaffModel.staffName = staffModel.staffName;
                ccStaffModel.outId = staffModel.outId;
                ccStaffModel.applicationId = staffModel.applicationId;
                costCenterReq.staffModels.add(ccStaffModel);
            }
        }
        costCenterReq.businessType = mInitModel.businessType;
        costCenterReq.companyID = mInitModel.companyID;
        costCenterReq.tmcNo = mInitModel.tmcNo;
        // The callback runs later, so the rows, the staff links and the listener call all happen
        // only once the reply arrives.
        CCDataManage.getInstance().getDefaultCostCenter(costCenterReq, new CCDataResponse<ArrayList<CCCostCenterModel>>() {
            @Override
            public void onSuccess(ArrayList<CCCostCenterModel> costCenterByCompany) {
                // A null or empty reply leaves the previous rows and staff links in place and does
                // not call the listener.
                if (costCenterByCompany != null && !costCenterByCompany.isEmpty()) {
                    // Each non-empty reply replaces every row, so any changes made to the old rows
                    // are dropped.
                    mCostCenterInfoLists.clear();
                    for (CCCostCenterModel costCenterModel : costCenterByCompany) {
                        CCCostInfoModel costInfoModel = new CCCostInfoModel();
                        // This is only a starting value. When settings are stored, it is
                        // overwritten below by disableSubject != 2.
                        costInfoModel.isSubjectShow = isHaveSubject;
                        //成本中心是否必填
                        if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.costIsMustFill == 0) {
                            costInfoModel.isCostCenterRequired = true;
                        } else {
                            costInfoModel.isCostCenterRequired = false;
                        }

                        //科目是否必填
                        if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.subjectIsMustFill == 0) {
                            costInfoModel.isSubjectRequired = true;
                        } else {
                            costInfoModel.isSubjectRequired = false;
                        }

                        // With no stored settings this block is skipped, leaving both required
                        // flags false and isSubjectShow equal to isHaveSubject.
                        if (mDefaultCostCenterSettings != null) {
                            costInfoModel.isShowAccountBody = mDefaultCostCenterSettings.enableAccunting == 1; // 是否启用核算主体
                            costInfoModel.isAccountBodyRequired = mDefaultCostCenterSettings.needAccunting == 1;// 核算主体是否必填
                            costInfoModel.accuntingAlias = mDefaultCostCenterSettings.accuntingAlias;// 核算主体别名
                            costInfoModel.isCostCenterRequired = mDefaultCostCenterSettings.costIsMustFill == 0;// 成本中心必填
                            costInfoModel.costAlias = mDefaultCostCenterSettings.costAlias;// 成本中心别名
                            // Overrides the value taken from isHaveSubject above: any
                            // disableSubject other than 2 shows the subject.
                            costInfoModel.isSubjectShow = mDefaultCostCenterSettings.disableSubject != 2;// 是否显示科目
                            costInfoModel.isShowSuitPerson = mDefaultCostCenterSettings.disableSuitPerson != 2;
                            costInfoModel.isShowCostRatio = mDefaultCostCenterSettings.enableCostRatio != 2;// 是否显示比例
                        }

                        //科目是否必填
                        if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.subjectIsMustFill == 0) {
                            costInfoModel.isSubjectRequired = true;
                        } else {
                            costInfoModel.isSubjectRequired = false;
                        }
                        costInfoModel.costCenterId = costCenterModel.costCenterID;
                        costInfoModel.costCenterName = costCenterModel.costCenterName;
                        costInfoModel.costCenterNum = costCenterModel.costCenterNo;
                        costInfoModel.costCenterType = costCenterModel.costCenterType;
                        costInfoModel.staffModelList = costCenterModel.staffModels;
                        costInfoModel.accuntingName = costCenterModel.accuntingName;

                        // Every staff member returned for a row starts out checked, so each row
                        // first applies to everyone the server listed for it.
                        for (CCStaffModel man : costInfoModel.staffModelList) {
                            man.isCheck = true;
                        }
                        //职员姓名
                        initStaffName(costInfoModel);
                        mCostCenterInfoLists.add(costInfoModel);
                    }

                    // Only a lone row can get a price here; rows in a multi-row reply are left
                    // without a price or ratio.
                    if (mCostCenterInfoLists.size() == 1) {

                        for (CCStaffModel man : mCostCenterInfoLists.get(0).staffModelList) {
                            man.isCheck = true;
                        }
                        //职员姓名
                        initStaffName(mCostCenterInfoLists.get(0));
                        // Compares counts only, not identities. For example, 2 staff in the row
                        // and 2 in the init model give the row the whole orderPrice at a ratio of
                        // 100.
                        if(mCostCenterInfoLists.get(0).staffModelList.size()==mInitModel.staffInfoLists.size()){
                            mCostCenterInfoLists.get(0).costPrice = mInitModel.orderPrice;
                            mCostCenterInfoLists.get(0).costRatio = 100d;
                        }
                    }
                    //初始化乘机人的详细数据
                    initStaffCenter();
                    // Runs after initStaffCenter because getCenterLists reads
                    // mStaffCostCenterLists. With no listener set, the lists are still filled.
                    if(dataDefaultOption!=null&&mCostCenterInfoLists!=null) {
                        dataDefaultOption.onCheckedBusonessCostInfos(getCenterLists());
                        dataDefaultOption.onCheckedCostInfos(mCostCenterInfoLists);
                    }

                }
            }

            // Errors are ignored: no row or link changes, and the listener is not called.
            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * 初始化字符串
     */
    private void initStaffName(CCCostInfoModel costInfoModel) {
        // Joins the names of checked staff with commas. For example, checked A and B give A,B,
        // while no checked staff or a null list gives an empty string.
        costInfoModel.staffName = "";
        if (costInfoModel.staffModelList != null) {
            for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                if (staffModel.isCheck) {
                    costInfoModel.staffName = costInfoModel.staffName + (staffModel.staffName + ",");
                }
            }
            if (StringUtils.isNullOrEmpty(costInfoModel.staffName))
                costInfoModel.staffName = "";
            else
                costInfoModel.staffName = costInfoModel.staffName.substring(0, costInfoModel.staffName.length() - 1);

        }
    }

    /**
     * 初始化乘机人的详细数据
     */
    private void initStaffCenter() {
        // Builds one entry per init staff member, including anyone left out of the request,
        // linking each to the rows that cover them.
        mStaffCostCenterLists = new ArrayList<>();
        for (CCInitStaffModel staffModel : mCCInitModel.staffInfoLists) {
            CCStaffCostCenterModel staffCenterModel = new CCStaffCostCenterModel();
            staffCenterModel.ccCostCenterModelList = new ArrayList<>();
            for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
                if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                    for (CCStaffModel ccStaffModel : costInfoModel.staffModelList) {
                        // Unless the type is 1, a person is matched by staffNo, the row is linked
                        // only if that entry is checked, and the search in that row stops at the
                        // first match.
                        if (mCCInitModel.mOutContactCostCenterType != 1) {
                            if (ccStaffModel.staffNo.equals(staffModel.staffNo)) {
                                if (ccStaffModel.isCheck) {
                                    staffCenterModel.ccCostCenterModelList.add(costInfoModel);
                                }
                                break;
                            }
                        } else {
                            // For type 1, matching is by outId and isCheck is ignored. The loop
                            // does not stop early, so a row that lists the same outId twice is
                            // linked twice.
                            if (ccStaffModel.outId.equals(staffModel.outId)) {
                                staffCenterModel.ccCostCenterModelList.add(costInfoModel);
                            }
                        }
                    }
                } else {
                    // A row with no staff is skipped, and rows after it are still matched for this
                    // person.
                    continue;
                }
            }
            staffCenterModel.staffNo = staffModel.staffNo;
            staffCenterModel.staffName = staffModel.staffName;
            if (mDefaultCostCenterSettings != null) {
                // Copied only when settings are stored; otherwise the entry keeps its default.
                staffCenterModel.costIsApportion = mDefaultCostCenterSettings.costIsApportion;
            }
            mStaffCostCenterLists.add(staffCenterModel);
        }
    }

    /**
     * 成本中心有效性检查
     */
    public boolean checkCostCenter() {
        // Stays true throughout, because every rule that fails returns false directly.
        boolean isCheckOk = true;

        // Checking is skipped, returning true, when data is missing, when isEnabledCost is 1, or
        // when the settings' businessType string does not contain this business type. The match is
        // a substring test, so businessType 12 accepts business type 1.
        if (mCostCenterInfoLists == null || mCCInitModel == null || mCCInitModel.staffInfoLists == null || mCCInitModel.staffInfoLists.isEmpty() ||
                mDefaultCostCenterSettings == null || mDefaultCostCenterSettings.isEnabledCost == 1 ||
                StringUtils.isEmpty(mDefaultCostCenterSettings.businessType) || !mDefaultCostCenterSettings.businessType.contains("" + mCCInitModel.businessType)) {
            return isCheckOk;
        }

        // Any costIsMustFill other than 1 counts as required.
        boolean isMustFill = mDefaultCostCenterSettings.costIsMustFill == 1 ? false : true;  //是否必填

        if (isMustFill && mCostCenterInfoLists.isEmpty()) {
            ToastUtils.showMessage("请添加成本中心");
            return false;
        }

        // isHaveSubject is static and reflects the settings last passed to getInstance.
        if (isHaveSubject && mCostCenterInfoLists.isEmpty()) {
            ToastUtils.showMessage("请添加成本中心并输入科目");
            return false;
        }

        // Row rules run in this order and stop at the first failure: accounting body, cost center
        // name, subject, applicable staff, then price and ratio.
        for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {

            if (mDefaultCostCenterSettings.needAccunting == 1 && mDefaultCostCenterSettings.enableAccunting == 1) {
                // All three accounting fields must be non-empty.
                if (StringUtils.isEmpty(costInfoModel.accuntingName) || StringUtils.isEmpty(costInfoModel.accuntingID) || StringUtils.isEmpty(costInfoModel.accuntingNO) ) {
                    ToastUtils.showMessage("请选择核算主体");
                    return false;
                }
            }

            if (isMustFill && StringUtils.isNullOrEmpty(costInfoModel.costCenterName)) {
                ToastUtils.showMessage("请输入成本中心");
                return false;
            }

            if (isHaveSubject && StringUtils.isNullOrEmpty(costInfoModel.costSubjectName)) {
                if (StringUtils.isNullOrEmpty(costInfoModel.costCenterName)) {
                    ToastUtils.showMessage("请输入科目");
                } else {
                    ToastUtils.showMessage("请输入" + costInfoModel.costCenterName + "科目");
                }
                return false;
            }

            // A row that is optional but has a name must still meet the staff and amount rules.
            if (isMustFill || !StringUtils.isNullOrEmpty(costInfoModel.costCenterName)) {
                if (StringUtils.isNullOrEmpty(costInfoModel.staffName)) {
                    if (StringUtils.isNullOrEmpty(costInfoModel.costCenterName)) {
                        ToastUtils.showMessage("请选择适用人员");
                    } else {
                        ToastUtils.showMessage("请选择" + costInfoModel.costCenterName + "的适用人员");
                    }
                    return false;
                }

                if (isMustFill || !StringUtils.isNullOrEmpty(costInfoModel.costCenterName)) {
                    // A zero price or a zero ratio fails, so both must be filled in.
                    if (costInfoModel.costPrice == 0 || costInfoModel.costRatio == 0) {
                        ToastUtils.showMessage("请输入" + costInfoModel.costCenterName + "金额或比例");
                        return false;
                    }
                }
            }
        }

        double totalSettingPrice = 0;
        // Each person's total is the sum, over their linked rows, of the row price divided by the
        // row's checked staff. For example, rows of 300 for 3 checked staff and 200 for 2 give 100
        // + 100 = 200.
        for (CCStaffCostCenterModel staffCenterModel : mStaffCostCenterLists) {

            // Every person needs at least one linked row only when cost centers are required.
            if (isMustFill && (staffCenterModel.ccCostCenterModelList == null || staffCenterModel.ccCostCenterModelList.isEmpty())) {
                ToastUtils.showMessage(staffCenterModel.staffName + "无成本中心信息");
                return false;
            }

            double totalPrice = 0;
            if (staffCenterModel.ccCostCenterModelList != null) {
                for (CCCostInfoModel ccCostCenterModel : staffCenterModel.ccCostCenterModelList) {
                    int count = 0;
                    for (CCStaffModel staffModel : ccCostCenterModel.staffModelList) {
                        if (staffModel.isCheck) {
                            count++;
                        }
                    }

                    // A row with no checked staff adds nothing, which avoids dividing by zero.
                    if (count == 0) {
                        totalPrice += 0;
                    } else {
                        totalPrice += (ccCostCenterModel.costPrice / count);
                    }
                }

                // Applies only when mOutContactCostCenterType is 0 and isMinPriceLimit is set. The
                // person's total must equal perPrice once both are rounded: a higher total always
                // fails, and a lower one fails only when required. With a perPrice of 500, shares
                // of 200 and 300 pass.
                if (mCCInitModel.mOutContactCostCenterType == 0 && isMinPriceLimit) {
                    double roundedTotal = Double.parseDouble(CCStringUtils.convertDouble(totalPrice));
                    double roundedPer = Double.parseDouble(CCStringUtils.convertDouble(mCCInitModel.perPrice));
                    if (roundedTotal > roundedPer) {
                        ToastUtils.showMessage(staffCenterModel.staffName + "的金额或比例已超");
                        return false;
                    } else if (isMustFill && roundedTotal < roundedPer) {
                        ToastUtils.showMessage(staffCenterModel.staffName + "的金额或比例不足");
                        return false;
                    }
                }
            }
            // Added to the order total used below, even for people whose per-person check was
            // skipped.
            totalSettingPrice += totalPrice;
        }

        // Without the per-person limit, the sum of all shares must equal orderPrice once both are
        // rounded, when required.
        if (!isMinPriceLimit && isMustFill && Double.parseDouble(CCStringUtils.convertDouble(totalSettingPrice)) != Double.parseDouble(CCStringUtils.convertDouble(mCCInitModel.orderPrice))) {
            ToastUtils.showMessage("成本中心金额之和没达到总金额");
            return false;
        }

        // Reached only when every rule has passed.
        if (isCheckOk) {
            ArrayList<CCCostCenterModel> centerModelList = new ArrayList<>();

            for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
                CCCostCenterModel centerModel = new CCCostCenterModel();
                // The cast requires staffModelList to be an ArrayList at runtime.
                centerModel.staffModels = (ArrayList<CCStaffModel>) costInfoModel.staffModelList;
                centerModel.costCenterNo = costInfoModel.costCenterNum;
                centerModel.costCenterName = costInfoModel.costCenterName;
                centerModel.isSecret = costInfoModel.isSecret;
                centerModel.costCenterID = costInfoModel.costCenterId;
                centerModel.costCenterType = costInfoModel.costCenterType;
                centerModelList.add(centerModel);
            }

            // Saved only for mOutContactCostCenterType 0; other types pass the checks without a
            // save.
            if (mCCInitModel.mOutContactCostCenterType == 0) {
                CCDataManage.getInstance().saveCostCenter(centerModelList, mCCInitModel.businessType);
            }
        }

        return isCheckOk;
    }


    /**
     * 获取保存人头成本信息列表
     */
    public ArrayList<CCBusinessCostCenter> getCenterLists() {
        // Builds one record per entry in mStaffCostCenterLists, so initStaffCenter must have run
        // first. Each record joins that person's rows with ^, grouped by costCenterType.
        ArrayList<CCBusinessCostCenter> businessCostCenters = new ArrayList<>();

        // Returns an empty list, not null, when there are no settings or no init staff.
        if (mDefaultCostCenterSettings == null || mCCInitModel.staffInfoLists == null || mCCInitModel.staffInfoLists.isEmpty()) {
            return businessCostCenters;
        }

        for (CCStaffCostCenterModel staffCenter : mStaffCostCenterLists) {
            ArrayList<Double> perPriceLists = new ArrayList<>();
            ArrayList<Double> perRateLists = new ArrayList<>();

            CCBusinessCostCenter businessCostCenter = new CCBusinessCostCenter();
            // Added before it is filled, so a person with no linked rows still gets a record
            // holding only staffNo and staffName.
            businessCostCenters.add(businessCostCenter);
            businessCostCenter.staffNo = staffCenter.staffNo;
            businessCostCenter.staffName = staffCenter.staffName;

            //先计算人头信息
            if (staffCenter.ccCostCenterModelList != null) {
                double personTotalPrice = 0;

                // When cost centers are required, the person's total is fixed at perPrice.
                // Otherwise it is the sum of their rounded shares, skipping rows with no staff or
                // no checked staff.
                if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.costIsMustFill == 0) {
                    personTotalPrice = mCCInitModel.perPrice;
                } else {

                    for (CCCostInfoModel costInfo : staffCenter.ccCostCenterModelList) {
                        if (costInfo.staffModelList == null || costInfo.staffModelList.isEmpty())
                            continue;

                        //统计同项目的乘客数
                        int count = 0;
                        for (CCStaffModel staffModel : costInfo.staffModelList) {
                            if (staffModel.isCheck) {
                                count++;
                            }
                        }

                        if (count == 0)
                            continue;

                        //均摊到每个员工
                        personTotalPrice += Double.parseDouble(CCStringUtils.convertDouble(costInfo.costPrice / count));
                    }
                }


                // This first pass works out each row's share for this person. The two lists get
                // exactly one entry per row, so index i in the second pass still points at the
                // right row.
                int size = staffCenter.ccCostCenterModelList.size();
                double perTotalCountPrice = 0;

                CCCostInfoModel costInfoModel = null;
                for (int i = 0; i < size; i++) {
                    costInfoModel = staffCenter.ccCostCenterModelList.get(i);
                    double perPrice = 0;
                    double perRate = 0;

                    // The last row takes the remainder, so the shares add up to personTotalPrice.
                    // For example, with a required perPrice of 100, a first row of 120 split over
                    // 3 checked staff gives 40, the last row gets 60, and the rates are 40 and 60.
                    if(i==size-1){
                        perPrice = Double.parseDouble(CCStringUtils.convertDouble(personTotalPrice - perTotalCountPrice));
                        // Rates are percentages of mCCInitModel.perPrice, not of personTotalPrice,
                        // so they differ from the shares when the two totals differ.
                        perRate = Double.parseDouble(CCStringUtils.convertDouble(100 * perPrice / mCCInitModel.perPrice));
                    }else{
                        // A row before the last that has no staff still adds a 0 entry, which
                        // keeps the indexes aligned.
                        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
                            perPriceLists.add(0D);
                            perRateLists.add(0D);
                            continue;
                        }

                        //统计同项目的乘客数
                        int count = 0;
                        for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                            if (staffModel.isCheck) {
                                count++;
                            }
                        }

                        // The same applies when none of the row's staff are checked.
                        if (count == 0) {
                            perPriceLists.add(0D);
                            perRateLists.add(0D);
                            continue;
                        }

                        perPrice = Double.parseDouble(CCStringUtils.convertDouble(costInfoModel.costPrice / count));
                        perTotalCountPrice += perPrice;

                        perRate = Double.parseDouble(CCStringUtils.convertDouble(100 * perPrice / mCCInitModel.perPrice));
                    }

                    perPriceLists.add(perPrice);
                    perRateLists.add(perRate);
                }


                // This second pass adds each row to the record, using the share and rate at the
                // same index from the first pass.
                for (int i = 0; i < size; i++) {
                    costInfoModel = staffCenter.ccCostCenterModelList.get(i);

                    // A row without a costCenterId adds nothing, not even accounting data,
                    // although its share still counted in the first pass.
                    if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId))
                        continue;

                    // Accounting fields are added for every shown row of any type, so their
                    // positions follow all rows rather than one type.
                    if (costInfoModel.isShowAccountBody) {
                        if (StringUtils.isEmpty(businessCostCenter.accuntingID)) {
                            businessCostCenter.accuntingID = costInfoModel.accuntingID;
                        } else {
                            businessCostCenter.accuntingID += "^" + costInfoModel.accuntingID;
                        }

                        if (StringUtils.isEmpty(businessCostCenter.accuntingNO)) {
                            businessCostCenter.accuntingNO = costInfoModel.accuntingNO;
                        } else {
                            businessCostCenter.accuntingNO += "^" + costInfoModel.accuntingNO;
                        }

                        if (StringUtils.isEmpty(businessCostCenter.accuntingName)) {
                            businessCostCenter.accuntingName = costInfoModel.accuntingName;
                        } else {
                            businessCostCenter.accuntingName += "^" + costInfoModel.accuntingName;
                        }
                    }
                    // Type 1 fills the dept fields, 2 the project fields and 3 the customer
                    // fields; any other type adds only accounting data. For example, two type-1
                    // rows with IDs a and b and shares 40 and 60 give deptCostCenterIDs a^b and
                    // deptCostCenterPrices 40.0^60.0.
                    if (costInfoModel.costCenterType == 1) {
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterIDs)) {
                            businessCostCenter.deptCostCenterIDs = costInfoModel.costCenterId;
                        } else {
                            businessCostCenter.deptCostCenterIDs += "^" + costInfoModel.costCenterId;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterNums)) {
                            businessCostCenter.deptCostCenterNums = costInfoModel.costCenterNum;
                        } else {
                            businessCostCenter.deptCostCenterNums += "^" + costInfoModel.costCenterNum;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterNames)) {
                            businessCostCenter.deptCostCenterNames = costInfoModel.costCenterName;
                        } else {
                            businessCostCenter.deptCostCenterNames += "^" + costInfoModel.costCenterName;
                        }

                        // A field that is still empty takes the next value with no separator.
                        // Positions across fields therefore line up only while every value added
                        // is non-empty.
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptSubjectCodes)) {
                            businessCostCenter.deptSubjectCodes = costInfoModel.costSubjectId;
                        } else {
                            businessCostCenter.deptSubjectCodes += "^" + costInfoModel.costSubjectId;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptSubjectNames)) {
                            businessCostCenter.deptSubjectNames = costInfoModel.costSubjectName;
                        } else {
                            businessCostCenter.deptSubjectNames += "^" + costInfoModel.costSubjectName;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterRatios)) {
                            // String.valueOf on a Double gives Java's decimal form, such as 40.0.
                            businessCostCenter.deptCostCenterRatios = "" + String.valueOf(perRateLists.get(i));
                        } else {
                            businessCostCenter.deptCostCenterRatios += "^" + String.valueOf(perRateLists.get(i));
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterPrices)) {
                            businessCostCenter.deptCostCenterPrices = "" + String.valueOf(perPriceLists.get(i));
                        } else {
                            businessCostCenter.deptCostCenterPrices += "^" + String.valueOf(perPriceLists.get(i));
                        }

                    } else if (costInfoModel.costCenterType == 2) {
                        // Same layout as the dept block, written to the project fields.
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterIDs)) {
                            businessCostCenter.projectCostCenterIDs = costInfoModel.costCenterId;
                        } else {
                            businessCostCenter.projectCostCenterIDs += "^" + costInfoModel.costCenterId;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterNums)) {
                            businessCostCenter.projectCostCenterNums = costInfoModel.costCenterNum;
                        } else {
                            businessCostCenter.projectCostCenterNums += "^" + costInfoModel.costCenterNum;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterNames)) {
                            businessCostCenter.projectCostCenterNames = costInfoModel.costCenterName;
                        } else {
                            businessCostCenter.projectCostCenterNames += "^" + costInfoModel.costCenterName;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectSubjectCodes)) {
                            businessCostCenter.projectSubjectCodes = costInfoModel.costSubjectId;
                        } else {
                            businessCostCenter.projectSubjectCodes += "^" + costInfoModel.costSubjectId;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectSubjectNames)) {
                            businessCostCenter.projectSubjectNames = costInfoModel.costSubjectName;
                        } else {
                            businessCostCenter.projectSubjectNames += "^" + costInfoModel.costSubjectName;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterRatios)) {
                            businessCostCenter.projectCostCenterRatios = "" + String.valueOf(perRateLists
                                    .get(i));
                        } else {
                            businessCostCenter.projectCostCenterRatios += "^" + String.valueOf(perRateLists
                                    .get(i));
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterPrices)) {
                            businessCostCenter.projectCostCenterPrices = "" + String.valueOf(perPriceLists
                                    .get(i));
                        } else {
                            businessCostCenter.projectCostCenterPrices += "^" + String.valueOf(perPriceLists
                                    .get(i));
                        }


                    } else if (costInfoModel.costCenterType == 3) {
                        // Same layout again, written to the customer fields.
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterIDs)) {
                            businessCostCenter.customerCostCenterIDs = costInfoModel.costCenterId;
                        } else {
                            businessCostCenter.customerCostCenterIDs += "^" + costInfoModel.costCenterId;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterNums)) {
                            businessCostCenter.customerCostCenterNums = costInfoModel.costCenterNum;
                        } else {
                            businessCostCenter.customerCostCenterNums += "^" + costInfoModel.costCenterNum;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterNames)) {
                            businessCostCenter.customerCostCenterNames = costInfoModel.costCenterName;
                        } else {
                            businessCostCenter.customerCostCenterNames += "^" + costInfoModel.costCenterName;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerSubjectCodes)) {
                            businessCostCenter.customerSubjectCodes = costInfoModel.costSubjectId;
                        } else {
                            businessCostCenter.customerSubjectCodes += "^" + costInfoModel.costSubjectId;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerSubjectNames)) {
                            businessCostCenter.customerSubjectNames = costInfoModel.costSubjectName;
                        } else {
                            businessCostCenter.customerSubjectNames += "^" + costInfoModel.costSubjectName;
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterRatios)) {
                            businessCostCenter.customerCostCenterRatios = "" + String.valueOf(perRateLists
                                    .get(i));
                        } else {
                            businessCostCenter.customerCostCenterRatios += "^" + String.valueOf(perRateLists
                                    .get(i));
                        }

                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterPrices)) {
                            businessCostCenter.customerCostCenterPrices = "" + String.valueOf(perPriceLists
                                    .get(i));
                        } else {
                            businessCostCenter.customerCostCenterPrices += "^" + String.valueOf(perPriceLists
                                    .get(i));
                        }
                    }
                }
            }
        }

        // Records follow the order of mStaffCostCenterLists, which follows staffInfoLists.
        return businessCostCenters;
    }


    /**
     * 默认成本中心成功回调接口
     */
    public interface IDefaultCostcenterOption {
        /**
         * Called first, with the per-person records from getCenterLists.
         */
        void onCheckedBusonessCostInfos(List<CCBusinessCostCenter> businessCostCenters);
        /**
         * Called second, with the live row list, so any changes made to it are what
         * checkCostCenter later checks.
         */
        void onCheckedCostInfos(List<CCCostInfoModel> costInfos);
    }

}
