/*
 * An input row for an application number whose label, hint and required flag come from server
 * config. After construction, getConfigInfo posts the company number and order type to the account
 * service. The first config entry in the reply sets the label and hint, decides mIsMustFill and
 * reveals the row. Until then, the accessors give empty or false defaults, which callers should
 * treat as "not configured".
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.R;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.model.ApplyInfoReq;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 输入申请单号
 */
public class InputApplyNumView extends LinearLayout {

    private EditText mInputNumberEt;
    private TextView mApplyTipTv;
    /**
     * 是否必须填写
     */
    private boolean mIsMustFill;
    /**
     * 配置信息
     */
    private ApplyInfoRes mApplyInfoRes;
    private LinearLayout mApplyLayout;

    public InputApplyNumView(Context context) {
        this(context, null);
    }

    public InputApplyNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputApplyNumView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors funnel into init; the one-argument form passes null attrs.
        init(context);
    }

    private void init(Context context) {
        // The lookups below only work after this inflate has attached the layout to this view.
        inflate(context, R.layout.public_activity_input_apply_num, this);
        mInputNumberEt = (EditText) findViewById(R.id.et_apply_num);
        mApplyTipTv = (TextView) findViewById(R.id.tv_apply_tip);
        mApplyLayout = (LinearLayout) findViewById(R.id.ll_approval_num);
    }

    public String getNumber() {
        return mInputNumberEt.getText().toString().trim();
    }

    public String getTipValue() {
        // Returns "" before any config arrives, so callers can tell that no label is known yet.
        return mApplyInfoRes == null ? "" : "必须输入" + mApplyInfoRes.showName;
    }

    public ApplyInfoRes getApplyInfo() {
        return mApplyInfoRes == null ? null : mApplyInfoRes;
    }

    public boolean isMustFill() {
        return mIsMustFill;
    }

    /**
     * @desc get config information from server
     */
    public void getConfigInfo(String companyNo, int orderType) {
        ApplyInfoReq applyInfoReq = new ApplyInfoReq();
        applyInfoReq.CompanyNo = companyNo;
        applyInfoReq.OrderType = orderType;
        // onLoading and onError are empty, so a failed fetch changes nothing visible and keeps the
        // previous state.
        NetWorkUtils.start(BaseApplication.getInstance(),UrlPublicPath.ACCOUNT_ROOT_PATH, UrlPublicPath.QUERY_ORDER_DETAIL_PAGE, applyInfoReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {

            }

            @Override
            public void onSuccess(String result) {
                JSONArray arrays = JSON.parseObject(result).getJSONArray("OrderDetailPageCompanyDetaiInfo");
                // A null or empty array exits early; when several entries arrive, only index 0 is
                // read.
                if (arrays == null || arrays.size() <= 0) {
                    return;
                }
                mApplyInfoRes = JSON.parseObject(arrays.getString(0), ApplyInfoRes.class);
                if (mApplyInfoRes == null) {
                    return;
                }
                // Cleared before the check so each response sets the flag afresh; mustInsert 1
                // means required and any other value means optional, e.g. 0 yields the "(可选)" hint
                // suffix.
                mIsMustFill = false;
                String fillValue = "(可选)";
                if (mApplyInfoRes.mustInsert == 1) {
                    fillValue = "(必填)";
                    mIsMustFill = true;
                }
                mInputNumberEt.setHint("请输入" + mApplyInfoRes.showName + fillValue);
                mApplyTipTv.setText(mApplyInfoRes.showName);
                mApplyLayout.setVisibility(VISIBLE);
            }
        });
    }
}
