package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cost-centre section of an order: a list of items (cost centre, accounting body, subject,
 * staff, amount and ratio) that together split the order's price.
 */
public interface CCCostCenterFragmentContract {

    interface View extends BaseView {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showErrorMsg(String msg);

        /**
         * Shows the items again after any change.
         */
        void notifyAdapter(List<CCCostInfoModel> costInfoModels);

        /**
         * Shows or hides the button that adds another item.
         */
        void showAddItem(boolean isShow);

        /**
         * Shows or hides the whole section (the company's settings decide).
         */
        void showCostCenter(boolean isShow);

        /**
         * Lets the user tick the staff the item at position applies to.
         */
        void selectStaff(int position, List<CCStaffModel> staffModels);

        // The row actions of CcCostCenterFragmentAdapter, by row position.

        void selectCostCenterAccount(int position);

        void selectCostCenter(int position);

        void selectOutContactCostCenter(int position);

        void selectCostCenterSubject(int position);

        void selectStaff(int position);

        void removeItem(int position);

        void changeCostCenterRatio(int position, int x, int y, String value);

        void changeCostCenterPrice(int position, int x, int y, String value);
    }

    interface Presenter extends BasePresenter<View> {

        void start();

        void selectAccountBody(CCAccountBodyInfoVo costmodel, int position, int type);

        void searchCostCenter(String costcenterName, int position);

        void selectCostCenter(CCCostCenterModel costmodel, int position);

        void selectSubject(CCSubjectModel subjectmodel, int position);

        void selectStaff(int position);

        boolean selectStaffResult(int position);

        void removeDataItem(int position);

        CCInitCostCenterModel getInitModel();

        void refreshStaffInfo(CCInitCostCenterModel initModel);

        void refreshPrice(double price);

        void deleteStaff(CCInitStaffModel staffModel);

        void addCostCenter();

        void changeRatio(int position, double value);

        void changePrice(int position, double value);

        void getRatio(int position, double value);

        void getPrice(int position, double value);

        boolean checkCostCenter();

        ArrayList<CCBusinessModel> getCCModelLists();

        ArrayList<CCBusinessCostCenter> getCenterLists();

        ArrayList<CCCostInfoModel> getCostModelLists();

        boolean checkSubject();

        CCCostCenterSettings getCostCenterSettingsModel();

        void initCostcenterSetting(CCCostCenterSettings costCenterSettings);

        List<CCCostCenterModel> getPositionAllCostCenterList(int position);

        void setCheckInType(int hotelCheckInType);
    }
}
