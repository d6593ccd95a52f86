package com.tools.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * 普通页面基类 (screens without a presenter).
 */
public class BaseActivity extends ParentActivity {

    /**
     * Finishes with RESULT_OK and the given extras.
     */
    public void qSetResult(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Pops the back stack down to and including the entry with this id.
     */
    public void popBackStackForFragment(int id) {
        getSupportFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
