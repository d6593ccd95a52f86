/*
 * Hosts CCConfigCostCenterFragment as a full page for the launch methods of CostCenterCompont. The
 * intent extras become the fragment's arguments. The complete button validates through the
 * fragment and hands its lists back as the activity result. An optional bottom-to-top enter
 * transition is read from the extras before super.onCreate, and finish() plays the matching exit
 * transition.
 */
package com.na517.costcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.fragment.CCConfigCostCenterFragment;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;

/**
 * 自定义成本中心
 */
public class CCConfigCostCenterActivity extends BaseActivity {
    /**
     * Created in setDefaultFragment. The complete button's listener dereferences it, so it must
     * exist before that button can be tapped.
     */
    private CCConfigCostCenterFragment mCCConfigCostCenterFragment;

    private TextView mTitle;
    private LinearLayout mLayout;
    private TextView mTvComplete;

    /**
     * Passed to the fragment as its parent view, the same role the host layout's view plays in the
     * embedded form.
     */
    private LinearLayout scrollContent;
    private boolean openBottomToTopAnimation = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // Must come before overridePendingTransition and super.onCreate so the flag is known when
        // the enter animation is chosen.
        checkFromCarCreateOrder();
        //由底至上动画
        if (openBottomToTopAnimation) {
            overridePendingTransition(R.anim.activity_a_translate_in_down_to_up, R.anim.activity_a_translate_no);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_configcostcenter_activity);
        initView();
        setDefaultFragment();
    }

    private void initView() {
        scrollContent = (LinearLayout) findViewById(R.id.costCenterContent);
        mLayout = (LinearLayout) findViewById(R.id.view_left_btn);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvComplete.setVisibility(View.VISIBLE);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterActivity.class);
                finish();
            }
        });
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterActivity.class);
                // When validation fails, no result is set here and the page stays open.
                if (mCCConfigCostCenterFragment.checkCostCenter()) {
                    Bundle bundle = new Bundle();
                    // These keys make up the result contract with the caller, which reads them
                    // from the returned Bundle.
                    bundle.putBoolean("checkResult", true);
                    bundle.putSerializable("costLists", mCCConfigCostCenterFragment.getCostCenterLists());
                    bundle.putSerializable("costModelLists", mCCConfigCostCenterFragment.getCostModelLists());
                    bundle.putSerializable("isHaveSubject", mCCConfigCostCenterFragment.checkSubject());
                    bundle.putBoolean("isCostcenterMustFill", mCCConfigCostCenterFragment.getCostcenterFillConfig());
                    IntentUtils.setResult(CCConfigCostCenterActivity.this, bundle);
                }
            }
        });
        mTitle = (TextView) findViewById(R.id.view_title_tv);
        mTitle.setText("成本中心");
    }


    private void setDefaultFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mCCConfigCostCenterFragment = new CCConfigCostCenterFragment();
        // The whole extras Bundle, as CostCenterCompont built it, goes to the fragment unchanged.
        mCCConfigCostCenterFragment.setArguments(getIntent().getExtras());
        mCCConfigCostCenterFragment.setParentView(scrollContent);

        transaction.add(R.id.cost_center_fragment_layout, mCCConfigCostCenterFragment);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is overridden after super.finish() so that it applies to this closing
        // transition.
        if (openBottomToTopAnimation) {
            overridePendingTransition(0, R.anim.activity_a_translate_out_up_to_down);
        }
    }

    /**
     * 读取是否开启由底至上动画
     */
    private void checkFromCarCreateOrder() {
        Intent intent = getIntent();
        // A missing intent or missing extras leave the flag false, so the normal transitions are
        // used.
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                openBottomToTopAnimation = extra.getBoolean("OpenBottomToTopAnimation", false);
                return;
            }
        }
        openBottomToTopAnimation = false;
    }


}
