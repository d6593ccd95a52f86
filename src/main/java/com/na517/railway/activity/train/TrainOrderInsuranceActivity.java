/*
 * Shows the insurance products handed over in the intent as a list. Each row has the product name,
 * its per-person price and an explain icon that opens the product's detail screen. onCreate sets
 * the layout, then loads the list, then builds the adapter, and that order is needed because the
 * adapter is built over whatever list the field holds at that moment.
 */
package com.na517.railway.activity.train;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 行程保险选择界面
 */
public class TrainOrderInsuranceActivity extends BaseActivity {

    // 保险列表
    private ListView mInsuranceLv;
    private BaseListAdapter<InsuranceProductInfo> mInsuranceAdapter;

    //保险列表JavaBean
    private ArrayList<InsuranceProductInfo> mInsuranceProductList = new ArrayList<InsuranceProductInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_insurance_list);
        // initData has to run before initView. The adapter takes the list field when it is
        // constructed, so loading the list afterwards would leave the adapter on the initial empty
        // list.
        initData();
        initView();
    }

    /**初始化参数*/
    private void initData() {
            // The caller must put an ArrayList of InsuranceProductInfo under "insuranceLists". The
            // unchecked cast throws ClassCastException if some other Serializable is stored there.
            mInsuranceProductList = (ArrayList<InsuranceProductInfo>) getIntent().getSerializableExtra("insuranceLists");
    }

    private void initView() {
        setTitle("行程保险选择");
        mInsuranceLv = (ListView) findViewById(R.id.seattypelist_lv);
        mInsuranceAdapter = new BaseListAdapter<InsuranceProductInfo>(mContext, mInsuranceProductList, R.layout.train_order_item_insurance_detail) {
            @Override
            public void getView(BaseViewHolder holder, final InsuranceProductInfo insuranceProductInfo) {
                //保险名称
                holder.setText(R.id.tv_train_order_insurance_name, insuranceProductInfo.ProductName);
                //保险价格（这里只显示每人的保险价格）
                holder.setText(R.id.tv_train_order_insurance_price, insuranceProductInfo.InsuranFeeDistrict + "元/人");
                // The listener captures this row's product, so each row's icon opens the detail
                // page for its own product and not for the last one bound.
                holder.setOnClickListener(R.id.iv_train_order_insurance_explain, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, TrainOrderInsuranceActivity.class);
                        //保险说明
                        Bundle bundle = new Bundle();
                        // The detail screen receives the product's PCInsureCommentAddress under
                        // the key "InsuranceDetail".
                        bundle.putString("InsuranceDetail", insuranceProductInfo.PCInsureCommentAddress);
                        IntentUtils.startActivity(mContext, TrainInsuranceDetailActivity.class, bundle);
                    }
                });
            }
        };
        mInsuranceLv.setAdapter(mInsuranceAdapter);
    }

}
