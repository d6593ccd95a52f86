/*
 * Queries one staff member's detailed information and passes the parsed reply to the caller
 * interface, which also supplies the query object. The result is passed on even when parsing
 * yields null. Errors only show a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryStaffInfoDesPresent {
    private Context mContext;

    private IBuinessQueryStaffInfoDes mIbuiness;

    public QueryStaffInfoDesPresent(Context mContext, IBuinessQueryStaffInfoDes ibuiness) {
        this.mContext = mContext;
        this.mIbuiness = ibuiness;
    }

    public void queryStaffInfoDes(){
        InCurrentStaffSimpleInfoVo ipam = mIbuiness.queryStaffInfoRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appQueryStaffInfoDes", ipam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The reply is read into AddStaffInfoRequestParameter, so only fields whose names
                // match that type are filled. Any other fields in the reply are dropped.
                AddStaffInfoRequestParameter addStaffInfoRequestParameter
                        = JSON.parseObject(result, AddStaffInfoRequestParameter.class);
                mIbuiness.notifyQueryStaffInfoResult(addStaffInfoRequestParameter);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
