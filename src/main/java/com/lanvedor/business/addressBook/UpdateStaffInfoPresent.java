/*
 * Sends a staff update through the gateway using parameters from the attached view, then reports
 * the outcome to that view. On success, when the flag is set, it rebuilds the local staff and
 * ID-card cache rows. Those rows come from the sent request plus the server's reply. The rebuild
 * deletes every cached row for the staff number, then saves one staff row per department entry and
 * one card row per reply entry that matches a card in the request.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ToastUtils;

import java.util.List;

/**
 * Description:更新员工信息
 */

public class UpdateStaffInfoPresent extends MainPresenter<IBuinessUpdateStaffInfo> {


    public void updateStaffInfo(final boolean isNeedShowLoading) {

    // The parameters are kept in a final local so that the cache rebuild uses exactly the values
    // that were sent.
    final AddStaffInfoRequestParameter requestParameter = mView.updateStaffInfoRequestParam();
    NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/appUpdateStaffInfoForCloud", requestParameter, RequestUtil.getUserRequest(), new ResponseCallback() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(String result) {
            // The flag only decides whether the cache is rewritten. It does not drive any loading
            // display, since onLoading does nothing.
            if (isNeedShowLoading) {
                updateStaffCacheInfo(requestParameter, result);
            }
            if (mView != null) {
                mView.notifyUpdateStaffInfoResult(result);
            }
        }

        @Override
        public void onError(ErrorInfo error) {
            ToastUtils.showMessage(error.getMessage());
            if (mView != null) {
                // The same notify method is used for failure, with an empty string in place of the
                // reply, so the view must treat an empty result as an error.
                mView.notifyUpdateStaffInfoResult("");
            }
        }
    });

}

    /**
     *成功后的刷新操作
     * @param mResponseStaffInfo
     */
    private void  updateStaffCacheInfo(AddStaffInfoRequestParameter mResponseStaffInfo,String result){
        // Rows are found by the request's staff number and deleted before anything is saved, so
        // the rebuild never stacks on old rows.
        List<StaffTable> staffLists = StaffTable.find(StaffTable.class, "staffNO = ?", mResponseStaffInfo.staffNO);
        List<IdentyCardTable> identyLists = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", mResponseStaffInfo.staffNO);
        for (StaffTable staff : staffLists) {
            staff.delete();
        }
        for (IdentyCardTable identy : identyLists) {
            identy.delete();
        }
        JSONObject obj = JSON.parseObject(result);
        StaffTable staffTable = new StaffTable();
        staffTable.aliasName = mResponseStaffInfo.englishName;
        if (mResponseStaffInfo.birthday != null)
            staffTable.birthDay = DateUtil.dateFormat(mResponseStaffInfo.birthday, "yyyy-MM-dd HH:mm:ss");
        staffTable.companyNO = mResponseStaffInfo.companyNO;
        staffTable.email = mResponseStaffInfo.email;
        staffTable.gender = mResponseStaffInfo.gender;
        staffTable.isSeniorExecutive = mResponseStaffInfo.isSeniorExecutive;
        // userNO and staffNO come from the server reply; every other field is copied from the
        // request.
        staffTable.userNO = obj.getString("userNO");
        staffTable.majorPositionName = mResponseStaffInfo.majorPositionName;
        staffTable.majorPositionNO = mResponseStaffInfo.majorPositionNO;
        staffTable.phone = mResponseStaffInfo.phoneNO;
        staffTable.positionName = mResponseStaffInfo.positionName;
        staffTable.positionNO = mResponseStaffInfo.positionNO;
        staffTable.staffName = mResponseStaffInfo.name;
        staffTable.staffNO = obj.getString("staffNO");
        JSONArray array = obj.getJSONArray("deptList");
        if (array != null && !array.isEmpty()) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                // Each deptList entry is a dash-separated keyID-deptNO-deptName. For example,
                // "k1-D2-Sales" with companyNO "C9" gives keyID k1, deptNO D2 and subKey "C9-D2".
                // An empty or missing list saves no staff row.
                String[] infoArray = array.getString(i).split("\\-");
                staffTable.keyID = infoArray[0];
                staffTable.deptNO = infoArray[1];
                staffTable.deptName = infoArray[2];
                staffTable.subKey = mResponseStaffInfo.companyNO + "-" + infoArray[1];
                // Called before each save, so the one object is written again for every department
                // entry.
                staffTable.clearSavedState();
                staffTable.save();
            }
        }

        IdentyCardTable identy = new IdentyCardTable();
        JSONArray identyArray = obj.getJSONArray("idcardList");
        // A missing idcardList gives a size of zero, so no card rows are saved.
        int size = identyArray == null ? 0 : identyArray.size();
        AddStaffInfoRequestParameter.IdentityCard idCard;
        for (int i = 0; i < size; i++) {
            // Each entry is keyID-cardNO-cardID. Only entries whose cardNO matches a card in the
            // request are saved, and the break stops at the first match.
            String[] infoArray = identyArray.getString(i).split("\\-");
            identy = new IdentyCardTable();
            identy.keyID = infoArray[0];
            if (mResponseStaffInfo.identityCardInfoList != null) {
                for (int j = 0; j < mResponseStaffInfo.identityCardInfoList.size(); j++) {
                    idCard = mResponseStaffInfo.identityCardInfoList.get(j);
                    if (infoArray[1].equals(idCard.identityCardNO)) {
                        identy.cardNO = idCard.identityCardNO;
                        identy.cardType = idCard.identityCardType;
                        identy.staffNO = mResponseStaffInfo.staffNO;
                        // This takes the subKey of the last department saved, or null when
                        // deptList was empty.
                        identy.subKey = staffTable.subKey;
                        identy.cardID = infoArray[2];
                        identy.cardTypeName = idCard.identityCardTypeName;
                        identy.save();
                        break;
                    }
                }
            }
        }


    }
}
