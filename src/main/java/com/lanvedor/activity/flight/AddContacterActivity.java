/*
 * Lets the user pick one contact and returns it to the caller as a CommonPassenger under the
 * "Contacter" key via qSetResult. There are three sources. One is a list of frequent contacts
 * loaded through FrequentContactPresent, which reads its request from getFrequentContact and
 * answers in notifyUserLoadContact. The others are a company contact search opened with COR_CODE
 * and the device contacts picker opened with LOCAL_CODE once contact permissions are held. Results
 * from the last two come back through onActivityResult, which converts each of them into the same
 * key.
 */
package com.lanvedor.activity.flight;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.AddCommonPassangerAdapter;
import com.lanvedor.business.flight.FrequentContactPresent;
import com.lanvedor.business.flight.IBusinessContact;
import com.lanvedor.business.request.model.ContactRequestParameter;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.ContactResult;
import com.na517.selectpassenger.model.response.ContractInfo;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.PermissionsChecker;

import java.util.ArrayList;

/**
 * 添加联系人
 */
@Instrumented
public class AddContacterActivity extends BaseActivity implements IBusinessContact, View.OnClickListener, PermissionCallBack {

    private ListView mLvFrequentContacter;//常用联系人
    private AddCommonPassangerAdapter mAddCommonPassgerAdapter;
    /**
     * Backs the list adapter; item positions from the list index straight into this list.
     */
    private ArrayList<CommonPassenger> mFrequentContacter = new ArrayList<>();
    /**
     * Passed to the adapter as its selection list; nothing in this class adds to it.
     */
    private ArrayList<CommonPassenger> mFrequentContacterChoice = new ArrayList<>();
    /**
     * Request code for the company search; onActivityResult matches it.
     */
    private static final int COR_CODE = 10006;//公司联系人
    /**
     * Request code for the device contacts picker, used by both onClick and hasAllPermission.
     */
    private static final int LOCAL_CODE = 10007;//本地联系人
    /**
     * Set true by getPermission only when contact permissions are already held, and never reset
     * afterwards.
     */
    private boolean isAll;
    private PermissionsChecker mPermissionsChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ActivityInfo trace calls here and in the lifecycle overrides below bracket the super
        // call with start and end markers keyed by the class name.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacter);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        setTitle("选择联系人");
        mLvFrequentContacter = (ListView) findViewById(R.id.frequent_contacter_list);
        RelativeLayout companyContacter = (RelativeLayout) findViewById(R.id.rl_addpassangerbysearch);
        mLvFrequentContacter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, AddContacterActivity.class);
                Bundle bundle = new Bundle();
                // position is valid for mFrequentContacter because the adapter was built on that
                // same list.
                bundle.putSerializable("Contacter", mFrequentContacter.get(position));
                qSetResult(bundle);
            }
        });
        RelativeLayout localContacter = (RelativeLayout) findViewById(R.id.rl_addpassangerbywrite);
        localContacter.setOnClickListener(this);
        companyContacter.setOnClickListener(this);

        FrequentContactPresent contactPresent = new FrequentContactPresent(this);
        // The loading dialog is dismissed in notifyUserLoadContact when the presenter answers.
        this.showLoadingDialog();
        contactPresent.getFrequentFlyerListBuisness(mContext);
    }


    @Override
    public ContactRequestParameter getFrequentContact() {
        ContactRequestParameter parameter = new ContactRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        parameter.CompanyID = accountInfo.getCompanyID();
        parameter.PageIndex = 0;
        parameter.PageSize = 0;
        parameter.StaffID = accountInfo.getStaffID();
        return parameter;
    }

    @Override
    public void notifyUserLoadContact(ContactResult contactInfos) {
        this.dismissLoadingDialog();
        // A null or empty result leaves the list as it is; results are appended without clearing
        // earlier entries.
        if (contactInfos != null && contactInfos.Result != null && contactInfos.Result.size() > 0) {
            for (ContractInfo contractInfo : contactInfos.Result) {
                CommonPassenger commonPassanger = new CommonPassenger();
                commonPassanger.PassengerName = contractInfo.commonContactName;
                // The phone number goes into the id number field and the id type is set to 电话, so
                // these entries carry a phone in the passenger model's id fields.
                commonPassanger.PassengerIdNumber = contractInfo.commonContactPhone;
                commonPassanger.PassengerIdType = "电话";
                mFrequentContacter.add(commonPassanger);
                mAddCommonPassgerAdapter = new AddCommonPassangerAdapter(mContext, mFrequentContacter, mFrequentContacterChoice);
                mLvFrequentContacter.setAdapter(mAddCommonPassgerAdapter);
            }
        }

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_addpassangerbysearch) {
            Bundle bundle = new Bundle();
            // Both flags are sent as 0 to SearchPassangerActivity; the chosen people come back
            // under "SelectPassenger" with COR_CODE.
            bundle.putInt("ContactOrTicket", 0);
            bundle.putInt("BusinessOrPersonalTag", 0);
            qStartActivityForResult(SearchPassangerActivity.class, bundle, COR_CODE);
        } else if (v.getId() == R.id.rl_addpassangerbywrite) {
            // If permission is missing, getPermission only asks for it and isAll stays false, so
            // the picker is launched from hasAllPermission instead of here.
            getPermission();
            if (isAll) {
                Intent contact = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contact, LOCAL_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCAL_CODE:
                    if (data != null) {
                        ContentResolver reContentResolverol = getContentResolver();
                        Uri contactData = data.getData();
                        // managedQuery ties the cursor to the activity lifecycle; only the first
                        // row of the picked contact is read.
                        Cursor cursor = this.managedQuery(contactData, null, null, null, null);
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            //获取联系人的电话号码
                            Cursor phone = reContentResolverol.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{contactId}, null);

                            // The phone query filters on the picked contact's _ID. The loop keeps
                            // the last number, so a contact with numbers A then B yields B, and a
                            // contact with none yields an empty string.
                            String phoneNumber = "";
                            while (phone.moveToNext()) {
                                phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            phone.close();
                            // Unlike frequent contacts, a device contact gets no id type.
                            CommonPassenger commonPassanger = new CommonPassenger();
                            commonPassanger.PassengerName = name;
                            commonPassanger.PassengerIdNumber = phoneNumber;

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Contacter", commonPassanger);
                            qSetResult(bundle);
                        }
                    }
                    break;
                case COR_CODE:
                    if (data != null) {
                        // 取出回传的值
                        Bundle bundleCorContacter = data.getExtras();
                        if (bundleCorContacter != null) {
                            ArrayList<CommonPassenger> corPassengerList = (ArrayList<CommonPassenger>)
                                    bundleCorContacter.getSerializable("SelectPassenger");
                            Bundle bundle = new Bundle();
                            // Only the first selected person is returned; picking three in the
                            // search still yields one contact.
                            bundle.putSerializable("Contacter", corPassengerList.get(0));
                            qSetResult(bundle);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getPermission() {
        // Both READ_CONTACTS and WRITE_CONTACTS must be held; lacking either triggers a request
        // for the whole set.
        mPermissionsChecker = new PermissionsChecker(this);
        String[] neverPs = {Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,};
        if (mPermissionsChecker.lacksPermissions(neverPs)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            // The answer arrives in hasAllPermission, because this activity is passed as the
            // callback.
            mPermissionUtils.requestPermission(this, this, neverPs);
        } else {
            isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean result) {
        // On denial nothing is launched, and tapping the row again runs getPermission anew.
        if (!result) {
            return;
        }
        Intent contact = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contact, LOCAL_CODE);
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
