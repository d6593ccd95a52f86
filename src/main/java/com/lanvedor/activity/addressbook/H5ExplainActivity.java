/*
 * Shows an explanatory web page through the base web-view screen, only making its title bar
 * visible after the base setup.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * Web page explaining an address-book feature ("Url", "title").
 */
public class H5ExplainActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.VISIBLE);
    }
}
