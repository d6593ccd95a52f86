/*
 * Hub screen for a company's address-book security settings that routes each row to its own
 * settings screen. onResume re-queries the company's settings each time the screen comes back and
 * caches the parsed result in mCompanySetVo. onClick forwards "companyNo" and "tmcNo" to every
 * child screen, and also passes the cached settings object to the staff-detail screen.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

/**
 * Address-book security of a company ("companyNo", "tmcNo"): hidden departments, departments
 * whose staff see only themselves, executive mode and staff-information visibility (read with
 * queryCompanyWMAndSet).
 */
public class AddressBookSecurityActivity extends BaseActivity implements View.OnClickListener {

    private String mCompanyNo;
    private String mTmcNo;
    /**
     * Filled asynchronously by queryCompanySet; stays null until a query succeeds or a tap on the
     * staff-detail row builds a default.
     */
    private CompanySetVo mCompanySetVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_security);
        setTitle("通讯录安全");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        findViewById(R.id.tv_hide_department).setOnClickListener(this);
        findViewById(R.id.tv_only_see_self).setOnClickListener(this);
        findViewById(R.id.tv_executive_mode).setOnClickListener(this);
        findViewById(R.id.tv_staff_detail_setting).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so returning from a child screen
        // refreshes the cached settings.
        queryCompanySet();
    }

    private void queryCompanySet() {
        JSONObject json = new JSONObject();
        json.put("companyNo", mCompanyNo);
        json.put("tmcNo", mTmcNo);
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_COMPANY_WM_AND_SET, json, new ResponseCallback() {
            // No loading dialog is shown; the query runs quietly in the background.
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Replaces the previous object entirely; on error the old value is kept.
                mCompanySetVo = JSON.parseObject(result, CompanySetVo.class);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("tmcNo", mTmcNo);
        int id = v.getId();
        if (id == R.id.tv_hide_department || id == R.id.tv_only_see_self) {
            // One list screen serves both rows, told apart by type: 1 for hidden departments, 2
            // for departments whose staff see only themselves.
            bundle.putInt("type", id == R.id.tv_hide_department ? 1 : 2);
            IntentUtils.startActivity(mContext, HideDepartmentAndStaffInvisiableListActivity.class, bundle);
        } else if (id == R.id.tv_executive_mode) {
            IntentUtils.startActivity(mContext, ExecutiveModeSettingActivity.class, bundle);
        } else if (id == R.id.tv_staff_detail_setting) {
            // If no query has succeeded yet, a blank settings object carrying only the company
            // number is sent; it stays cached until the next successful query replaces it.
            if (mCompanySetVo == null) {
                mCompanySetVo = new CompanySetVo();
                mCompanySetVo.companyNO = mCompanyNo;
            }
            bundle.putSerializable("StaffPrivacyType", mCompanySetVo);
            IntentUtils.startActivity(mContext, StaffDetailCheckAndSettingActivity.class, bundle);
        }
    }
}
