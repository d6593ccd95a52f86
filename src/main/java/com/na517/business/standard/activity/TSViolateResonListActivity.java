/*
 * Lets the user pick one reason for exceeding the travel standard and returns it to the caller as
 * a result. onCreate asks the presenter for reasons. It uses the hotel request when the business
 * type is missing, unknown or a hotel type, and the flight request otherwise. The presenter then
 * fills the shared list through notifyAdapter. Tapping a row makes it the only selected row. The
 * confirm button checks that a row is selected and requires typed text when the choice is "其它",
 * then puts the final text under "reason" in a result bundle. showErrorView also works as the
 * switch for the loading dialog.
 */
package com.na517.business.standard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.model.TSReasonModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.presenter.SelectViolateReasonContract;
import com.na517.business.standard.presenter.SelectViolateReasonPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGImageView;

public class TSViolateResonListActivity extends BaseMvpActivity<SelectViolateReasonContract.Presenter> implements SelectViolateReasonContract.View {
    private BaseListAdapter<TSReasonModel> mAdapter;
    /**
     * Defaults to UNKNOWN but is overwritten from the Intent in onCreate, where it can become null
     * if the extra is absent.
     */
    private BizType bizType = BizType.UNKNOWN;
    private EditText mEtReason;
    private LinearLayout mLeftLayout;
    private ListView mLvReason;
    /**
     * Shared by the adapter, both click handlers and notifyAdapter. It is never reassigned after
     * onCreate, so the adapter stays bound to it.
     */
    private ArrayList<TSReasonModel> mReasonLists;
    private CustomFontButton mTvSure;
    private TextView mTvTitle;

    @Override
    public void initPresenter() {
        // onCreate relies on this presenter being set before it requests the reason list.
        this.presenter = new SelectViolateReasonPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_activity_tsviolate_reson_list);
        // Created before the request so that returned reasons have a list to fill.
        this.mReasonLists = new ArrayList<>();
        this.bizType = (BizType) getIntent().getSerializableExtra("biztype");
        BizType currentBizType = this.bizType;
        // A missing "biztype" extra (null) takes the hotel branch and calls getReasonList. A
        // flight type calls getFlightNewReasonList, which also passes the "userRequest" string
        // extra.
        if (currentBizType == null || currentBizType == BizType.UNKNOWN || this.bizType == BizType.HOTEL || this.bizType == BizType.HOTEL_COLLECT_ROOM) {
            this.presenter.getReasonList((TSReasonRequest) getIntent().getSerializableExtra("reasonReq"));
        } else {
            this.presenter.getFlightNewReasonList((TSReasonRequest) getIntent().getSerializableExtra("reasonReq"), (String) getIntent().getSerializableExtra("userRequest"));
        }
        this.mLvReason = (ListView) findViewById(R.id.lv_reason_list);
        this.mTvTitle = (TextView) findViewById(R.id.tv_title_name);
        this.mTvTitle.setText("选择原因");
        this.mLeftLayout = (LinearLayout) findViewById(R.id.layout_back);
        // The footer holds the free-text field that is only read when the "其它" reason is chosen.
        View footerView = LayoutInflater.from(this.mContext).inflate(R.layout.standard_reason_footer_bar, null);
        this.mEtReason = (EditText) footerView.findViewById(R.id.et_reason);
        // Found in the activity layout, unlike the text field, which lives in the footer.
        this.mTvSure = (CustomFontButton) findViewById(R.id.tv_sure);
        this.mAdapter = new BaseListAdapter<TSReasonModel>(this, this.mReasonLists, R.layout.standard_item_reason_list) {

            @Override
            public void getView(BaseViewHolder baseViewHolder, TSReasonModel model) {
                SVGImageView mIvReasonRadio = (SVGImageView) baseViewHolder.getView(R.id.iv_select_status);
                // The radio icon mirrors isSelect, which the item click handler sets.
                if (model.isSelect) {
                    mIvReasonRadio.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                } else {
                    mIvReasonRadio.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_dadada);
                }
                baseViewHolder.setText(R.id.tv_reason, model.ReasonContent);
            }
        };
        this.mLvReason.addFooterView(footerView, null, false);
        this.mLvReason.setAdapter(this.mAdapter);
        this.mLeftLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateResonListActivity.class);
                TSViolateResonListActivity.this.finish();
            }
        });
        this.mTvSure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateResonListActivity.class);
                boolean isSelect = false;
                TSReasonModel model = null;
                // Scans the whole list, so if several rows were flagged, the last one wins. The
                // item handler keeps at most one row flagged.
                Iterator it = TSViolateResonListActivity.this.mReasonLists.iterator();
                while (it.hasNext()) {
                    TSReasonModel mModel = (TSReasonModel) it.next();
                    if (mModel.isSelect) {
                        model = mModel;
                        isSelect = true;
                    }
                }
                if (!isSelect) {
                    TSViolateResonListActivity.this.showErrorMsg("请选择理由");
                    return;
                }
                String reason = "";
                // For "其它", typed text such as "会议" gives the reason "其它-会议" and is also stored in
                // ReasonContentEx. Blank or whitespace-only input shows a toast and returns no
                // result.
                if ("其它".equals(model.ReasonContent)) {
                    if ("".equals(TSViolateResonListActivity.this.mEtReason.getText().toString().trim())) {
                        TSViolateResonListActivity.this.showErrorMsg("请输入理由");
                        return;
                    } else {
                        model.ReasonContentEx = TSViolateResonListActivity.this.mEtReason.getText().toString().trim();
                        reason = "其它-" + TSViolateResonListActivity.this.mEtReason.getText().toString().trim();
                    }
                } else {
                    reason = model.ReasonContent;
                }
                Bundle bundle = new Bundle();
                bundle.putString("reason", reason);
                // Hands the bundle back to the launching screen, with the chosen text under
                // "reason".
                IntentUtils.setResult(TSViolateResonListActivity.this, bundle);
            }
        });
        this.mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, TSViolateResonListActivity.class);
                // The item is read through the ListView's own adapter, so the position is resolved
                // the same way the list resolved it. The footer is non-selectable, so only reason
                // rows reach this point.
                TSReasonModel model = (TSReasonModel) TSViolateResonListActivity.this.mLvReason.getAdapter().getItem(position);
                // Clearing every flag before setting one keeps the choice single. The model is the
                // same object held in mReasonLists, so the new flag shows on redraw.
                Iterator it = TSViolateResonListActivity.this.mReasonLists.iterator();
                while (it.hasNext()) {
                    ((TSReasonModel) it.next()).isSelect = false;
                }
                model.isSelect = true;
                TSViolateResonListActivity.this.mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        // Shows msg as a toast. The confirm handler uses this for its validation prompts.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // "1" shows the loading dialog, "2" hides it
        if ("1".equals(msg)) {
            // Strings other than the two codes are ignored, so no error view is ever shown here.
            showLoadingDialog();
        } else if ("2".equals(msg)) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void notifyAdapter(ArrayList<TSReasonModel> list) {
        // Clearing and refilling the list in place keeps the adapter's reference valid. Earlier
        // selections are dropped along with the old entries.
        this.mReasonLists.clear();
        this.mReasonLists.addAll(list);
        this.mAdapter.notifyDataSetChanged();
    }
}
