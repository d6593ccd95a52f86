/*
 * Lets the user pick meeting participants from an address-book fragment and returns them to the
 * caller. Callers start it through entryMeetingSelectPeople, which passes the single-choice flag
 * and the already chosen people. onCreate loads those people into mMap, keyed by phone number. The
 * fragments then use putData, removeData and the query methods to edit and read that one shared
 * selection. The confirm button returns the map's values as the "result" list.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.fragment.telephonemeeting.MeetingAddressBookHomeFragment;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @类说明: 选择人员 Activity
 */
@Instrumented
public class MeetingSelectPeopleActivity extends BaseActivity{

    // 全局数据
    private boolean mIsSingle; // true：单选，false：多选
    /**
     * Keyed by calledPhone, so each phone number appears at most once. Insertion order is kept, so
     * the returned list follows the order people were added.
     */
    private LinkedHashMap<String, PersonParamVo> mMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(bundle);
        setContentView(R.layout.activity_meeting_select_people);
        // A missing extra means multi-select.
        mIsSingle = getIntent().getBooleanExtra("isSingle", false); // 判断是否  单选，还是多选
        // The "data" extra must be present, because the loop dereferences it.
        // entryMeetingSelectPeople always supplies at least an empty list.
        ArrayList<PersonParamVo> data = (ArrayList) getIntent().getSerializableExtra("data");
        for (PersonParamVo vo : data) {
            putData(vo);
        }

        // The root fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate.
        if (bundle == null) {
            Bundle args = new Bundle();
            ArrayList<String> deptTree = new ArrayList<>();
            deptTree.add("通讯录");
            args.putStringArrayList("deptTree", deptTree);
            Fragment addressBook = new MeetingAddressBookHomeFragment();
            addressBook.setArguments(args);
            // Passing null for from hides nothing. The root fragment becomes back-stack entry 1,
            // which onBackPressed relies on.
            addFragment(null, addressBook);
        }
		
		$(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,MeetingSelectPeopleActivity.class);
            	Bundle bundle = new Bundle();
            	ArrayList<PersonParamVo> list = new ArrayList<>();
            	// Order comes from the LinkedHashMap, so previously passed people come first, then
            	// people added in this screen.
            	list.addAll(mMap.values());
            	bundle.putSerializable("result",list);
            	IntentUtils.setResult(MeetingSelectPeopleActivity.this,bundle);
			}
		});

        // The selection counter area is shown only in multi-select mode.
        $(com.na517.car.R.id.rl_content).setVisibility(isSingle() ? View.GONE : View.VISIBLE);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    // 添加 fragment 到 Activity
    public void addFragment(Fragment from, Fragment to) {
        FragmentTransaction fmb = getSupportFragmentManager().beginTransaction();
        if (null != from) {
            fmb.hide(from);
        }
        fmb.add(com.na517.flight.R.id.fl_content, to);
        fmb.addToBackStack(null);
        fmb.commitAllowingStateLoss();
    }

    // 点击返回键响应
    @Override
    public void onBackPressed() {
        // Entry 1 is the root address-book fragment. Popping it would leave an empty frame, so at
        // depth 1 the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popBackStackForFragment();
        } else {
            finish();
        }
    }

    // 增加成员
    public void putData(PersonParamVo data) {
        // A person without a name takes the phone number as the display name.
        if (StringUtils.isEmpty(data.calledName)) {
            data.calledName = data.calledPhone;
        }
        // On a duplicate phone number the existing entry is kept and the new object is ignored.
        if (!containsKey(data.calledPhone)) {
            mMap.put(data.calledPhone, data);
        }
        ((TextView)$(R.id.tv_number)).setText("已选择：" + (mMap.size() - 1) + "人");
    }

    // 删除成员
    public void removeData(PersonParamVo data) {
        if (mMap.containsKey(data.calledPhone)) {
            mMap.remove(data.calledPhone);
        }
        ((TextView)$(R.id.tv_number)).setText("已选择：" + (mMap.size() - 1) + "人");
    }

    // 该成员是否为与会人员
    public boolean isMeeting(String calledNo) {
        // The containsKey test keeps get from returning null for unknown numbers.
        return mMap.containsKey(calledNo) && mMap.get(calledNo).isMeeting;
    }

    // 该成员是否为主持人
    public boolean isHost(String calledNo) {
        // Only isHost == 1 counts as host.
        return mMap.containsKey(calledNo) && mMap.get(calledNo).isHost == 1;
    }

    // mMap 是否包含 该成员
    public boolean containsKey(String calledNo) {
        return mMap.containsKey(calledNo);
    }

    // 获取是否单选
    public boolean isSingle() {
        return mIsSingle;
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }
	
	//跳转页
	public static void entryMeetingSelectPeople(Activity activity, boolean isSingle, ArrayList<PersonParamVo> selectList){
		// The caller must handle request code 1234 in its onActivityResult to receive the "result"
		// list.
		Bundle bundle = new Bundle();
        bundle.putBoolean("isSingle",isSingle);

        if (selectList == null) {
            selectList = new ArrayList<>();
        }

        // Marks the caller's own PersonParamVo objects, so the change is visible in the list the
        // caller keeps.
        for (PersonParamVo vo : selectList) {
            vo.mIsNewAdd = 1;
        }

        bundle.putSerializable("data", selectList);
		IntentUtils.startActivityForResult(activity, MeetingSelectPeopleActivity.class, bundle, 1234);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
