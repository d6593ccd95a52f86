/*
 * Lists the phone's contacts, grouped by phonebook label, so they can be picked for a telephone
 * meeting: in single mode a tap dials at once, otherwise it toggles the contact in a selection
 * held by the base fragment. initView builds a two-level adapter with one row per label and a
 * nested list of contacts, wires the letter side bar and the search bar, and then starts an
 * asynchronous contacts query. ContactAsyncQueryHandler fills mContactMap and
 * mFirstNameContactList from the cursor, then attaches the adapter and the side-bar labels, so the
 * list stays empty until the query returns. The search bar sends every loaded contact to
 * MeetingSearchStaffActivity.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.FirstNameContact;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import support.widget.custom.SvgBgCheckBox;

/**
 * 本地通讯录列表Fragment
 * */
@Instrumented
public class MeetingLocalAddressBookFragment extends MeetingBaseFragment implements View.OnClickListener{
    /** 整体数据结构，按姓名的第一个字符，对姓名进行分组 */
    public Map<String, List<ContactBean>> mContactMap;
    /** 姓名首字符List集合 */
    public List<FirstNameContact> mFirstNameContactList = new ArrayList<FirstNameContact>();

    private ListView mLvContact;
    private RelativeLayout mLySearchContainer;
    private CharacterSideView mFirstNameCharacterSideView;

