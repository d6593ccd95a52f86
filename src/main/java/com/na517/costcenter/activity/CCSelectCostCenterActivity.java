/*
 * Shows a cost-center picker with three tabs: department, project and customer. Each tab has its
 * own fragment in fl_content. onCreate takes the init model and the full cost-center cache from
 * the CostCenterDataHolder singleton, falling back to the intent extra for the model. It builds
 * one shared request model, then the tabs. showFragment hides the current fragment and either
 * shows the target or creates it on first use. The shared model is also handed to
 * CCSearchCostCenterActivity, and a result of 1000 for request 1000 closes this screen.
 */
package com.na517.costcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.fragment.CCCustomerFragment;
import com.na517.costcenter.fragment.CCDepartmentFragment;
import com.na517.costcenter.fragment.CCProjectFragment;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.utils.CostCenterDataHolder;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择成本中心 界面(部门 项目 客户 展示)
 */
public class CCSelectCostCenterActivity extends BaseActivity{

    /**
     * Used both as the request code for the search screen and as the result code that finishes
     * this screen.
     */
    public static int CCEntrySearchCostCenterSelect = 1000;
    public  static int CCEntrySearchNoSelect = 2000;

    private HorizontalTabSelectorBar mTabBar;
    private ArrayList<String> mTabLists;
    private CCInitCostCenterModel mInitCostCenterModel;
    private List<CCCostCenterModel> mCcAllCostCenterCacheList;
    /**
     * -1 means no fragment is shown yet. The first showFragment(0) therefore hides nothing and
     * goes straight to creating the department fragment.
     */
    private int mCurrentFragment = -1;
    private Fragment mDepartmentFra;
    private Fragment mProjectFra;
    private Fragment mCustomFra;
    /**
     * A single instance shared by all three fragments and the search screen. Each time a fragment
     * is first created, its costCenterType is written here before the model is serialized into
     * that fragment's arguments.
     */
    private CCCostCenterReqModel mReqModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_costcenter_activity);
        mTabLists = new ArrayList<>();
        // The data holder is tried first. If it has no init model, initCostCenterReqModel reads
        // the intent extra instead.
        mInitCostCenterModel = CostCenterDataHolder.getInstance().getCcInitCostCenterModel();
        mCcAllCostCenterCacheList = CostCenterDataHolder.getInstance().getAllCostCenterListCache();
        mReqModel = initCostCenterReqModel();
        // Must run before setUpView, because setBarList reads mTabLists. The tab order (0
        // department, 1 project, 2 customer) matches the indices in showFragment.
        initTabBar();
        setUpView();
    }

    private void initTabBar() {
        mTabLists.add("归属部门");
        mTabLists.add("归属项目");
        mTabLists.add("归属客户");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CCEntrySearchCostCenterSelect && resultCode == CCEntrySearchCostCenterSelect) {
            this.finish();
        }
    }

    private void setUpView() {
        ((TextView) findViewById(R.id.view_title_tv)).setText("选择成本中心");
        mTabBar = (HorizontalTabSelectorBar) findViewById(R.id.htsb_tabs);
        mTabBar.setBarList(mTabLists, R.layout.horizontaltableselectorsbar);
        mTabBar.setDefaultSelectedCount(0);
        // The change listener is attached only after this line, so the first page is shown by this
        // direct call rather than through a callback.
        showFragment(0);
        mTabBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // checkedId is used as a tab index. A value outside 0-2 hides the current fragment
                // and sets mCurrentFragment, but no show method runs, so that transaction is never
                // committed.
                showFragment(checkedId);
            }
        });
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSelectCostCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("costCenterReqModel", mReqModel);
                IntentUtils.startActivityForResult(CCSelectCostCenterActivity.this, CCSearchCostCenterActivity.class, bundle, CCEntrySearchCostCenterSelect);
            }
        });
        LinearLayout mLl = (LinearLayout) findViewById(R.id.view_left_btn);
        mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSelectCostCenterActivity.class);
                CCSelectCostCenterActivity.this.finish();
            }
        });
    }


    private void showFragment(int type) {
        // Tapping the tab that is already shown does nothing.
        if (type != mCurrentFragment) {
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            // The hide is only recorded here. The show method called below commits it together
            // with the show or add.
            if (mCurrentFragment == 0) {
                transition.hide(mDepartmentFra);
            } else if (mCurrentFragment == 1) {
                transition.hide(mProjectFra);
            } else if (mCurrentFragment == 2) {
                transition.hide(mCustomFra);
            }
            // Updated before dispatch so the next call knows which fragment to hide. For example,
            // going from tab 0 to tab 2 hides the department fragment and then shows or creates
            // the customer one.
            mCurrentFragment = type;
            if (mCurrentFragment == 0) {
                showDepartmentFra(transition);
            } else if (mCurrentFragment == 1) {
                showProjectFra(transition);
            } else if (mCurrentFragment == 2) {
                showCustomFra(transition);
            }
        }
    }

    private void showCustomFra(FragmentTransaction transaction) {
        // Once added, a fragment is reused and only shown again, so its arguments and state are
        // kept. Otherwise a new one is created and added under the tag "customFragment".
        if (mCustomFra != null && mCustomFra.isAdded()) {
            transaction.show(mCustomFra).commit();
        } else {
            Bundle bundle = new Bundle();
            mCustomFra = new CCCustomerFragment();
            // Customer fragments get type 3.
            mReqModel.costCenterType = 3;
            bundle.putSerializable("costCenterReqModel", mReqModel);
            // Every fragment receives the same cost-center cache list from the data holder.
            bundle.putSerializable("AllCostCenterListCache", (Serializable) mCcAllCostCenterCacheList);
            mCustomFra.setArguments(bundle);
            transaction.add(R.id.fl_content, mCustomFra, "customFragment").commit();
        }
    }

    private void showProjectFra(FragmentTransaction transaction) {
        if (mProjectFra != null && mProjectFra.isAdded()) {
            transaction.show(mProjectFra).commit();
        } else {
            Bundle bundle = new Bundle();
            mProjectFra = new CCProjectFragment();
            // Project fragments get type 2.
            mReqModel.costCenterType = 2;
            bundle.putSerializable("costCenterReqModel", mReqModel);
            bundle.putSerializable("AllCostCenterListCache", (Serializable) mCcAllCostCenterCacheList);
            mProjectFra.setArguments(bundle);
            transaction.add(R.id.fl_content, mProjectFra, "projectFragment").commit();
        }
    }

    private void showDepartmentFra(FragmentTransaction transaction) {
        if (mDepartmentFra != null && mDepartmentFra.isAdded()) {
            transaction.show(mDepartmentFra).commit();
        } else {
            Bundle tmpBundle = new Bundle();
            mDepartmentFra = new CCDepartmentFragment();
            // Department fragments get type 1.
            mReqModel.costCenterType = 1;
            tmpBundle.putSerializable("costCenterReqModel", mReqModel);
            tmpBundle.putSerializable("AllCostCenterListCache", (Serializable) mCcAllCostCenterCacheList);
            mDepartmentFra.setArguments(tmpBundle);
            transaction.add(R.id.fl_content, mDepartmentFra, "departmentFragment").commit();
        }
    }

    @NonNull
    private CCCostCenterReqModel initCostCenterReqModel() {
        // Fallback when the data holder had no init model. A failed read is ignored here.
        if (mInitCostCenterModel == null) {
            try {
                mInitCostCenterModel = (CCInitCostCenterModel) getIntent().getSerializableExtra("costCenterReqModel");//数据持有者中没有时从 Intent 中读取
            } catch (Exception e) {
            }
        }
        CCCostCenterReqModel reqModel = new CCCostCenterReqModel();
        reqModel.companyID = mInitCostCenterModel.companyID;
        reqModel.tmcNo = mInitCostCenterModel.tmcNo;
        reqModel.staffInfoLists = new ArrayList<>();
        // The outside cost-center type comes from the init model's mOutContactCostCenterType.
        reqModel.outCostCenterType = mInitCostCenterModel.mOutContactCostCenterType;
        //传入核算主体名称、编号和 id
        reqModel.accuntingName = mInitCostCenterModel.accuntingName;
        reqModel.accuntingNO = mInitCostCenterModel.accuntingNO;
        reqModel.accuntingID = mInitCostCenterModel.accuntingID;
        // Each staff entry is copied into a new CCStaffModel with only its name, number and outId,
        // keeping the list order. An empty source list gives an empty staffInfoLists.
        for (CCInitStaffModel staffModel : mInitCostCenterModel.staffInfoLists) {
            CCStaffModel ccStaffModel = new CCStaffModel();
            ccStaffModel.staffName = staffModel.staffName;
            ccStaffModel.staffNo = staffModel.staffNo;
            ccStaffModel.outId = staffModel.outId;
            reqModel.staffInfoLists.add(ccStaffModel);
        }
        return reqModel;
    }
}
