/*
 * Shows the signed-in user's car-use standards as a read-only list, or a fixed no-limit message.
 * onCreate sets the title and calls queryUseCarStandard, which posts account-derived fields
 * through the gateway. A reply that has limits fills an ExpandableListView whose groups are the
 * standard titles and whose children are their conditions. Groups are expanded as they are drawn
 * and group taps are consumed, so nothing collapses. getChildView picks among three text views per
 * row, depending on the condition's type and on whether its message contains a newline.
 */
package com.na517.car.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.response.StandardVo;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

/**
 * 用车准则
 */
public class CarRuleDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_rule_detaile);
        setTitle("用车标准");
        queryUseCarStandard();



    }

    /**
     * Builds the standard query from the cached account and posts it through the gateway. The
     * reply drives either the rule list or the no-limit message.
     */
    private void queryUseCarStandard() {
        showLoadingDialog();
        QueryUseCarStandardReq useCarStandardReq =new QueryUseCarStandardReq();
        useCarStandardReq.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
        useCarStandardReq.setDeptno(CarAccountInfo.getAccountInfo().getDepartmentID());
        useCarStandardReq.setRelaID(CarAccountInfo.getAccountInfo().getPositionID());
        useCarStandardReq.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        // The operator flag is set only when the short enterprise info exists; otherwise the
        // request keeps its default value.
        if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null ) {
            useCarStandardReq.setIsOperator(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
        }
        useCarStandardReq.setTmcNo(CarAccountInfo.getAccountInfo().getmTMCNo());

        NetWorkUtils.startByGateway(this, "https://gateway.example","CLTRANSPORTORDERSERVICE",null, "carpubapi/transportStandard/queryUseCarStandardNew",useCarStandardReq,CarUserRequestUtil.getUserRequest(),new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // An empty body is treated as having no rule.
                if (TextUtils.isEmpty(result)) {
                    initNotRule();
                }else {
                     StandardVo standardVo = JSON.parseObject(result,StandardVo.class);
                    // An islimit of 0 or an empty standard list also means no limit, and both lead
                    // to the same fixed message.
                    if(standardVo.islimit == 0 || standardVo.getStandardinfos().size() == 0){
                        initNotRule();
                    }else {
                        // The adapter below captures data: each StandardInfoVo is one group, and
                        // its standardConditions are that group's children.
                        final List<StandardInfoVo> data = standardVo.standardinfos;
                        final ExpandableListView expandableListView = (ExpandableListView) $(R.id.elv_content);

                        // Header padded on the left, top and right only, with 12sp text, and added
                        // as non-selectable so it never acts as a list item.
                        TextView headText = new TextView(mContext);
                        // The multiply happens before the cast. For example, density 2.75
                        // gives 2.75 * 10 = 27.5, then (int) 27.5 = 27 px.
                        headText.setPadding((int) (DisplayUtil.DENSITY * 10), (int) (DisplayUtil.DENSITY * 10),
                                (int) (DisplayUtil.DENSITY * 10), 0);
                        headText.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        headText.setTextSize(12);
                        headText.setText("我的因公用车标准:");
                        expandableListView.addHeaderView(headText, null, false);

                        // Empty footer view 18dp tall that adds bottom space after the last group.
                        View footerView = new View(mContext);
                        footerView.setMinimumHeight((int) (DisplayUtil.DENSITY * 18));
                        expandableListView.addFooterView(footerView, null, false);
                        // Returning true consumes the group tap, so the user cannot collapse a
                        // group.
                        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;
                            }
                        });
                        expandableListView.setAdapter(new BaseExpandableListAdapter() {
                            @Override
                            public int getGroupCount() {
                                return data.size();
                            }

                            // A missing group, sub info or condition list counts as zero children
                            // instead of throwing.
                            @Override
                            public int getChildrenCount(int groupPosition) {
                                if (data.get(groupPosition) == null || data.get(groupPosition).subStandardInfo == null ||
                                        data.get(groupPosition).subStandardInfo.standardConditions == null) {
                                    return 0;
                                }
                                return data.get(groupPosition).subStandardInfo.standardConditions.size();
                            }

                            // Group and child objects and ids go unused; the row views read data
                            // directly by position.
                            @Override
                            public Object getGroup(int groupPosition) {
                                return null;
                            }

                            @Override
                            public Object getChild(int groupPosition, int childPosition) {
                                return null;
                            }

                            @Override
                            public long getGroupId(int groupPosition) {
                                return 0;
                            }

                            @Override
                            public long getChildId(int groupPosition, int childPosition) {
                                return 0;
                            }

                            @Override
                            public boolean hasStableIds() {
                                return false;
                            }

                            @Override
                            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                                BaseViewHolder holder = BaseViewHolder.getInstance(mContext,convertView,parent, R.layout.item_car_rule_group,groupPosition);
                                ((TextView)holder.getView(R.id.tv_content)).setText(data.get(groupPosition).standardtitle);

                                // Expanding inside getGroupView opens every group as soon as it is
                                // drawn. Together with the consumed tap, this keeps the list fully
                                // expanded.
                                expandableListView.expandGroup(groupPosition);

                                return holder.getConvertView();
                            }

                            @Override
                            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                                BaseViewHolder holder = BaseViewHolder.getInstance(mContext,convertView,parent, R.layout.item_car_rule_child,groupPosition);
                                ((TextView)holder.getView(R.id.tv_title)).setText(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename + ":");
                                // Builds the blue value text: the message with each <br /> turned
                                // into a newline, then a comma and controltypename when that is
                                // non-empty. For example, message A<br />B with controltypename C
                                // gives A, a newline, then B,C.
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                String message = data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message;
                                // A null message is treated as empty so the replace and contains
                                // calls below do not throw.
                                if (message == null) {
                                    message = "";
                                }
                                builder.append(SpannableStringUtils.setTextColor(message.replace("<br />", "\n"), Color.parseColor("#119dee")));
                                if (StringUtils.isNotEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename)) {
                                    builder.append(SpannableStringUtils.setTextColor("," + data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename, Color.parseColor("#119dee")));
                                }
                                // The test runs on the raw message, before the <br /> replacement,
                                // so only a literal newline from the server selects the multi-line
                                // view tv_child_content_location.
                                if (!message.contains("\n")) {
                                    // A row of type 70 shows only a grey remark line built from
                                    // typename in tv_content and hides the title; its message is
                                    // not shown.
                                    if (data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).type == 70) {
                                        SpannableStringBuilder stringBuilder = new  SpannableStringBuilder();
                                        stringBuilder.append(SpannableStringUtils.setTextColor("备注: " + data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename, Color.parseColor("#949494")));
                                        holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                        holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                        ((TextView)holder.getView(R.id.tv_content)).setText(stringBuilder);
                                    }else {
                                        // Each branch sets all three views, because rows are
                                        // recycled through convertView and would otherwise keep
                                        // the previous row's visibility.
                                        holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                        ((TextView)holder.getView(R.id.tv_content)).setText(builder);
                                    }
                                }else {
                                    holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.tv_child_content_location).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                    ((TextView)holder.getView(R.id.tv_child_content_location)).setText(builder);
                                }
                                // Checked last so it overrides the branches above: a row with an
                                // empty message hides all three views, including the type 70
                                // remark.
                                if (StringUtils.isEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message)) {
                                    holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                }
                                return holder.getConvertView();
                            }

                            // Children cannot be selected, so every row is display only.
                            @Override
                            public boolean isChildSelectable(int groupPosition, int childPosition) {
                                return false;
                            }
                        });
                    }
                }

            }

            // Shows the error text, then closes the loader; the no-limit message is not shown in
            // this path.
            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fallback display: makes the title and notice views visible and fills them with a fixed
     * heading and a notice that there is currently no car-use limit.
     */
    private void initNotRule() {
        $(R.id.tv_content).setVisibility(View.VISIBLE);
        $(R.id.tv_notice).setVisibility(View.VISIBLE);
        ((TextView)$(R.id.tv_content)).setText("我的因公用车标准");
        ((TextView)$(R.id.tv_notice)).setText("当前没有用车限制，您可以自由用车");
    }



}
