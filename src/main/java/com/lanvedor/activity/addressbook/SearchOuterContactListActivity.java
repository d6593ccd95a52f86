/*
 * Filters the outside contacts passed in the intent as the user types, and opens the details of a
 * tapped result. Each text change reruns search over the full list into mResult, the list the
 * adapter holds, and then refreshes it. A tap forwards the chosen contact together with the
 * company extras.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvedor.adapter.SearchOuterContactListAdatper;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the outside contacts handed over in "data" by name or phone; a tap opens the contact
 * ("companyNo", "companyName" are passed on).
 */
public class SearchOuterContactListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Stays an empty list when no "data" extra arrives, so every search finds nothing.
     */
    private List<OutContactsInfo> mAllContacts = new ArrayList<>();
    /**
     * Final so the adapter keeps the same instance; search refills it in place.
     */
    private final List<OutContactsInfo> mResult = new ArrayList<>();
    private SearchOuterContactListAdatper mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        setTitle("搜索外部联系人");
        List<OutContactsInfo> data = (List<OutContactsInfo>) getIntent().getSerializableExtra("data");
        if (data != null) {
            mAllContacts = data;
        }
        ListView listView = (ListView) findViewById(R.id.lv_result);
        mAdapter = new SearchOuterContactListAdatper(mContext);
        mAdapter.setList(mResult);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String key) {
        mResult.clear();
        // A blank query after trimming shows no results rather than every contact.
        if (!key.isEmpty()) {
            for (OutContactsInfo info : mAllContacts) {
                // A case-sensitive substring match on name or phone, e.g. "138" matches any phone
                // number containing those digits; a contact matching both is added once.
                if ((info.contactname != null && info.contactname.contains(key))
                        || (info.phone != null && info.phone.contains(key))) {
                    mResult.add(info);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes mResult, which matches what the adapter shows after
        // notifyDataSetChanged.
        bundle.putSerializable("data", mResult.get(position));
        bundle.putString("companyNo", getIntent().getStringExtra("companyNo"));
        bundle.putString("companyName", getIntent().getStringExtra("companyName"));
        IntentUtils.startActivity(mContext, OuterContactDetailsActivity.class, bundle);
    }
}
