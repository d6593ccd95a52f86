/*
 * Starts the cashier: it checks the pre-pay string, turns its key=value pairs into a JSON object,
 * and launches PayListActivity with that JSON, the last character of the host app's version name,
 * the weixinId and the business type. An optional order view and weixinId are first handed to
 * StartCashierSdkForViewData and GetPayInfoUtil. Car and train payments are started for result;
 * any other type is started in a new task.
 */
package com.na517.cashier.userinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Na517Pay {

    public static void pay(Context activity, View orderDetailView, String prePayInfo, String weixinId, int bizType) {
        // Empty pre-pay info stops here with a toast, so the later emptiness check inside the try
        // always passes.
        if (StringUtils.isEmpty(prePayInfo)) {
            ToastUtils.showMessage("预支付信息不能为空！");
            return;
        }

        if (orderDetailView != null) {
            StartCashierSdkForViewData.getInstance().setOrderView(orderDetailView);
        }
        if (!StringUtils.isEmpty(weixinId)) {
            GetPayInfoUtil.setWeixinId(activity, weixinId);
        }
        JSONObject object = new JSONObject();
        try {
            if (!StringUtils.isEmpty(prePayInfo)) {
                // Pairs are split on '&', then on the first '='. The value keeps any further '='
                // characters, and nothing is decoded. For example, "a=1&b=&c&d=x=y" gives
                // {"a":"1","b":"","c":"","d":"x=y"}. A repeated key keeps its last value.
                String[] arrayPerPay = prePayInfo.split("&");
                List<Map<String, String>> listMap = new ArrayList<>();
                for (int j = 0; j < arrayPerPay.length; j++) {
                    Map<String, String> map2 = new HashMap<>();
                    if (arrayPerPay[j].split("=", 2).length > 1) {
                        map2.put(arrayPerPay[j].split("=", 2)[0], arrayPerPay[j].split("=", 2)[1]);
                        object.put(arrayPerPay[j].split("=", 2)[0], arrayPerPay[j].split("=", 2)[1]);
                    } else {
                        map2.put(arrayPerPay[j].split("=")[0], "");
                        object.put(arrayPerPay[j].split("=")[0], "");
                    }

                    listMap.add(map2);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "解析预支付信息失败！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pre_info", object.toJSONString());
        String version;
        try {
            // Only the final character of versionName is passed on, e.g. "2.1.7" gives "7"; an
            // empty name makes substring throw, which lands in the catch below and returns after a
            // toast.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            version = version.substring(version.length() - 1, version.length());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "解析版本失败！", Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra("keyversion", version);
        // weixinId is passed as given, even when empty or null.
        intent.putExtra("weixinId", weixinId);
        intent.putExtra("bizType", bizType);
        intent.setClass(activity, PayListActivity.class);

        // For car and train the Context must be an Activity, since it is cast and started for
        // result with request code 1.
        if (bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()) {
            ((Activity) activity).startActivityForResult(intent, 1);
        } else {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as the application, start
            // the cashier.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