    /** Contact的Adapter */
    public BaseListAdapter<FirstNameContact> ContactAdapter;
    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_addressbook_layout;
    }
    
    @Override
    public void initView() {
        mActivity.setTitle("手机通讯录");
        mLvContact = $(R.id.lv_contact);
        mFirstNameCharacterSideView = $(R.id.passengers_bladeview);
        mLySearchContainer = $(R.id.rl_local_search);
        // Outer adapter with one row per label group, backed by mFirstNameContactList, which the
        // query handler fills in place before it attaches this adapter.
        ContactAdapter = new BaseListAdapter<FirstNameContact>(mActivity, mFirstNameContactList,
                R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, FirstNameContact data) {
                TextView tvFirstLetter = holder.getView(R.id.tv_item_name_title);
                tvFirstLetter.setText(data.firstName);

                // A new inner adapter is built on every bind of a group row, so the nested contact
                // rows are always rebuilt from data.contactList.
                BaseListAdapter<ContactBean> contactAdapter1 = new BaseListAdapter<ContactBean>(mContext,
                        data.contactList, R.layout.item_meeting_top_level_staff_list_item) {

                    @Override
                    public void getView(BaseViewHolder holder, final ContactBean contactBean) {
                        
                        // Each bind creates a fresh PersonParamVo from the contact; selection
                        // state is looked up by phone number in the base fragment rather than kept
                        // in this object.
                        final PersonParamVo vo = new PersonParamVo();
                        vo.calledName = contactBean.desplayName;
                        vo.calledPhone = contactBean.phoneNum;
                        vo.identity = 3;
                        
                        SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
                        // Checking the phone number against the base fragment's selection lets a
                        // recycled or rebuilt row show the correct check state.
                        vo.isCheck = containsKey(vo.calledPhone);
                        
                        checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
                        checkBox.setChecked(vo.isCheck);
                        
                        // Cycles the avatar background through entries 0 to 4 of
                        // mRoundShapeIdArray by row position; for example, the row at position 7
                        // uses index 2.
                        int index = holder.getPosition() % 5;
                        holder.setText(R.id.tv_staff_name, vo.calledName);
                        TextView tvRoundName = holder.getView(R.id.tv_round_name);
                        tvRoundName.setText(CommonContactDeptVo.getName2Char(vo.calledName));
                        tvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);
                        holder.getConvertView().setBackgroundColor(getResources().getColor(com.na517.car.R.color.white));
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, MeetingLocalAddressBookFragment.class);
                                // The guards run in order (empty number, member already in the
                                // meeting, host), and only a contact that passes all three is
                                // dialled or toggled.
                                if(TextUtils.isEmpty(vo.calledPhone)){
                                    ToastUtils.showMessage("电话号码为空");
                                    return;
                                }
                                if(isMeeting(vo.calledPhone)){
                                    ToastUtils.showMessage("该成员会议处于会议进行中不可取消");
                                    return;
                                }
                                if(isHost(vo.calledPhone)){
                                    ToastUtils.showMessage("该成员是会议主持人不可取消！");
                                    return;
                                }
                                if(isSingle()){
                                    singleDial(vo);
                                }else{
                                    // Whether to add or remove follows the checkbox's current
                                    // state, and the flip below keeps vo.isCheck and the checkbox
                                    // in step afterwards.
                                    if(checkBox.isChecked()){
                                        removeData(vo);
                                    }else{
                                        putData(vo);
                                    }
                                    checkBox.setChecked(vo.isCheck = !vo.isCheck);
                                    
                                }
                            }
                        });
                    }

                };

                InScrollListView lvContact = (InScrollListView) holder.getView(R.id.lv_staff_list);
                lvContact.setDividerHeight(0);
                lvContact.setAdapter(contactAdapter1);

            }
        };
        mFirstNameCharacterSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String s, int index) {
                // ListView 选中方法
                mLvContact.setSelection(mLvContact.getHeaderViewsCount() + index);
            }
        });
        mLySearchContainer.setOnClickListener(this);
        init();
        
    }

    /**
     * Queries name, number, alternative sort key and phonebook_label from the phone contacts table
     * off the main thread, sorted by sort_key with localized collation, so contacts inside each
     * label group arrive in that order; the results reach
     * ContactAsyncQueryHandler.onQueryComplete.
     */
    private void init() {
        // 联系人的Uri
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // 查询的字段
        String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE,
                "phonebook_label" };
        // 按照sort_key升序查詢
        ContactAsyncQueryHandler contactAsyncQueryHandler = new ContactAsyncQueryHandler(mActivity.getContentResolver(), this);
        contactAsyncQueryHandler
                .startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }
    
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MeetingLocalAddressBookFragment.class);
        if (v.getId() == R.id.rl_local_search) {
            // Flattens every label group into one list so the search screen can filter across all
            // loaded contacts; before the query completes, this list is empty.
            ArrayList<ContactBean> searchList = new ArrayList<ContactBean>();
            for (FirstNameContact contact : mFirstNameContactList) {
                searchList.addAll(contact.contactList);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchList", searchList);
            // Passes search type 2 in single mode and 3 otherwise; the search screen's answer
            // comes back under request code 1002.
            bundle.putInt("SearchType", isSingle() ? 2 : 3);
            Intent it = new Intent();
            it.putExtras(bundle);
            it.setClass(mActivity, MeetingSearchStaffActivity.class);
            startActivityForResult(it, 1002);
        }
    }

    /** 异步查询联系人 */
    static class ContactAsyncQueryHandler extends AsyncQueryHandler {
        /**
         * Held weakly so that a pending query does not keep a closed fragment in memory.
         */
        WeakReference<MeetingLocalAddressBookFragment> fragment;
        public ContactAsyncQueryHandler(ContentResolver cr, MeetingLocalAddressBookFragment fragment) {
            super(cr);
            this.fragment = new WeakReference<MeetingLocalAddressBookFragment>(fragment);
        }
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // If the fragment has been collected or is no longer attached to an activity, the
            // cursor is closed and the results are dropped.
            if (fragment.get() == null || fragment.get().getActivity() == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            // A null cursor leaves the list, the side bar and the empty view untouched.
            if (cursor != null) {
                // TreeMap orders the groups by the natural String order of their labels, which can
                // differ from the cursor's localized order, while contacts inside one group keep
                // cursor order.
                fragment.get().mContactMap = new TreeMap<String, List<ContactBean>>();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // 取得联系人名字
                    String name = cursor.getString(0);
                    // 取得电话号码
                    String phoneNumber = cursor.getString(1);

                    // Column 3 is phonebook_label from the projection and serves as the group key;
                    // for example, all contacts labelled A share one list.
                    String first = cursor.getString(3);
                    ContactBean bean = new ContactBean();
                    bean.desplayName = name;
                    bean.phoneNum = phoneNumber;
                    bean.sortKey = first;
                    if (fragment.get().mContactMap.containsKey(bean.sortKey)) {
                        fragment.get().mContactMap.get(first).add(bean);
                    } else {
                        List<ContactBean> arrayList = new ArrayList<ContactBean>();
                        arrayList.add(bean);
                        fragment.get().mContactMap.put(first, arrayList);
                    }
                }
                ArrayList<String> typeNames = new ArrayList<String>();
                // Group rows and side-bar labels are built in the same key order, which the
                // side-bar click relies on; the groups are appended to whatever
                // mFirstNameContactList already holds.
                for (String key : fragment.get().mContactMap.keySet()) {
                    FirstNameContact firstNameContact = new FirstNameContact();
                    firstNameContact.firstName = key;
                    firstNameContact.contactList = fragment.get().mContactMap.get(key);
                    fragment.get().mFirstNameContactList.add(firstNameContact);

                    typeNames.add(key);
                }
                // The adapter is attached only here, after mFirstNameContactList has been filled.
                fragment.get().mLvContact.setAdapter(fragment.get().ContactAdapter);
                fragment.get().mFirstNameCharacterSideView.setTypeList(typeNames);
                // When the query returned no rows, the activity's empty view is shown.
                if (fragment.get().mContactMap.isEmpty()) {
                    fragment.get().getActivity().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
                super.onQueryComplete(token, cookie, cursor);
                // The cursor is closed only after the superclass callback has run.
                cursor.close();
            }
        }
    }

}
