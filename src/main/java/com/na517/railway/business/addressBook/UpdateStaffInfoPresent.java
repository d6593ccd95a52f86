/*
 * Sends edited staff details to the gateway and, on success, can rewrite the local cache for that
 * staff member before passing the raw reply to the view. The request body comes from the view.
 * updateStaffCacheInfo deletes the cached staff and identity-card rows for the staff number, then
 * rebuilds them from the request fields combined with hyphen-joined entries in the reply. Because
 * the cache is rewritten before notifyUpdateStaffInfoResult, the view sees the new rows when it is
 * notified.
 */
package com.na517.railway.business.addressBook;

import android.content.Context;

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

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 类描述：修改内部联系人业务逻辑
 */
public class UpdateStaffInfoPresent extends MainPresenter<IBuinessUpdateStaffInfo> {

    private WeakReference<Context> mContext;

    public UpdateStaffInfoPresent(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    //编辑用户服务
    public void updateStaffInfo(final boolean isNeedShowLoading) {
        // The boolean parameter shows no loading indicator here; it only decides whether the local
        // cache is rewritten on success.
        final AddStaffInfoRequestParameter requestParameter = mView.updateStaffInfoRequestParam();
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/appUpdateStaffInfoForCloud",
                requestParameter,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (isNeedShowLoading) {
                            updateStaffCacheInfo(requestParameter, result);
                        }

                        // The view receives the raw reply text whether or not the cache was
                        // updated.
                        UpdateStaffInfoPresent.this.mView.notifyUpdateStaffInfoResult(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure the cache is left untouched and the view is not notified.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    //更新缓存用户通讯录
    private void updateStaffCacheInfo(AddStaffInfoRequestParameter mResponseStaffInfo, String result) {
        // Old rows are found by the request's staffNO, while the rebuilt staff rows take staffNO
        // from the reply; the identity rows below keep the request's value.
        List<StaffTable> staffLists = StaffTable.find(StaffTable.class, "staffNO = ?", new String[]{mResponseStaffInfo.staffNO});
        List<IdentyCardTable> identyLists = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", new String[]{mResponseStaffInfo.staffNO});
        for (StaffTable staff : staffLists) {
            staff.delete();
        }
        for (IdentyCardTable identy : identyLists) {
            identy.delete();
        }
        // The reply must be a JSON object with userNO, staffNO, deptList and idcardList; a missing
        // list gives null, and its size() call then throws.
        JSONObject obj = JSON.parseObject(result);
        StaffTable staffTable = new StaffTable();
        staffTable.aliasName = mResponseStaffInfo.englishName;
        if (mResponseStaffInfo.birthday != null) {
            // The birthday is formatted only when present; otherwise birthDay keeps its default.
            staffTable.birthDay = DateUtil.dateFormat(mResponseStaffInfo.birthday, "yyyy-MM-dd HH:mm:ss");
        }
        staffTable.companyNO = mResponseStaffInfo.companyNO;
        staffTable.email = mResponseStaffInfo.email;
        staffTable.gender = mResponseStaffInfo.gender;
        staffTable.isSeniorExecutive = mResponseStaffInfo.isSeniorExecutive;
        staffTable.userNO = obj.getString("userNO");
        staffTable.majorPositionName = mResponseStaffInfo.majorPositionName;
        staffTable.majorPositionNO = mResponseStaffInfo.majorPositionNO;
        staffTable.phone = mResponseStaffInfo.phoneNO;
        staffTable.positionName = mResponseStaffInfo.positionName;
        staffTable.positionNO = mResponseStaffInfo.positionNO;
        staffTable.staffName = mResponseStaffInfo.name;
        staffTable.staffNO = obj.getString("staffNO");
        //设置部门相关信息
        JSONArray array = obj.getJSONArray("deptList");
        // Each department entry is split on hyphens into keyID, deptNO and deptName, so it needs
        // at least three parts. For example, "k1-D01-Sales" with companyNO "C9" gives deptNO D01
        // and subKey "C9-D01". One StaffTable instance is reused: only these four fields change,
        // and its saved state is cleared before each save. An empty deptList saves no staff row.
        for (int i = 0, size = array.size(); i < size; i++) {
            String[] infoArray = array.getString(i).split("\\-");
            staffTable.keyID = infoArray[0];
            staffTable.deptNO = infoArray[1];
            staffTable.deptName = infoArray[2];
            staffTable.subKey = mResponseStaffInfo.companyNO + "-" + infoArray[1];
            staffTable.clearSavedState();
            staffTable.save();
        }
        IdentyCardTable identy = new IdentyCardTable();
        JSONArray identyArray = obj.getJSONArray("idcardList");
        // Each card entry splits into keyID, a card number and cardID. The card number selects the
        // first request card with the same identityCardNO, and only a match is saved; an entry
        // with no match, or a null card list in the request, saves nothing.
        for (int i = 0, size = identyArray.size(); i < size; i++) {
            String[] infoArray = identyArray.getString(i).split("\\-");
            identy = new IdentyCardTable();
            identy.keyID = infoArray[0];
            if (mResponseStaffInfo.identityCardInfoList != null) {
                for (int j = 0; j < mResponseStaffInfo.identityCardInfoList.size(); j++) {
                    AddStaffInfoRequestParameter.IdentityCard idCard = mResponseStaffInfo.identityCardInfoList.get(j);
                    if (infoArray[1].equals(idCard.identityCardNO)) {
                        identy.cardNO = idCard.identityCardNO;
                        identy.cardType = idCard.identityCardType;
                        identy.staffNO = mResponseStaffInfo.staffNO;
                        // subKey comes from the last department saved above, or keeps its default
                        // when deptList was empty.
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
