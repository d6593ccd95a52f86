/*
 * Prepares the over-standard traveller screen. initVariable must run first: it copies every
 * traveller into one list and those at level 1 or 8 into a second, then pushes the head count,
 * traveller rows and button states to the view. Later calls look up, remove or apply for
 * travellers in these lists, and showBtn recomputes the buttons from the flagged list and bizType,
 * which it reads for TRAIN and HOTEL rules.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.model.BizType;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;

public class ViolatePersonPresenter extends AbstractPresenter<ViolatePersonContract.View> implements ViolatePersonContract.Presenter {


    public BizType bizType;
    /**
     * Flagged travellers only, a subset of mViolationAllLists; both lists are null until
     * initVariable runs.
     */
    private ArrayList<TSViolationModel> mViolationLists;
    private ArrayList<TSViolationModel> mViolationAllLists;

    /**
     * Set to true by showBtn when the change-fee case appears and never reset to false afterwards.
     */
    public boolean isOverPay = false; //是否可以改签

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    @Override
    public void initVariable(ArrayList<TSViolationModel> mViolationModels) {
        mViolationLists = new ArrayList<>();
        mViolationAllLists = new ArrayList<>();
        mViolationAllLists.addAll(mViolationModels);
        for (TSViolationModel model : mViolationAllLists) {
            // Only levels 1 and 8 count as needing review; any other level stays in the full list
            // only.
            if (model.isOverStandard == 1 || model.isOverStandard == 8) {
                mViolationLists.add(model);
            }
        }
        calViolationCount();

        assembleAdapterData();
        showBtn();
    }

    @Override
    public void calViolationCount() {
        // With 3 travellers of whom 2 are flagged this reads "（当前出行共3人, 其中2人需审核）".
        String applyDetail = "（当前出行共" + mViolationAllLists.size() + "人, 其中" + mViolationLists.size() + "人需审核）";
        view.setPassengerNum(applyDetail);
    }

    /**
     * 申请，超标不可预定列表的申请
     */
    @Override
    public void applyForm(ArrayList<TSViolateListBean> violateLists) {
        ArrayList<TSViolationModel> applyLists = new ArrayList<>();
        // The outer loop keeps the flagged list's order and drops beans whose staffId matches no
        // flagged traveller.
        for (TSViolationModel model : mViolationLists) {
            for (TSViolateListBean bean : violateLists) {
                if (bean.staffId.equals(model.staffId)) {
                    applyLists.add(model);
                    break;
                }
            }
        }
        view.applyFormToTrain(applyLists);
    }

    @Override
    public TSViolationModel getViolationModel(String staffId) {
        TSViolationModel model = null;
        // No break, so with repeated staffIds the last match wins; null means the staff member is
        // not flagged.
        for (TSViolationModel violationModel : mViolationLists) {
            if (staffId.equals(violationModel.staffId)) {
                model = violationModel;
            }
        }
        return model;
    }

    @Override
    public void removeViolationModel(String staffId) {
        TSViolationModel model = null;
        for (TSViolationModel violationModel : mViolationAllLists) {
            if (staffId.equals(violationModel.staffId)) {
                model = violationModel;
                break;
            }
        }
        if (model != null) {
            // remove uses the staffId-only equals, so the flagged list loses its matching entry as
            // well.
            if (mViolationAllLists.contains(model))
                mViolationAllLists.remove(model);
            if (mViolationLists.contains(model))
                mViolationLists.remove(model);
            // Only the buttons are refreshed; the count text and adapter rows are not recomputed
            // here.
            showBtn();
        }
    }

    @Override
    public void showBtn() {
        boolean isShowApplyBtn = false;
        boolean isShowSelectTrainBtn = false;
        boolean isShowSelectReason = true;
        //超标可以改签出票
        boolean isShowSelectPayOverride = false;
        int maxControlType = 0;
        for (TSViolationModel model : mViolationLists) {

            if (model.isOverStandard == 8 && bizType == BizType.TRAIN) {//需要改签
                isShowSelectTrainBtn = true;
            }

            for (TSViolationDetail detail : model.mViolationList) {
                if (detail.controlType == 3 || detail.controlType == 2 || bizType == BizType.HOTEL) {
                    isShowSelectTrainBtn = true;
                }

                if (detail.controlType == 3) {
                    // Control type 3 hides the reason picker unless it is the change-fee case:
                    // condition 20 with overStandardType 1.
                    if (detail.conditionType != 20 || (detail.conditionType == 20 && model.overStandardType != 1))
                        isShowSelectReason = false;
                }

                // Checked inside the detail loop, so a traveller needs at least one detail for
                // isRelaApply 2 to show the apply button.
                if (model.isRelaApply == 2) {
                    isShowApplyBtn = true;
                }

                // 改签类超标不计入最大管控类型
                if (model.overStandardType == 1
                        && detail.conditionType == 20
                        && detail.controlType == 3) {
                    isShowSelectPayOverride = true;
                    isOverPay = true;
                } else {
                    if (maxControlType < detail.controlType)
                        maxControlType = detail.controlType;

                }
            }
        }

        //如果同时有其他，禁用掉改签
        if (maxControlType > 0) {
            // Example: overStandardType 1 with details (condition 20, control 3) and (control 2)
            // gives maxControlType 2, hiding the change-fee option.
            if (isShowSelectPayOverride)
                isShowSelectPayOverride = false;
        }

        if (maxControlType == 0) {//如果只有改签
            // With only the change-fee detail, maxControlType stays 0, the override stays shown
            // and the reason picker is hidden.
            if (isShowSelectPayOverride) {
                isShowSelectReason = false;
            }
        }

        view.showSelectTrainBtn(isShowSelectTrainBtn);
        view.showApplyBtn(isShowApplyBtn);
        view.showSelectReason(isShowSelectReason);
        view.showSelectPayOverride(isShowSelectPayOverride);
    }

    @Override
    public ArrayList<TSViolationModel> setReason(String reason) {
        // A null reason leaves existing reasons in place; the internal full list itself is
        // returned.
        if (reason != null) {
            for (TSViolationModel model : mViolationAllLists) {
                model.overBookingReason = reason;
            }
        }
        return mViolationAllLists;
    }

    private void assembleAdapterData() {
        ArrayList<TSViolateListBean> violateLists = new ArrayList<TSViolateListBean>();
        for (TSViolationModel model : mViolationLists) {
            TSViolateListBean violateBean = new TSViolateListBean();
            violateBean.staffId = model.staffId;
            violateBean.staffName = model.staffName;
            // Starts at 1, so control types below 1 never lower it and a traveller with no details
            // gets no label.
            int maxControllType = 1;//1不设限，2审核预定，3不可预定
            boolean isTrainOverPay = false;
            for (int i = 0; i < model.mViolationList.size(); i++) {
                TSViolationDetail detailModel = model.mViolationList.get(i);
                // Control type 8 only sets the flag; a condition-20 detail is skipped when
                // overStandardType is 1 and there is more than one detail, but counts when it is
                // the only one.
                if (detailModel.controlType == 8) {
                    isTrainOverPay = true;
                } else if (detailModel.conditionType == 20 && model.mViolationList.size() > 1
                        && model.overStandardType == 1) {
                } else {
                    if (maxControllType <= detailModel.controlType)
                        maxControllType = detailModel.controlType;
                }
            }

            violateBean.violateContent = model.overStandardDetail;
            // Example: control types 2 and 8 give maximum 2 with the flag set, so no branch
            // matches and the bean keeps its default label fields; a maximum above 3 also matches
            // none.
            if (maxControllType == 1) {
                violateBean.isShowStandardValue = false;
                violateBean.standardValue = "";//不设限
            } else if (maxControllType == 2 && !isTrainOverPay) {
                violateBean.isShowStandardValue = true;
                violateBean.standardValue = "需审核预订";
            } else if (maxControllType == 3) {
                violateBean.isShowStandardValue = true;
                violateBean.standardValue = "不允许预订";
            }

            if (model.isRelaApply == 2)
                violateBean.isShowApply = true;
            violateLists.add(violateBean);
        }
        view.notifyAdapter(violateLists);
    }
}
