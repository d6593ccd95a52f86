/*
 * One presenter loads the list for four kinds of reception resource, chosen by the group id given
 * at construction. The id picks the server action ("2" restaurant, "3" hotel, "4" vehicle, "5"
 * meeting) before the request goes out. In onSuccess the same id picks the element type used to
 * parse the reply's "result" array, so the two switches must stay in step. The loading dialog
 * opens in onLoading and closes in both onSuccess and onError before anything else happens there.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/*
 * 查询接待信息Present层
 */
public class QueryReceptionInfomationPresent {
    private Context mContext;
    private IBuinessQueryReceptionInfomation mIbuiness;
    /**
     * This id is fixed for the presenter's lifetime. A null id would make either string switch
     * throw NullPointerException.
     */
    private String mReceptionGroupId;

    public QueryReceptionInfomationPresent(Context mContext, IBuinessQueryReceptionInfomation mIbuiness, String receptionGroupId) {
        this.mContext = mContext;
        this.mIbuiness = mIbuiness;
        this.mReceptionGroupId = receptionGroupId;
    }

    public void getReceptionInformationList() {
        OperateManageInfoRequest requestParam = mIbuiness.getQueryReceptionInfomationRequestParam();
        String action = "";
        // An id outside "2" to "5" matches no case. The request is still sent with action at its
        // initial value, and onSuccess then matches no case and notifies nothing.
        switch (mReceptionGroupId) {
            case "2"://查询餐厅列表
                action = "queryRestaurantInfoManage";
                break;

            case "3"://查询酒店列表
                action = "queryHotelInfoManage";
                break;

            case "4"://查询车辆列表
                action = "queryVehicleInfoManage";
                break;

            case "5"://查询会议室列表
                action = "queryMeetingInfoManage";
                break;
        }
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", action, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
                mIbuiness.showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                // The dialog is closed before parsing, so it still closes if a parse step below
                // throws.
                mIbuiness.dismissLoadingDialog();
                JSONObject jsonObject = JSON.parseObject(data);
                // The envelope is unwrapped by reusing data for the text of its "result" field.
                // For example, a reply whose result holds [{...},{...}] leaves data holding just
                // that array text.
                data = jsonObject.getString("result");

                switch (mReceptionGroupId) {
                    case "2":
                        // The anonymous TypeReference keeps the generic list type at runtime, so
                        // fastjson builds QueryRestaurantInfo elements instead of generic JSON
                        // objects.
                        ArrayList<QueryRestaurantInfo> queryRestaurantInfo = JSON.parseObject(data, new TypeReference<ArrayList<QueryRestaurantInfo>>() {
                        });
                        // notifyReceptionInfomationList receives a list whose element type depends
                        // on the branch. The receiver must know which group it asked for.
                        mIbuiness.notifyReceptionInfomationList(queryRestaurantInfo);
                        break;
                    case "3":
                        ArrayList<QueryHotelInfo> queryHotelInfo = JSON.parseObject(data, new TypeReference<ArrayList<QueryHotelInfo>>() {
                        });
                        mIbuiness.notifyReceptionInfomationList(queryHotelInfo);
                        break;
                    case "4":
                        ArrayList<QueryVehicleInfo> queryVehicleInfo = JSON.parseObject(data, new TypeReference<ArrayList<QueryVehicleInfo>>() {
                        });
                        mIbuiness.notifyReceptionInfomationList(queryVehicleInfo);
                        break;
                    case "5":
                        ArrayList<QueryMeetingInfo> queryMeetingInfo = JSON.parseObject(data, new TypeReference<ArrayList<QueryMeetingInfo>>() {
                        });
                        mIbuiness.notifyReceptionInfomationList(queryMeetingInfo);
                        break;
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mIbuiness.dismissLoadingDialog();
                // On failure the closed dialog is followed by a toast carrying the ErrorInfo
                // message.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
