/*
 * Shows a fixed list of three departments that the user toggles by tapping rows, mirrors the same
 * list in a horizontal recycler view in the bottom bar, and returns the chosen ones to the caller.
 * mArraylList is the shared list: a row click flips a model's selected flag and pushes the list to
 * mHRecyclerView, and a delete reported by that view calls onDelete so the list rows redraw. The
 * submit button strips every unselected model from the list and returns what is left with
 * RESULT_OK under the "departmentList" extra. The overridden hooks fill the title, list, header
 * and footer of the inherited list screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.SelectDepartmentAdapter;
import com.lanvedor.model.SelectDepartmentModel;
import com.lanvedor.widget.HRecyclerView;
import com.na517.R;

import java.util.ArrayList;

@Instrumented
public class SelectorDepartmentActivity extends AccountAcmmonListViewActivity
        implements HRecyclerView.OnDeleteListener, View.OnClickListener {

    public static final String DEPARTMENT_KEY = "departmentName";
    private SelectDepartmentAdapter mSelectDepartmentAdapter;
    /**
     * Passed to both the list adapter and mHRecyclerView; click handling changes models in it and
     * then refreshes both views.
     */
    private ArrayList<SelectDepartmentModel> mArraylList;
    private HRecyclerView mHRecyclerView;
    private TextView mSubmit;

    @Override
    protected void setTitle() {
        mTitle.setText("部门选择");
    }

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
        mListView.setDivider(getResources().getDrawable(R.color.lucency));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, SelectorDepartmentActivity.class);
				// The ListView position counts header rows, so subtracting getHeaderViewsCount
				// turns it into a list index; with one header, a tap on position 1 gives index 0,
				// and a tap on the header gives -1, which the range check ignores.
				position = position - mListView.getHeaderViewsCount();
                if(position >= 0 && position < mArraylList.size()) {
                    SelectDepartmentModel model = mArraylList.get(position);
                    boolean isSelect = model.isSelected();
                    // Toggles rather than sets, so tapping a selected department again deselects
                    // it; the adapter and the horizontal view are then both refreshed from the
                    // same list.
                    model.setSelected(!isSelect);
                    mSelectDepartmentAdapter.notifyDataSetChanged();
                    mHRecyclerView.setList(mArraylList);
                }
			}
		});

        mSubmit = $(com.na517.lanvedor.R.id.select_department_submit_button);
        // Clicks go to this activity's onClick, which first forwards every click to super.onClick.
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected BaseAdapter getListViewAdapoter() {
        // Fills the list with three fixed department names; the adapter is created and given the
        // list only when none exists yet.
        mArraylList = new ArrayList<>();
        SelectDepartmentModel selectDepartmentModel = new SelectDepartmentModel();
        selectDepartmentModel.setDepartmentName("部门一");
        mArraylList.add(selectDepartmentModel);
        SelectDepartmentModel selectDepartmentModel1 = new SelectDepartmentModel();
        selectDepartmentModel1.setDepartmentName("部门二");
        mArraylList.add(selectDepartmentModel1);
        SelectDepartmentModel selectDepartmentModel2 = new SelectDepartmentModel();
        selectDepartmentModel2.setDepartmentName("部门三");
        mArraylList.add(selectDepartmentModel2);

        if (mSelectDepartmentAdapter == null) {
            mSelectDepartmentAdapter = new SelectDepartmentAdapter(this);
            mSelectDepartmentAdapter.setData(mArraylList);
        }

        return mSelectDepartmentAdapter;
    }

    @Override
    protected void setTopContaine(LinearLayout topContainer) {
        super.setTopContaine(topContainer);
        // With a null root, the layout's own root layout attributes are dropped, and addView gives
        // the view the container's default layout params.
        View topView = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.select_department_path_topview, null);
        topContainer.addView(topView);
    }

    @Override
    protected void setBottomContaine(LinearLayout bottomContainer) {
        super.setBottomContaine(bottomContainer);
        View bottomView = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.select_department_bottom_view, null);
        bottomContainer.addView(bottomView);
        // The recycler view sits inside the bottom layout just added, so it can only be found
        // after addView; it shows the current list and reports deletions through onDelete.
        mHRecyclerView = $(com.na517.lanvedor.R.id.department_list_view);
        mHRecyclerView.setList(mArraylList);
        mHRecyclerView.setOnDeleteListener(this);
    }

    @Override
    public void onDelete() {
        // Redraws the list rows from the shared list when mHRecyclerView reports a delete.
        mSelectDepartmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case com.na517.lanvedor.R.id.select_department_submit_button:
                Intent intent = new Intent();
                // walk backwards so removing an item does not skip the next one
                for (int i = mArraylList.size() - 1; i >= 0; i--) {
                    if (!mArraylList.get(i).isSelected()) {
                        mArraylList.remove(i);
                    }
                }
                // At this point the list holds only selected models: with the second of three
                // selected it holds one entry. If nothing was selected it is empty and is still
                // returned with RESULT_OK.
                intent.putExtra("departmentList", mArraylList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }
    /**
     * Each lifecycle override reports to ActivityInfo, and the create, resume and start traces
     * bracket the super call so the recorded span covers that stage's work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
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
