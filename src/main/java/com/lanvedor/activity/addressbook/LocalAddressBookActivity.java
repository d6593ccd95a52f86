/*
 * Lists the phone's contacts so the user can turn one into an outside contact or a colleague.
 * onCreate reads the extras, sets up the adapter over mContacts and starts an asynchronous query
 * of phone numbers sorted by sort key. ContactQueryHandler delivers the cursor to
 * onContactsLoaded, which refills mContacts and refreshes the list. A tap either opens the
 * outside-contact form and finishes, or starts the add-staff screen for a result, whose RESULT_OK
 * data is passed back to whoever opened this screen.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.model.ContactBean;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, to add one as a colleague (type 3, AddStaffActivity) or as an outside
 * contact (type 1, AddOuterContactActivity).
 */
public class LocalAddressBookActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Values of "type"; any value other than TYPE_OUTER_CONTACT takes the colleague path in
     * onItemClick.
     */
    public static final int TYPE_OUTER_CONTACT = 1;
    public static final int TYPE_STAFF = 3;
    /**
     * onActivityResult forwards RESULT_OK only for this request code.
     */
    private static final int REQUEST_ADD_STAFF = 1001;

    private String mCompanyName;
    private String mCompanyNo;
    private String mStaffNo;
    private OutQueryDeptTo mDeptInfo;
    private int mType;
    /**
     * Final list the adapter was built on; it is cleared and refilled in place so the adapter
     * always sees the same instance.
     */
    private final List<ContactBean> mContacts = new ArrayList<>();
    private BaseListAdapter<ContactBean> mAdapter;

    public static void entryLocalAddressBook(Context context, String companyName, String companyNo, String staffNo, int type) {
        // Started without expecting a result and without a department, so a colleague added this
        // way is not reported back.
        IntentUtils.startActivity(context, LocalAddressBookActivity.class, bundle(companyName, companyNo, staffNo, null, type));
    }

    /**
     * Opened for a result: the colleague added in the chosen department is reported back.
     */
    public static void entryLocalAddressBook(Activity activity, String companyName, String companyNo, String staffNo,
                                             OutQueryDeptTo deptInfo, int type, int requestCode) {
        IntentUtils.startActivityForResult(activity, LocalAddressBookActivity.class,
                bundle(companyName, companyNo, staffNo, deptInfo, type), requestCode);
    }

    /**
     * A null deptInfo is stored as a null Serializable, which onCreate reads back as null.
     */
    private static Bundle bundle(String companyName, String companyNo, String staffNo, OutQueryDeptTo deptInfo, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("companyName", companyName);
        bundle.putString("companyNo", companyNo);
        bundle.putString("staffNo", staffNo);
        bundle.putSerializable("deptInfo", deptInfo);
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_address_book);
        setTitle("手机通讯录");
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields stay null and mType stays 0, which onItemClick treats as the
        // colleague path.
        if (bundle != null) {
            mCompanyName = bundle.getString("companyName");
            mCompanyNo = bundle.getString("companyNo");
            mStaffNo = bundle.getString("staffNo");
            mDeptInfo = (OutQueryDeptTo) bundle.getSerializable("deptInfo");
            mType = bundle.getInt("type");
        }
        ListView listView = (ListView) findViewById(R.id.lv_contacts);
        mAdapter = new BaseListAdapter<ContactBean>(mContext, mContacts, R.layout.item_local_contact) {
            @Override
            public void getView(BaseViewHolder holder, ContactBean bean) {
                holder.setText(R.id.tv_name, bean.desplayName);
                holder.setText(R.id.tv_phone, bean.phoneNum);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // The column order fixes the cursor indexes 0, 1 and 2 that onContactsLoaded reads.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};
        // Catches a permission failure thrown when the query starts; a null cursor reported later
        // is handled in ContactQueryHandler.
        try {
            // Token 0 and a null cookie are used because each screen issues a single query, so
            // onQueryComplete does not check them.
            new ContactQueryHandler(this).startQuery(0, null, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, "sort_key COLLATE LOCALIZED asc");
        } catch (SecurityException e) {
            ToastUtils.showMessage("请打开通讯录权限");
        }
    }

    /**
     * The query is over phone rows, so a contact with two numbers appears as two entries.
     */
    private void onContactsLoaded(Cursor cursor) {
        mContacts.clear();
        while (cursor.moveToNext()) {
            ContactBean bean = new ContactBean();
            bean.desplayName = cursor.getString(0);
            bean.phoneNum = cursor.getString(1);
            bean.sortKey = cursor.getString(2);
            mContacts.add(bean);
        }
        // Once delivered, the cursor is owned here and closed right after copying, so it must not
        // be read later.
        cursor.close();
        mAdapter.notifyDataSetChanged();
        // The empty view shows when the query returned no rows.
        findViewById(R.id.tv_empty).setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactBean bean = mContacts.get(position);
        if (mType == TYPE_OUTER_CONTACT) {
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("companyName", mCompanyName);
            bundle.putString("staffNo", mStaffNo);
            bundle.putSerializable("contact", bean);
            IntentUtils.startActivity(mContext, AddOuterContactActivity.class, bundle);
            // Finishing here means Back from the form does not return to this list.
            finish();
        } else {
            // Always passes TYPE_STAFF, whatever mType holds.
            AddStaffActivity.entrySelectStaff(this, bean, mCompanyName, mCompanyNo, mDeptInfo, TYPE_STAFF, REQUEST_ADD_STAFF);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_STAFF && resultCode == RESULT_OK) {
            // Forwards the add-staff result intent unchanged, so the caller sees the added
            // colleague as if it came from this screen.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Holds the activity weakly so a query that finishes after the screen is gone does not keep it
     * alive.
     */
    private static class ContactQueryHandler extends AsyncQueryHandler {
        private final WeakReference<LocalAddressBookActivity> mActivity;

        ContactQueryHandler(LocalAddressBookActivity activity) {
            super(activity.getContentResolver());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            LocalAddressBookActivity activity = mActivity.get();
            // Three cases: a live screen with a cursor loads it; a cursor arriving after the
            // screen went away is only closed; a null cursor for a live screen is reported as
            // missing contacts permission.
            if (cursor != null && activity != null && !activity.isFinishing()) {
                activity.onContactsLoaded(cursor);
            } else if (cursor != null) {
                cursor.close();
            } else if (activity != null && !activity.isFinishing()) {
                ToastUtils.showMessage("请打开通讯录权限");
            }
        }
    }
}
