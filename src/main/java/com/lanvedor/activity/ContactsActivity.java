/*
 * Shows the address book screen by placing one AddressBookFragment, with its left image made
 * visible, into this activity's root container. Each lifecycle override surrounds or follows the
 * superclass call with ActivityInfo tracing calls keyed by the class name, so each start and end
 * mark brackets the work it measures.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.addressBook.AddressBookFragment;
import com.na517.lanvedor.R;
import com.tools.common.activity.BaseActivity;

/**
 * 通讯录页面
 */
@Instrumented
public class ContactsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        // The no-title feature has to be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // initView must run after setContentView, because its transaction targets
        // fl_contacts_root_view, which exists only once the layout is inflated.
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        AddressBookFragment mAddressBookFragment = new AddressBookFragment();
        mAddressBookFragment.setLeftImgVisible(true);
        // replace is used rather than add, so a fragment already in the container, such as one the
        // fragment manager restores after recreation, is removed instead of stacked under the new
        // one.
        ft.replace(R.id.fl_contacts_root_view, mAddressBookFragment);
        ft.commit();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {

        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {

        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {

        ActivityInfo.onStartTrace(getClass().getSimpleName());

        super.onStart();

        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {

        super.onStop();
        ActivityInfo.stopActivity();
    }
}
