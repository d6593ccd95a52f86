/*
 * Screen for picking up to nine colleagues for batch account opening. onCreate asks
 * OpenAccountPresent for the staff list of the company id in the launch intent, and the presenter
 * answers through notifyOpenAccountQueryResult. createGroupData then flattens the groups into one
 * list of letter headers and StaffInfoBo rows. The adapter, the side letter bar, the search box
 * and the click handlers all share that one list, and mOrignialGroupLists keeps the full copy for
 * restoring after a search. The confirm button sends every checked staff member to the presenter,
 * which calls notifyOpenAccountResult to close the screen.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.OpenAccountAdapter;
import com.lanvedor.business.addressBook.IOpenAccount;
import com.lanvedor.business.addressBook.model.OpenAccountModel;
import com.lanvedor.business.addressBook.response.OpenAccountPresent;
import com.lanvedor.business.addressBook.response.StaffInfoBo;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;

import support.widget.custom.CustomFontButton;

/**
 * 同事批量开户
 */
@Instrumented
public class OpenAccountActivity extends BaseActivity implements IOpenAccount {
     /**
      * Intent extra key for the company id; entryOpenAccount writes it, and onCreate and the
      * confirm button read it.
      */
     private final static String COMPANY_ID_PARAM = "companyIDParam";
    private ListView mStaffGroupListView;
    private CharacterSideView mCharacterTab;
    private OpenAccountAdapter mStaffGroupAdapter;
    /**
     * Rows being shown: String letter headers mixed with StaffInfoBo rows. The adapter holds this
     * same list instance, so it is changed in place and then notifyDataSetChanged is called.
     */
    private ArrayList<Object> mStaffGroupLists; // 展示 STAFFSTRING
    /**
     * Full header-plus-staff list built once from the query result. Search filters from it,
     * clearing the search restores it, and confirm collects checked staff from it.
     */
    private ArrayList<Object> mOrignialGroupLists; // 原始数据 STAFF
    private ArrayList<String> mCharacterLists; // 首字母列表
    /**
     * Number of checked staff, kept between 0 and MAX_SELECT_STAFF_ACCOUNT by the item click
     * handler.
     */
    private int mSelectCount = 0;
    private EditText mSearchEt;
    private static final int MAX_SELECT_STAFF_ACCOUNT = 9;
    private TextView mSelectedCountTv;
    private CustomFontButton mSureTv;
    private OpenAccountPresent mOpenAccountPresent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_account);
        // The lists must exist before initView, because the adapter created there captures the
        // mStaffGroupLists reference.
        mStaffGroupLists = new ArrayList<Object>();
        mCharacterLists = new ArrayList<String>();
        mOrignialGroupLists = new ArrayList<Object>();
		setTitle("选择未开户成员");
        initView();
        initEvent();

        mOpenAccountPresent = new OpenAccountPresent(this);
        // Asynchronous staff query; results come back through notifyOpenAccountQueryResult.
        mOpenAccountPresent.getStaffList(this, getIntent().getStringExtra(COMPANY_ID_PARAM));

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
        mSearchEt = (EditText) findViewById(R.id.et_search_staff);
        mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
        mSelectedCountTv = (TextView) findViewById(R.id.tv_selected_12306);
        mSureTv = (CustomFontButton) findViewById(R.id.tv_sure);
        mStaffGroupAdapter = new OpenAccountAdapter(mContext, mStaffGroupLists);
        mStaffGroupListView.setAdapter(mStaffGroupAdapter);


    }

    private void initEvent() {
        mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {

            @Override
            public void onItemClick(String s, int position) {
                //search title
                int leng = mStaffGroupLists.size();
                Object obj;
                String currentStr;
                for (int i = 0; i < leng; i++) {
                    obj = mStaffGroupLists.get(i);
                    if (obj instanceof String) {
                        currentStr = (String) obj;
                        if (currentStr.equals(s)) {
                            mStaffGroupListView.setSelection(i + mStaffGroupListView.getHeaderViewsCount());
                            return;
                        }
                    }
                }
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {


                String mPattern = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";

                // Removes every character that is not a Latin letter, digit, CJK ideograph or
                // underscore, then lowercases, so "Li Ming!" becomes "liming".
                String key = s.toString().replaceAll(mPattern, "").toLowerCase();
                mStaffGroupLists.clear();

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // A non-empty key keeps staff whose pinyin or name contains it, with no headers,
                // and hides the letter bar. An empty key restores the full list and the letters.
                if (key.length() >= 1) {
                    for (Object object : mOrignialGroupLists) {
                        if (object instanceof StaffInfoBo) {
                            StaffInfoBo bo = (StaffInfoBo) object;
                            if (bo.namePY.indexOf(key) != -1 || bo.name.indexOf(key) != -1) {
                                mStaffGroupLists.add(bo);
                            }
                        }
                    }
                    mCharacterTab.setTypeList(new ArrayList<String>());
                } else if (key.length() == 0) {
                    mStaffGroupLists.addAll(mOrignialGroupLists);
                    mCharacterTab.setTypeList(mCharacterLists);
                }
                mStaffGroupAdapter.notifyDataSetChanged();

            }
        });

        mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CrashTrail.getInstance().onItemClickEnter(view,position,OpenAccountActivity.class);
                // Tapping a header String is not a StaffInfoBo, so it only rewrites the unchanged
                // count.
                Object object = mStaffGroupLists.get(position);
                if (object instanceof StaffInfoBo) {
                    StaffInfoBo bo = (StaffInfoBo) object;
                    if (bo.isChecked) {
                        bo.isChecked = false;
                        mSelectCount--;
                    } else {
                        // Unchecking is always allowed. Checking is refused once nine are
                        // selected, so with 9 checked a tenth tap only shows the limit toast.
                        if (mSelectCount >= MAX_SELECT_STAFF_ACCOUNT) {
                            ToastUtils.showMessage("可以最多选择9个同事批量开户");
                            return;
                        }
                        mSelectCount++;
                        // The flag is stored on the shared StaffInfoBo object, so a selection
                        // survives filtering and restoring.
                        bo.isChecked = true;

                    }
                }
                mSelectedCountTv.setText("已选择" + mSelectCount + "人");
                mStaffGroupAdapter.notifyDataSetChanged();
            }
        });

        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,OpenAccountActivity.class);
                ArrayList<StaffInfoBo> staffLists = new ArrayList<StaffInfoBo>();
                // Scans the original list rather than the shown one, so checked staff hidden by a
                // current search are still included.
                for (Object object : mOrignialGroupLists) {
                    if (object instanceof StaffInfoBo) {
                        StaffInfoBo bo = (StaffInfoBo) object;
                        if (bo.isChecked) {
                            staffLists.add(bo);
                        }
                    }
                }
                if (staffLists.size() == 0) {
                    ToastUtils.showMessage("请选择员工");
                    return;
                } else {
                    mOpenAccountPresent.openAccount(mContext, getIntent().getStringExtra(COMPANY_ID_PARAM), staffLists);
                }

            }
        });

    }

    /**
     * Launches this screen with the company id that the staff query and the account opening both
     * use.
     */
    public static void entryOpenAccount(Context context, String companyID) {
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_ID_PARAM, companyID);
        IntentUtils.startActivity(context, OpenAccountActivity.class, bundle);
    }

    @Override
    public void notifyOpenAccountQueryResult(ArrayList<OpenAccountModel> groupLists) {
        mStaffGroupLists.clear();
        // An empty result shows the no-data layout and hides the main layout. Otherwise the list
        // is rebuilt.
        if (groupLists.size() == 0) {
            findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_open_account).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_no_data).setVisibility(View.GONE);
            findViewById(R.id.activity_open_account).setVisibility(View.VISIBLE);
            createGroupData(groupLists);
        }
    }

    /**
     * For groups A:[a1,a2] and B:[b1] this yields rows ["A",a1,a2,"B",b1] and letters ["A","B"].
     * The letter list and the original copy are appended to, not cleared.
     */
    private void createGroupData(ArrayList<OpenAccountModel> groupLists) {
        int openAccountModelCnt = groupLists.size();

        for (int index = 0; index < openAccountModelCnt; index++) {
            mCharacterLists.add(groupLists.get(index).firstLetter);
            mStaffGroupLists.add(groupLists.get(index).firstLetter);
            int staffCnt = groupLists.get(index).staffInfoBoList.size();
            for (int j = 0; j < staffCnt; j++) {
                mStaffGroupLists.add(groupLists.get(index).staffInfoBoList.get(j));
            }
        }
        mOrignialGroupLists.addAll(mStaffGroupLists);
        mCharacterTab.setTypeList(mCharacterLists);
        mStaffGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyOpenAccountResult() {
        finish();
    }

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
