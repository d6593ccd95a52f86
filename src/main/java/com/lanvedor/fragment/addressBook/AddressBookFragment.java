/*
 * Shows a company address book: a collapsible list of frequent contacts sits as a header above an
 * expandable list of companies and their departments, and one request fills both. initView builds
 * the views, wires the click handlers and then starts loading; the loading dialog stays up until
 * notifyAddressBookData or notifyError runs. The request parameters come from the logged-in
 * account through getAddressBookDataRequestParam. Taps on contacts, departments and toolbar
 * entries open other activities with bundles built from the tapped item and the account's
 * enterprise list. Admin status decides whether the add-staff entry shows, both at startup and
 * later through addStaffPop.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.SearchStaffActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.addressbook.AddColleagueActivity;
import com.lanvedor.activity.addressbook.AddStaffActivity;
import com.lanvedor.activity.addressbook.DepartmentStaffListActivity;
import com.lanvedor.activity.addressbook.LocalAddressBookActivity;
import com.lanvedor.activity.addressbook.OuterContactListActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.lanvedor.adapter.AddressBookExpandableAdapter;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.addressBook.IBuisnessAddressBookView;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.model.UserInfoTo;
import com.na517.flight.widget.AddStaffTopPop;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@Instrumented
public class AddressBookFragment extends AbstractBaseFragment implements View.OnClickListener, IBuisnessAddressBookView, AddStaffTopPop.AddStaffListener, TravelMainActivity.ShowAddStaffPopListener {

    private TextView mTvAddStaff;//添加员工
    private TextView mLeftImg;
    private LinearLayout mLinearTopBar;//顶部的布局
    private ExpandableListView mCompanyDepartmentElv;//显示企业的Elv
    private AddressBookExpandableAdapter mCompanyDepartmentAdpter;
    /**
     * Stays null until notifyAddressBookData supplies departments; the group and child click
     * listeners index into it by group position.
     */
    private ArrayList<OutQueryUserDept> mDeptInfo;
    private BaseListAdapter<UserCommonPassengersVo> mCommonContacterAdapter;//常用联系人的适配器
    /**
     * Null when the contact adapter is created and replaced when data arrives; the row binder
     * compares positions against its size to find the last row.
     */
    private ArrayList<UserCommonPassengersVo> mAddressBookContacter; //常用联系人
    private View mCommonContacterView;
    private InScrollListView mCommonContacterSlv;
    /**
     * True while the frequent-contact list is expanded; the header tap flips it, and the company
     * and contact shortcuts set it directly.
     */
    private boolean mIsCommonContacterSlvVisible = true;
    /**
     * Read only in initListView, so it must be set through setLeftImgVisible before the view is
     * built.
     */
    private boolean isShowBack;


    /**
     * Returns the live list reference, which is null until data has arrived.
     */
    public ArrayList<OutQueryUserDept> getmDeptInfo() {
        return mDeptInfo;
    }

    public ArrayList<UserCommonPassengersVo> getmAddressBookContacter() {
        return mAddressBookContacter;
    }

    @Override
    public int getContentView() {
        return R.layout.address_book_page;
    }

    @Override
    public void initView() {
        // Order matters: initEvent attaches listeners to views that initListView creates, and
        // initData runs last so both adapters exist before any data callback.
        initListView();
        initEvent();
        initData();
    }

    public void initData() {
        showLoadingDialog();
        // A new presenter is created on each call, and this fragment is passed as the view that
        // receives the result or error.
        new AddressBookDataPresent(this, mContext).getAddressBookData(true);
    }

    private void initListView() {
        mLinearTopBar = $(R.id.ll_top_bar);
        mTvAddStaff = $(com.na517.R.id.tv_add_staff);
        mLeftImg = $(com.na517.car.R.id.view_left_img);
        mCompanyDepartmentElv = $(R.id.elv_addressbook);
        //添加常用联系人头布局
        mCommonContacterView = LayoutInflater.from(mContext).inflate(
                R.layout.common_contacter_layout, null);
        mCommonContacterSlv = mCommonContacterView.findViewById(R.id.slv_common_contacter);
        // The header is added before setAdapter, which older ListView versions require; it takes
        // flat position 0, so the first company group is at position 1.
        mCompanyDepartmentElv.addHeaderView(mCommonContacterView, null, true);
        mLeftImg.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        if (isShowBack) {
            mLinearTopBar.setPadding(0, 0, 0, 0);
        }
        // The adapter starts with the still-null contact list; notityAdapter supplies the real
        // rows later.
        mCommonContacterAdapter = new BaseListAdapter<UserCommonPassengersVo>(
                mContext, mAddressBookContacter,
                com.na517.flight.R.layout.item_address_book_common_contacter) {

            @Override
            public void getView(BaseViewHolder holder, final UserCommonPassengersVo contractInfo) {
                holder.setText(com.na517.flight.R.id.tv_contacter_name, contractInfo.passengerNameCh);
                holder.setText(com.na517.flight.R.id.tv_circle_contacter_name, CommonContactDeptVo.getName2Char(contractInfo.passengerNameCh));
                // The colour depends on the row position rather than the person, and it is stored
                // on the item so the item click can pass it to the detail page as headIconColor.
                contractInfo.headIcon = CommonContactDeptVo.getRandomColor(holder.getPosition());
                holder.getView(com.na517.flight.R.id.tv_circle_contacter_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(contractInfo.headIcon));
                //高管的角标
                if (contractInfo.isSeniorExecutive == 1) {
                    holder.getView(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
                    holder.getView(com.na517.flight.R.id.iv_call).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(View.GONE);
                    holder.getView(com.na517.flight.R.id.iv_call).setVisibility(View.VISIBLE);
                }
                if (StringUtils.isNotEmpty(contractInfo.deptName)) {
                    holder.setText(com.na517.flight.R.id.tv_department, contractInfo.deptName);
                } else {
                    holder.setText(com.na517.flight.R.id.tv_department, "未分配部门同事");
                }
                // Hides the divider under the last row only; for example, with 3 contacts only
                // position 2 loses it.
                if (holder.getPosition() == mAddressBookContacter.size() - 1) {
                    holder.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
                }
                holder.getView(com.na517.flight.R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, AddressBookFragment.class);
                        showCallDialog(contractInfo);
                    }
                });
            }
        };
        mCommonContacterSlv.setAdapter(mCommonContacterAdapter);
        mCompanyDepartmentAdpter = new AddressBookExpandableAdapter(mDeptInfo, mContext, mCompanyDepartmentElv);
        mCompanyDepartmentElv.setAdapter(mCompanyDepartmentAdpter);
        //如果角色权限为管理员才显示添加员工,普通员工不显示添加员工

        boolean isAdmin = Na517Application.getInstance().getAccountInfo().isAdmin();
        if (isAdmin) {
            mTvAddStaff.setText("添加员工");
        } else {
            mTvAddStaff.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag and does not touch any view, so calling it after initView has no
     * visible effect.
     */
    public void setLeftImgVisible(boolean toShow) {
        isShowBack = toShow;
    }

    /**
     * A contact with no phone gets a toast naming them; otherwise a confirm dialog shows the name
     * and number, and its right button places the call.
     */
    private void showCallDialog(final UserCommonPassengersVo contractInfo) {
        if (StringUtils.isEmpty(contractInfo.passengerPhone)) {
            ToastUtils.showMessage("联系人" + contractInfo.passengerNameCh + "未保存任何电话号码！");
        } else {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                    contractInfo.passengerNameCh + " " + contractInfo.passengerPhone, getString(com.m7.imkfsdk.R.string.cancel),
                    getString(com.na517.approval.R.string.call));
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    IntentUtils.call(mContext, contractInfo.passengerPhone);
                }
            });
            dialog.show();

        }
    }

    private void initEvent() {
        mTvAddStaff.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);
        $(com.na517.car.R.id.ly_search_container).setOnClickListener(this);
        $(com.na517.approval.R.id.tv_name).setOnClickListener(this); //常用联系人
        $(com.na517.car.R.id.tv_company).setOnClickListener(this); //公司名称
        $(com.na517.flight.R.id.tv_phone).setOnClickListener(this); //我的通讯录
        $(com.na517.car.R.id.tv_invite).setOnClickListener(this);
        // Builds whose package name contains "slelf" hide the invite entry.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {//自助版不需要邀请同事
            $(com.na517.car.R.id.tv_invite).setVisibility(View.GONE);
        }
        mCommonContacterView.findViewById(R.id.tv_common_contacter).setOnClickListener(this);
        mCommonContacterSlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, AddressBookFragment.class);
                // The tapped contact is copied field by field into a PersonalDetail for the detail
                // page.
                UserCommonPassengersVo passengers = (UserCommonPassengersVo) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                PersonalDetail personalInfo = new PersonalDetail();
                personalInfo.name = passengers.passengerNameCh;
                personalInfo.phone = passengers.passengerPhone;
                personalInfo.mail = passengers.passengerEmail;
                personalInfo.deptInfo = passengers.passengerDeptName;
                personalInfo.position = passengers.positionName;
                personalInfo.isSeniorExecutive = passengers.isSeniorExecutive;
                personalInfo.headIconColor = passengers.headIcon;
                personalInfo.companyNO = passengers.enterpriseNo;
                personalInfo.staffNO = passengers.staffNo;
                // The detail page opens only for contacts with a staff number. The privacy type
                // comes from the first account enterprise entry whose number matches the contact's
                // enterpriseNo; if none matches, it keeps its default.
                if (!StringUtils.isNullOrEmpty(personalInfo.staffNO)) {
                    UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                    for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
                        if (info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(passengers.enterpriseNo)) {
                            personalInfo.staffPrivacyType = info.staffPrivacyType;
                            break;
                        }
                    }
                    bundle.putSerializable("PersonalDetail", personalInfo);
                    IntentUtils.startActivity(mContext, PersonalInformationActivity.class, bundle);
                } else {
                    ToastUtils.showMessage("此员工没有员工编号");
                }
            }
        });

        mCompanyDepartmentElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // A group tap opens the whole company's staff list, passing companyNO as both the
                // company and the department number; returning false lets the group still expand
                // or collapse.
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);
                DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, dept.companyName, dept.companyNO);
                return false;
            }
        });

        mCompanyDepartmentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                //点击Elv下的子Elv
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);
                // Each department is one child, followed by one extra child for outside contacts.
                // With no departments, child 0 opens the company staff list with empty department
                // fields and child 1 opens outside contacts.
                if (dept.outdeptInfoTo == null || dept.outdeptInfoTo.size() == 0) {
                    if (childPosition == 0) {
                        DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, "", "");
                        return true;
                    } else if (childPosition == 1) {
                        MobclickAgent.onEvent(mContext, "TXL_WBLXR");
                        Bundle bundle = new Bundle();
                        bundle.putString("companyNo", dept.companyNO);
                        bundle.putString("companyName", dept.companyName);
                        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                        // Copies the TMC number, staff number and role flags from the first
                        // account enterprise entry matching this company; if none matches, the
                        // bundle holds only the company number and name.
                        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
                            if (info.getEnterpriseNum() == null || !info.getEnterpriseNum().equals(dept.companyNO)) {
                                continue;
                            }
                            bundle.putString("tmcNo", info.gettMCNumber());
                            bundle.putString("staffno", info.getStaffNO());
                            bundle.putInt("isAttnRole", info.isAttnRole);
                            bundle.putBoolean("isAdmin", info.isAdmin);
                            bundle.putBoolean("isMainAdmin", info.isMainAdmin);
                            break;
                        }
                        IntentUtils.startActivity(getContext(), OuterContactListActivity.class, bundle);
                        return true;
                    }
                }
                // The position just past the last department is the outside-contacts entry; for
                // example, with 3 departments, child 3 lands here.
                if (childPosition == dept.outdeptInfoTo.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("companyNo", dept.companyNO);
                    bundle.putString("companyName", dept.companyName);
                    UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                    for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
                        if (info.getEnterpriseNum() == null || !info.getEnterpriseNum().equals(dept.companyNO)) {
                            continue;
                        }
                        bundle.putString("tmcNo", info.gettMCNumber());
                        bundle.putString("staffno", info.getStaffNO());
                        bundle.putInt("isAttnRole", info.isAttnRole);
                        bundle.putBoolean("isAdmin", info.isAdmin);
                        bundle.putBoolean("isMainAdmin", info.isMainAdmin);
                        break;
                    }
                    IntentUtils.startActivity(getContext(), OuterContactListActivity.class, bundle);
                    return true;
                }
                // Any other child index maps straight to a department; in the 3-department
                // example, children 0 to 2 land here.
                String deptNo = dept.outdeptInfoTo.get(childPosition).deptNO;
                String deptName = dept.outdeptInfoTo.get(childPosition).deptName;
                DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, deptName, deptNo);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, AddressBookFragment.class);
        // Routes every wired click by view id; ids with no case are ignored.
        switch (v.getId()) {
            case com.na517.car.R.id.ly_search_container: {//通讯录顶部搜索
                Bundle b = new Bundle();
                b.putInt("SearchType", 0);
                IntentUtils.startActivity(mContext, SearchStaffActivity.class, b);
            }
            break;
            case com.na517.R.id.tv_add_staff: {
                MobclickAgent.onEvent(mContext, "TXL_TJYG");
                // The popup is anchored under the add-staff button and reports back to this
                // fragment through manualAddStaff or contactAddStaff.
                AddStaffTopPop addStaffPop = new AddStaffTopPop(mContext, this);
                addStaffPop.showAsDropDown(mTvAddStaff);
            }
            break;
            case com.na517.car.R.id.view_left_img:
                // The back button closes the hosting activity.
                mContext.finish();
                break;
            case R.id.tv_common_contacter: {
                // Collapsing shows the right-pointing triangle and expanding shows the
                // down-pointing one; the flag is flipped only after the views change.
                if (mIsCommonContacterSlvVisible) {
                    ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_right, 0, 0, 0);
                    mCommonContacterSlv.setVisibility(View.GONE);
                } else {
                    ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_down, 0, 0, 0);
                    mCommonContacterSlv.setVisibility(View.VISIBLE);
                }
                mIsCommonContacterSlvVisible = !mIsCommonContacterSlvVisible;
            }
            break;
            // Collapses the frequent contacts and jumps to flat position 1, the first company
            // group below the header, but only when companies are loaded.
            case com.na517.car.R.id.tv_company:
                ((TextView) $(R.id.tv_common_contacter))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.triangle_right, 0, 0, 0);
                mCommonContacterSlv.setVisibility(View.GONE);
                //滚动到第一个位置
                if (mDeptInfo != null && mDeptInfo.size() > 0) {
                    mCompanyDepartmentElv.setSelection(1);
                }
                mIsCommonContacterSlvVisible = false;
                break;
            case com.na517.car.R.id.tv_invite: // 邀请同事
                IntentUtils.startActivity(mContext, AddColleagueActivity.class);
                break;
            // Expands the frequent contacts and jumps to position 0, the header itself.
            case com.na517.approval.R.id.tv_name: //常用联系人
                ((TextView) $(R.id.tv_common_contacter)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_down, 0, 0, 0);
                mCommonContacterSlv.setVisibility(View.VISIBLE);
                mCompanyDepartmentElv.setSelection(0);
                mIsCommonContacterSlvVisible = true;
                break;
            case com.na517.flight.R.id.tv_phone: //通讯录
                IntentUtils.addressBook(mContext);
                break;
        }
    }

    @Override
    public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam() {
        // All four values are read from the current account each time the request is built.
        InCommonContacterAndDeptInfoQueryParam param = new InCommonContacterAndDeptInfoQueryParam();
        param.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        param.StaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        param.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        param.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return param;
    }

    @Override
    public void notifyAddressBookData(CommonContactDeptVo commonContactDeptVo) {
        // The dialog is dismissed even when the result is null; a null result leaves both lists as
        // they were.
        dismissLoadingDialog();
        if (commonContactDeptVo != null) {
            mAddressBookContacter = commonContactDeptVo.userCommonContactVos;
            mCommonContacterAdapter.notityAdapter(mAddressBookContacter);
            // Whatever state the header toggle had left, the contact list ends up shown with the
            // flag matching.
            mCommonContacterSlv.setVisibility(View.GONE);
            mCommonContacterSlv.setVisibility(View.VISIBLE);
            mIsCommonContacterSlvVisible = true;
            // Departments are replaced only when the response carries that part; otherwise the
            // previous department list stays.
            if (commonContactDeptVo.outQueryUserDeptsTo != null) {
                mDeptInfo = commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList;
                mCompanyDepartmentAdpter.notifyAdapter(mDeptInfo);
            }
        }
    }

    @Override
    public void notifyError(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void manualAddStaff() {
        // Popup callback that opens manual staff entry for the account's company.
        AddStaffActivity.entrySelectStaff(mContext, null, Na517Application.getInstance().getAccountInfo().getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), 2);

    }

    @Override
    public void contactAddStaff() {
        // Popup callback that picks staff from the device address book for the account's company.
        LocalAddressBookActivity.entryLocalAddressBook(mContext, Na517Application.getInstance().getAccountInfo().getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), "", 3);
    }

    /**
     * Unlike the build-time check, this path can show the button again and restores its text.
     */
    @Override
    public void addStaffPop(boolean isAdmin) {
        if (isAdmin) {
            mTvAddStaff.setText("添加员工");
            mTvAddStaff.setVisibility(View.VISIBLE);
        } else {
            mTvAddStaff.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry point that applies the same admin rule as addStaffPop.
     */
    public void setShowAddStaffPop(boolean isAdmin) {
        addStaffPop(isAdmin);
    }
}
