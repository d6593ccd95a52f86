/*
 * Asks for one position name and saves it for the target company, with the outside company when
 * one is given. The request is built from the intent extras at save time and sent with
 * NetWorkUtils. On success the returned position, or one made from the typed name, is passed back
 * to the caller under "contactPosition".
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.model.OuterContactPosition;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

/**
 * Adds a position for outside contacts ("companyNo", "companyName", "companyInfo") with
 * addOutContactsPositionInfo; the new position goes back as "contactPosition".
 */
public class AddPositionActivity extends BaseActivity {

    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_input);
        setTitle("添加职位");
        setRightTitle("保存");
        mInput = (EditText) findViewById(R.id.et_input);
        mInput.setHint("请输入职位名称");
    }

    @Override
    public void rightBtnClick() {
        // The name is trimmed before the check and is final so the response callback can fall back
        // on it.
        final String name = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessage("请输入职位名称");
            return;
        }
        // The extras are read at save time; "companyInfo" is optional.
        OutCompanyInfo companyInfo = (OutCompanyInfo) getIntent().getSerializableExtra("companyInfo");
        JSONObject request = new JSONObject();
        request.put("companyno", getIntent().getStringExtra("companyNo"));
        request.put("companyname", getIntent().getStringExtra("companyName"));
        // The outside company fields are sent only when a company info object was passed;
        // otherwise the request carries just the own company and the position name.
        if (companyInfo != null) {
            request.put("outcompanyno", companyInfo.outcompanyno);
            request.put("outcompanyname", companyInfo.outcompanyname);
        }
        request.put("outpositionname", name);
        NetWorkUtils.start(mContext, "https://api.travelportal.example/outcontacts/api", "addOutContactsPositionInfo", request,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        OuterContactPosition position = null;
                        try {
                            position = JSON.parseObject(result, OuterContactPosition.class);
                        } catch (Exception e) {
                            // A reply without the position: the name alone is returned.
                        }
                        // A reply that parses to nothing yields an empty position, so the caller
                        // always receives a non-null object.
                        if (position == null) {
                            position = new OuterContactPosition();
                        }
                        // A reply without a name still returns the typed one; for example, typing
                        // " Sales " returns "Sales".
                        if (TextUtils.isEmpty(position.outpositionname)) {
                            position.outpositionname = name;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("contactPosition", position);
                        // The bundle is handed to IntentUtils.setResult; this callback itself does
                        // not call finish.
                        IntentUtils.setResult(mContext, bundle);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        // On error only a message is shown, so the input stays and the user can
                        // save again.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }
}
