/*
 * Provides the shared order-share screen: it inflates the layout, lets the subclass load data and
 * supply two grid adapters, and embeds the share-panel fragment. Each grid tap calls the subclass
 * toggle, then assembleData pulls shareContent from the subclass, refreshes the preview text and
 * pushes the content and H5 parameters as JSON to Na517SharePlatformConfig. onActivityResult
 * forwards results to the Tencent SDK so QQ sharing can finish.
 */
package com.na517.flight.share;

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
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.tencent.tauth.Tencent;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.QQAction;

public abstract class ShareOrderActivity extends TitleBarActivity implements IShareAction {
    private TextView mTvShareContent;
    private InScrollGridView mShareModelGV;
    private InScrollGridView mPassengerGV;
    /**
     * One JSON object is reused for the screen's lifetime; each assembleData overwrites the same
     * three keys.
     */
    private JSONObject mContentJSON = new JSONObject();
    public static String SHARE_CONTENT_KEY = "share_content_key";
    public static String SHARE_H5_KEY = "share_h5_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_share_order);
        // initData runs before initView, so adapters do not exist yet while initData runs;
        // subclass callbacks that touch them must arrive after initView.
        initData();
        initView();
    }

    private void initView() {
        setTitle("订单分享");
        mTvShareContent = (TextView) findViewById(R.id.tv_share_content);
        mShareModelGV = (InScrollGridView) findViewById(R.id.gv_content_list);
        mPassengerGV = (InScrollGridView) findViewById(R.id.gv_passenger_list);
        // The subclass creates and keeps each adapter here, which is when its adapter field is
        // first set.
        mShareModelGV.setAdapter(shareListsAdapter());
        mPassengerGV.setAdapter(passengerListsAdapter());
        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, ShareOrderActivity.class);
                // Toggle first so that shareContent and assembleData read the updated flag.
                passengerItemClick(i);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
            }
        });

        mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, ShareOrderActivity.class);
                shareListItemClick(i);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
            }
        });
        // The fragment receives the JSON as it stands now; later selections are pushed through
        // setShareRequestParam in assembleData.
        Fragment fragment = Na517ShareAction.getSharePanelFragment(mContext, mContentJSON.toString(), businessId(), handleAction());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_share_type_list, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the same JSON it stores, so callers and the share platform hold identical content.
     */
    public String assembleData() {
        ShareOrderContentRequest shareOrderContentRequest = shareContent();
        mContentJSON.put(SHARE_CONTENT_KEY, shareOrderContentRequest.shareOrderContentParam);
        mContentJSON.put(SHARE_H5_KEY, shareOrderContentRequest.shareOrderH5Param);
        // The mail content key is filled from mailCarShareContent, which the flight subclass shown
        // never sets.
        mContentJSON.put("car_share_mail_content", shareOrderContentRequest.mailCarShareContent);
        Na517SharePlatformConfig.setShareRequestParam(mContext, mContentJSON.toJSONString());
        mTvShareContent.setText(shareOrderContentRequest.shareContent);
        return mContentJSON.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 该callback是qq分享完成后直接返回到调用层 */
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQAction());
    }
}
