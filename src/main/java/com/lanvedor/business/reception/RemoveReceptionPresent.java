/*
 * Deletes one reception resource of the kind named by the group id given at construction, then
 * confirms it. removeReception takes the body from IBuinessRemoveReception. It uses the id to
 * choose both the remove action and the success toast text. A reply whose OutBaseResponseVo result
 * is true calls notifyRemoveReceptionResult and then shows that toast, while network errors toast
 * the error message.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/*
 * 删除接待信息Present层
 */
public class RemoveReceptionPresent {
    private Context mContext;
    private IBuinessRemoveReception mIBuiness;
    /**
     * The id fixes which resource type this presenter removes. The same "2" to "5" mapping is used
     * by the query presenter.
     */
    private String mReceptionGroupId;

    public RemoveReceptionPresent(Context mContext, IBuinessRemoveReception mIBuiness, String receptionGroupId) {
        this.mContext = mContext;
        this.mIBuiness = mIBuiness;
        this.mReceptionGroupId = receptionGroupId;
    }

    public void removeReception() {
        OperateManageInfoRequest requestParam = mIBuiness.getRemoveReceptionRequestParam();
        String action = "";
        String toastStr = "";
        // The action and the toast text are set together, so adding a new resource type means
        // adding both in one case. A null id makes this switch throw NullPointerException.
        switch (mReceptionGroupId) {
            case "2"://删除餐厅
                action = "removeRestaurantInfoManage";
                toastStr = "删除餐厅成功";
                break;

            case "3"://删除酒店
                action = "removeHotelInfoManage";
                toastStr = "删除酒店成功";
                break;

            case "4"://删除车辆
                action = "removeVehicleInfoManage";
                toastStr = "删除车辆成功";
                break;

            case "5"://删除会议室
                action = "removeMeetingInfoManage";
                toastStr = "删除会议室成功";
                break;
        }
        // The anonymous callback can only capture effectively final locals, and toastStr is
        // reassigned in the switch, so it is copied here first.
        String finalToastStr = toastStr;
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", action, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                OutBaseResponseVo hotelResult = JSON.parseObject(data, OutBaseResponseVo.class);
                // A false result shows nothing and sends no notification. The callback is notified
                // before the toast appears.
                if (hotelResult.result) {
                    mIBuiness.notifyRemoveReceptionResult();
                    ToastUtils.showMessage(finalToastStr);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Transport and server failures surface only as a toast of the ErrorInfo message.
                // The callback is not told.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
