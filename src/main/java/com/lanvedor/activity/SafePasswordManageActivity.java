/*
 * Lets the user set, change or reset the security password. Which actions are offered depends on
 * whether the account's user info holds a non-empty securityPassword. That check runs in onResume,
 * so it is redone each time the screen returns to the front. Each option row opens its own screen
 * through one shared click handler.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.Na517Application;
import com.lanvedor.model.UserInfoTo;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;

/**
 * Security centre "security password": set one (SetSafePasswordActivity) when none is set;
 * otherwise change it (ChangeSafePswActivity) or reset it after an SMS check of the bound phone
 * (SmsSendCodeActivity, which then opens ChangeSafePswActivity).
 */
public class SafePasswordManageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_password_manage);
        setTitle("安全密码管理");
        findViewById(R.id.tv_set_safe_password).setOnClickListener(this);
        findViewById(R.id.tv_modify_safe_password).setOnClickListener(this);
        findViewById(R.id.tv_forget_safe_password).setOnClickListener(this);
    }

    /**
     * The rows are refreshed here rather than in onCreate, so after a password is set on the next
     * screen, returning here switches to the change and reset rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // Null user info counts as no password, the same as an empty securityPassword.
        boolean hasPassword = info != null && !TextUtils.isEmpty(info.securityPassword);
        // The two states never overlap: "set" shows only without a password, and "modify" and
        // "forget" show only with one.
        findViewById(R.id.tv_set_safe_password).setVisibility(hasPassword ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_modify_safe_password).setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_forget_safe_password).setVisibility(hasPassword ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_set_safe_password) {
            startActivity(new Intent(this, SetSafePasswordActivity.class));
        } else if (id == R.id.tv_modify_safe_password) {
            startActivity(new Intent(this, ChangeSafePswActivity.class));
        } else if (id == R.id.tv_forget_safe_password) {
            // The reset path passes its own title to the SMS screen.
            Intent intent = new Intent(this, SmsSendCodeActivity.class);
            intent.putExtra("title", "找回安全密码");
            startActivity(intent);
        }
    }
}
