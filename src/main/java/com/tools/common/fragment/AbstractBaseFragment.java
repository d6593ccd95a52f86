/*
 * Inflates the layout whose id the subclass gives, then runs initView at once. $ searches the
 * inflated root, so lookups in initView work before getView returns the view.
 */
package com.tools.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is the layout getContentView() names; initView() then binds it.
 */
public abstract class AbstractBaseFragment extends BaseFragment {

    protected View mRootView;

    public abstract int getContentView();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mRootView = inflater.inflate(getContentView(), container, false);
        initView();
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T extends View> T $(int id) {
        View root = mRootView != null ? mRootView : getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
