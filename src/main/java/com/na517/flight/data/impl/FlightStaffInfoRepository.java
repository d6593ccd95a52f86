/*
 * Sends staff and traveler changes to the server through NetWorkUtils and turns each
 * ResponseCallback into calls on the caller's FlightDataResponse. updateStaffCacheInfo works only
 * on the local tables. It deletes every StaffTable and IdentyCardTable row for the request's
 * staffNO, then rebuilds them from the request object and a JSON result string. That string must
 * be a JSON object holding userNO, staffNO, deptList and idcardList.
 */
package com.na517.flight.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightStaffInfoRepository;
import com.na517.flight.data.req.AddPrivatePassenger;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;

import java.util.List;

public class FlightStaffInfoRepository implements IFlightStaffInfoRepository {
    @Override
    public void savePersonalFlyer(AddPrivatePassenger passenger, FlightDataResponse response) {
        // Posts the passenger to the traveler root path under the action name
        // "Add_Frequent_Traveler". Loading is forwarded, and a failure is passed on as only the
        // ErrorInfo message.
        NetWorkUtils.start(BaseApplication.getContext(), UrlTravelerPath.TRAVELER_ROOT_PATH,
                "Add_Frequent_Traveler", passenger, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only a non-empty body reaches onSuccess. An empty body is reported as
                        // an error with an empty message.
                        if (!TextUtils.isEmpty(result)) {
                            response.onSuccess(result);
                        } else {
                            response.onError("");
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo.getMessage());
                    }
                });
    }

    @Override
    public void updateStaffInfo(AddStaffInfoRequestParameter addStaffInfoRequestParameter, final FlightDataResponse response) {
        // Goes through the gateway with the user context from RequestUtil.getUserRequest(). Unlike
        // savePersonalFlyer, the result string is forwarded with no emptiness check, so an empty
        // body still arrives at onSuccess.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null, "bussinfoadminservicepubapi/comment/appUpdateStaffInfoForCloud",
                addStaffInfoRequestParameter, RequestUtil.getUserRequest(), new ResponseCallback() {


                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        response.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo.getMessage());
                    }
                });

    }

    @Override
    public void updateStaffCacheInfo(AddStaffInfoRequestParameter responseStaffInfo, String result) {
        // Both lookups use the request's staffNO, and every match is deleted before anything is
        // written. Running the method twice for the same staff therefore does not pile up rows
        // from earlier departments or cards.
        List<StaffTable> staffTables = StaffTable.find(StaffTable.class, "staffNO = ?", new String[]{responseStaffInfo.staffNO});
        List<IdentyCardTable> idenTables = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", new String[]{responseStaffInfo.staffNO});
        for (StaffTable staffTable : staffTables) {
            staffTable.delete();
        }
        for (IdentyCardTable identyCardTable : idenTables) {
            identyCardTable.delete();
        }

        // The reply must parse to a JSON object, because userNO, staffNO and both lists are read
        // from it with no null checks.
        JSONObject responseJson = JSON.parseObject(result);
        StaffTable staffTable = new StaffTable();
        staffTable.aliasName = responseStaffInfo.englishName;
        if (responseStaffInfo.birthday != null) {
            // A null birthday leaves birthDay unset. Otherwise it is stored as text in "yyyy-MM-dd
            // HH:mm:ss" form.
            staffTable.birthDay = DateUtil.dateFormat(responseStaffInfo.birthday, "yyyy-MM-dd HH:mm:ss");
        }
        staffTable.companyNO = responseStaffInfo.companyNO;
        staffTable.email = responseStaffInfo.email;
        staffTable.gender = responseStaffInfo.gender;
        staffTable.isSeniorExecutive = responseStaffInfo.isSeniorExecutive;
        // userNO and staffNO come from the server reply, not from the request. Every other staff
        // field is copied from the request.
        staffTable.userNO = responseJson.getString("userNO");
        staffTable.majorPositionName = responseStaffInfo.majorPositionName;
        staffTable.majorPositionNO = responseStaffInfo.majorPositionNO;
        staffTable.phone = responseStaffInfo.phoneNO;
        staffTable.positionName = responseStaffInfo.positionName;
        staffTable.positionNO = responseStaffInfo.positionNO;
        staffTable.staffName = responseStaffInfo.name;
        staffTable.staffNO = responseJson.getString("staffNO");

        // Each deptList entry is a hyphen-separated "keyID-deptNO-deptName" string, and one
        // StaffTable row is saved per entry. For example, "k1-D01-Sales" with companyNO "C9" gives
        // keyID "k1", deptNO "D01", deptName "Sales" and subKey "C9-D01". Parts after the third
        // are ignored, and an entry with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        JSONArray deptArray = responseJson.getJSONArray("deptList");

        int length = deptArray.size();
        for (int i = 0; i < length; i++) {
            String[] values = deptArray.getString(i).split("\\-");
            staffTable.keyID = values[0];
            staffTable.deptNO = values[1];
            staffTable.deptName = values[2];
            staffTable.subKey = responseStaffInfo.companyNO + "-" + values[1];
            // The same StaffTable instance is reused for every department, so its saved state is
            // cleared before each save.
            staffTable.clearSavedState();
            staffTable.save();
        }

        IdentyCardTable cardTable = new IdentyCardTable();
        // Each idcardList entry is "keyID-cardNO-cardID". A card row is saved only when cardNO
        // equals the identityCardNO of a card in the request, and the first match wins. An entry
        // with no match, or a null request list, saves nothing. subKey is copied from staffTable
        // after the department loop, so it is the last department's value, or null if deptList was
        // empty.
        JSONArray cardIDList = responseJson.getJSONArray("idcardList");
        length = cardIDList.size();

        for (int i = 0; i < length; i++) {
            String value = cardIDList.getString(i);
            String[] values = value.split("\\-");
            cardTable = new IdentyCardTable();
            cardTable.keyID = values[0];
            if (responseStaffInfo.identityCardInfoList != null) {
                for (int j = 0; j < responseStaffInfo.identityCardInfoList.size(); j++) {
                    AddStaffInfoRequestParameter.IdentityCard identityCard = responseStaffInfo.identityCardInfoList.get(j);
                    if (values[1].equals(identityCard.identityCardNO)) {
                        cardTable.cardNO = identityCard.identityCardNO;
                        cardTable.cardType = identityCard.identityCardType;
                        cardTable.staffNO = responseStaffInfo.staffNO;
                        cardTable.subKey = staffTable.subKey;
                        cardTable.cardID = values[2];
                        cardTable.cardTypeName = identityCard.identityCardTypeName;
                        cardTable.save();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 添加外部联系人
     *
     * @param reqParam
     */
    @Override
    public void addOuterContact(InBigAddOutContactsInfoVo reqParam,
                                final FlightDataResponse response) {
        // onLoading is empty, so the caller gets no loading signal. A non-empty body is parsed
        // into an OutBaseResponseVo and handed over as that object rather than as the raw string.
        // An empty body becomes an error with an empty message.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud", reqParam,
                RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            response.onError("");
                        } else {
                            OutBaseResponseVo responseVo = JSON.parseObject(result, OutBaseResponseVo.class);
                            response.onSuccess(responseVo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo.getMessage());
                    }
                });
    }
}
