/*
 * Searches colleagues by name and returns the one tapped. Tapping the right title button calls
 * SearchCollegePresent, which asks searchCollegeParam for the query and delivers the answer to
 * notifySearchCollegeResult. mStaffs is shared by that callback and onItemClick: a tapped position
 * indexes the list last given to the adapter.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvedor.Na517Application;
import com.lanvedor.adapter.SearchAllStaffAdapter;
import com.lanvedor.business.accountinformation.SearchCollegeDao;
import com.lanvedor.business.accountinformation.SearchCollegePresent;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * Searches colleagues by name (searchAllCoWorkers) for the meeting people picker; the tapped
 * colleague goes back as a one-person "result" list of PersonParamVo.
 */
public class MeetingSearchStaffActivity extends BaseActivity implements SearchCollegeDao, AdapterView.OnItemClickListener {

    private EditText mSearchEdit;
    private ListView mListView;
    private ArrayList<StaffInfoTo> mStaffs = new ArrayList<>();

    /**
     * Opened from a picker page for a result (request code 1001).
     */
    public static void entryMeetingSearchStaff(Fragment fragment, boolean isSingle, String companyNo, String deptNo, int type) {
        // The fragment starts the screen, so the result arrives in that fragment's
        // onActivityResult with request code 1001.
        Intent intent = new Intent(fragment.getActivity(), MeetingSearchStaffActivity.class);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("companyNo", companyNo);
        intent.putExtra("deptNo", deptNo);
        intent.putExtra("SearchType", type);
        fragment.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        setTitle("搜索");
        setRightTitle("搜索");
        mSearchEdit = (EditText) findViewById(R.id.et_search);
        mListView = (ListView) findViewById(R.id.lv_result);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void rightBtnClick() {
        // A blank name is refused before any request is made.
        if (TextUtils.isEmpty(mSearchEdit.getText().toString().trim())) {
            ToastUtils.showMessage("请输入姓名");
            return;
        }
        new SearchCollegePresent(this).searchCollegeBusiness(mContext);
    }

    @Override
    public QueryStaffInfoTo searchCollegeParam() {
        QueryStaffInfoTo req = new QueryStaffInfoTo();
        // The text is checked before '%' is removed, so an input of "%" alone passes the check but
        // sends an empty name; "张%三" is sent as "张三".
        req.name = mSearchEdit.getText().toString().trim().replaceAll("%", "");
        req.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return req;
    }

    @Override
    public void notifySearchCollegeResult(StaffInfoListTo result) {
        // An empty or null answer only shows a toast, so the earlier results stay listed and can
        // still be tapped.
        if (result != null && result.dataInfo != null && !result.dataInfo.isEmpty()) {
            mStaffs = result.dataInfo;
            // Each search builds a new adapter over the new list.
            SearchAllStaffAdapter adapter = new SearchAllStaffAdapter(mContext);
            adapter.setList(mStaffs);
            mListView.setAdapter(adapter);
        } else {
            ToastUtils.showMessage("无结果，请重新输入");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StaffInfoTo staff = mStaffs.get(position);
        // A colleague without a phone number is refused, and the screen stays open.
        if (TextUtils.isEmpty(staff.phone)) {
            ToastUtils.showMessage("电话号码为空");
            return;
        }
        PersonParamVo person = new PersonParamVo();
        person.calledNO = staff.staffNO;
        person.calledName = staff.name;
        person.calledPhone = staff.phone;
        // Even a single pick is returned as a list under "result"; isHost is left unset.
        ArrayList<PersonParamVo> result = new ArrayList<>();
        result.add(person);
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
