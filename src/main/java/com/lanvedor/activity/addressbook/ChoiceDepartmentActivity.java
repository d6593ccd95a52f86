/*
 * An Android screen that lets the user pick departments and, in some modes, staff members by
 * walking a department tree one level at a time. The presenter started in initData reads its
 * request from queryInQueryDeptListTo and delivers each level to notifyOutQueryDeptListTo. Each
 * level's department list and staff groups are cached in two maps keyed by the current department
 * number, so breadcrumb taps and back navigation restore earlier levels without a new request. The
 * picks live in mSelectedDeptList and mSelectedStaffList, which are mirrored into per-item flags
 * and merged into one horizontal chip list; the confirm button returns both lists. isCheckedAll is
 * called after every selection change so the select-all toggle stays in step.
 */
package com.lanvedor.activity.addressbook;

import com.lanvedor.activity.SearchStaffActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.ChoiceDepartmentListAdapter;
import com.lanvedor.adapter.ChoiceStaffListAdapter;
import com.lanvedor.business.accountinformation.IQueryChildDeptsUsersDao;
import com.lanvedor.business.accountinformation.QueryChildDeptsUsersPresent;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

@Instrumented
public class ChoiceDepartmentActivity extends BaseActivity implements IQueryChildDeptsUsersDao, ChoiceDepartmentListAdapter.OnNextListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Selections that outlive level changes, seeded from the intent extras. Entries stay here even
     * when their level is no longer shown.
     */
    private List<CoWorkerVo> mSelectedStaffList;
    private List<OutQueryDeptTo> mSelectedDeptList;
    private LinearLayout mLayoutSelected;
    private SVGTextView mTvSelected;
    private InScrollListView mListView;
    private InScrollListView mListView1;
    private String mCompanyNo;
    private String mTmcNo;
    private String mDepartmentNo;
    private ChoiceDepartmentListAdapter mDepartmentAdapter;
    private CharacterSideView mSideView;
    private BaseListAdapter mStaffAdapter;
    /**
     * Cache of department lists per level, keyed by the deptNO of the last breadcrumb item when
     * that level was loaded; read back by breadcrumb taps and leftBtnClick.
     */
    private Map<String, List<OutQueryDeptTo>> mTotalListDepartment = new HashMap<>();
    /**
     * Same cache for staff groups; filled only when mType is 1, since no other type loads staff.
     */
    private Map<String, List<FirstLetterAndStaffInfoVo>> mTotalListStaff = new HashMap<>();
    private LinearLayout mLayoutSearch;
    private RecyclerView mRvTitle;
    /**
     * Breadcrumb path from the root to the level now shown; its last element is always the current
     * department and supplies the cache keys.
     */
    private List<DepartInfoTo> mTitleDepartmentData;
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    private RecyclerView mRecyclerView;
    private BaseRecyclerViewAdapter<OutQueryDeptTo> mSelectedDeptAndStaffAdapter;
    private int mType = 1;//页面类型，决定标题和可选内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_department);
        // Views and adapters must exist before initData, because the query callback fills
        // mDepartmentAdapter, mTitleAdapter and mStaffAdapter.
        initView();
        initData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initData() {
        // A new presenter is created on each call; it asks this activity for the request through
        // queryInQueryDeptListTo, so mDepartmentNo must already hold the department to load.
        QueryChildDeptsUsersPresent present = new QueryChildDeptsUsersPresent();
        present.start(mContext, this);
    }

    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mDepartmentNo = getIntent().getStringExtra("deptNo");
        //选择的列表
        mSelectedDeptList = (List<OutQueryDeptTo>) getIntent().getSerializableExtra("deptList");
        mSelectedStaffList = (List<CoWorkerVo>) getIntent().getSerializableExtra("staffList");

        if (mSelectedDeptList == null) mSelectedDeptList = new ArrayList<>();
        if (mSelectedStaffList == null) mSelectedStaffList = new ArrayList<>();

        mLayoutSearch = (LinearLayout) findViewById(R.id.ly_search_container);
        mRvTitle = (RecyclerView) findViewById(R.id.rv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutSelected = (LinearLayout) findViewById(R.id.layout_selected_all);
        mTvSelected = (SVGTextView) findViewById(R.id.tv_selected_all);
        mListView = (InScrollListView) findViewById(R.id.list_view);
        mListView1 = (InScrollListView) findViewById(R.id.list_view1);
        mSideView = (CharacterSideView) findViewById(R.id.citys_bladeview);
        mSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                // Offsets by the list's header count so that side-bar index 0 lands on the first
                // letter-group row.
                mListView1.setSelection(mListView1.getHeaderViewsCount() + position);
            }
        });
        // The tag holds the select-all state as a Boolean and is read back with a cast in onClick,
        // so it must be set before the first click.
        mTvSelected.setTag(false);
        mLayoutSelected.setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
        // Type 1 shows search, staff and select-all; type 3 hides search and select-all and
        // returns on the first department tap; type 4 hides search and the department hint; any
        // other value only hides search.
        mType = getIntent().getIntExtra("type", 1);
        //根据类型设置标题和可见控件
        if (mType == 1) {
            setTitle("选择部门或成员");
        } else if (mType == 3) {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
            mLayoutSelected.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        } else if (mType == 4) {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
            findViewById(R.id.tv_department_hint).setVisibility(View.GONE);
        } else {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
        }
        setRightTitle("确定");
        // Adapter order matters: the chip adapter and mStaffAdapter must exist before the first
        // callback, because notifyOutQueryDeptListTo and isCheckedAll use them.
        loadTitleDepartment();
        mDepartmentAdapter = new ChoiceDepartmentListAdapter(mContext, mSelectedDeptList, this);
        mListView.setAdapter(mDepartmentAdapter);
        mListView.setOnItemClickListener(this);
        loadSelectedDeptAndStaffList();
        loadStaffList();
    }

    /**
     * 已经选中的成员和部门的列表
     */
    private void loadSelectedDeptAndStaffList() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager1);

        // Chips hold departments and staff alike, with staff wrapped as OutQueryDeptTo whose
        // deptNO is the StaffNO, so a tap can only match by number across both selection lists.
        mSelectedDeptAndStaffAdapter = new BaseRecyclerViewAdapter<OutQueryDeptTo>(this, null, R.layout.adapter_selected_department_list) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final OutQueryDeptTo deptTo, int position) {
                holder.setText(R.id.tv_title, deptTo.deptName);
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ChoiceDepartmentActivity.class);
                        mSelectedDeptAndStaffAdapter.getData().remove(deptTo);
                        mSelectedDeptAndStaffAdapter.notifyDataSetChanged();
                        // The loops remove at most one match each. The break stops a for-each over
                        // a list that has just been modified, which would otherwise fail on its
                        // next step. Example: tapping chip "A1" drops the staff with StaffNO "A1"
                        // and the department with deptNO "A1".
                        for (CoWorkerVo coWorkerVo : mSelectedStaffList) {
                            if (coWorkerVo.StaffNO.equals(deptTo.deptNO)) {
                                mSelectedStaffList.remove(coWorkerVo);
                                break;
                            }
                        }
                        for (OutQueryDeptTo deptTo1 : mSelectedDeptList) {
                            if (deptTo1.deptNO.equals(deptTo.deptNO)) {
                                mSelectedDeptList.remove(deptTo1);
                                break;
                            }
                        }
                        // Only the level now shown has its flags cleared; items cached for other
                        // levels keep their flag until those levels are shown again.
                        if (mDepartmentAdapter.getList() != null) {
                            List<OutQueryDeptTo> mSelectedLists = mDepartmentAdapter.getList();
                            for (OutQueryDeptTo item : mSelectedLists) {
                                if (item.deptNO.equals(deptTo.deptNO)) {
                                    item.selected = false;
                                }
                            }
                            mDepartmentAdapter.notifyDataSetChanged();
                        }
                        if (mStaffAdapter.getDatas() != null) {
                            List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos = mStaffAdapter.getDatas();
                            if (firstLetterAndStaffInfoTos != null) {
                                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
                                    if (firstLetterAndStaffInfoTo == null || firstLetterAndStaffInfoTo.StaffList == null) {
                                        continue;
                                    }
                                    List<CoWorkerVo> coWorkerVos = firstLetterAndStaffInfoTo.StaffList;
                                    for (CoWorkerVo coWorkerVo : coWorkerVos) {
                                        if (coWorkerVo.StaffNO.equals(deptTo.deptNO)) {
                                            coWorkerVo.isSelect = false;
                                            break;
                                        }
                                    }
                                }
                                mStaffAdapter.notifyDataSetChanged();
                            }
                        }
                        isCheckedAll();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mSelectedDeptAndStaffAdapter);
    }

    /**
     * 组装已经选中的成员和部门
     */
    private void assembleSelectedDeptAndStaffList() {
        // Rebuilds the chips from scratch, departments first and then staff. Example: 2
        // departments and 1 staff member give 3 chips, with the staff chip last. It must be called
        // after every change to either selection list.
        mSelectedDeptAndStaffAdapter.getData().clear();
        mSelectedDeptAndStaffAdapter.getData().addAll(mSelectedDeptList);
        for (CoWorkerVo coWorkerVo : mSelectedStaffList) {
            OutQueryDeptTo outQueryDeptTo = new OutQueryDeptTo();
            outQueryDeptTo.deptNO = coWorkerVo.StaffNO;
            outQueryDeptTo.deptName = coWorkerVo.Name;
            mSelectedDeptAndStaffAdapter.getData().add(outQueryDeptTo);
        }
        mSelectedDeptAndStaffAdapter.notifyDataSetChanged();
    }

    /**
     * 人员列表
     */
    private void loadStaffList() {
        // Each row is one letter group holding a nested staff list; an empty FirstLetter hides the
        // group header, which is how the flat non-leaf list is drawn.
        mStaffAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(mContext, null, R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, final FirstLetterAndStaffInfoVo letterAndStaffInfoTo) {
                TextView tvFirstLetter = (TextView) holder.getView(R.id.tv_item_name_title);
                if (StringUtils.isNullOrEmpty(letterAndStaffInfoTo.FirstLetter)) {
                    tvFirstLetter.setVisibility(View.GONE);
                } else {
                    tvFirstLetter.setVisibility(View.VISIBLE);
                    tvFirstLetter.setText(letterAndStaffInfoTo.FirstLetter);
                }
                InScrollListView lvStaff = (InScrollListView) holder.getView(R.id.lv_staff_list);
                lvStaff.setDividerHeight(0);
                // A fresh nested adapter is built on each bind, sharing mSelectedStaffList. Its
                // clicks reach onItemClick, which treats any list other than list_view as a staff
                // list.
                ChoiceStaffListAdapter mChoiceStaffListAdapter = new ChoiceStaffListAdapter(mContext, mSelectedStaffList);
                mChoiceStaffListAdapter.setList(letterAndStaffInfoTo.StaffList);
                lvStaff.setAdapter(mChoiceStaffListAdapter);
                lvStaff.setOnItemClickListener(ChoiceDepartmentActivity.this);
            }
        };
        mListView1.setAdapter(mStaffAdapter);
    }

    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        // Casts assume the lists are Serializable, as the ArrayList built in initView is.
        bundle.putSerializable("deptList", (Serializable) mSelectedDeptList);
        bundle.putSerializable("staffList", (Serializable) mSelectedStaffList);
        IntentUtils.setResult(mContext, bundle);
    }

    /**
     * 标题栏文字
     */
    private void loadTitleDepartment() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTitle.setLayoutManager(linearLayoutManager1);
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, null, R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, final int position) {
                // Styling by position: a lone item is gray with no arrow; with more items, the
                // first is link-colored with no arrow, the last is gray with an arrow, and the
                // middle items are link-colored with an arrow.
                if (mTitleDepartmentData != null) {
                    if (mTitleDepartmentData.size() == 1) {
                        holder.setVisibility(R.id.iv_right_icon, View.GONE);
                        holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                    } else if (position == 0) {
                        holder.setVisibility(R.id.iv_right_icon, View.GONE);
                        holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font));
                    } else if (mTitleDepartmentData.size() - 1 == position) {
                        holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                        holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                    } else {
                        holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                        holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font));
                    }
                    holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
                    holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, ChoiceDepartmentActivity.class);
                            // Restores the tapped level from the caches; if that level was never
                            // cached, the adapters receive null.
                            mDepartmentAdapter.setList(mTotalListDepartment.get(departInfoTo.deptNO));
                            mStaffAdapter.notityAdapter(mTotalListStaff.get(departInfoTo.deptNO));
                            // The side bar belongs to the leaf level it was built for, so it is
                            // hidden only when moving up to an earlier item.
                            if (position < mTitleDepartmentData.size() - 1) {
                                mSideView.setVisibility(View.GONE);
                            }
                            // Truncates the path to the tapped item. Example: path [A, B, C] and a
                            // tap on B at position 1 give subList(0, 2) = [A, B].
                            mTitleDepartmentData = mTitleDepartmentData.subList(0, position + 1);
                            mTitleAdapter.notityAdapter(mTitleDepartmentData);
                            isCheckedAll();
                        }
                    });
                }
            }
        };
        mRvTitle.setAdapter(mTitleAdapter);
    }


    @Override
    public InQueryDeptListTo queryInQueryDeptListTo() {
        // Only deptNO changes between calls, through onNext; the company and other numbers stay as
        // read from the intent.
        InQueryDeptListTo req = new InQueryDeptListTo();
        req.deptNO = mDepartmentNo;
        req.companyNO = mCompanyNo;
        req.tMCNumber = mTmcNo;
        return req;
    }

    @Override
    public void notifyOutQueryDeptListTo(OutQueryDeptListTo data) {
        // A null result is dropped silently. Without departInfoTos there is no breadcrumb and no
        // cache key, so processing stops with a message.
        if (data == null) return;
        if (data.departInfoTos == null) {
            ToastUtils.showMessage("没有部门层级数");
            return;
        }
        // Type 2 only makes sense where there are sub-departments to pick, so a level without them
        // is rejected and the previous level stays on screen.
        if (mType == 2) {
            if (data.outQueryDeptList == null || data.outQueryDeptList.size() == 0) {
                ToastUtils.showMessage("没有下级部门");
                return;
            }
        }
        // Refreshes the chips and hides the side bar before the new level is drawn; the side bar
        // comes back only on the leaf staff branch below.
        assembleSelectedDeptAndStaffList();
        mSideView.setVisibility(View.GONE);
        // The flags must be set before setList so that preselected departments appear checked on
        // first draw.
        dealSelectedIntentDeptData(data.outQueryDeptList);
        mDepartmentAdapter.setList(data.outQueryDeptList);
        // Needs departInfoTos to be non-empty; its last element is the current department, which
        // becomes the cache key.
        mTotalListDepartment.put(data.departInfoTos.get(data.departInfoTos.size() - 1).deptNO, data.outQueryDeptList);
        //标题栏
        mTitleDepartmentData = data.departInfoTos;
        mTitleAdapter.notityAdapter(mTitleDepartmentData);
        //填充人员数据
        if (mType == 1) {
            // A level with no sub-departments shows its staff grouped by first letter, with a side
            // index. Otherwise outUserNOTos is shown as one headerless group.
            if (data.outQueryDeptList == null || data.outQueryDeptList.size() == 0) {
                dealSelectedIntentStaffData(data.firstLetterAndStaffInfoTos);
                mStaffAdapter.notityAdapter(data.firstLetterAndStaffInfoTos);
                mTotalListStaff.put(data.departInfoTos.get(data.departInfoTos.size() - 1).deptNO, data.firstLetterAndStaffInfoTos);

                ArrayList<String> letters = new ArrayList<>();
                if (data.firstLetterAndStaffInfoTos != null) {
                    for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : data.firstLetterAndStaffInfoTos) {
                        if (firstLetterAndStaffInfoTo != null) {
                            letters.add(firstLetterAndStaffInfoTo.FirstLetter);
                        }
                    }
                }
                // The side-bar letters are sorted with the Chinese collator; the staff groups keep
                // the server's order.
                Collections.sort(letters, Collator.getInstance(Locale.CHINA));
                mSideView.setTypeList(letters);
                mSideView.setVisibility(View.VISIBLE);
            } else {
                FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                // The empty letter makes the row hide its header, which gives a plain list.
                staffInfoTo.FirstLetter = "";
                staffInfoTo.StaffList = data.outUserNOTos;
                List<FirstLetterAndStaffInfoVo> staffInfoTos = new ArrayList<>();
                staffInfoTos.add(staffInfoTo);

                dealSelectedIntentStaffData(staffInfoTos);
                mStaffAdapter.notityAdapter(staffInfoTos);
                mTotalListStaff.put(data.departInfoTos.get(data.departInfoTos.size() - 1).deptNO, staffInfoTos);
            }
        }
        isCheckedAll();
    }

    /**
     * Marks the fetched departments that equal a stored selection; it only sets flags and never
     * clears them. Matching uses OutQueryDeptTo.equals, compared against every stored item.
     */
    private void dealSelectedIntentDeptData(List<OutQueryDeptTo> outQueryDeptList) {
        if (outQueryDeptList == null) return;
        for (OutQueryDeptTo deptTo : outQueryDeptList) {
            for (OutQueryDeptTo selectedDept : mSelectedDeptList) {
                if (deptTo.equals(selectedDept)) {
                    deptTo.selected = true;
                }
            }
        }
    }

    /**
     * Same marking for staff. Groups with a null or empty StaffList are skipped; matching uses
     * CoWorkerVo.equals.
     */
    private void dealSelectedIntentStaffData(List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos) {
        if (firstLetterAndStaffInfoTos == null) return;
        for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
            List<CoWorkerVo> staffList = firstLetterAndStaffInfoTo.StaffList;
            if (staffList != null && staffList.size() > 0) {
                for (CoWorkerVo coWorkerVo : staffList) {
                    for (CoWorkerVo coWorkerVo1 : mSelectedStaffList) {
                        if (coWorkerVo.equals(coWorkerVo1)) {
                            coWorkerVo.isSelect = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNext(String departmentNo) {
        // Drilling down only changes the requested department; the callback pushes the new level
        // onto the breadcrumb and into the caches.
        mDepartmentNo = departmentNo;
        initData();
    }

    @Override
    public void leftBtnClick() {
        // With one or no breadcrumb item the user is at the root, so the screen closes instead of
        // moving up.
        if (mTitleDepartmentData == null || mTitleDepartmentData.size() == 0 || mTitleDepartmentData.size() == 1) {
            finish();
            return;
        }
        mSideView.setVisibility(View.GONE);
        // Pops one level and restores it from the caches. Example: [A, B, C] becomes [A, B], and
        // both lists are read under B's deptNO.
        mTitleDepartmentData = mTitleDepartmentData.subList(0, mTitleDepartmentData.size() - 1);
        mTitleAdapter.notityAdapter(mTitleDepartmentData);
        List<OutQueryDeptTo> data = mTotalListDepartment.get(mTitleDepartmentData.get(mTitleDepartmentData.size() - 1).deptNO);
        mDepartmentAdapter.setList(data);
        mStaffAdapter.notityAdapter(mTotalListStaff.get(mTitleDepartmentData.get(mTitleDepartmentData.size() - 1).deptNO));
        isCheckedAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same path as the title's back button; returning true
        // keeps the default finish from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 列表项点击处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // The department list is told apart by its view id. Any other sender is one of the nested
        // staff lists, whose items are CoWorkerVo.
        if (parent.getId() == R.id.list_view) {
            OutQueryDeptTo item = (OutQueryDeptTo) parent.getItemAtPosition(position);
            //页面跳转
            if (mType == 3) {
                Bundle bundle = new Bundle();
                List<OutQueryDeptTo> outQueryDeptTos = new ArrayList<>();
                outQueryDeptTos.add(item);
                bundle.putSerializable("deptList", (Serializable) outQueryDeptTos);
                IntentUtils.setResult(mContext, bundle);
                return;
            }
            item.selected = !item.selected;
            mDepartmentAdapter.notifyDataSetChanged();
            // Removing before a conditional add keeps at most one equal copy and moves a
            // reselected item to the end, so the chip order follows the order of selection.
            mSelectedDeptList.remove(item);
            if (item.selected) mSelectedDeptList.add(item);

        } else {
            CoWorkerVo item = (CoWorkerVo) parent.getItemAtPosition(position);
            item.isSelect = !item.isSelect;
            mStaffAdapter.notifyDataSetChanged();
            mSelectedStaffList.remove(item);
            if (item.isSelect) mSelectedStaffList.add(item);
            mStaffAdapter.notifyDataSetChanged();
        }
        assembleSelectedDeptAndStaffList();
        isCheckedAll();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // Only the search bar and the select-all layout are registered with this listener, so the
        // else branch is the select-all toggle. Search gets the current selection so it can show
        // who is already picked, under request code 1001.
        if (view == mLayoutSearch) {
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("departmentNo", mDepartmentNo);
            bundle.putSerializable("selectedStaff", (Serializable) mSelectedStaffList);
            IntentUtils.startActivityForResult(mContext, SearchStaffActivity.class, bundle, 1001);
        } else {
            // The tag holds the previous state and the new state is its negation. Example: a tag
            // of false becomes true, every visible item is selected, and the "on" icon is shown.
            boolean isCheckedAll = (boolean) mTvSelected.getTag();
            mTvSelected.setTag(!isCheckedAll);
            reseSelectedData(!isCheckedAll);
            if (isCheckedAll) {
                mTvSelected.setSVGColorResId(R.color.ysf_gray_d9d9d9);
                mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
            } else {
                mTvSelected.setSVGColorResId(R.color.main_theme_color);
                mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
            }
        }
    }

    /**
     * 重置数据
     */
    private void reseSelectedData(boolean selected) {
        // Applies the flag only to the departments and staff of the level now shown; selections
        // from other levels stay in the lists. Each item is synced by removing it and re-adding it
        // only when selected.
        if (mDepartmentAdapter.getList() != null) {
            List<OutQueryDeptTo> mSelectedLists = mDepartmentAdapter.getList();
            for (OutQueryDeptTo item : mSelectedLists) {
                item.selected = selected;
                mSelectedDeptList.remove(item);
                if (item.selected) mSelectedDeptList.add(item);
            }
            mDepartmentAdapter.notifyDataSetChanged();
        }
        if (mStaffAdapter.getDatas() != null) {
            List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos = mStaffAdapter.getDatas();
            if (firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
                    if (firstLetterAndStaffInfoTo == null || firstLetterAndStaffInfoTo.StaffList == null) {
                        continue;
                    }
                    List<CoWorkerVo> coWorkerVos = firstLetterAndStaffInfoTo.StaffList;
                    for (CoWorkerVo coWorkerVo : coWorkerVos) {
                        coWorkerVo.isSelect = selected;
                        mSelectedStaffList.remove(coWorkerVo);
                        if (coWorkerVo.isSelect) mSelectedStaffList.add(coWorkerVo);
                    }
                }
                mStaffAdapter.notifyDataSetChanged();
            }
        }
        assembleSelectedDeptAndStaffList();
    }

    /**
     * 判断是否全选标志
     */
    private void isCheckedAll() {
        // The result stays true unless a visible department or staff member is unselected. Null or
        // empty lists count as fully selected, so a level with nothing listed shows the toggle as
        // on.
        boolean isSelectedAll = true;
        if (mDepartmentAdapter.getList() != null) {
            List<OutQueryDeptTo> mSelectedLists = mDepartmentAdapter.getList();
            for (OutQueryDeptTo item : mSelectedLists) {
                if (!item.selected) {
                    isSelectedAll = false;
                    break;
                }
            }
        }
        if (mStaffAdapter.getDatas() != null) {
            List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos = mStaffAdapter.getDatas();
            if (firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
                    if (firstLetterAndStaffInfoTo == null || firstLetterAndStaffInfoTo.StaffList == null) {
                        continue;
                    }
                    List<CoWorkerVo> coWorkerVos = firstLetterAndStaffInfoTo.StaffList;
                    for (CoWorkerVo coWorkerVo : coWorkerVos) {
                        if (!coWorkerVo.isSelect) {
                            isSelectedAll = false;
                            // This break leaves only the inner staff loop; the outer groups are
                            // still walked, but the result is already false.
                            break;
                        }
                    }
                }
            }
        }

        mTvSelected.setTag(isSelectedAll);
        if (!isSelectedAll) {
            mTvSelected.setSVGColorResId(R.color.ysf_gray_d9d9d9);
            mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
        } else {
            mTvSelected.setSVGColorResId(R.color.main_theme_color);
            mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The result code alone is checked; an OK result is expected to carry a CoWorkerVo
            // under "data". Removing before adding prevents a duplicate entry, and only the
            // selection list and the chips are refreshed here.
            CoWorkerVo coWorkerVo = (CoWorkerVo) data.getSerializableExtra("data");
            mSelectedStaffList.remove(coWorkerVo);
            mSelectedStaffList.add(coWorkerVo);
            assembleSelectedDeptAndStaffList();
        }
    }

    @Override
    public void finish() {
        // The lifecycle overrides below bracket the superclass calls with ActivityInfo tracing
        // hooks, placed before or after super as each event requires.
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
