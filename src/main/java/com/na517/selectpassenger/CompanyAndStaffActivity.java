/*
 * Hosts one fragment per organisation level inside fl_content, with a single presenter behind
 * them. onCreate reads the limit and the selection from the extras. It then either posts a start
 * event found in the extras onto the EventBus or asks the presenter for the company. The presenter
 * answers through the render methods, and each of them builds the next fragment and pushes it with
 * showLevel. The selected passenger list is kept by the presenter, and the count label shows its
 * size.
 */
package com.na517.selectpassenger;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.fragment.CompanyOrganizationalStructureFragment;
import com.na517.selectpassenger.fragment.DepartmentFragment;
import com.na517.selectpassenger.fragment.FlightBaseFragment;
import com.na517.selectpassenger.fragment.StaffFragment;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.presenter.CompanyAndStaffContract;
import com.na517.selectpassenger.presenter.impl.CompanyAndStaffPresenter;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The organisation browser of the passenger picker: the company, then its departments level by
 * level (one back-stack entry per level, so the breadcrumb pops back to a level), then the staff
 * of a department. Picks go to SelectPassengerActivity as events; 确定 confirms them.
 * Extras: "ext.max_limit", "biz_type", "ext.selected_passenger", and where to start:
 * "ext.department" or "ext.department.num" (a DepartmentClickEvent), "ext.staff" (a
 * StaffListEvent), or nothing for the company.
 */
public class CompanyAndStaffActivity extends TitleBarActivity implements CompanyAndStaffContract.View {

