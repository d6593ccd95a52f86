/*
 * Shows the logged-in user's company name and opens the company pages from it. The name and the
 * ids come from the application's account info: once in onCreate for the label, and again on each
 * tap of the name. Each of the four rows shares the one click handler, which branches on the view
 * id to start the matching screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;

/**
 * "My company" from the Me tab: the current company, its information page, and the ways to join
 * a company (command code, search) with the list of join applications.
 */
public class MyOrgActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_org);
        setTitle("公司信息");
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        ((TextView) findViewById(R.id.tv_company_name)).setText(accountInfo.getCompanyName());
        // The name label is also a row: tapping it opens the company information page.
        findViewById(R.id.tv_company_name).setOnClickListener(this);
        findViewById(R.id.tv_enter_command).setOnClickListener(this);
        findViewById(R.id.tv_search_org).setOnClickListener(this);
        findViewById(R.id.tv_apply_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_company_name) {
            // The account is read again at tap time instead of being kept from onCreate, so the
            // extras carry the values current at the moment of the tap.
            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            Intent intent = new Intent(this, CompanyInformationActivity.class);
            intent.putExtra("companyNO", accountInfo.getCompanyID());
            intent.putExtra("companyName", accountInfo.getCompanyName());
            // The staff number sent is the account's pay staff id.
            intent.putExtra("staffNO", accountInfo.getmStaffIDForPay());
            startActivity(intent);
        } else if (id == R.id.tv_enter_command) {
            startActivity(new Intent(this, EnterCommandActivity.class));
        } else if (id == R.id.tv_search_org) {
            startActivity(new Intent(this, SearchOrgActivity.class));
        } else if (id == R.id.tv_apply_record) {
            startActivity(new Intent(this, ApplyForRecordActivity.class));
        }
    }
}
