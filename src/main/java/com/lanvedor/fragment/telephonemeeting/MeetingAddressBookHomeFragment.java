/*
 * Builds the telephone-meeting address book screen: one ExpandableListView of companies and their
 * departments, topped by header views for manually added numbers (only outside single mode) and
 * frequent contacts. initView lays out the views and wires clicks, then asks
 * AddressBookDataPresent for data, which calls back getAddressBookDataRequestParam for the query
 * and notifyAddressBookData or notifyError with the outcome. Tapping a person checks the phone
 * against isHost, isMeeting and containsKey from the base fragment, then either dials at once in
 * single mode or toggles the person through putData/removeData. People returned by another screen
 * under request code 1001 are appended to the manual list and selected.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.telephonemeeting.MeetingManualDialActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSingleDialingActivity;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.addressBook.IBuisnessAddressBookView;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

import support.widget.custom.SvgBgCheckBox;

@Instrumented
public class MeetingAddressBookHomeFragment extends MeetingBaseFragment implements View.OnClickListener, IBuisnessAddressBookView {
    /**
     * Frequent-contacts list inside the top header view; hidden until data arrives or the user
     * expands it.
     */
    private InScrollListView mCommonContacterSlv;
    private View mCommonContacterView;
    /**
     * Header for manually added numbers; only inflated when not in single mode, so it stays null
     * in single mode.
     */
    private View mManualView;

    private BaseListAdapter<UserCommonPassengersVo> mTopContactAdapter;
    private BaseListAdapter<PersonParamVo> mManualAdapter;

    private ExpandableListView mCompanyDepartmentElv;
    /**
     * Fragment-side copy of the company list, read by the group and child click listeners; the
     * adapter keeps its own reference, and both are replaced together in notifyAddressBookData.
     */
    private ArrayList<OutQueryUserDept> mDeptInfo;
    /**
     * Backing list of the frequent-contacts adapter, also used to find the last row so its divider
     * can be hidden.
     */
    private ArrayList<UserCommonPassengersVo> mAddressBookContacter;
    private AddressBookExpandableAdapter mCompanyDepartmentAdpter;

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_address_book_home;
    }

    /**
     * The layout must be built before initEvent runs, because initEvent attaches listeners to
     * mCommonContacterView and mCompanyDepartmentElv, which initListView creates.
     */
    @Override
    public void initView() {
        initListView();
        initEvent();
        mActivity.setTitle("通讯录");

        // The loading dialog is dismissed only by notifyAddressBookData or notifyError, so the
        // presenter is expected to call one of them.
        showLoadingDialog();
        AddressBookDataPresent addressBookDataPresent = new AddressBookDataPresent(this, getActivity());
        addressBookDataPresent.getAddressBookData(true);
    }

    /**
     * Header order matters: the manual header is added first and the frequent-contacts header
     * last, so getHeaderViewsCount() - 1 is always the frequent-contacts header, which onClick
     * relies on.
     */
    private void initListView() {
        mCompanyDepartmentElv = (ExpandableListView) $(R.id.elv_address_book);
        if(!isSingle()) {
            initManualView();
        }
        initTopView();
        // mDeptInfo is still null here; the adapter reports zero groups until notifyAdapter
        // supplies the list.
        mCompanyDepartmentAdpter = new AddressBookExpandableAdapter(mDeptInfo, mActivity, mCompanyDepartmentElv);
        mCompanyDepartmentElv.setAdapter(mCompanyDepartmentAdpter);
    }

    /**
     * Inflates the frequent-contacts header and gives it an adapter that starts with no items.
     */
    private void initTopView() {
        mCommonContacterView = LayoutInflater.from(mActivity).inflate(R.layout.top_contacts_layout, null);
        mCommonContacterSlv = (InScrollListView) mCommonContacterView.findViewById(com.na517.approval.R.id.lv_content);
        mCommonContacterSlv.setVisibility(View.GONE);
        mCompanyDepartmentElv.addHeaderView(mCommonContacterView);
        mCommonContacterSlv.setAdapter(mTopContactAdapter = new BaseListAdapter<UserCommonPassengersVo>(mActivity, null, R.layout.item_meeting_address_book_top_contact) {
            @Override
            public void getView(BaseViewHolder holder, UserCommonPassengersVo t) {

            }

            // Binds one frequent contact; isCheck is recomputed from the shared selection on every
            // bind, so recycled rows always match what putData/removeData recorded.
            @Override
            public void getView(BaseViewHolder holder, final UserCommonPassengersVo contractInfo, int position) {
                contractInfo.isCheck = containsKey(contractInfo.passengerPhone);

                final SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
                checkBox.setChecked(contractInfo.isCheck);
                checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);

                holder.setText(com.na517.flight.R.id.tv_contacter_name, contractInfo.passengerNameCh);
                holder.setText(com.na517.flight.R.id.tv_circle_contacter_name, CommonContactDeptVo.getName2Char(contractInfo.passengerNameCh));
                // The head colour is chosen by row position and stored on the item before the
                // circle drawable is built from it.
                contractInfo.headIcon = CommonContactDeptVo.getRandomColor(position);
                holder.getView(com.na517.flight.R.id.tv_circle_contacter_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(contractInfo.headIcon));

                if (contractInfo.isSeniorExecutive == 1) {
                    holder.getView(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(contractInfo.deptName)) {
                    holder.setText(com.na517.flight.R.id.tv_department, contractInfo.deptName);
                } else {
                    holder.setText(com.na517.flight.R.id.tv_department, "未分配部门同事");
                }
                // The divider is hidden only under the last contact, e.g. with 4 contacts on the
                // row at position 3.
                if (position == mAddressBookContacter.size() - 1) {
                    holder.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
                }
                // Row clicks run three guards in turn (empty phone, meeting host, already in the
                // meeting), each showing a toast and leaving the selection untouched.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MeetingAddressBookHomeFragment.class);
                        if (TextUtils.isEmpty(contractInfo.passengerPhone)) {
                            ToastUtils.showMessage("电话号码为空");
                            return;
                        }
                        if (isHost(contractInfo.passengerPhone)) {
                            ToastUtils.showMessage("该成员是会议主持人不可取消！");
                            return;
                        }

                        if (isMeeting(contractInfo.passengerPhone)) {
                            ToastUtils.showMessage("该成员处于会议进行中不可取消！");
                            return;
                        }

                        // The contact is converted into a PersonParamVo, the type that the base
                        // fragment's selection and dialing methods accept.
                        PersonParamVo vo = new PersonParamVo();
                        vo.calledName = contractInfo.passengerNameCh;
                        vo.calledPhone = contractInfo.passengerPhone;
                        vo.calledNO = contractInfo.staffNo;
                        vo.identity = 3;

                        // In single mode the check box is hidden and a tap dials this one person
                        // instead of toggling selection.
                        if (isSingle()) {
                            singleDial(vo);
                            return;
                        }

                        // The check box's current state decides the direction: checked removes the
                        // number from the selection, unchecked adds it, then the box is flipped to
                        // match.
                        if (checkBox.isChecked()) {
                            removeData(vo);
                        } else {
                            putData(vo);
                        }

                        contractInfo.isCheck = !contractInfo.isCheck;
                        checkBox.setChecked(contractInfo.isCheck);
                    }
                });
            }
        });
    }

    /**
     * Builds the header listing numbers added by hand; it starts empty and is filled only by
     * onActivityResult.
     */
    private void initManualView() {
        mManualView = LayoutInflater.from(mActivity).inflate(R.layout.manual_contacts_layout, null);
        InScrollListView mManualViewListView = (InScrollListView) mManualView.findViewById(com.na517.approval.R.id.lv_content);

        mManualAdapter = new BaseListAdapter<PersonParamVo>(mActivity, null, R.layout.item_meeting_top_level_staff_list_item) {
            @Override
            public void getView(BaseViewHolder holder, final PersonParamVo vo) {
                final SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
                // As with frequent contacts, the checked state is re-read from the shared
                // selection on each bind.
                vo.isCheck = containsKey(vo.calledPhone);
                checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
                checkBox.setChecked(vo.isCheck);

                // Background shapes cycle every five rows, e.g. row 7 uses mRoundShapeIdArray[2].
                int index = holder.getPosition() % 5;
                String staffName = vo.calledName;

                holder.setText(R.id.tv_staff_name, staffName);
                TextView roundName = (TextView) holder.getView(R.id.tv_round_name);
                roundName.setText(CommonContactDeptVo.getName2Char(staffName));
                roundName.setBackgroundResource(mRoundShapeIdArray[index]);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MeetingAddressBookHomeFragment.class);
                        if (TextUtils.isEmpty(vo.calledPhone)) {
                            ToastUtils.showMessage("电话号码为空");
                            return;
                        }

                        // Unlike the frequent-contacts rows, manual rows do not check isHost on
                        // tap; onActivityResult already skips host numbers before adding them.
                        if (isMeeting(vo.calledPhone)) {
                            ToastUtils.showMessage("该成员会议进行中");
                            return;
                        }

                        if (isSingle()) {
                            singleDial(vo);
                            return;
                        }

                        if (checkBox.isChecked()) {
                            removeData(vo);
                        } else {
                            putData(vo);
                        }
                        vo.isCheck = !vo.isCheck;
                        checkBox.setChecked(vo.isCheck);
                    }
                });
            }
        };
        mManualViewListView.setAdapter(mManualAdapter);
        mCompanyDepartmentElv.addHeaderView(mManualView);
    }

    /**
     * Wires the search bar, the section tabs, the phone-contacts and dial buttons and the header
     * toggle to onClick, plus the company and department taps.
     */
    private void initEvent() {
        $(com.na517.car.R.id.ll_search).setOnClickListener(this);
        $(R.id.tv_top_contacts).setOnClickListener(this);
        $(R.id.tv_company_dept).setOnClickListener(this);
        $(com.na517.flight.R.id.tv_phone).setOnClickListener(this);
        $(R.id.tv_dial).setOnClickListener(this);
        mCommonContacterView.findViewById(R.id.tv_common_contacter).setOnClickListener(this);
        mCompanyDepartmentElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);
                // Tapping a company queries with the company number passed as both company and
                // department number.
                queryData(dept.companyNO, dept.companyNO, dept.companyName);
                // Returning false lets the list handle the tap itself; getGroupView still
                // re-expands the group each time it is drawn.
                return false;
            }
        });
        mCompanyDepartmentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);
                String companyNo = dept.companyNO;
                // Child positions index into the tapped company's outdeptInfoTo list, the same
                // list getChildrenCount sizes.
                String deptNo = dept.outdeptInfoTo.get(childPosition).deptNO;
                String deptName = dept.outdeptInfoTo.get(childPosition).deptName;

                queryData(companyNo, deptNo, deptName);
                // Returning true consumes the child tap so the list does nothing more with it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MeetingAddressBookHomeFragment.class);
        switch (v.getId()) {
            case com.na517.car.R.id.ll_search:
                MeetingSearchStaffActivity.entryMeetingSearchStaff(this, isSingle(), "", "", 0);
                break;
            // Shows the frequent-contacts list and scrolls to the last header, which initListView
            // makes the frequent-contacts header.
            case R.id.tv_top_contacts:
                mCommonContacterView.findViewById(R.id.tv_common_contacter).setSelected(false);
                mCommonContacterSlv.setVisibility(View.VISIBLE);
                mCompanyDepartmentElv.setSelection(mCompanyDepartmentElv.getHeaderViewsCount() - 1);
                break;
            case R.id.tv_company_dept:
                // The toggle is marked selected to mean collapsed, keeping it consistent with the
                // tv_common_contacter case below.
                mCommonContacterView.findViewById(R.id.tv_common_contacter).setSelected(true);
                mCommonContacterSlv.setVisibility(View.GONE);
                // Scrolls to the first row after the headers, i.e. the first company group, only
                // when there is at least one company.
                if (mDeptInfo != null && mDeptInfo.size() > 0) {
                    mCompanyDepartmentElv.setSelection(mCompanyDepartmentElv.getHeaderViewsCount());
                }
                break;
            case com.na517.flight.R.id.tv_phone:
                // Opens the phone's local address book as another fragment inside the same
                // activity.
                mActivity.addFragment(this, new MeetingLocalAddressBookFragment());
                break;
            case R.id.tv_dial:
                // Single mode opens the single dialing screen from the activity; otherwise the
                // manual dialing screen is opened with this fragment.
                if(isSingle()) {
                    MeetingSingleDialingActivity.entryMeetingDialing(mActivity);
                    return;
                }
                MeetingManualDialActivity.entryMeetingManualDialing(this);
                break;
            case R.id.tv_common_contacter:
                // Each tap flips the toggle: selected hides the frequent-contacts list, unselected
                // shows it.
                v.setSelected(!v.isSelected());
                mCommonContacterSlv.setVisibility(v.isSelected() ? View.GONE : View.VISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * Fills the address-book query from the logged-in account held by the application singleton:
     * company, staff, TMC and user numbers.
     */
    @Override
    public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam() {
        InCommonContacterAndDeptInfoQueryParam param = new InCommonContacterAndDeptInfoQueryParam();
        param.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        param.StaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        param.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        param.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return param;
    }

    /**
     * A null response only dismisses the dialog and leaves both lists as they were.
     */
    @Override
    public void notifyAddressBookData(CommonContactDeptVo commonContactDeptVo) {
        dismissLoadingDialog();
        if (null != commonContactDeptVo) {
            mAddressBookContacter = commonContactDeptVo.userCommonContactVos;
            // Makes the frequent-contacts list visible even if the top header was collapsed before
            // the data arrived.
            mCommonContacterSlv.setVisibility(View.VISIBLE);
            mTopContactAdapter.notityAdapter(mAddressBookContacter);

            // The department list is replaced only when the response carries department data;
            // otherwise the previous companies stay on screen.
            if (null != commonContactDeptVo.outQueryUserDeptsTo) {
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


    /**
     * Adapter with one group per company and one child per department, built from
     * OutQueryUserDept.outdeptInfoTo.
     */
    private class AddressBookExpandableAdapter extends BaseExpandableListAdapter {

        private ArrayList<OutQueryUserDept> mDeptInfo;
        private Context mContext;
        private ExpandableListView mExpandableView;

        public AddressBookExpandableAdapter(ArrayList<OutQueryUserDept> deptInfo, Context context, ExpandableListView expandableView) {
            mDeptInfo = deptInfo;
            mContext = context;
            mExpandableView = expandableView;

        }

        /**
         * Swaps in the new list and redraws; passing null empties the list, because every count
         * method treats null as zero.
         */
        public void notifyAdapter(ArrayList<OutQueryUserDept> deptInfo) {
            this.mDeptInfo = deptInfo;
            this.notifyDataSetChanged();
        }


        public int getGroupCount() {
            return mDeptInfo == null ? 0 : mDeptInfo.size();
        }

        public int getChildrenCount(int groupPosition) {
            // A company whose outdeptInfoTo is null reports zero departments, so getChildView is
            // never called for it.
            return mDeptInfo == null ? 0 : (mDeptInfo.get(groupPosition).outdeptInfoTo == null ? 0 : mDeptInfo.get(groupPosition).outdeptInfoTo.size());
        }

        public Object getGroup(int groupPosition) {
            return mDeptInfo == null ? null : mDeptInfo.get(groupPosition);
        }

        public Object getChild(int groupPosition, int childPosition) {
            return mDeptInfo == null ? null : (mDeptInfo.get(groupPosition).outdeptInfoTo == null ? null : mDeptInfo.get(groupPosition).outdeptInfoTo.get(childPosition));
        }

        /**
         * Ids are plain positions; hasStableIds returns true even though positions change when
         * notifyAdapter swaps the list.
         */
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public boolean hasStableIds() {
            return true;
        }

        /**
         * Binds a company row, reusing convertView through BaseViewHolder.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Integer layout = com.na517.flight.R.layout.item_address_book_expandable_head;

            BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView, parent, layout, groupPosition);

            ((TextView) vh.getView(com.na517.car.R.id.tv_company_name)).setText(mDeptInfo.get(groupPosition).companyName);
            // Expanding on every bind keeps each company group open whenever it is drawn.
            mExpandableView.expandGroup(groupPosition);
            return vh.getConvertView();
        }


        /**
         * Binds one department row under its company, hiding the divider under the company's last
         * department.
         */
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Integer layout = com.na517.flight.R.layout.item_address_book_expandable_childview;

            BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView, parent, layout, childPosition);

            StringBuilder depInfo = new StringBuilder();
            if (mDeptInfo.get(groupPosition).outdeptInfoTo == null) {
                vh.setText(com.na517.flight.R.id.tv_department_name, "未分配部门同事");
            } else {
                depInfo.append(mDeptInfo.get(groupPosition).outdeptInfoTo.get(childPosition).deptName);
                vh.setText(com.na517.flight.R.id.tv_department_name, depInfo.toString());
            }
            if (childPosition == mDeptInfo.get(groupPosition).outdeptInfoTo.size() - 1) {
                vh.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
            } else {
                vh.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
            }


            return vh.getConvertView();

        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Restores this screen's title whenever the fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            mActivity.setTitle("通讯录");
        }
    }

    /**
     * Handles people returned by another screen; a missing intent or any result other than
     * RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // The "result" extra is cast to a list of PersonParamVo; each entry is checked on
                // its own, so one rejected number does not stop the rest.
                ArrayList<PersonParamVo> result = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
                for (PersonParamVo vo : result) {
                    // Hosts, members already in the meeting and numbers already selected are
                    // skipped with a toast, so the same number cannot be added twice.
                    if(isHost(vo.calledPhone)) {
                        ToastUtils.showMessage("该成员是会议主持人");
                        continue;
                    }
                    if(isMeeting(vo.calledPhone)) {
                        ToastUtils.showMessage("该成员会议进行中");
                        continue;
                    }

                    if (containsKey(vo.calledPhone)) {
                        ToastUtils.showMessage("用户：" + vo.calledPhone + "已经添加");
                        continue;
                    }
                    // Accepted entries are marked checked, the add tip is shown, and each entry is
                    // appended to the manual list and added to the selection.
                    vo.isCheck = true;
                    mManualView.findViewById(R.id.tv_add_tip).setVisibility(View.VISIBLE);
                    mManualAdapter.addItem(vo);
                    putData(vo);
                }
                break;
            default:
                break;
        }

    }
}
