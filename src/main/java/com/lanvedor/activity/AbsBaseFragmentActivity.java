package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;

import com.tools.common.activity.ParentActivity;

/**
 * Base of the screens that draw their own title row: onCreate inflates getInflateLayout() as the
 * whole content and hands its root to setUpView.
 */
public abstract class AbsBaseFragmentActivity extends ParentActivity {

    protected View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(getInflateLayout(), null);
        setContentView(mRootView);
        setUpView(mRootView);
    }

    protected abstract int getInflateLayout();

    protected abstract void setUpView(View root);

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
