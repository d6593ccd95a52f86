/*
 * Searches the operator list passed in under "data" by user name or by flowerName. Matches are
 * shown through SettingOperatorListAdapter. A tapped match opens ModifyOperatorActivity, carrying
 * the company, TMC and type values this screen received, and this screen then closes. An empty
 * field hides the list, and cancel or back closes the screen after hiding the keyboard.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.SettingOperatorListAdapter;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索代订人员
 *
 */
@Instrumented
public class SearchOpratorsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mLvPassenger;

	private EditText mEdtPassenger;
	private TextView mTvCancelBtn;
	private LinearLayout mBackLayout;
	/** 传入的全部代订人员信息 */
	private List<SubManagerInfo> mSearchOutContactsInfos;
	/** 过滤完得到的数据 */
	private List<SubManagerInfo> mFilterOutContactsInfos = new ArrayList<SubManagerInfo>();

	/**
	 * Fed only through setList in filterData; it starts empty, and the list stays visible after
	 * the first non-empty search.
	 */
	private SettingOperatorListAdapter mSearchAdapter;

	/**进入modify时传递的参数*/
	private String mCompanyNo;
	/**
	 * Received with the intent and forwarded unchanged when an operator is picked.
	 */
	private String mCompanyName;
	private String mTmcNo;
	/**
	 * Stays 1 when the intent has no "type" extra.
	 */
	private int mType=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_oprator);
		setTitleBarVisible(View.GONE);
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView() {
		mType = getIntent().getIntExtra("type", 1);
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		mTmcNo = getIntent().getStringExtra("tmcNo");

		mSearchOutContactsInfos = (List<SubManagerInfo>) getIntent().getSerializableExtra("data");

		mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
		mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
		mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout) findViewById(R.id.layout_back);

		mSearchAdapter = new SettingOperatorListAdapter(mContext);
		mLvPassenger.setAdapter(mSearchAdapter);

		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mLvPassenger.setOnItemClickListener(this);

		mLvPassenger.setDividerHeight(0);

		mEdtPassenger.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// An empty field hides the list instead of filtering. Other text is matched
				// untrimmed, so spaces count.
				if (s.length() == 0) {
					mLvPassenger.setVisibility(View.GONE);
				} else {
					filterData(s.toString());
				}
			}
		});
		
		// 延时启动输入法
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs 500 ms after setup, on the Timer's thread, and asks the input method to
				// show the keyboard for the search field.
				InputMethodManager inputMethodManager = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(mEdtPassenger, 0);
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
	    // Cancel and back both route here: either one hides the keyboard and finishes.
	    CrashTrail.getInstance().onClickEventEnter(v, this);
	    InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
		finish();
	}

	/** list item的点击事件监听 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    CrashTrail.getInstance().onItemClickEnter(view, position, this);
		// 点击选中列表中的人员
		Bundle bundle = new Bundle();
		// The chosen operator comes from the filtered list, so the index matches the row shown.
		// Finishing afterwards means back from the modify screen skips this search.
		bundle.putInt("type", mType);
		bundle.putString("companyNo", mCompanyNo);
		bundle.putString("tmcNo", mTmcNo);
		bundle.putString("companyName", mCompanyName);
		bundle.putSerializable("data", mFilterOutContactsInfos.get(position));

		IntentUtils.startActivity(mContext, ModifyOperatorActivity.class, bundle);
		finish();
	}

	/***
	 * 得到可显示的数据源
	 * 
	 * @param s
	 */

	private void filterData(String s) {
		// An operator matches when its userName contains the text, or else when a non-empty
		// flowerName contains it. The branches are exclusive, so each item is added at most once.
		// For example, "li" matches userName "lina" directly, or flowerName "lily" when the
		// userName lacks it.
		mFilterOutContactsInfos.clear();
		for (SubManagerInfo item : mSearchOutContactsInfos) {
			if (item.userName.contains(s)) {
					mFilterOutContactsInfos.add(item);
			}else if(StringUtils.isNullOrEmpty(item.flowerName)){
				continue;
			} else if (item.flowerName.contains(s)) {
				mFilterOutContactsInfos.add(item);
			}
		}
		mLvPassenger.setVisibility(View.VISIBLE);
		// The same list instance is handed to the adapter on every call.
		mSearchAdapter.setList(mFilterOutContactsInfos);
	}

    /**
     * Lifecycle overrides wrap each superclass call with tracing calls keyed by this class's name.
     */
    @Override
    
     public void finish() {
      super.finish();ActivityInfo.finishActivity(this.getClass().getName());}
	
    @Override    
    public void onPause() {
     ActivityInfo.pauseActivity(this.getClass().getName());
      super.onPause();
    }
      
      @Override    
     public void onResume() {
      ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
      super.onResume();ActivityInfo.endResumeTrace(this.getClass().getName());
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
