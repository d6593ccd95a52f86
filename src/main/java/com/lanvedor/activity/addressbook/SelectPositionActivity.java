/*
 * Lets the user pick one management-line position and one professional-line position for a
 * company, then returns both picks to the caller. onCreate builds two tab pages backed by a
 * ManagePositionFragment and a ProfessionalPositionFragment. It then requests the position lists
 * for the company number passed in the "companyNoParam" extra, and the success callback splits the
 * response into two lists and hands each list to its fragment. Each fragment reports the user's
 * choice through its listener method, which stores it in a field. The title-bar right button packs
 * whichever choices exist into the result bundle.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.fragment.addressBook.ManagePositionFragment;
import com.lanvedor.fragment.addressBook.ProfessionalPositionFragment;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SelectPositionActivity extends BaseActivity implements ProfessionalPositionFragment.OnFragmentProfessionListener, ManagePositionFragment.OnFragmentManageListener {

	/**
	 * Tab labels, index-aligned with mTypeLists: entry 0 labels the management fragment and entry
	 * 1 the professional fragment.
	 */
	private List<String> mTitleLists;
	private List<Fragment> mTypeLists;

	private TabLayout mTypeTab;
	private ViewPager mContentVp;

	private ManagePositionFragment mMFragment;
	private ProfessionalPositionFragment mPFragment;

	/**
	 * Filled only by the network success callback; nothing clears them first, so each successful
	 * response is appended to what is already there.
	 */
	private ArrayList<PositionTypeAndPositionInfoTo> mManageLineLists;
	private ArrayList<PositionTypeAndPositionInfoTo> mProfessionalLineLists;

	/**
	 * Latest choice reported by each fragment; null until that fragment calls back, and a null
	 * choice is simply left out of the result bundle.
	 */
	private PositionInfoTo mManagePositionInfo;
	private PositionInfoTo mProPositionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_position);
		setTitle("职位选择");
		setRightTitle("确定");

		mManageLineLists = new ArrayList<PositionTypeAndPositionInfoTo>();
		mProfessionalLineLists = new ArrayList<PositionTypeAndPositionInfoTo>();

		// initView has to run before getPositionLists because the success callback calls setData
		// on mMFragment and mPFragment, which initView creates.
		initView();

		getPositionLists();

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * Sends the company number to appQueryPositionInfo under USER_ROOT_PATH, showing the loading
	 * dialog while the request runs and dismissing it on success or error.
	 */
	private void getPositionLists() {
		InCurrentStaffSimpleInfoVo inCurrentStaff = new InCurrentStaffSimpleInfoVo();
		String companyNoParam = getIntent().getStringExtra("companyNoParam");
		inCurrentStaff.companyNO = companyNoParam;

		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appQueryPositionInfo",
				inCurrentStaff, new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String obj) {
						dismissLoadingDialog();

						JSONObject jsonObject = JSON.parseObject(obj);
						// "manPositionInfoList" feeds the management tab and
						// "majorPositionInfoList" the professional tab; if a key is absent, that
						// fragment gets no setData call. Each array element is read back as a JSON
						// string and parsed into a PositionTypeAndPositionInfoTo.
						JSONArray jsonArr = jsonObject.getJSONArray("manPositionInfoList");
						if (jsonArr != null) {
							int size = jsonArr.size();
							for (int i = 0; i < size; i++) {
								String str = jsonArr.getString(i);
								PositionTypeAndPositionInfoTo tempModel = JSON.parseObject(str, PositionTypeAndPositionInfoTo.class);
								mManageLineLists.add(tempModel);
							}
							mMFragment.setData(mManageLineLists);
						}

						jsonArr = jsonObject.getJSONArray("majorPositionInfoList");
						if (jsonArr != null) {
							int size = jsonArr.size();
							for (int i = 0; i < size; i++) {
								String str = jsonArr.getString(i);
								PositionTypeAndPositionInfoTo tempModel = JSON.parseObject(str, PositionTypeAndPositionInfoTo.class);
								mProfessionalLineLists.add(tempModel);
							}
							mPFragment.setData(mProfessionalLineLists);
						}


					}

					@Override
					public void onError(ErrorInfo error) {
						// On failure only a toast with the error message is shown, and both
						// fragments keep whatever data they had.
						ToastUtils.showMessage(error.getMessage());
						dismissLoadingDialog();
					}
				});
	}

	private void initView() {
		mTypeTab = (TabLayout) findViewById(R.id.tab_layout);
		mContentVp = (ViewPager) findViewById(R.id.vp_fra);

		mTitleLists = new ArrayList<String>();
		mTitleLists.add("管理线");
		mTitleLists.add("专业线");

		mTypeLists = new ArrayList<Fragment>();
		mMFragment = new ManagePositionFragment();
		mTypeLists.add(mMFragment);
		mPFragment = new ProfessionalPositionFragment();
		mTypeLists.add(mPFragment);

		// The adapter serves the two fragments from mTypeLists, and setupWithViewPager takes each
		// tab's label from getPageTitle.
		TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
		mContentVp.setAdapter(tabAdapter);
		mTypeTab.setupWithViewPager(mContentVp);
	}

	@Override
	public void rightBtnClick() {
		Bundle b = new Bundle();
		if (mManagePositionInfo != null) {
			b.putSerializable("manPosition", mManagePositionInfo);
		}
		if (mProPositionInfo != null) {
			b.putSerializable("proPosition", mProPositionInfo);
		}
		IntentUtils.setResult(this, b);
	}

	@Override
	public void onFragmentProfession(PositionInfoTo positionModel) {
		mProPositionInfo = positionModel;
	}

	@Override
	public void onFragmentManage(PositionInfoTo positionModel) {
		mManagePositionInfo = positionModel;
	}


	class TabAdapter extends FragmentPagerAdapter {

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return mTypeLists.get(i);
		}

		@Override
		public int getCount() {
			return mTypeLists.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the title list; with two titles, position 1 gives
			// the second title and a position of 2 would wrap back to the first.
			return mTitleLists.get(position % mTitleLists.size());
		}
	}

	/**
	 * The lifecycle overrides report to ActivityInfo around the super calls: the start and resume
	 * traces wrap super, pause reports before super, and finish and stop report after it.
	 */
	@Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
