package com.lanvedor.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.X5WebView;

public class MessageJsInterface {
    private Context mContext;

    public MessageJsInterface(Context context, X5WebView webView) {
        mContext = context;
    }

    @JavascriptInterface
    public void getInfo(String type, String response) {
        if (type.equals("flightTicketDetail")) {
            MessageResponse messageResponse = JSON.parseObject(response, MessageResponse.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", messageResponse.FlightOrderId);
            IntentUtils.startActivity(mContext, FlightOrderDetailActivity.class, bundle);
        } else if(type.equals("car")){

        }
    }
}
