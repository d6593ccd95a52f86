/*
 * Keeps the editable list of cost-center rows for a booking and the split of the order price among
 * them, and exposes that list to a view through the contract it implements. start() loads company
 * settings and subjects asynchronously, then seeds rows either from the defaults in the init model
 * or from a server lookup. Each user action (choosing a center, subject, staff or accounting body;
 * typing a price or ratio; removing a row or a person) updates the rows, then calls
 * initStaffCenter to rebuild a per-person index of the rows that person is in, then refreshes the
 * adapter. checkCostCenter validates each person's shares against perPrice, and getCCModelLists
 * and getCenterLists turn those shares into per-person output lines.
 */
package com.na517.costcenter.presenter;

import android.util.SparseArray;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCModel;
import com.na517.costcenter.model.CCStaffCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.na517.costcenter.utils.CCStringUtils;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成本中心fragmentPresenter
 */
public class CCCostCenterFragmentPresenter extends AbstractPresenter<CCCostCenterFragmentContract.View> implements
        CCCostCenterFragmentContract.Presenter {

    public static final int FROM_CACHE = 1;
    public static final int FROM_NET = 2;

    /**
     * Set by the subject-list callback: true when the company returned at least one subject. It
     * drives isSubjectShow on rows and the subject checks in checkCostCenter and checkSubject.
     */
    private boolean isHaveSubject = false;
    /**
     * Cost-center lists fetched in selectAccountBody, keyed by the row position the request was
     * made for. removeDataItem re-keys it so the keys stay aligned with mCostCenterInfoLists.
     */
    private SparseArray<List<CCCostCenterModel>> mPositionCostList = new SparseArray<>();

    /**
     * Filled only when the subject list has exactly one entry; new or reset rows get this subject
     * pre-filled.
     */
    private CCSubjectModel mDefaultSubjectModel;
    /**
     * 初始化Model
     */
    private CCInitCostCenterModel mInitModel;
    /**
     * 成本中心设置model
     */
    public CCCostCenterSettings mCostCenterSettingsModel;
    /**
     * 整个页面设置的成本中心数据列表
     */
    private ArrayList<CCCostInfoModel> mCostCenterInfoLists;
    /**
     * 每个人员的成本中心列表
     */
    private ArrayList<CCStaffCostCenterModel> mStaffCostCenterLists;

    /**
     * Shared CCDataManage instance; every network and cache call below goes through it.
     */
    private CCDataManage mDataManage;
    /**
     * 酒店入住人数限制, 1为不限制
     */
    private int requestCode = -1;
    /**
     * When true, a row's price is capped by checkMinPrice so no person pays more than perPrice
     * across all rows. When false, the cap is the whole orderPrice. setCheckInType(1) switches it
     * off.
     */
    private boolean isMinPriceLimit = true;

    /**
     * Both row lists start empty, so getters and callbacks can iterate them before start() has
     * seeded anything.
     */
    public CCCostCenterFragmentPresenter(CCInitCostCenterModel initModel, int requestCode) {
        mInitModel = initModel;
        mCostCenterInfoLists = new ArrayList<>();
        mStaffCostCenterLists = new ArrayList<>();
        mDataManage = CCDataManage.getInstance();
        this.requestCode = requestCode;
    }

    /**
     * The settings request and the subject or default-center requests are all asynchronous, so
     * rows built here may exist before mCostCenterSettingsModel is set. The settings callback then
     * re-applies its flags to every row.
     */
    @Override
    public void start() {
        //获取成本中心总set
        getCompanyCostCenterSettings(mInitModel.companyID, true);
        // Defaults passed in are treated as already chosen: every staff entry in them is marked
        // checked before the per-person index is built.
        if (mInitModel.defaultCostCenterLists != null && !mInitModel.defaultCostCenterLists.isEmpty()) {
            for (CCCostInfoModel costCenterModel : mInitModel.defaultCostCenterLists) {
                for (CCStaffModel staffModel : costCenterModel.staffModelList) {
                    staffModel.isCheck = true;
                }
            }
            // The default rows are added by reference, so later edits change the caller's
            // CCCostInfoModel objects as well.
            mCostCenterInfoLists.addAll(mInitModel.defaultCostCenterLists);
            //初始化人员的成本中心
            initStaffCenter();
        } else {
            //如果是新增添加则需要初始化科目
            CCSubjectReq req = new CCSubjectReq();
            // Subjects are loaded only on this path; rows restored from defaults keep whatever
            // subject fields they already carry.
            req.companyID = mInitModel.companyID;
            req.currentPage = 1;
            getSubjectInfo(req);
            // With requestCode 1, or with no staff yet, a blank row is shown instead of asking the
            // server for default centers.
            if (requestCode != 1 && mInitModel.staffInfoLists != null
                    && !mInitModel.staffInfoLists.isEmpty()) {
                getDefaultCostCenter();
            } else {
                addEmptyCostCenter();
            }
        }
    }

    /**
     * Throws away and rebuilds mStaffCostCenterLists: one entry per init staff member, holding the
     * rows that include that person. The entries hold the same CCCostInfoModel objects as
     * mCostCenterInfoLists, so later price edits on a row show up in every person's list without
     * another rebuild. Requires mInitModel.staffInfoLists to be non-null.
     */
    private void initStaffCenter() {
        mStaffCostCenterLists = new ArrayList<>();
        // Each init staff member gets an entry even when no row includes them, so checkCostCenter
        // can report people with no cost center.
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            CCStaffCostCenterModel staffCostCenterModel = new CCStaffCostCenterModel();
            //对象引用
            staffCostCenterModel.ccCostCenterModelList = new ArrayList<>();
            // Rows without a staff list cannot belong to anyone and are skipped.
            for (CCCostInfoModel infoModel : mCostCenterInfoLists) {
                if (infoModel.staffModelList == null || infoModel.staffModelList.isEmpty()) {
                    continue;
                }
                for (CCStaffModel model : infoModel.staffModelList) {
                    // Regular staff are matched by staff number, and only a checked entry counts.
                    // External-contact staff (type 1) are matched by outId, whatever their isCheck
                    // value.
                    if (mInitModel.mOutContactCostCenterType != 1) {
                        //如果工号号匹配,处理成本中心是否被选中
                        if (model.staffNo.equals(staffModel.staffNo)) {
                            // An unchecked match still ends the search in this row through the
                            // break below, so the row is not added for that person.
                            if (model.isCheck) {
                                staffCostCenterModel.ccCostCenterModelList.add(infoModel);
                            }
                            break;
                        }
                    } else {
                        // No break on this path, so the scan goes on through the rest of the row's
                        // staff list.
                        if (model.outId.equals(staffModel.outId)) {
                            staffCostCenterModel.ccCostCenterModelList.add(infoModel);
                        }
                    }
                }
            }
            // Names are copied from the init list, not from the row entries, so a person's label
            // is the same in every output.
            staffCostCenterModel.staffNo = staffModel.staffNo;
            staffCostCenterModel.staffName = staffModel.staffName;
            // Settings can still be null right after start(); costIsApportion is then left at its
            // default until a later rebuild.
            if (mCostCenterSettingsModel != null) {
                staffCostCenterModel.costIsApportion = mCostCenterSettingsModel.costIsApportion;
            }
            // Entries follow the order of mInitModel.staffInfoLists, which is the order
            // getCCModelLists and getCenterLists return.
            mStaffCostCenterLists.add(staffCostCenterModel);
        }
    }

    /**
     * 选择核算主体
     *
     * @param costmodel 返回的主体Model
     * @param position  当前成本中心项
     */
    @Override
    public void selectAccountBody(CCAccountBodyInfoVo costmodel, final int position, final int type) {
        // The accounting fields are written to the row and shown at once; the cost-center lookup
        // below only fills the cache and may clear the row's center name.
        final CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
        infoModel.accuntingName = costmodel.accuntingName;
        infoModel.accuntingID = costmodel.accuntingID;
        infoModel.accuntingNO = costmodel.accuntingNO;
        if (view != null)
            view.notifyAdapter(mCostCenterInfoLists);
        //如果主体切换了,刷新当前成本中心列表数据
        final CCCostCenterReq costCenterReq = new CCCostCenterReq();
        // Only staff with a staff number are sent; the accounting body's own company ID and TMC
        // number replace the init model's values for this query.
        costCenterReq.costCenterType = 0;
        // The caller's search type goes into the request; onError retries once with type 2 when
        // type 1 fails.
        costCenterReq.searchType = type;
        costCenterReq.staffModels = new ArrayList<>();
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            if (!StringUtils.isEmpty(staffModel.staffNo)) {
                CCStaffModel ccStaffModel = new CCStaffModel();
                ccStaffModel.staffNo = staffModel.staffNo;
                ccStaffModel.outId = staffModel.outId;
                ccStaffModel.staffName = staffModel.staffName;
                costCenterReq.staffModels.add(ccStaffModel);
            }
        }
        // Company and TMC come from the chosen accounting body, not from mInitModel.
        costCenterReq.companyID = costmodel.getCompanyID();
        costCenterReq.tmcNo = costmodel.getTmcNumber();
        costCenterReq.outCostCenterType = mInitModel.mOutContactCostCenterType;
        //核算主体与成本中心关联时,按核算主体查询成本中心
        if (getCostCenterSettingsModel().accuntingCostRelation == 1 && getCostCenterSettingsModel().enableAccunting == 1) {
            // Only when accounting is enabled and linked to cost centers (both flags 1) is the
            // query narrowed to this accounting body.
            costCenterReq.accuntingID = costmodel.getAccuntingID();
        }
        // The settings object is passed along with the staff list; the response handler runs later
        // and may find the rows changed.
        mDataManage.getCompanyCostCenter(costCenterReq.staffModels, costCenterReq, mCostCenterSettingsModel, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> ccCostCenterModels) {
                // Cached under the position at request time, before the bounds check, so
                // getPositionAllCostCenterList can serve it even if the row is gone.
                mPositionCostList.put(position, ccCostCenterModels);
                // Guards against the row having been removed while the request was in flight.
                if (null == mCostCenterInfoLists || mCostCenterInfoLists.size() <= position) return;
                //本地默认展示成本中心数据
                CCCostInfoModel defaultCcCostInfoModel = mCostCenterInfoLists.get(position);
                //返回的列表中是否包含当前成本中心
                boolean isFound = false;
                for (CCCostCenterModel ccCostCenterModel : ccCostCenterModels) {
                    //回传的数据列表中会设置核算信息
                    ccCostCenterModel.accuntingName = costmodel.accuntingName;
                    // Every returned model is stamped with the chosen accounting body, so picking
                    // one of them later keeps the accounting data on the row.
                    ccCostCenterModel.accuntingID = costmodel.accuntingID;
                    ccCostCenterModel.accuntingNO = costmodel.accuntingNO;
                    // isFound is set once any returned center number equals the row's
                    // costCenterNum; the stamping above still runs for every element.
                    if (!isFound)
                        if (null != ccCostCenterModel && ccCostCenterModel.costCenterNo.equals(defaultCcCostInfoModel.costCenterNum))
                            isFound = true;
                }
                //判断默认的 成本中心是否存在,如果不存在,则清空当前的成本中心数据
                if (getCostCenterSettingsModel().enableAccunting == 1 && getCostCenterSettingsModel().accuntingCostRelation == 1) {
                    // With accounting linked to cost centers, a center that is not valid for the
                    // new body is cleared by name. Subject and required flags are reset to their
                    // defaults; the ID and number are left as they were.
                    if (!isFound) {
                        CCCostInfoModel ccCostInfoModel = mCostCenterInfoLists.get(position);
                        ccCostInfoModel.costCenterName = null;
                        ccCostInfoModel.isSubjectShow = isHaveSubject;
                        if (mDefaultSubjectModel != null) {
                            ccCostInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
                            ccCostInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
                        }
                        // Settings use 0 for required: costIsMustFill 0 makes the center required,
                        // any other value makes it optional. subjectIsMustFill below follows the
                        // same rule.
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                            ccCostInfoModel.isCostCenterRequired = true;
                        } else {
                            ccCostInfoModel.isCostCenterRequired = false;
                        }
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                            ccCostInfoModel.isSubjectRequired = true;
                        } else {
                            ccCostInfoModel.isSubjectRequired = false;
                        }
                    }
                }
                // The adapter is refreshed even when nothing was cleared, so the stamped
                // accounting data is visible.
                if (view != null)
                    view.notifyAdapter(mCostCenterInfoLists);
            }

            @Override
            public void onError(String errorContent) {
                // A failed type-1 search is retried once with type 2 through a full recursive
                // call, which rewrites the accounting fields and refreshes again. A failed type-2
                // search shows the error.
                if (type == 1) {
                    selectAccountBody(costmodel, position, 2);
                } else {
                    view.dismissLoadingDialog();
                    view.showErrorMsg("获取成本中心数据失败");
                }
            }
        });
    }

    @Override
    public void searchCostCenter(final String costcenterName, final int position) {
        // Searches secret cost centers by name. The first hit is handed to selectCostCenter, so a
        // searched center is applied the same way as a picked one.
        view.showLoadingDialog();
        CCCostCenterSecretReq costCenterReq = new CCCostCenterSecretReq();
        costCenterReq.companyID = mInitModel.companyID;
        costCenterReq.tmcNumber = mInitModel.tmcNo;
        costCenterReq.costCenterName = costcenterName;
        // The isSecret flag is always 1 here; this path is only for lookups by exact name.
        costCenterReq.isSecret = 1;
        // Staff are attached only for type 0; external-contact searches send no staff list.
        if (mInitModel.mOutContactCostCenterType == 0) {
            //差旅填的值
            costCenterReq.staffModels = new ArrayList<>();
            for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
                if (!StringUtils.isEmpty(staffModel.staffNo)) {
                    CCStaffModel ccStaffModel = new CCStaffModel();
                    ccStaffModel.staffNo = staffModel.staffNo;
                    ccStaffModel.outId = staffModel.outId;
                    ccStaffModel.staffName = staffModel.staffName;
                    costCenterReq.staffModels.add(ccStaffModel);
                }
            }
        }
        // The loading dialog is dismissed on every outcome of this request.
        mDataManage.searchSecreatCompanyCostCenter(costCenterReq, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> ccCostCenterModels) {
                view.dismissLoadingDialog();
                // An empty result is shown as the same failure message as a network error.
                if (ccCostCenterModels == null || ccCostCenterModels.isEmpty()) {
                    view.showErrorMsg("获取成本中心数据失败");
                    return;
                }
                // Only the first match is used. It takes the row's current accounting fields so
                // selectCostCenter does not wipe them.
                CCCostCenterModel ccCostCenterModel = ccCostCenterModels.get(0);
                ccCostCenterModel.accuntingNO = mCostCenterInfoLists.get(position).accuntingNO;
                ccCostCenterModel.accuntingID = mCostCenterInfoLists.get(position).accuntingID;
                ccCostCenterModel.accuntingName = mCostCenterInfoLists.get(position).accuntingName;
                // Runs with the given position; if rows were removed meanwhile, that index may
                // point at a different row.
                selectCostCenter(ccCostCenterModel, position);
            }

            @Override
            public void onError(String errorContent) {
                view.dismissLoadingDialog();
                view.showErrorMsg("获取成本中心数据失败");
            }
        });
    }

    /**
     * 选择成本中心
     *
     * @param costmodel 返回的模型
     * @param position  当前选择的成本中心位置
     */
    @Override
    public void selectCostCenter(CCCostCenterModel costmodel, int position) {
        // orderPrice 0 means the price has not arrived yet; the selection is rejected so the ratio
        // and price math below never divides by zero.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
        } else {
            // Row positions come from the adapter and must be within mCostCenterInfoLists.
            CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
            //切换成本中心,重置本地数据 金额和比例
            if (!costmodel.costCenterID.equals(infoModel.costCenterId)) {
                // Reached only when the center ID changes: the old split no longer applies, so
                // price and ratio start from zero.
                infoModel.costPrice = 0;
                infoModel.costRatio = 0;
            }
            // External-contact rows carry the whole order (ratio 100, price orderPrice). Regular
            // rows take the center's staff list, whose isCheck flags come from the model that was
            // passed in.
            if (mInitModel.mOutContactCostCenterType == 1) {
                infoModel.costRatio = 100;
                infoModel.costPrice = mInitModel.orderPrice;
            } else {
                // The row now holds the center model's own staff list object, not a copy of it.
                infoModel.staffModelList = costmodel.staffModels;
            }
            // The remaining fields are overwritten even when the same center is picked again.
            infoModel.costCenterName = costmodel.costCenterName;
            infoModel.costCenterId = costmodel.costCenterID;
            infoModel.costCenterNum = costmodel.costCenterNo;
            infoModel.costCenterType = costmodel.costCenterType;
            infoModel.accuntingName = costmodel.accuntingName;
            infoModel.accuntingID = costmodel.accuntingID;
            infoModel.accuntingNO = costmodel.accuntingNO;
            infoModel.relaLists = costmodel.relaLists;

            // With requestCode 1, the first row gets the full order (ratio 100), the first init
            // staff name, and a checked first staff entry.
            if (requestCode == 1) {
                //如果是酒店不限制金额,选择第一个成本中心,价格和比例设置默认值100%
                if (position == 0) {
                    // Only position 0 gets the full price; later rows keep whatever the reset
                    // above left them.
                    infoModel.costRatio = 100;
                    infoModel.costPrice = mInitModel.orderPrice;
                }
                // initStaffName below rewrites staffName whenever the row has a staff list, so
                // this value stays only when the list is null.
                if (null != mInitModel.staffInfoLists && mInitModel.staffInfoLists.size() > 0) {
                    infoModel.staffName = mInitModel.staffInfoLists.get(0).staffName;
                }
                // Marks exactly one person checked so initStaffName produces a name for the row.
                if (null != infoModel.staffModelList && infoModel.staffModelList.size() > 0) {
                    infoModel.staffModelList.get(0).isCheck = true;
                }
            }
            //选择成本中心后刷新员工名称
            initStaffName(infoModel);
            // The row's staff may have changed, so the per-person index must be rebuilt before any
            // checkMinPrice call uses it.
            initStaffCenter();
            if (view != null) {
                view.notifyAdapter(mCostCenterInfoLists);
            }
        }
    }

    @Override
    public void selectSubject(CCSubjectModel subjectmodel, int position) {
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
        } else {
            // Only the subject fields change; price, ratio and staff are left as they are.
            CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
            infoModel.costSubjectId = subjectmodel.subjectCode;
            infoModel.costSubjectName = subjectmodel.subjectName;
            if (view != null) {
                view.notifyAdapter(mCostCenterInfoLists);
            }
        }
    }

    @Override
    public void selectStaff(int position) {
        // Opens the staff picker only when a price exists, staff were chosen, the row has a cost
        // center and that center lists people. Each missing piece shows its own message.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
        } else if (mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            view.showErrorMsg("请先选择员工");
        } else {
            // With no rows at all the call does nothing and shows no message.
            if (!mCostCenterInfoLists.isEmpty()) {
                CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
                if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
                    view.showErrorMsg("请选择成本中心");
                } else {
                    //员工下拉框弹出
                    List<CCStaffModel> staffModels = mCostCenterInfoLists.get(position).staffModelList;
                    // The view gets the row's own list, so changes it makes to isCheck act
                    // directly on the row before selectStaffResult runs.
                    if (staffModels != null && !staffModels.isEmpty()) {
                        view.selectStaff(position, staffModels);
                    } else {
                        view.showErrorMsg("没有适合此成本中心的人员");
                    }
                }
            }
        }
    }

    /**
     * 选择适用人员后执行操作
     *
     * @param position 当前选择的成本中心位置
     */
    @Override
    public boolean selectStaffResult(int position) {
        // Called after the picker closes. It recomputes the row's price from the new checked set:
        // no one checked gives 0, otherwise the largest share the cap allows.
        CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
        int selectCount = 0;
        // Requires a non-null staff list, which selectStaff ensured before it opened the picker.
        for (CCStaffModel staffModel : infoModel.staffModelList) {
            if (staffModel.isCheck) {
                selectCount++;
            }
        }
        // The display name is refreshed first, so it is right even when the price becomes 0.
        initStaffName(infoModel);
        if (selectCount == 0) {
            infoModel.costPrice = 0.0;
            infoModel.costRatio = 0.0;
        } else {
            // For example, perPrice 100, orderPrice 300, two people checked and neither in another
            // row: checkMinPrice gives min(100, 100 - 0) x 2 = 200. Without the limit, the price
            // would be 300.
            double settingPrice = isMinPriceLimit ? checkMinPrice(selectCount, infoModel) : mInitModel.orderPrice;
            infoModel.costPrice = settingPrice;
            // Ratio is the price as a percent of orderPrice: 200 of 300 gives 66.666..., then
            // formatted by CCStringUtils.convertDouble and parsed back into a double.
            infoModel.costRatio = Double.parseDouble(CCStringUtils.convertDouble((100 * settingPrice) / mInitModel.orderPrice));
        }
        // checkMinPrice above read the index from before this change; the rebuild here brings it
        // up to date for the next edit.
        initStaffCenter();
        if (view != null) {
            view.notifyAdapter(mCostCenterInfoLists);
        }
        // The result is hard-coded to true.
        return true;
    }

    /**
     * 拼接已选择人员名称
     *
     * @param infoModel
     */
    private void initStaffName(CCCostInfoModel infoModel) {
        // Joins the names of checked staff with commas: checked A and B give "A,B". With a null
        // list the name is "", and with no one checked the trailing-comma cut is skipped.
        infoModel.staffName = "";
        if (infoModel.staffModelList != null) {
            for (CCStaffModel staffModel : infoModel.staffModelList) {
                if (staffModel.isCheck) {
                    infoModel.staffName += staffModel.staffName + "" + ",";
                }
            }
            // After the loop the string is empty only when no one is checked.
            if (StringUtils.isNullOrEmpty(infoModel.staffName)) {
                infoModel.staffName = "";
            } else {
                // Drops the trailing comma the loop adds after each name.
                infoModel.staffName = infoModel.staffName.substring(0, infoModel.staffName.length() - 1);
            }
        }
    }

    /**
     * Removes a row and re-keys the fetched-list cache. Prices of the other rows are not
     * redistributed.
     */
    @Override
    public void removeDataItem(final int position) {
        //TODO 删除item应该全部重新计算一次价格和比例
        //删除缓存
        if (null != mPositionCostList) {
            // The key equal to position is dropped and cached lists of later positions move down
            // by one.
            SparseArray<List<CCCostCenterModel>> shiftedList = new SparseArray<>();
            // SparseArray iterates keys in ascending order. Keys {0, 1, 3} with position 1 become
            // {0, 2}: 0 is kept, 1 is dropped, 3 moves to 2.
            for (int i = 0; i < mPositionCostList.size(); i++) {
                int key = mPositionCostList.keyAt(i);
                if (key < position) {
                    shiftedList.put(key, mPositionCostList.valueAt(i));
                } else if (key > position) {
                    shiftedList.put(key - 1, mPositionCostList.valueAt(i));
                }
            }
            mPositionCostList = shiftedList;
        }
        // An empty list makes the whole removal a no-op apart from the cache re-keying above.
        if (!mCostCenterInfoLists.isEmpty()) {
            // The row is still in the list here; it is needed to find its center ID in the
            // per-person lists.
            CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
            if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                //找到被删除的成本中心对应的人员列表
                CCCostInfoModel deleteCostCenter = null;
                // Walks every person on the removed row and every per-person entry, looking for a
                // row with the same center ID.
                for (CCStaffModel ccStaffModel : costInfoModel.staffModelList) {
                    for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                        // Matching is by staff number, so entries without one (external contacts)
                        // need matching numbers to be found.
                        if (staffCostCenterModel.staffNo.equals(ccStaffModel.staffNo)) {
                            for (CCCostInfoModel costCenterModel : staffCostCenterModel.ccCostCenterModelList) {
                                if (costInfoModel.costCenterId.equals(costCenterModel.costCenterId)) {
                                    deleteCostCenter = costCenterModel;
                                }
                            }
                        }
                        // Once a match is found, the outer variable keeps it, so it is removed
                        // from each per-person list scanned afterwards. A list that does not hold
                        // it is left unchanged.
                        if (deleteCostCenter != null) {
                            staffCostCenterModel.ccCostCenterModelList.remove(deleteCostCenter);
                            //这里没有重新分摊
                        }
                    }
                }
            }
            // The per-person lists are rebuilt below anyway, so the removal above only matters
            // until initStaffCenter runs.
            mCostCenterInfoLists.remove(position);
            // Showing the add button when nothing is left lets the user start a new row.
            if (mCostCenterInfoLists.isEmpty()) {
                view.showAddItem(true);
            }
            // Rebuilt after the removal so the per-person lists no longer refer to the deleted
            // row.
            initStaffCenter();
            if (view != null) {
                view.notifyAdapter(mCostCenterInfoLists);
            }
        }
    }

    @Override
    public CCInitCostCenterModel getInitModel() {
        // Returns the live init model; callers that change it change what this presenter computes
        // with.
        return mInitModel;
    }

    /**
     * 刷新所有参数
     *
     * @param initModel 初始化Model
     */
    @Override
    public void refreshStaffInfo(CCInitCostCenterModel initModel) {
        // The init model is replaced and the rows are reset to a new, empty list before the
        // settings check.
        mInitModel = initModel;
        // A new list, not a clear: lists handed out earlier by getCostModelLists keep the old
        // rows.
        mCostCenterInfoLists = new ArrayList<>();
        // Without settings, or with isEnabledCost set to 1, nothing is rebuilt and the rows stay
        // empty.
        if (mCostCenterSettingsModel == null || mCostCenterSettingsModel.isEnabledCost == 1) {
            return;
        }
        // External-contact bookings get one built row locally; others ask the server for defaults
        // when staff exist, or fall back to a blank row.
        if (initModel.mOutContactCostCenterType == 1) {
            addOutContactCostCenter();
        } else if (mInitModel.staffInfoLists != null && !mInitModel.staffInfoLists.isEmpty()) {
            //刷新成本中心
            getDefaultCostCenter();
        } else {
            addEmptyCostCenter();
        }
    }

    /**
     * 设置外联默认成本中心
     */
    private void addOutContactCostCenter() {
        // Builds the single row used for external contacts: type 1, settings defaults, and every
        // init staff member checked, matched by name and outId since they have no staff number.
        CCCostInfoModel costInfoModel = new CCCostInfoModel();
        // The row's own type flag drives the external-contact branches in deleteStaff and the name
        // refresh there.
        costInfoModel.mOutContactCostCenterType = 1;
        constructDefaultCostProperty(costInfoModel);
        if (costInfoModel.staffModelList == null) {
            costInfoModel.staffModelList = new ArrayList<>();
        }
        // Requires mInitModel.staffInfoLists to be non-null.
        for (CCInitStaffModel ccInitStaffModel : mInitModel.staffInfoLists) {
            CCStaffModel ccStaffModel = new CCStaffModel();
            ccStaffModel.staffName = ccInitStaffModel.staffName;
            ccStaffModel.outId = ccInitStaffModel.outId;
            ccStaffModel.isCheck = true;
            costInfoModel.staffModelList.add(ccStaffModel);
        }
        //刷新人员
        if (mCostCenterInfoLists != null && mCostCenterInfoLists.size() > 0 &&
                !StringUtils.isEmpty(mCostCenterInfoLists.get(0).costCenterId)) {
            // Both callers in this class empty or replace the list first, so there the new row
            // starts with no ratio, price or name.
            costInfoModel.costRatio = 100;//外联默认设置100%
            costInfoModel.costPrice = mInitModel.orderPrice;
            initStaffName(costInfoModel);
        }
        // Appended to the list as it stands; clearCostCenter and refreshStaffInfo empty it first.
        mCostCenterInfoLists.add(costInfoModel);
        if (view != null) {
            // External-contact bookings get no add button: they use this single row.
            view.showAddItem(false);
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    /**
     * 设置默认的成本中心属性
     *
     * @param costInfoModel
     */
    private void constructDefaultCostProperty(CCCostInfoModel costInfoModel) {
        // Copies the display and required flags from the settings onto a new row. With no settings
        // yet, only the subject and required defaults after the block apply.
        if (mCostCenterSettingsModel != null) {
            // Flag rules: enableAccunting 1 shows the accounting body and needAccunting 1 requires
            // it. A value of 2 in disableSubject, disableSuitPerson or enableCostRatio hides that
            // part; any other value shows it.
            costInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1;
            costInfoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1;
            costInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
            costInfoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0;
            if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                costInfoModel.isSubjectRequired = true;
            } else {
                costInfoModel.isSubjectRequired = false;
            }
            costInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
            // Overwritten after the block by isHaveSubject, so on this path only whether subjects
            // exist decides the subject field.
            costInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
            costInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
            costInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;
        }
        // Applied whether or not settings exist; this is the last word on isSubjectShow for rows
        // built here.
        costInfoModel.isSubjectShow = isHaveSubject;
        if (mDefaultSubjectModel != null) {
            costInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
            costInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
        }
        // Repeats the required rules from the block above so they are also set when settings are
        // null, in which case both flags become false.
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
            costInfoModel.isCostCenterRequired = true;
        } else {
            costInfoModel.isCostCenterRequired = false;
        }
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            costInfoModel.isSubjectRequired = true;
        } else {
            costInfoModel.isSubjectRequired = false;
        }

    }

    /**
     * 清空成本中心
     */
    public void clearCostCenter() {
        // External contacts get their single prefilled row again. Others get one blank row, since
        // addEmptyCostCenter clears the list itself.
        if (mInitModel.mOutContactCostCenterType == 1) {
            mCostCenterInfoLists.clear();
            addOutContactCostCenter();
        } else {
            // The per-person lists are not rebuilt here.
            addEmptyCostCenter();
        }
    }

    /**
     * 添加空的默认成本中心
     */
    public void addEmptyCostCenter() {
        // Replaces all rows with one blank row built from the current settings and subject
        // defaults. It does not call initStaffCenter, so the per-person lists stay as they were
        // until the next rebuild.
        mCostCenterInfoLists.clear();
        CCCostInfoModel costInfoModel = new CCCostInfoModel();
        constructDefaultCostProperty(costInfoModel);
        // The list always has one row after this, so views that index position 0 have something to
        // show.
        mCostCenterInfoLists.add(costInfoModel);
        if (view != null) {
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    /**
     * 获取默认成本中心
     */
    private void getDefaultCostCenter() {
        // Asks the server for each person's default cost center, sending only staff with a staff
        // number, then rebuilds the rows from the answer.
        CCDefaultCostCenterReq defaultCostCenterReq = new CCDefaultCostCenterReq();
        defaultCostCenterReq.staffModels = new ArrayList<>();
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            // Staff without a number (external contacts) are left out of the request.
            if (!StringUtils.isEmpty(staffModel.staffNo)) {
                CCStaffModel staff = new CCStaffModel();
                staff.staffNo = staffModel.staffNo;
                staff.staffName = staffModel.staffName;
                staff.outId = staffModel.outId;
                staff.applicationId = staffModel.applicationId;
                defaultCostCenterReq.staffModels.add(staff);
            }
        }
        defaultCostCenterReq.businessType = mInitModel.businessType;
        defaultCostCenterReq.companyID = mInitModel.companyID;
        defaultCostCenterReq.tmcNo = mInitModel.tmcNo;
        // The response arrives later; the rows are cleared only on a non-empty answer.
        mDataManage.getDefaultCostCenter(defaultCostCenterReq, new CCDataResponse<ArrayList<CCCostCenterModel>>() {
            @Override
            public void onSuccess(ArrayList<CCCostCenterModel> costCenterModels) {
                // The loop empties the list at the top of each pass, so only the last returned
                // center survives as the single row.
                if (costCenterModels != null && !costCenterModels.isEmpty()) {
                    for (CCCostCenterModel costCenterModel : costCenterModels) {
                        mCostCenterInfoLists.clear();//只考虑单项问题
                        CCCostInfoModel infoModel = new CCCostInfoModel();
                        // isSubjectShow and the required flags are set from isHaveSubject first.
                        // If settings exist, isSubjectShow is overwritten below by disableSubject.
                        infoModel.isSubjectShow = isHaveSubject;
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                            infoModel.isCostCenterRequired = true;
                        } else {
                            infoModel.isCostCenterRequired = false;
                        }
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                            infoModel.isSubjectRequired = true;
                        } else {
                            infoModel.isSubjectRequired = false;
                        }

                        // Settings flags applied in the same way as constructDefaultCostProperty,
                        // except that here the settings value for isSubjectShow wins.
                        if (mCostCenterSettingsModel != null) {
                            infoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1;
                            infoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1;
                            infoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
                            infoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0;
                            infoModel.costAlias = mCostCenterSettingsModel.costAlias;
                            infoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
                            infoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
                            infoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;
                        }

                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                            infoModel.isSubjectRequired = true;
                        } else {
                            infoModel.isSubjectRequired = false;
                        }
                        infoModel.costCenterId = costCenterModel.costCenterID;
                        infoModel.costCenterName = costCenterModel.costCenterName;
                        infoModel.costCenterNum = costCenterModel.costCenterNo;
                        infoModel.costCenterType = costCenterModel.costCenterType;
                        // The row shares the response's staff list; every entry in it is marked
                        // checked just below.
                        infoModel.staffModelList = costCenterModel.staffModels;
                        infoModel.accuntingName = costCenterModel.accuntingName;
                        // Requires the response to carry a non-null staff list for each center.
                        for (CCStaffModel staffModel : infoModel.staffModelList) {
                            staffModel.isCheck = true;
                        }
                        // Builds the comma-joined name from the now fully checked list.
                        initStaffName(infoModel);
                        if (mDefaultSubjectModel != null) {
                            infoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
                            infoModel.costSubjectName = mDefaultSubjectModel.subjectName;
                        }
                        mCostCenterInfoLists.add(infoModel);
                    }
                    /****如果是单个成本中心,则默选适用人员和金额*****/
                    if (mCostCenterInfoLists.size() == 1) {
                        // Re-checks everyone on the single remaining row, then gives it the full
                        // order only when it covers as many people as were booked.
                        for (CCStaffModel staffModel : mCostCenterInfoLists.get(0).staffModelList) {
                            staffModel.isCheck = true;
                        }
                        initStaffName(mCostCenterInfoLists.get(0));
                        // For example, three booked staff and a default center listing all three:
                        // the row gets orderPrice and ratio 100. If it lists only two, price and
                        // ratio stay 0.
                        if (mCostCenterInfoLists.get(0).staffModelList.size() == mInitModel.staffInfoLists.size()) {
                            mCostCenterInfoLists.get(0).costPrice = mInitModel.orderPrice;
                            mCostCenterInfoLists.get(0).costRatio = 100;
                        }
                    }
                    initStaffCenter();
                    if (view != null) {
                        view.notifyAdapter(mCostCenterInfoLists);
                    }
                } else if (mCostCenterInfoLists.isEmpty()) {
                    // An empty answer adds a blank row only when there are no rows yet; existing
                    // rows are kept.
                    addEmptyCostCenter();
                }
            }

            @Override
            public void onError(String errorContent) {
                // On failure, a blank row is added only if nothing exists, and the server's
                // message is shown.
                if (mCostCenterInfoLists.isEmpty()) {
                    addEmptyCostCenter();
                }
                view.showErrorMsg(errorContent);
            }
        });
    }

    @Override
    public void refreshPrice(double price) {
        // perPrice is the price for one person; orderPrice becomes perPrice times the number of
        // booked staff, e.g. 3 staff at 450 give 1350. With no staff, orderPrice is left
        // unchanged.
        mInitModel.perPrice = price;
        if (!(mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty())) {
            mInitModel.orderPrice = mInitModel.staffInfoLists.size() * price;
        }
        // Exits before touching rows when settings, rows or the per-person index are missing, or
        // when isEnabledCost is 1.
        if (mCostCenterSettingsModel == null) return;
        if (mCostCenterInfoLists == null || mCostCenterInfoLists.isEmpty() ||
                mCostCenterSettingsModel.isEnabledCost == 1) return;
        // An empty per-person index means initStaffCenter has not run; rows keep their old prices
        // in that case.
        if (mStaffCostCenterLists.isEmpty()) return;
        // The check above already ensured the list is non-empty, so this condition holds and the
        // loop runs.
        if (mCostCenterInfoLists == null || !mCostCenterInfoLists.isEmpty() ||
                !StringUtils.isNullOrEmpty(mCostCenterInfoLists.get(0).costCenterId)) {
            // Ratios are kept and prices follow the new total: ratio 50 on orderPrice 1350 gives
            // 675. Rows with ratio 0 keep their price.
            for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
                if (costInfoModel.costRatio != 0) {
                    // CCStringUtils.convertDouble formats the value and it is parsed back into a
                    // double.
                    costInfoModel.costPrice = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costRatio * mInitModel.orderPrice) / 100));
                }
            }
            // The index entries hold the same rows, so the rebuild is for staff membership, not
            // for the new prices.
            initStaffCenter();
            if (view != null) {
                view.notifyAdapter(mCostCenterInfoLists);
            }
        }
    }

    /**
     * 删除的时候需要重新分摊
     *
     * @param staffModel
     */
    @Override
    public void deleteStaff(CCInitStaffModel staffModel) {
        // For regular bookings, nothing is done until the per-person index exists.
        // External-contact bookings go ahead without it.
        if (mInitModel.mOutContactCostCenterType == 0 &&
                (null == mStaffCostCenterLists || mStaffCostCenterLists.isEmpty()))
            return;
        // External contacts are found by name, others by staff number. Only the first match is
        // removed, and the break right after remove() stops the for-each before it can fail on the
        // changed list.
        for (CCInitStaffModel initStaffModel : mInitModel.staffInfoLists) {
            if (mInitModel.mOutContactCostCenterType == 1) {
                if (initStaffModel.staffName.equals(staffModel.staffName)) {
                    mInitModel.staffInfoLists.remove(initStaffModel);
                    break;
                }
            } else {
                if (initStaffModel.staffNo.equals(staffModel.staffNo)) {
                    mInitModel.staffInfoLists.remove(initStaffModel);
                    break;
                }
            }
        }
        // orderPrice shrinks by one perPrice; with no one left it becomes 0.
        if (!mInitModel.staffInfoLists.isEmpty()) {
            mInitModel.orderPrice = mInitModel.staffInfoLists.size() * mInitModel.perPrice;
        } else {
            mInitModel.orderPrice = 0;
        }
        // Rows that lose their last person are gathered here and removed after the loop, so the
        // list is not changed while it is being iterated.
        ArrayList<CCCostInfoModel> deleteCostInfoModles = new ArrayList<>();
        // Each row drops the deleted person and, for regular bookings, its price is scaled down to
        // the remaining people.
        for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
            CCStaffModel deleteStaffModel = null;
            int selectCount = 0;
            boolean deleteIsCheck = false;
            // Rows without staff are neither repriced nor removed.
            if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                for (CCStaffModel model : costInfoModel.staffModelList) {
                    if (model.isCheck) {
                        selectCount++;
                    }
                    // The matching uses the row's own type flag; the repricing below uses the init
                    // model's type.
                    if (costInfoModel.mOutContactCostCenterType != 1) {
                        if (model.staffNo.equals(staffModel.staffNo)) {
                            if (model.isCheck) {
                                deleteIsCheck = true;
                            }
                            deleteStaffModel = model;
                        }
                    } else {
                        if (model.staffName.equalsIgnoreCase(staffModel.staffName) && model.outId.equalsIgnoreCase
                                (staffModel.outId)) {
                            deleteStaffModel = model;
                        }
                    }
                }
                // Only regular bookings are repriced; external-contact rows keep their price and
                // ratio.
                if (mInitModel.mOutContactCostCenterType != 1) {
                    if (deleteIsCheck) {
                        if (costInfoModel.costPrice != 0) {
                            // If the removed person was checked, the row keeps the shares of the
                            // others: price 300 over 3 checked becomes 2 x 100 = 200. With
                            // perPrice 100 and 2 people left, orderPrice is 200 and the ratio
                            // becomes 100.
                            double averagePrice = costInfoModel.costPrice / selectCount;
                            costInfoModel.costPrice = ((selectCount - 1) * averagePrice);
                            costInfoModel.costRatio = (100 * costInfoModel.costPrice) / mInitModel.orderPrice;
                        }
                    } else {
                        // If the removed person was not checked, the price stays and only the
                        // ratio is recomputed against the smaller orderPrice.
                        costInfoModel.costRatio = (100 * costInfoModel.costPrice) / mInitModel.orderPrice;
                    }
                }
                // External-contact rows are searched again by name, ignoring case, and the first
                // hit is removed. Regular rows remove the exact entry object found above.
                if (deleteStaffModel != null) {
                    if (mInitModel.mOutContactCostCenterType == 1) {
                        // Removing by index and then breaking at once keeps the loop from skipping
                        // or running past the list.
                        for (int i = 0; costInfoModel.staffModelList != null && i < costInfoModel.staffModelList.size(); i++) {
                            if (costInfoModel.staffModelList.get(i).staffName.equalsIgnoreCase(deleteStaffModel
                                    .staffName)) {
                                costInfoModel.staffModelList.remove(i);
                                break;
                            }
                        }
                    } else {
                        costInfoModel.staffModelList.remove(deleteStaffModel);
                    }
                }
                // External-contact rows refresh their name only once a cost center is chosen;
                // regular rows refresh it every time.
                if (costInfoModel.mOutContactCostCenterType == 1) {
                    if (!StringUtils.isEmpty(costInfoModel.costCenterId))
                        initStaffName(costInfoModel);
                } else {
                    initStaffName(costInfoModel);
                }
                // The empty if-branch means only rows that are now without staff are marked for
                // removal.
                if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                } else {
                    deleteCostInfoModles.add(costInfoModel);
                }
            }
        }
        // If every row was removed, a blank one takes its place.
        mCostCenterInfoLists.removeAll(deleteCostInfoModles);
        if (mCostCenterInfoLists.isEmpty()) {
            addEmptyCostCenter();
        }
        // The rebuild uses the init staff list, which no longer holds the deleted person.
        initStaffCenter();
        if (view != null) {
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    /**
     * 点击添加一项分摊
     */
    @Override
    public void addCostCenter() {
        // costIsApportion 0 hides the add button, allowing only this one extra row; any other
        // value keeps it visible.
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsApportion == 0) {
            view.showAddItem(false);
        } else {
            view.showAddItem(true);
        }
        // New rows start with no center, price or staff and get the subject default.
        CCCostInfoModel ccCostInfoModel = new CCCostInfoModel();
        ccCostInfoModel.isSubjectShow = isHaveSubject;
        if (mDefaultSubjectModel != null) {
            ccCostInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
            ccCostInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
        }
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
            ccCostInfoModel.isCostCenterRequired = true;
        } else {
            ccCostInfoModel.isCostCenterRequired = false;
        }
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            ccCostInfoModel.isSubjectRequired = true;
        } else {
            ccCostInfoModel.isSubjectRequired = false;
        }
        //添加新项目的时候,用新的CostSetting对每项进行设置
        ccCostInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1;
        // These lines read mCostCenterSettingsModel without a null check, so settings must have
        // arrived before a row is added.
        ccCostInfoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1;
        ccCostInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
        ccCostInfoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0;
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            ccCostInfoModel.isSubjectRequired = true;
        } else {
            ccCostInfoModel.isSubjectRequired = false;
        }
        ccCostInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
        ccCostInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
        ccCostInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
        ccCostInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;
        // Appended at the end, so positions of existing rows and keys in mPositionCostList stay
        // valid.
        mCostCenterInfoLists.add(ccCostInfoModel);
        // The new row has no staff, so no person's entry changes; the rebuild only refreshes the
        // index.
        initStaffCenter();
        if (view != null) {
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    /**
     * 修改比例后的处理
     *
     * @param position
     * @param value
     */
    @Override
    public void changeRatio(int position, double value) {
        // Applies a ratio typed by the user to one row, turns it into a price, and caps that price
        // like changePrice does.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        // Each guard shows a message and leaves the row as it is.
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
        } else if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
        } else if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
        } else {
            // The count of checked people is what checkMinPrice multiplies the per-person room by.
            int selectCount = 0;
            for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                if (staffModel.isCheck) {
                    selectCount++;
                }
            }
            // No checked people or a ratio of 0 both clear the row's price and ratio.
            if (selectCount == 0) {
                costInfoModel.costRatio = 0;
                costInfoModel.costPrice = 0;
            } else if (value == 0) {
                // A value of 0 is handled apart from the cap, so the row is cleared even if
                // checkMinPrice would allow more.
                costInfoModel.costPrice = 0;
                costInfoModel.costRatio = 0;
            } else {
                double settingPrice;
                //不限制,直接按总价格算
                settingPrice = isMinPriceLimit ? checkMinPrice(selectCount, costInfoModel) : mInitModel.orderPrice;
                // The requested ratio becomes a price and is then capped. For example, orderPrice
                // 300, perPrice 100, two people checked and in no other row: the cap is 200, 80%
                // asks for 240, so price 200 and ratio 66.666... are stored.
                double tempPrice = Double.parseDouble(CCStringUtils.convertDouble((mInitModel.orderPrice * value) /
                        100));
                // The smaller of the requested and allowed price wins.
                costInfoModel.costPrice = tempPrice < settingPrice ? tempPrice : settingPrice;
                // The ratio is recomputed from the capped price, so it can differ from what was
                // typed.
                costInfoModel.costRatio = Double.parseDouble(CCStringUtils.convertDouble
                        ((costInfoModel.costPrice * 100) / mInitModel.orderPrice));
            }
            initStaffCenter();
            if (view != null) {
                view.notifyAdapter(mCostCenterInfoLists);
            }
        }
    }

    /**
     * 修改金额后的处理
     *
     * @param position
     * @param value
     */
    @Override
    public void changePrice(int position, double value) {
        // Applies a price typed by the user to one row. The same guards as changeRatio are
        // checked, in a different order.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
        } else {
            // Position must be a valid row index.
            CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
            if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
                view.showErrorMsg("请先选择成本中心");
            } else if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
                view.showErrorMsg("成本中心适用人员不可为空");
            } else {
                // Counts checked people, which checkMinPrice needs to size the cap.
                int selectCount = 0;
                for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                    if (staffModel.isCheck) {
                        selectCount++;
                    }
                }
                // No checked people or a price of 0 both clear price and ratio.
                if (selectCount == 0) {
                    costInfoModel.costPrice = 0;
                    costInfoModel.costRatio = 0;
                } else if (value == 0) {
                    costInfoModel.costPrice = 0;
                    costInfoModel.costRatio = 0;
                } else {
                    double settingPrice;
                    //不限制,直接按总价格算
                    settingPrice = isMinPriceLimit ? checkMinPrice(selectCount, costInfoModel) : mInitModel.orderPrice;
                    // The typed price is capped: with the cap at 200, typing 250 stores 200 and a
                    // ratio of 66.666... on orderPrice 300.
                    costInfoModel.costPrice = settingPrice < value ? settingPrice : value;
                    // The ratio is derived from the stored price, not taken from input.
                    costInfoModel.costRatio = Double.parseDouble(CCStringUtils.convertDouble
                            ((costInfoModel.costPrice * 100) / mInitModel.orderPrice));
                }
                initStaffCenter();
                if (view != null) {
                    view.notifyAdapter(mCostCenterInfoLists);
                }
            }
        }
    }

    @Override
    public void getRatio(int position, double value) {
        // Stores the typed ratio as it is, with no cap and no price update. The per-person lists
        // share this row object, so they see the value without a rebuild.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
        } else if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
        } else {
            // Written after the same center and staff guards as changeRatio; the view is
            // refreshed, but initStaffCenter is not called.
            costInfoModel.costRatio = value;
            if (view != null) {
                view.notifyAdapter(mCostCenterInfoLists);
            }
        }
    }

    @Override
    public void getPrice(int position, double value) {
        // Stores the typed price as it is, with no cap and no ratio update; the shared row object
        // carries it into the per-person lists.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
        } else if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
        } else {
            // Written after the center and staff guards; unlike changePrice, there is no rounding
            // or cap.
            costInfoModel.costPrice = value;
            if (view != null) {
                view.notifyAdapter(mCostCenterInfoLists);
            }
        }
    }

    /**
     * 检查设置最小金额
     *
     * @param selectCount
     * @param infoModel
     * @return
     */
    private double checkMinPrice(int selectCount, CCCostInfoModel infoModel) {
        // Returns the most this row may be charged so that no checked person pays more than
        // perPrice across all rows. It finds the smallest amount any checked person has left, then
        // multiplies it by the number of checked people.
        double minPrice = mInitModel.perPrice;
        // Callers pass a count of at least 1. With 0, the row is cleared and perPrice is returned.
        if (selectCount == 0) {
            infoModel.costPrice = 0;
            infoModel.costRatio = 0;
        } else {
            // Only checked people limit the cap; unchecked ones on the row are ignored.
            for (int i = 0; i < infoModel.staffModelList.size(); i++) {
                CCStaffModel staffModel = infoModel.staffModelList.get(i);
                if (staffModel.isCheck) {
                    int currentCostCenterStaffCount;
                    double totalPrice = 0;
                    //查找每个人员所在的成本中心,从总价格减去
                    for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                        // Other rows are found through the per-person index, matched by staff
                        // number, so the result depends on the last initStaffCenter run.
                        if (staffCostCenterModel.staffNo.equals(staffModel.staffNo)) {
                            for (CCCostInfoModel tempInfoModel : staffCostCenterModel.ccCostCenterModelList) {
                                // The checked count is taken again for each other row, so each
                                // row's price is split among its own checked people.
                                currentCostCenterStaffCount = 0;
                                // Compared by reference: the row being priced is left out, so its
                                // current price does not count against itself.
                                if (infoModel != tempInfoModel) {
                                    for (CCStaffModel model : tempInfoModel.staffModelList) {
                                        if (model.isCheck) {
                                            currentCostCenterStaffCount++;
                                        }
                                    }
                                    // A person's share of another row is that row's price divided
                                    // by its checked count, e.g. 60 shared by 2 gives 30.
                                    totalPrice += tempInfoModel.costPrice / currentCostCenterStaffCount;
                                }
                            }
                        }
                    }
                    // What the person still has room for: perPrice 100 minus 30 already placed
                    // leaves 70.
                    totalPrice = mInitModel.perPrice - totalPrice;
                    // Keeps the smallest room seen. Person A with 70 left and person B with 100
                    // left give 70.
                    minPrice = minPrice < totalPrice ? minPrice : totalPrice;
                }
            }
            // Every checked person pays the same share of this row, so the cap is that room times
            // the count: 70 x 2 = 140.
            minPrice = minPrice * selectCount;
        }
        // Can be negative when a person's other rows already exceed perPrice.
        return minPrice;
    }

    /**
     * 提交成本中心
     *
     * @return
     */
    @Override
    public boolean checkCostCenter() {
        // Validates the allocation, then saves the chosen centers. It returns true without
        // checking anything when there are no staff, no settings, cost centers are disabled, or
        // the business type is not listed.
        boolean checkResult = true;
        // contains() tests the settings text for the business type as a substring, so type 1 also
        // matches a settings value such as "12".
        if (mInitModel.staffInfoLists != null && !mInitModel.staffInfoLists.isEmpty() &&
                mCostCenterSettingsModel != null
                && mCostCenterSettingsModel.isEnabledCost != 1
                && !StringUtils.isEmpty(mCostCenterSettingsModel.businessType)
                && mCostCenterSettingsModel.businessType.contains(mInitModel.businessType + "")) {
            // Centers are required unless costIsMustFill is 1.
            boolean isMustFill = true;
            // Matches the rule elsewhere: 0 means required; here only 1 turns it off, so other
            // values also count as required.
            if (mCostCenterSettingsModel.costIsMustFill == 1) {
                isMustFill = false;
            }
            // With no rows, the message depends on whether a center or a subject is what is
            // missing.
            if (isMustFill && mCostCenterInfoLists.isEmpty()) {
                view.showErrorMsg("请添加成本中心");
                checkResult = false;
            } else if (isHaveSubject && mCostCenterInfoLists.isEmpty()) {
                // Reached only when centers are optional but subjects exist.
                view.showErrorMsg("请添加成本中心并输入科目");
                checkResult = false;
            } else {
                // Checks rows in order and stops at the first problem: accounting body, center
                // name, subject, then price, ratio or staff.
                for (CCCostInfoModel model : mCostCenterInfoLists) {
                    //核算主体
                    if (mCostCenterSettingsModel.needAccunting == 1 &&
                            mCostCenterSettingsModel.enableAccunting == 1 &&
                            (StringUtils.isEmpty(model.accuntingName) || StringUtils.isEmpty(model.accuntingID) ||
                                    StringUtils.isEmpty(model.accuntingNO))) {
                        // Needs all three accounting fields when accounting is both enabled and
                        // required.
                        view.showErrorMsg("请选择核算主体");
                        return false;
                    }
                    // A required center with no name fails here before its staff or price are
                    // checked.
                    if (isMustFill && StringUtils.isNullOrEmpty(model.costCenterName)) {
                        view.showErrorMsg("请输入成本中心");
                        return false;
                    } else if (isHaveSubject && StringUtils.isNullOrEmpty(model.costSubjectName)) {
                        if (StringUtils.isNullOrEmpty(model.costCenterName)) {
                            view.showErrorMsg("请输入科目");
                        } else {
                            view.showErrorMsg("请输入" + model.costCenterName + "科目");
                        }
                        return false;
                    } else if ((!isMustFill && StringUtils.isNullOrEmpty(model.costCenterName))
                            || !StringUtils.isNullOrEmpty(model.staffName)) {
                        // A row passes if it is an unused optional row, or if both its price and
                        // ratio are non-zero. A row with checked staff but a zero price or ratio
                        // is rejected.
                        if (((StringUtils.isNullOrEmpty(model.costCenterName)) && !isMustFill)
                                || (model.costPrice != 0 && model.costRatio != 0)) {
                            // Skipping to the next row means the per-person totals below still run
                            // once all rows pass.
                            continue;
                        }
                        // Reached when the row has staff names but no amount; with no name, the
                        // message has "null" in it.
                        view.showErrorMsg("请输入" + model.costCenterName + "金额或比例");
                        return false;
                    } else {
                        // A row with a center but no checked staff ends here.
                        if (StringUtils.isNullOrEmpty(model.costCenterName)) {
                            view.showErrorMsg("请选择适用人员");
                        } else {
                            view.showErrorMsg("请选择" + model.costCenterName + "的适用人员");
                        }
                        return false;
                    }
                }
                // Adds up every person's total, used only for the check that runs without the
                // limit.
                double totalSettingPrice = 0;
                // Uses the per-person index as last rebuilt, so shares match the row prices now
                // set.
                for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                    // With required centers, a person on no row blocks saving and is named in the
                    // message.
                    if (isMustFill) if (staffCostCenterModel.ccCostCenterModelList == null || staffCostCenterModel
                            .ccCostCenterModelList.isEmpty()) {
                        view.showErrorMsg(staffCostCenterModel.staffName + "无成本中心信息");
                        return false;
                    }
                    // A person's total is the sum of their share in each row they are on.
                    double totalPrice = 0;
                    // Entries from initStaffCenter always have a list, so this block runs for each
                    // person.
                    if (staffCostCenterModel.ccCostCenterModelList != null) {
                        for (CCCostInfoModel costInfoModel : staffCostCenterModel.ccCostCenterModelList) {
                            // Shares are the row price over its checked count, the same split
                            // checkMinPrice uses.
                            int selectCount = 0;
                            for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                                if (staffModel.isCheck) {
                                    selectCount++;
                                }
                            }
                            //TODO 总比例有可能不是100%
                            if (selectCount == 0) {
                                totalPrice += 0;
                            } else {
                                // For example, rows of 60 over 2 people and 70 for one person give
                                // 30 + 70 = 100.
                                totalPrice += costInfoModel.costPrice / selectCount;
                            }
                        }
                        //外联没有总额限制
                        if (mInitModel.mOutContactCostCenterType == 0 && isMinPriceLimit) {
                            // Both values are rounded the same way before comparing, so rounding
                            // noise does not trip the check. With perPrice 100: 100 passes, 110 is
                            // over, and 90 is short when centers are required.
                            double roundedTotal = Double.parseDouble(CCStringUtils.convertDouble(totalPrice));
                            double roundedPer = Double.parseDouble(CCStringUtils.convertDouble(mInitModel.perPrice));
                            // External-contact bookings and bookings without the limit skip this
                            // per-person check.
                            if (roundedTotal > roundedPer) {
                                view.showErrorMsg(staffCostCenterModel.staffName + "的金额或比例已超");
                                return false;
                            } else if (isMustFill && roundedTotal < roundedPer) {
                                view.showErrorMsg(staffCostCenterModel.staffName + "的金额或比例不足");
                                return false;
                            }
                        }
                    }
                    // Added even for bookings that skipped the per-person check, for the overall
                    // check below.
                    totalSettingPrice += totalPrice;
                }
                // Without the limit, only the grand total matters: the formatted sum of all shares
                // must equal the formatted orderPrice.
                if (!isMinPriceLimit && isMustFill && !CCStringUtils.convertDouble(totalSettingPrice)
                        .equals(CCStringUtils.convertDouble(mInitModel.orderPrice))) {
                    view.showErrorMsg("成本中心金额之和没达到总金额");
                    return false;
                }
            }
            // Set to false only by the two checks above that fall through; every other failure has
            // already returned false.
            if (checkResult) {
                // Copies the chosen centers into CCCostCenterModel objects for saving.
                ArrayList<CCCostCenterModel> costCenterModels = new ArrayList<>();
                for (CCCostInfoModel ccCostInfoModel : mCostCenterInfoLists) {
                    CCCostCenterModel costCenterModel = new CCCostCenterModel();
                    // The cast requires each row's staff list to be an ArrayList or null.
                    costCenterModel.staffModels = (ArrayList<CCStaffModel>) ccCostInfoModel.staffModelList;
                    costCenterModel.costCenterNo = ccCostInfoModel.costCenterNum;
                    costCenterModel.costCenterName = ccCostInfoModel.costCenterName;
                    costCenterModel.isSecret = ccCostInfoModel.isSecret;
                    costCenterModel.costCenterID = ccCostInfoModel.costCenterId;
                    costCenterModel.costCenterType = ccCostInfoModel.costCenterType;
                    costCenterModels.add(costCenterModel);
                }
                // Only regular bookings are saved; external-contact choices are not stored.
                if (mInitModel.mOutContactCostCenterType == 0) {
                    mDataManage.saveCostCenter(costCenterModels, mInitModel.businessType);//差旅新增成本中心
                }
            }
        }
        return checkResult;
    }

    @Override
    public ArrayList<CCBusinessModel> getCCModelLists() {
        // Builds one CCBusinessModel per person with a price and ratio for each of their
        // cost-center rows. The last row gets what is left of the person's total so the rounded
        // parts add up.
        ArrayList<CCBusinessModel> businessModels = new ArrayList<>();
        // Returns an empty list when settings or staff are missing.
        if (mCostCenterSettingsModel == null || mInitModel.staffInfoLists == null
                || mInitModel.staffInfoLists.isEmpty()) {
            return businessModels;
        } else {
            // Order follows mStaffCostCenterLists, which follows the init staff list.
            for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                ArrayList<Double> perPriceLists = new ArrayList<>();
                ArrayList<Double> perRateLists = new ArrayList<>();
                CCBusinessModel businessCostCenter = new CCBusinessModel();
                businessCostCenter.staffNo = staffCostCenterModel.staffNo;
                businessCostCenter.staffName = staffCostCenterModel.staffName;
                businessCostCenter.costModelLists = new ArrayList<>();
                // A person with a null row list gets no entry at all; getCenterLists adds its
                // entry before this check.
                if (staffCostCenterModel.ccCostCenterModelList != null) {
                    // The person's total is fixed or summed, as the existing note below says.
                    double personTotalPrice = 0.0;
                    //成本中心必填时按单人总额计算,否则累加之前计算的金额
                    if (isMinPriceLimit && mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                        // With required cost centers and the limit on, the person's total is
                        // perPrice; otherwise it is the sum of the rounded shares.
                        personTotalPrice = mInitModel.perPrice;
                    } else {
                        // Each share is rounded before it is added, so the total matches the sum
                        // of the rounded per-row prices.
                        for (CCCostInfoModel costInfoModel : staffCostCenterModel.ccCostCenterModelList) {
                            if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                                int selectCount = 0;
                                for (CCStaffModel model : costInfoModel.staffModelList) {
                                    if (model.isCheck) {
                                        selectCount++;
                                    }
                                }
                                // Rows with no checked people add nothing.
                                if (selectCount == 0) {
                                    personTotalPrice += 0.0;
                                } else {
                                    personTotalPrice += Double.parseDouble(CCStringUtils.convertDouble(
                                            (costInfoModel.costPrice / selectCount))); //单个金额
                                }
                            }
                        }
                    }
                    //最后一项由总额减去之前的金额得出
                    int size = staffCostCenterModel.ccCostCenterModelList.size();
                    // Running sum of rounded shares for every row but the last.
                    double totalPrice = 0.0; //除去最后一项的
                    // The two lists get one value per row, also for rows skipped in the output
                    // below, so index i stays aligned.
                    for (int i = 0; i < size; i++) {
                        CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                        double perPrice = 0.0;
                        double perRatio = 0.0;
                        // The last row ignores its own price. With perPrice 100 and a first row of
                        // 90 over 3 people (30), the last row gets 100 - 30 = 70 and ratios 30 and
                        // 70.
                        if (i == size - 1) {
                            // Also holds when the last row has no checked people: it still takes
                            // the remainder.
                            perPrice = Double.parseDouble(CCStringUtils.convertDouble(personTotalPrice - totalPrice));
                            // Ratios are relative to perPrice, or to the person's total without
                            // the limit, so a line of 25 on perPrice 100 is 25.
                            perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 /
                                    (isMinPriceLimit ? mInitModel.perPrice : personTotalPrice))));
                        } else {
                            // Rows without staff or checked people add 0 and do not reduce the
                            // remainder.
                            if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
                                perPrice = 0.0;
                                perRatio = 0.0;
                            } else {
                                int selectCount = 0;
                                for (CCStaffModel model : costInfoModel.staffModelList) {
                                    if (model.isCheck) {
                                        selectCount++;
                                    }
                                }
                                if (selectCount == 0) {
                                    perPrice = 0.0;
                                    perRatio = 0.0;
                                } else {
                                    // Rounded share of this row; adding it to the running sum
                                    // makes the last row's remainder use the same rounded values.
                                    perPrice = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costPrice /
                                            selectCount)));
                                    totalPrice += perPrice;
                                    perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 /
                                            (isMinPriceLimit ? mInitModel.perPrice : personTotalPrice))));
                                }
                            }
                        }
                        perPriceLists.add(perPrice);
                        perRateLists.add(perRatio);
                    }
                    // Only rows with a cost-center ID are output; rows left blank are dropped
                    // here.
                    for (int i = 0; i < size; i++) {
                        CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                        // Output keeps the row order of the person's index.
                        if (!StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
                            CCModel ccModel = new CCModel();
                            ccModel.costCenterID = costInfoModel.costCenterId;
                            ccModel.costCenterName = costInfoModel.costCenterName;
                            ccModel.costCenterNo = costInfoModel.costCenterNum;
                            ccModel.costCenterType = costInfoModel.costCenterType;
                            ccModel.subjectCode = costInfoModel.costSubjectId;
                            ccModel.subjectName = costInfoModel.costSubjectName;
                            ccModel.rate = perRateLists.get(i);
                            ccModel.price = perPriceLists.get(i);
                            businessCostCenter.costModelLists.add(ccModel);
                        }
                    }
                    // Added once per person with a row list, even if every row was skipped above.
                    businessModels.add(businessCostCenter);
                }
            }
        }
        return businessModels;
    }

    @Override
    public ArrayList<CCBusinessCostCenter> getCenterLists() {
        // Computes the same per-person prices and ratios as getCCModelLists, then joins them into
        // '^'-separated strings grouped by costCenterType. Type 1 fills the dept fields, 2 the
        // project fields and 3 the customer fields.
        ArrayList<CCBusinessCostCenter> businessCostCenters = new ArrayList<>();
        if (mCostCenterSettingsModel == null || mInitModel.staffInfoLists == null
                || mInitModel.staffInfoLists.isEmpty()) {
            return businessCostCenters;
        } else {
            // One CCBusinessCostCenter per person, in init staff order.
            for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                ArrayList<Double> perPriceLists = new ArrayList<>();
                ArrayList<Double> perRateLists = new ArrayList<>();
                CCBusinessCostCenter businessCostCenter = new CCBusinessCostCenter();
                // Added before the null check, so a person with no rows still appears, with empty
                // fields.
                businessCostCenters.add(businessCostCenter);
                businessCostCenter.staffNo = staffCostCenterModel.staffNo;
                businessCostCenter.staffName = staffCostCenterModel.staffName;
                // Only people with a row list get prices and joined strings.
                if (staffCostCenterModel.ccCostCenterModelList != null) {
                    double personTotalPrice = 0.0;
                    //不限制金额时,订单金额不一定等于单人金额*人数,按已设置金额累加
                    if (isMinPriceLimit && mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                        // With the limit on and centers required, the person's total is perPrice;
                        // otherwise it is the sum of rounded shares.
                        personTotalPrice = mInitModel.perPrice;
                    } else {
                        for (CCCostInfoModel costInfoModel : staffCostCenterModel.ccCostCenterModelList) {
                            if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                                int selectCount = 0;
                                for (CCStaffModel model : costInfoModel.staffModelList) {
                                    if (model.isCheck) {
                                        selectCount++;
                                    }
                                }
                                if (selectCount == 0) {
                                    personTotalPrice += 0.0;
                                } else {
                                    personTotalPrice += Double.parseDouble(CCStringUtils.convertDouble(
                                            (costInfoModel.costPrice / selectCount))); //单个金额
                                }
                            }
                        }
                    }
                    //最后一项由总额减去之前的金额得出
                    int size = staffCostCenterModel.ccCostCenterModelList.size();
                    // Running sum of rounded shares for the rows before the last.
                    double totalPrice = 0.0; //除去最后一项的
                    for (int i = 0; i < size; i++) {
                        CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                        double perPrice = 0.0;
                        double perRatio = 0.0;
                        // The last row takes the remainder: 100 - 30 = 70 in the getCCModelLists
                        // example.
                        if (i == size - 1) {
                            perPrice = Double.parseDouble(CCStringUtils.convertDouble(personTotalPrice - totalPrice));
                            perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 /
                                    (isMinPriceLimit ? mInitModel.perPrice : personTotalPrice))));
                        } else {
                            if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
                                perPrice = 0.0;
                                perRatio = 0.0;
                            } else {
                                int selectCount = 0;
                                for (CCStaffModel model : costInfoModel.staffModelList) {
                                    if (model.isCheck) {
                                        selectCount++;
                                    }
                                }
                                if (selectCount == 0) {
                                    perPrice = 0.0;
                                    perRatio = 0.0;
                                } else {
                                    perPrice = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costPrice /
                                            selectCount)));
                                    totalPrice += perPrice;
                                    perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 /
                                            (isMinPriceLimit ? mInitModel.perPrice : personTotalPrice))));
                                }
                            }
                        }
                        perPriceLists.add(perPrice);
                        perRateLists.add(perRatio);
                    }
                    // Rows without a cost-center ID add nothing to any joined string.
                    for (int i = 0; i < size; i++) {
                        CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                        // Index i is also used to read perRateLists and perPriceLists, which hold
                        // one value per row.
                        if (!StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
                            // Accounting data is joined for every shown row, whatever its type;
                            // rows with isShowAccountBody false add nothing.
                            if (costInfoModel.isShowAccountBody) {
                                if (StringUtils.isEmpty(businessCostCenter.accuntingID)) {
                                    businessCostCenter.accuntingID = costInfoModel.accuntingID;
                                } else {
                                    // Each later value is appended after '^': accounting IDs x and
                                    // y become "x^y".
                                    businessCostCenter.accuntingID = businessCostCenter.accuntingID + "^" +
                                            costInfoModel.accuntingID;
                                }
                                if (StringUtils.isEmpty(businessCostCenter.accuntingNO)) {
                                    businessCostCenter.accuntingNO = costInfoModel.accuntingNO;
                                } else {
                                    businessCostCenter.accuntingNO = businessCostCenter.accuntingNO + "^" +
                                            costInfoModel.accuntingNO;
                                }
                                if (StringUtils.isEmpty(businessCostCenter.accuntingName)) {
                                    businessCostCenter.accuntingName = costInfoModel.accuntingName;
                                } else {
                                    businessCostCenter.accuntingName = businessCostCenter.accuntingName + "^" +
                                            costInfoModel.accuntingName;
                                }
                            }
                            // For rows of type 1, every field gets one value per row in the same
                            // order, so the k-th parts of IDs, names, subjects, ratios and prices
                            // describe the same row. Rows whose type is not 1, 2 or 3 add only
                            // accounting data.
                            if (costInfoModel.costCenterType == 1) {
                                if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterIDs)) {
                                    businessCostCenter.deptCostCenterIDs = costInfoModel.costCenterId;
                                } else {
                                    businessCostCenter.deptCostCenterIDs = businessCostCenter.deptCostCenterIDs + "^" +
                                            costInfoModel.costCenterId;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterNums)) {
                                    businessCostCenter.deptCostCenterNums = costInfoModel.costCenterNum;
                                } else {
                                    businessCostCenter.deptCostCenterNums = businessCostCenter.deptCostCenterNums + "^"
                                            + costInfoModel
                                            .costCenterNum;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterNames)) {
                                    businessCostCenter.deptCostCenterNames = costInfoModel.costCenterName;
                                } else {
                                    businessCostCenter.deptCostCenterNames = businessCostCenter.deptCostCenterNames +
                                            "^" + costInfoModel.costCenterName;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.deptSubjectCodes)) {
                                    businessCostCenter.deptSubjectCodes = costInfoModel.costSubjectId;
                                } else {
                                    businessCostCenter.deptSubjectCodes = businessCostCenter.deptSubjectCodes + "^" +
                                            costInfoModel.costSubjectId;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.deptSubjectNames)) {
                                    businessCostCenter.deptSubjectNames = costInfoModel.costSubjectName;
                                } else {
                                    businessCostCenter.deptSubjectNames = businessCostCenter.deptSubjectNames + "^" +
                                            costInfoModel.costSubjectName;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterRatios)) {
                                    // Doubles are added as Java's string form, e.g. 30.0, then
                                    // "30.0^70.0" for two rows.
                                    businessCostCenter.deptCostCenterRatios = perRateLists.get(i) + "";
                                } else {
                                    businessCostCenter.deptCostCenterRatios = businessCostCenter.deptCostCenterRatios +
                                            "^" + perRateLists.get(i);
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterPrices)) {
                                    businessCostCenter.deptCostCenterPrices = perPriceLists.get(i) + "";
                                } else {
                                    businessCostCenter.deptCostCenterPrices = businessCostCenter.deptCostCenterPrices +
                                            "^" + perPriceLists.get(i);
                                }
                            } else if (costInfoModel.costCenterType == 2) {
                                // Type 2 uses the same scheme as type 1, written into the project
                                // fields.
                                if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterIDs)) {
                                    businessCostCenter.projectCostCenterIDs = costInfoModel.costCenterId;
                                } else {
                                    businessCostCenter.projectCostCenterIDs = businessCostCenter.projectCostCenterIDs +
                                            "^" + costInfoModel.costCenterId;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterNums)) {
                                    businessCostCenter.projectCostCenterNums = costInfoModel.costCenterNum;
                                } else {
                                    businessCostCenter.projectCostCenterNums = businessCostCenter
                                            .projectCostCenterNums + "^" + costInfoModel.costCenterNum;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterNames)) {
                                    businessCostCenter.projectCostCenterNames = costInfoModel.costCenterName;
                                } else {
                                    businessCostCenter.projectCostCenterNames = businessCostCenter
                                            .projectCostCenterNames
                                            + "^" + costInfoModel.costCenterName;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.projectSubjectCodes)) {
                                    businessCostCenter.projectSubjectCodes = costInfoModel.costSubjectId;
                                } else {
                                    businessCostCenter.projectSubjectCodes = businessCostCenter.projectSubjectCodes +
                                            "^" + costInfoModel.costSubjectId;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.projectSubjectNames)) {
                                    businessCostCenter.projectSubjectNames = costInfoModel.costSubjectName;
                                } else {
                                    businessCostCenter.projectSubjectNames = businessCostCenter.projectSubjectNames +
                                            "^" + costInfoModel.costSubjectName;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterRatios)) {
                                    businessCostCenter.projectCostCenterRatios = perRateLists.get(i) + "";
                                } else {
                                    businessCostCenter.projectCostCenterRatios = businessCostCenter
                                            .projectCostCenterRatios + "^" + perRateLists.get(i);
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterPrices)) {
                                    businessCostCenter.projectCostCenterPrices = perPriceLists.get(i) + "";
                                } else {
                                    businessCostCenter.projectCostCenterPrices = businessCostCenter
                                            .projectCostCenterPrices + "^" + perPriceLists.get(i);
                                }
                            } else if (costInfoModel.costCenterType == 3) {
                                // Type 3 uses the same scheme, written into the customer fields.
                                if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterIDs)) {
                                    businessCostCenter.customerCostCenterIDs = costInfoModel.costCenterId;
                                } else {
                                    businessCostCenter.customerCostCenterIDs = businessCostCenter
                                            .customerCostCenterIDs + "^" + costInfoModel.costCenterId;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterNums)) {
                                    businessCostCenter.customerCostCenterNums = costInfoModel.costCenterNum;
                                } else {
                                    businessCostCenter.customerCostCenterNums = businessCostCenter
                                            .customerCostCenterNums + "^" + costInfoModel.costCenterNum;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterNames)) {
                                    businessCostCenter.customerCostCenterNames = costInfoModel.costCenterName;
                                } else {
                                    businessCostCenter.customerCostCenterNames = businessCostCenter
                                            .customerCostCenterNames
                                            + "^" + costInfoModel.costCenterName;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.customerSubjectCodes)) {
                                    businessCostCenter.customerSubjectCodes = costInfoModel.costSubjectId;
                                } else {
                                    businessCostCenter.customerSubjectCodes = businessCostCenter
                                            .customerSubjectCodes + "^" + costInfoModel.costSubjectId;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.customerSubjectNames)) {
                                    businessCostCenter.customerSubjectNames = costInfoModel.costSubjectName;
                                } else {
                                    businessCostCenter.customerSubjectNames = businessCostCenter
                                            .customerSubjectNames
                                            + "^" + costInfoModel.costSubjectName;
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterRatios)) {
                                    businessCostCenter.customerCostCenterRatios = perRateLists.get(i) + "";
                                } else {
                                    businessCostCenter.customerCostCenterRatios = businessCostCenter
                                            .customerCostCenterRatios + "^" + perRateLists.get(i);
                                }
                                if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterPrices)) {
                                    businessCostCenter.customerCostCenterPrices = perPriceLists.get(i) + "";
                                } else {
                                    businessCostCenter.customerCostCenterPrices = businessCostCenter
                                            .customerCostCenterPrices
                                            + "^" + perPriceLists.get(i);
                                }
                            }
                        }
                    }
                }
            }
        }
        return businessCostCenters;
    }

    /**
     * 获取成本中心对象
     *
     * @return
     */
    @Override
    public ArrayList<CCCostInfoModel> getCostModelLists() {
        // Returns the live list itself, not a copy, so the caller's changes act on the presenter's
        // rows.
        if (mCostCenterInfoLists == null) {
            return new ArrayList<>();
        } else {
            return mCostCenterInfoLists;
        }
    }

    /**
     * 获取该公司的成本中心相关配置
     *
     * @param companyId 公司ID
     */
    private void getCompanyCostCenterSettings(String companyId, boolean isCache) {
        // Fetches company settings; isCache is passed through to getConfigAccess unchanged. Rows
        // built before the answer get their display flags from the callback.
        mDataManage.getConfigAccess(companyId, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings ccCostCenterSettings) {
                // Stored before the null check, so a null answer also clears any earlier settings.
                mCostCenterSettingsModel = ccCostCenterSettings;
                // The section is shown only when isEnabledCost is 0 and the business type list is
                // empty or contains this booking's type as a substring.
                if (mCostCenterSettingsModel == null) {
                    view.showCostCenter(false);
                } else {
                    // Any value other than 0, including 1, hides the section.
                    if (mCostCenterSettingsModel.isEnabledCost == 0) {
                        if (StringUtils.isEmpty(mCostCenterSettingsModel.businessType)) {
                            view.showCostCenter(true);
                        } else if (mCostCenterSettingsModel.businessType.contains("" + mInitModel
                                .businessType)) {
                            view.showCostCenter(true);
                        } else {
                            view.showCostCenter(false);
                        }
                    } else {
                        view.showCostCenter(false);
                    }
                    // costIsApportion 0 hides the add button; any other value shows it.
                    if (mCostCenterSettingsModel.costIsApportion == 0) {
                        view.showAddItem(false);
                    } else {
                        view.showAddItem(true);
                    }
                    // Rows made before the settings arrived are patched here. isSubjectShow is set
                    // from disableSubject, and the subject callback also writes it, so whichever
                    // response comes last decides.
                    for (int i = 0; i < mCostCenterInfoLists.size(); i++) {
                        CCCostInfoModel ccCostInfoModel = mCostCenterInfoLists.get(i);
                        ccCostInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1;
                        ccCostInfoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1;
                        ccCostInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
                        ccCostInfoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0;
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                            ccCostInfoModel.isSubjectRequired = true;
                        } else {
                            ccCostInfoModel.isSubjectRequired = false;
                        }
                        ccCostInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
                        ccCostInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
                        ccCostInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
                        ccCostInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;
                    }

                    if (view != null) {
                        view.notifyAdapter(mCostCenterInfoLists);
                    }
                }
            }

            @Override
            public void onError(String errorContent) {
                // On failure the whole section is hidden and the server message is shown.
                view.showCostCenter(false);
                view.showErrorMsg(errorContent);
            }
        }, isCache);
    }

    private void getSubjectInfo(CCSubjectReq req) {
        // Always requests the first page; other subjects are not fetched.
        req.currentPage = 1;
        mDataManage.getSubjectList(req, new CCDataResponse<CCSubjectRes>() {
            @Override
            public void onSuccess(CCSubjectRes ccSubjectModels) {
                // A null response or an empty list means no subjects, which hides the subject
                // field on every row.
                if (ccSubjectModels == null || ccSubjectModels.subjectLists.isEmpty()) {
                    isHaveSubject = false;
                } else {
                    isHaveSubject = true;
                    // A default is set only when exactly one subject exists; otherwise the
                    // previous default, if any, is kept.
                    if (ccSubjectModels.subjectLists.size() == 1) {
                        mDefaultSubjectModel = ccSubjectModels.subjectLists.get(0);
                    }
                }
                // Updates isSubjectShow on every row already in the list.
                for (CCCostInfoModel infoModel : mCostCenterInfoLists) {
                    infoModel.isSubjectShow = isHaveSubject;
                }
                if (view != null)
                    view.notifyAdapter(mCostCenterInfoLists);
            }

            @Override
            public void onError(String errorContent) {
                // On failure subjects are hidden, but the adapter is not refreshed here.
                isHaveSubject = false;
                for (CCCostInfoModel infoModel : mCostCenterInfoLists) {
                    infoModel.isSubjectShow = isHaveSubject;
                }
            }
        });
    }

    @Override
    public boolean checkSubject() {
        // True when subjects exist and at least one row is present.
        return isHaveSubject && (!mCostCenterInfoLists.isEmpty());
    }

    @Override
    public CCCostCenterSettings getCostCenterSettingsModel() {
        // May return null until the settings request finishes or initCostcenterSetting is called.
        return mCostCenterSettingsModel;
    }

    @Override
    public void initCostcenterSetting(CCCostCenterSettings costCenterSettings) {
        // Replaces the settings without updating existing rows; only rows built or refreshed later
        // see the new flags.
        mCostCenterSettingsModel = costCenterSettings;
    }

    @Override
    public List<CCCostCenterModel> getPositionAllCostCenterList(int position) {
        // SparseArray.get returns null for a position that was never fetched.
        return mPositionCostList.get(position);
    }

    /**
     * 设置酒店入住类型, 1为不限制金额
     *
     * @param hotelCheckInType
     */
    @Override
    public void setCheckInType(int hotelCheckInType) {
        // 1 turns the per-person cap off, so rows are capped at the whole orderPrice. Any other
        // value turns it on.
        isMinPriceLimit = hotelCheckInType != 1;
    }

}
