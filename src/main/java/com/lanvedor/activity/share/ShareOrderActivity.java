/*
 * Abstract base for an order-sharing screen that leaves the grid adapters, click handling, share
 * content, business id and share action to subclasses. A click in either grid first runs the
 * subclass hook, then refreshes the preview text and rebuilds the shared JSON payload through
 * assembleData. That payload is handed to the share panel fragment once, when the screen is built.
 * Later versions reach the share platform only through
 * Na517SharePlatformConfig.setShareRequestParam. Activity results are forwarded to the Tencent SDK
 * so that QQ share callbacks complete.
 */
package com.lanvedor.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.activity.share.IShareAction;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.lanvedor.R;
import com.tencent.tauth.Tencent;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.QQAction;

/**
 * 订单分享
 */

public abstract class ShareOrderActivity extends BaseActivity implements IShareAction {
    /**
     * Keys under which assembleData stores the content and H5 parameters in mContentJSON.
     */
    public static String SHARE_CONTENT_KEY = "share_content_key";
    public static String SHARE_H5_KEY = "share_h5_key";


    private InScrollGridView mPassengerGV;
    private InScrollGridView mShareModelGV;

    private TextView mTvShareContent;

    /**
     * One payload object is kept for the whole screen; each assembleData call overwrites the same
     * keys instead of building a new object.
     */
    private JSONObject mContentJSON = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order);
        // initData runs before initView, so the adapters, share content and share panel are all
        // requested after it has finished.
        initData();
        initView();
    }

    private void initView() {

        setTitle("订单分享");

        mTvShareContent = (TextView) findViewById(com.na517.R.id.tv_share_content);
        mShareModelGV = (InScrollGridView) findViewById(com.na517.R.id.gv_content_list);
        mPassengerGV = (InScrollGridView) findViewById(com.na517.R.id.gv_passenger_list);

        mShareModelGV.setAdapter(shareListsAdapter());
        mPassengerGV.setAdapter(passengerListsAdapter());

        // shareContent() is read only after the click hook runs, so the preview and the payload
        // reflect whatever the hook changed.
        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ShareOrderActivity.class);
                passengerItemClick(position);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
            }
        });

        mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ShareOrderActivity.class);
                shareListItemClick(position);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
            }
        });

        // The fragment receives the JSON string as it stands at this moment; later edits to
        // mContentJSON do not reach it through this argument.
        Fragment sharePanelFragment = Na517ShareAction.getSharePanelFragment(mContext, mContentJSON.toString(), businessId()
                , handleAction());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(com.na517.R.id.fl_share_type_list, sharePanelFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Calls shareContent() once and copies three of its fields into the payload. It pushes the
     * serialized payload to the share platform config, updates the preview, and returns the same
     * JSON as a string.
     */
    public String assembleData() {
        ShareOrderContentRequest shareOrderContentRequest = shareContent();
        mContentJSON.put(SHARE_CONTENT_KEY, shareOrderContentRequest.shareOrderContentParam);
        mContentJSON.put(SHARE_H5_KEY,shareOrderContentRequest.shareOrderH5Param);
        mContentJSON.put("car_share_mail_content",shareOrderContentRequest.mailCarShareContent);
        Na517SharePlatformConfig.setShareRequestParam(mContext, mContentJSON.toJSONString());
        mTvShareContent.setText(shareOrderContentRequest.shareContent);


        return mContentJSON.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Tencent SDK with a fresh QQAction, whatever the request
        // code.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQAction());

    }
}