    private CompanyAndStaffContract.Presenter presenter;
    private TextView mTvSelectedNum;
    /**
     * Starts at a cap of 9 passengers and is replaced by "ext.max_limit" when that extra is
     * present; every level fragment receives it.
     */
    private int mTotalLimit = 9;
    private BizType mBizType = BizType.FLIGHT;
    private AccountInfo mAccountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_company_and_staff);
        setTitle("企业同事");
        mAccountInfo = AccountInfo.getAccountInfo();
        mTvSelectedNum = (TextView) findViewById(R.id.tv_passenger_sum);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is only posted as an event, and the screen then closes without
                // setting a result bundle.
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
            }
        });

        // A missing extras bundle is replaced by an empty one, so every read below falls back to
        // its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mTotalLimit = extras.getInt("ext.max_limit", 9);
        if (extras.getSerializable("biz_type") instanceof BizType) {
            mBizType = (BizType) extras.getSerializable("biz_type");
        }
        presenter = new CompanyAndStaffPresenter(this);
        presenter.setView(this);
        presenter.setTotalLimit(mTotalLimit);
        presenter.setBizeType(mBizType);
        @SuppressWarnings("unchecked")
        List<FrequentPassenger> selected = (List<FrequentPassenger>) extras.getSerializable("ext.selected_passenger");
        // A null selection becomes an empty list, so the count and later additions have a list to
        // work on.
        presenter.setSelectedPassenger(selected == null ? new ArrayList<FrequentPassenger>() : selected);
        renderSelectResultView(presenter.getSelectedPassenger().size());

        // The department event may come under either key, and "ext.department" wins when both are
        // set. A department event is checked before a staff event, and whichever is found is
        // posted instead of loading the company.
        Object department = extras.getSerializable("ext.department") != null
                ? extras.getSerializable("ext.department") : extras.getSerializable("ext.department.num");
        Object staff = extras.getSerializable("ext.staff");
        if (department instanceof DepartmentClickEvent) {
            EventBus.getDefault().post(department);
        } else if (staff instanceof StaffListEvent) {
            EventBus.getDefault().post(staff);
        } else {
            presenter.getCompanyAndStaff();
        }
    }

    /**
     * Arguments shared by every level: the account ids, each an empty string when there is no
     * account, plus the department number with null mapped to empty. The TMC number is put under
     * both "tmcNo" and "tcmNo".
     */
    private Bundle fragmentArguments(String deptNo) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mAccountInfo == null ? "" : mAccountInfo.getmCompanyID());
        bundle.putString("tmcNo", mAccountInfo == null ? "" : mAccountInfo.getmTMCNo());
        bundle.putString("tcmNo", mAccountInfo == null ? "" : mAccountInfo.getmTMCNo());
        bundle.putString("staffNo", mAccountInfo == null ? "" : mAccountInfo.getmStaffID());
        bundle.putString("deptNo", deptNo == null ? "" : deptNo);
        return bundle;
    }

    private void showLevel(FlightBaseFragment fragment, String title) {
        fragment.setMaxLimit(mTotalLimit);
        fragment.setBizeType(mBizType);
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        // Each level is its own back-stack entry, so popping one returns to the level above.
        transaction.addToBackStack(null);
        // Unlike commit, this does not throw when the activity state is already saved, but a
        // transaction made then can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void renderCompanyAndStaffView(CompanyStaffInfoVo companyStaffInfoVo) {
        CompanyOrganizationalStructureFragment fragment = new CompanyOrganizationalStructureFragment();
        fragment.setArguments(fragmentArguments(""));
        fragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        String companyName = mAccountInfo == null ? "" : mAccountInfo.getCompanyName();
        List<String> path = new ArrayList<>();
        path.add(companyName);
        // The company level starts the breadcrumb with the company name, and a null response gives
        // the fragment a null list.
        fragment.setData(companyStaffInfoVo == null ? null : companyStaffInfoVo.OutQueryDeptList, companyName, path);
        showLevel(fragment, companyName);
    }

    @Override
    public void renderDepartmentInfoView(List<OutQueryDeptInfoTo> deptList, String deptName, String deptNo, List<String> path) {
        DepartmentFragment fragment = new DepartmentFragment();
        fragment.setArguments(fragmentArguments(deptNo));
        fragment.setData(deptList, deptName, path);
        showLevel(fragment, deptName);
    }

    @Override
    public void renderStaffListView(String deptNo, List<String> path) {
        StaffFragment fragment = new StaffFragment();
        fragment.setArguments(fragmentArguments(deptNo));
        // The title is the last breadcrumb entry: the path [company, sales] gives "sales". A null
        // or empty path gives "", and showLevel then leaves the title unchanged.
        String title = path == null || path.isEmpty() ? "" : path.get(path.size() - 1);
        fragment.setData(null, title, path);
        fragment.mSelectedFrequentList = presenter.getSelectedPassenger();
        showLevel(fragment, title);
    }

    /**
     * Several picked passengers share a name: the user keeps one of them.
     */
    @Override
    public void renderManualSelectView(List<FrequentPassenger> sameNameList) {
        SingleChoicePassengerPopWindow popWindow = new SingleChoicePassengerPopWindow(mContext, sameNameList);
        popWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger frequentPassenger) {
                // Removes every selected passenger that has the chosen one's name, then adds the
                // chosen one, so that name appears once. For example, two entries named A plus a
                // pick of one of them leave a single A. Entries with a null name are kept.
                List<FrequentPassenger> passengers = presenter.getSelectedPassenger();
                Iterator<FrequentPassenger> iterator = passengers.iterator();
                while (iterator.hasNext()) {
                    FrequentPassenger passenger = iterator.next();
                    if (passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                        iterator.remove();
                    }
                }
                passengers.add(frequentPassenger);
                presenter.setSelectedPassenger(passengers);
                renderSelectResultView(passengers.size());
            }
        });
        popWindow.showAtLocation((View) findViewById(R.id.fl_content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void renderSelectResultView(int selectedNumber) {
        // The count is formatted with the device's default locale.
        mTvSelectedNum.setText(String.format("已选择%d人", selectedNumber));
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void onBackPressed() {
        // Pops one level while more than one is stacked. On the first level, the only entry, it
        // closes the screen instead, so fl_content is never left empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void leftBtnClick() {
        // The title bar's back button follows the same rule.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
