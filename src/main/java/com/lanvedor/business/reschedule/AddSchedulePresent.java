/*
 * Sends schedule entries to a remote endpoint and records the last entry's event id after a
 * success. The entries come from an IBuinessAddSchedule object, which also receives the result. On
 * a reply whose "result" field reads "true", it notifies that object and saves the last entry's
 * event id under "reschedule_last_id" through SPUtils. The object is asked for the request twice:
 * once before sending and once after success.
 */
package com.lanvedor.business.reschedule;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.util.SPUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;

/**
 * 添加日程
 */
public class AddSchedulePresent {

    private Context mContext;
    private IBuinessAddSchedule mIBuiness;

    public AddSchedulePresent(Context context, IBuinessAddSchedule iBuinessAddSchedule) {
        mContext = context;
        mIBuiness = iBuinessAddSchedule;
    }

    /**
     * 添加日程请求，成功后记录最后一条日程的事件ID
     */
    public void addSchedule() {

        AddScheduleResquestParam addScheduleResquestParam = mIBuiness.getAddScheduleRequestParam();

        // Returns without sending anything when the list is null or empty, so no notification or
        // save happens in that case.
        if (addScheduleResquestParam.scheduleinfos == null || addScheduleResquestParam.scheduleinfos.size() == 0) {
            return;
        }

        NetWorkUtils.start(mContext, "https://schedule-api.example/schedule/api", "addScheduleInfos", addScheduleResquestParam, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {

                JSONObject jsonObject = JSON.parseObject(data);

                String resultStr = jsonObject.getString("result");

                // A missing "result" key or any text other than "true" skips both the notification
                // and the saved id.
                if (resultStr != null && resultStr.equals("true")) {
                    mIBuiness.addScheduleNotifyResult();
                    SPUtils spUtils = new SPUtils(mContext);
                    // The list is fetched from the callback again rather than taken from the sent
                    // request, so the saved id comes from whatever list the callback returns at
                    // this moment.
                    ArrayList<InScheduleInfoVo> infolist = mIBuiness.getAddScheduleRequestParam().scheduleinfos;
                    String lastid = infolist.get(infolist.size() - 1).schedulebaseinfo.eventid;
                   spUtils.setValue("reschedule_last_id", lastid);
                }

            }

            @Override
            public void onError(ErrorInfo error) {

            }

            @Override
            public void onLoading() {

            }
        });
    }

}
