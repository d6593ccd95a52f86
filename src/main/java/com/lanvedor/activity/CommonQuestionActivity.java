package com.lanvedor.activity;

import android.os.Bundle;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * Common questions web page of the refund and change screens ("Url").
 */
public class CommonQuestionActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(android.view.View.VISIBLE);
        setTitle("常见问题");
    }
}
