package com.na517.railway.activity.train;

import android.content.Intent;
import android.os.Bundle;

import com.na517.railway.activity.base.WebviewActivity;

/**
 * The description page of an insurance product: the web screen showing the address passed under
 * "InsuranceDetail".
 */
public class TrainInsuranceDetailActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("Url") == null) {
            intent.putExtra("Url", intent.getStringExtra("InsuranceDetail"));
        }
        super.onCreate(savedInstanceState);
    }
}
