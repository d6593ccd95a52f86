/*
 * Lists four fixed reception categories and opens the label list of the tapped one. onCreate
 * builds the categories locally, each with a key code and a display name. A tap passes the chosen
 * category on as "recepLabel", together with all of this screen's own extras.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Enterprise management "labels" ("companyNo", "companyName"): the reception categories, each
 * opening its label groups (ReceptionLabelListActivity).
 */
public class LabelManagementActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Insertion order is display order, and the tapped position indexes into this list.
     */
    private final List<CompanyReceptionConfig> mCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_infomation_list);
        setTitle("标签管理");
        // Keys are category codes kept as strings; the list order differs from numeric key order
        // (5 comes before 4), so a position must never be used as a key.
        addCategory("2", "接待餐厅");
        addCategory("3", "接待酒店");
        addCategory("5", "会议室");
        addCategory("4", "车辆");
        ListView listView = (ListView) findViewById(R.id.lv_reception);
        listView.setAdapter(new BaseListAdapter<CompanyReceptionConfig>(mContext, mCategories, R.layout.item_reception_infomation) {
            @Override
            public void getView(BaseViewHolder holder, CompanyReceptionConfig category) {
                holder.setText(R.id.tv_name, category.Value);
            }
        });
        listView.setOnItemClickListener(this);
    }

    private void addCategory(String key, String name) {
        CompanyReceptionConfig category = new CompanyReceptionConfig();
        category.Key = key;
        category.Value = name;
        mCategories.add(category);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies every incoming extra, such as "companyNo" and "companyName", so the next screen
        // receives them unchanged.
        Bundle bundle = new Bundle(getIntent().getExtras());
        bundle.putSerializable("recepLabel", mCategories.get(position));
        IntentUtils.startActivity(mContext, ReceptionLabelListActivity.class, bundle);
    }
}
