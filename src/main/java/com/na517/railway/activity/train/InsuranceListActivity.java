/*
 * Lets the user pick insurance products for a train trip and hands the picks back to the caller.
 * initData reads the products passed in under the "insuranceLists" extra, requests the product
 * list through InsuranceUtils, marks the matching products checked and fills
 * mInsuranceProductList, which the adapter renders. Row taps toggle IsChecked on each product
 * object and the footer row clears every flag. rightBtnClick returns every product whose IsChecked
 * is 1 under the same "insuranceLists" key, so the selection makes a round trip between the caller
 * and this screen.
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.InsuranceResult;
import com.na517.railway.utils.InsuranceUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import support.widget.custom.SVGImageView;

/**
 * 火车票保险选择页面
 *
 */

public class InsuranceListActivity extends BaseActivity {
    private ListView mInsuranceLv;//保险列表
    private BaseListAdapter<InsuranceProductInfo> mInsuranceAdapter;
    /**
     * Backing list shared with mInsuranceAdapter and filled in place, so the adapter keeps the
     * same reference; IsChecked on its elements is the only record of the selection.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceProductList = new ArrayList<>();
    /**
     * Footer row for buying no insurance; noInsurance is its tick icon, which row taps and footer
     * clicks switch between the on and off styles.
     */
    private View mFooterView;//无保险选项
    private SVGImageView noInsurance;
    private WeakReference<Context> mContextInsurance;
    /**
     * Set when any returned product has IsBinded == 1, which hides the no-insurance footer.
     */
    private boolean ifHasBindedInsurance = false;//判断界面有无绑定的保险

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_insurance_list);
        // initView must run first, because the response callback in initData uses mFooterView and
        // mInsuranceAdapter.
        initView();
        initData();
    }

    private void initData() {
        mContextInsurance = new WeakReference<>(mContext);
        ArrayList<InsuranceProductInfo> productInfoArrayList = (ArrayList<InsuranceProductInfo>) getIntent().getSerializableExtra("insuranceLists");
        InsuranceUtils insuranceUtils = new InsuranceUtils(mContext);
        insuranceUtils.reqRailWayInsurance(true, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                InsuranceResult insuranceResult = JSON.parseObject(result, InsuranceResult.class);
                // A product is pre-checked when its ProductID equals the ID of any product the
                // caller passed in. For example, passing [A] and getting [A, B] back leaves A
                // checked and B with whatever IsChecked the response carried, since this loop only
                // ever sets 1.
                if (insuranceResult != null && insuranceResult.ProductInfoList != null && !insuranceResult.ProductInfoList.isEmpty()) {
                    for (InsuranceProductInfo productInfo : insuranceResult.ProductInfoList) {
                        for (InsuranceProductInfo insuranceProductInfo : productInfoArrayList) {
                            if (productInfo.ProductID.equals(insuranceProductInfo.ProductID)) {
                                productInfo.IsChecked = 1;
                            }
                        }
                        if (productInfo.IsBinded == 1) {//绑定了保险
                            ifHasBindedInsurance = true;
                        }
                    }
                    mInsuranceProductList.addAll(insuranceResult.ProductInfoList);
                }
                // Decided only after the whole list is scanned; on an error the footer keeps the
                // GONE state set in initView.
                if (ifHasBindedInsurance) {//绑定了保险
                    mFooterView.setVisibility(View.GONE);
                } else {//没绑定保险
                    mFooterView.setVisibility(View.VISIBLE);
                }
                mInsuranceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
            }
        });
    }

    private void initView() {
        setTitle("行程保险选择");
        setRightTitle("确认");
        mInsuranceLv = (ListView) findViewById(R.id.seattypelist_lv);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.train_item_no_insurance, null);
        noInsurance = (SVGImageView) mFooterView.findViewById(R.id.iv_select_insurance);

        // The footer is added before setAdapter so the ListView can wrap the adapter together with
        // it, which older Android versions require. It starts hidden until the response shows
        // whether a no-insurance choice is offered.
        mInsuranceLv.addFooterView(mFooterView, null, true);
        mFooterView.setVisibility(View.GONE);

        mInsuranceAdapter = new BaseListAdapter<InsuranceProductInfo>(mContext, mInsuranceProductList, R.layout.train_item_insurance_detail) {

            @Override
            public void getView(BaseViewHolder holder, final InsuranceProductInfo insuranceProductInfo) {
                holder.setText(R.id.tv_insurance_name, insuranceProductInfo.ProductName);
                // The price is the SaleFee of the first premium limit entry, cut to whole yuan per
                // person, so each product needs at least one entry.
                holder.setText(R.id.tv_insurance_price, insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.intValue() + "元/人");
                SVGImageView checkView = (SVGImageView) holder.getView(R.id.imageView2);
                // The tick style comes from IsChecked alone, so any change to that flag only shows
                // after notifyDataSetChanged.
                if (insuranceProductInfo.IsChecked == 1) {
                    checkView.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                } else {
                    checkView.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
                }

                holder.setOnClickListener(R.id.iv_insurance_explain, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, InsuranceListActivity.class);
                        //保险说明
                        Bundle bundle = new Bundle();
                        bundle.putString("InsuranceDetail", insuranceProductInfo.PCInsureCommentAddress);
                        IntentUtils.startActivity(mContextInsurance.get(), TrainInsuranceDetailActivity.class, bundle);
                    }
                });
            }
        };
        mInsuranceLv.setAdapter(mInsuranceAdapter);
        mInsuranceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, InsuranceListActivity.class);
                final InsuranceProductInfo insuranceProductInfo = (InsuranceProductInfo) parent.getAdapter().getItem(position);
                // Products with IsBinded == 1 cannot be toggled. For the others a tap flips
                // IsChecked between 0 and 1; checking one also unticks the footer icon, while
                // unchecking leaves the icon as it is.
                if (insuranceProductInfo.IsBinded == 0) {
                    if (insuranceProductInfo.IsChecked == 0) {
                        insuranceProductInfo.IsChecked = 1;
                        noInsurance.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
                    } else {
                        insuranceProductInfo.IsChecked = 0;
                    }
                }
                mInsuranceAdapter.notifyDataSetChanged();
            }
        });
        //不购买保险的点击事件
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, InsuranceListActivity.class);
                noInsurance.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                // Clearing every product's flag makes rightBtnClick return an empty list; bound
                // products are cleared here too, although row taps cannot change them.
                for (InsuranceProductInfo insuranceProductInfo : mInsuranceProductList) {
                    insuranceProductInfo.IsChecked = 0;
                }
                mInsuranceAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void rightBtnClick() {
        //返回之前的页面
        ArrayList<InsuranceProductInfo> selectProductInfos = new ArrayList<InsuranceProductInfo>();
        // Collects products in display order; if nothing is checked, the caller receives an empty
        // list rather than no extra.
        for (InsuranceProductInfo productInfo : mInsuranceProductList) {
            if (productInfo.IsChecked == 1) {
                selectProductInfos.add(productInfo);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("insuranceLists", selectProductInfos);
        IntentUtils.setResult(this, bundle);
    }
}
