/*
 * Fetches the ticket purchase notes from the user service's getUnifiedParam method and shows them
 * in one text view. onCreate binds the view before it sends the request, so the text view exists
 * when the callback writes to it. The first string in the response's paramList is shown with every
 * '|' turned into a line break. A failed request shows the error as a toast, and onDestroy cancels
 * the request by its method name.
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 购票须知界面
 */
public class TrainTicketMustKnowActivity extends TitleBarActivity {

    private TextView mTicketMustKnow;   // 预定须知
    /**
     * Holds the context that is handed to NetWorkUtils.start when the request is sent.
     */
    private WeakReference<Context> ticketKnowContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_ticket_must_know);
        initView();
        getTicketKnow();
    }

    private void initView() {
        setTitle("购票须知");
        mTicketMustKnow = (TextView) findViewById(R.id.buy_ticket_must_know_tv);
        // Must be set here, before getTicketKnow runs, because that method calls get() on it.
        ticketKnowContext = new WeakReference<Context>(mContext);
    }

    /**获取购票须知*/
    private void getTicketKnow(){
        NetWorkUtils.start(ticketKnowContext.get(), UrlUserPath.USER_ROOT_PATH, "getUnifiedParam",
                getTicketKnowRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        JSONObject obj = (JSONObject) JSON.parse(result);
                        JSONArray paramList = obj.getJSONArray("paramList");
                        // When paramList is empty, the text view keeps the text it got from the
                        // layout.
                        if(paramList.size()>0){
                            String ticketKnow = (String)paramList.get(0);
                            // Example: the string "a|b" is shown as two lines, a and b.
                            ticketKnow = ticketKnow.replace("|","\n");
                            mTicketMustKnow.setText(ticketKnow);
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        // The ErrorInfo is turned into text through string concatenation, so the
                        // toast shows its toString().
                        ToastUtils.showMessage("" + error);
                    }
                });
    }


    private JSONObject getTicketKnowRequest(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "HCP_Android_");
        jsonObject.put("type", "0");

        return jsonObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same name was passed to NetWorkUtils.start, so this cancels the notes request when
        // the screen closes.
        NetWorkUtils.cancelRequestByTag("getUnifiedParam");
    }

}
