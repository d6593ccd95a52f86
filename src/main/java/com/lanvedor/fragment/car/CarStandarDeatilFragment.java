/*
 * Loads the user's car-use standard through the gateway and shows it as an always-expanded,
 * read-only list, or a notice that there is no restriction when none applies. initView starts the
 * request with account fields taken from Na517Application. On success the JSON is parsed into
 * StandardVo. Each StandardInfoVo becomes a group, and the entries of its
 * subStandardInfo.standardConditions become that group's children. The header, footer, click
 * handler and adapter are all built inside the success callback, and the anonymous adapter reads
 * the final data1 list directly.
 */
package com.lanvedor.fragment.car;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.response.StandardVo;
import com.lanvedor.utils.RequestUtil;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CircleView;

public class CarStandarDeatilFragment extends AbstractBaseFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_car_standar;
    }

    @Override
    public void initView() {
        // Loading starts as soon as the view is set up; nothing is drawn in the list until the
        // response arrives.
        queryUseCarStandard();
    }


    private void queryUseCarStandard() {
        // The dialog is dismissed in both onSuccess and onError, so it closes on either outcome.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        // Every request field comes from the current account info, so an account must be loaded
        // before this fragment is shown.
        jsonObject.put("companyID", Na517Application.getInstance().getAccountInfo().getCompanyID());
        jsonObject.put("deptno", Na517Application.getInstance().getAccountInfo().getDepartmentID());
        jsonObject.put("deptName", Na517Application.getInstance().getAccountInfo().getDepartmentName());
        jsonObject.put("relaID", Na517Application.getInstance().getAccountInfo().getPositionID());
        jsonObject.put("bookPersonStaffNum", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        jsonObject.put("isOperator", Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
        jsonObject.put("tmcNo", Na517Application.getInstance().getAccountInfo().getmTMCNo());

        NetWorkUtils.startByGateway(getActivity(), "https://gateway.example", "CLTRANSPORTORDERSERVICE",null,"carpubapi/transportStandard/queryUseCarStandardNew",
                jsonObject, RequestUtil.getUserRequest(),new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                // An empty body is treated the same as having no limit and shows the notice
                // instead of the list.
                if (TextUtils.isEmpty(data)) {
                    initNotRule();
                } else {
                    final StandardVo standardVo = JSON.parseObject(data, StandardVo.class);

                    // The list is only built when islimit is not 0 and at least one standard
                    // exists; either islimit == 0 or an empty list leads to the notice.
                    if (standardVo.islimit == 0 || standardVo.getStandardinfos().size() == 0) {
                        initNotRule();
                    } else {
                        final List<StandardInfoVo> data1 = standardVo.standardinfos;
                        final ExpandableListView listView = (ExpandableListView) $(R.id.elv_content);
                        //headerview
                        TextView header = new TextView(getActivity());
                        // The product is cast. For example, density
                        // 2.75 gives (int) (2.75 * 18) = 49 px of side padding.
                        header.setPadding((int) (DisplayUtil.DENSITY * 18), (int) (DisplayUtil.DENSITY * 20), (int) (DisplayUtil.DENSITY * 18), 0);
                        header.setTextColor(getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
                        header.setTextSize(16);
                        header.setText("我的因公用车标准");
                        // Passing false makes the header unselectable; header and footer are added
                        // before setAdapter, which older ListView versions require.
                        listView.addHeaderView(header, null, false);
                        //footerview
                        View footerView = new View(getActivity());
                        // An empty footer view only adds 18 dp of space under the last row.
                        footerView.setMinimumHeight((int) (DisplayUtil.DENSITY * 18));
                        listView.addFooterView(footerView, null, false);

                        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                // Returning true consumes every group click, so groups can never
                                // be collapsed by tapping.
                                return true;
                            }
                        });

                        listView.setAdapter(new BaseExpandableListAdapter() {
                            @Override
                            public int getGroupCount() {
                                return data1.size();
                            }

                            @Override
                            public int getChildrenCount(int groupPosition) {
                                // Each level is checked for null, so a missing entry, missing
                                // subStandardInfo or missing condition list gives a group with 0
                                // children.
                                return data1.get(groupPosition) == null ? 0 :
                                        data1.get(groupPosition).subStandardInfo == null ? 0 :
                                                data1.get(groupPosition).subStandardInfo.standardConditions == null ? 0 : data1.get(groupPosition).subStandardInfo.standardConditions.size();
                            }

                            @Override
                            public Object getGroup(int groupPosition) {
                                // The list never asks for group or child objects here; views read
                                // data1 directly by position.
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
                                BaseViewHolder baseViewHolder = BaseViewHolder.getInstance(getActivity(), convertView, parent, R.layout.item_car_rule_group, groupPosition);
                                ((TextView) baseViewHolder.getView(com.na517.approval.R.id.tv_content)).setText(data1.get(groupPosition).standardtitle);

                                // Each group is expanded as it is drawn, which together with the
                                // consumed group clicks keeps every group open.
                                listView.expandGroup(groupPosition);
                                return baseViewHolder.getConvertView();
                            }

                            @Override
                            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                                BaseViewHolder baseViewHolder = BaseViewHolder.getInstance(getActivity(), convertView, parent, R.layout.item_car_rule_child, groupPosition);
                                CircleView circleView = (CircleView) baseViewHolder.getView(R.id.circle_view);
                                ((TextView) baseViewHolder.getView(com.na517.approval.R.id.tv_title)).setText(data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename + ":");
                                SpannableStringBuilder sb = new SpannableStringBuilder();
                                String message = data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message;
                                // "<br />" tags in the message become line breaks, and a null
                                // message becomes an empty string; the text gets the theme color.
                                sb.append(SpannableStringUtils.setTextColor(message == null ? "" : message.replace("<br />", "\n"), Na517SkinManager.getColorArgbByContext(mContext, com.na517.approval.R.color.main_theme_color)));
                                // A non-empty control type name is added after a comma in the same
                                // color, e.g. message "A" and name "B" give "A,B".
                                if (StringUtils.isNotEmpty(data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename)) {
                                    sb.append(SpannableStringUtils.setTextColor("," + data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename, Na517SkinManager.getColorArgbByContext(mContext, com.na517.approval.R.color.main_theme_color)));
                                }
                                // The newline test runs on the message as received, before the
                                // "<br />" replacement; with no newline the text goes into
                                // tv_content, otherwise into tv_child_content_location.
                                if (message == null || !message.contains("\n")) {
                                    // A condition of type 70 is shown as a gray note line, "备注: "
                                    // followed by its typename, with the title and bullet hidden.
                                    if (data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).type == 70) {
                                        SpannableStringBuilder sb1 = new SpannableStringBuilder();
                                        sb1.append(SpannableStringUtils.setTextColor("备注: " + data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename, Color.parseColor("#949494")));
                                        baseViewHolder.getView(com.na517.approval.R.id.tv_title).setVisibility(View.GONE);
                                        circleView.setVisibility(View.GONE);
                                        baseViewHolder.getView(com.na517.approval.R.id.tv_content).setVisibility(View.VISIBLE);
                                        baseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                        ((TextView) baseViewHolder.getView(com.na517.approval.R.id.tv_content)).setText(sb1);
                                    } else {
                                        baseViewHolder.getView(com.na517.approval.R.id.tv_title).setVisibility(View.VISIBLE);
                                        circleView.setVisibility(View.VISIBLE);
                                        baseViewHolder.getView(com.na517.approval.R.id.tv_content).setVisibility(View.VISIBLE);
                                        // The multi-line view is hidden in this branch because a
                                        // recycled row may have shown it before.
                                        baseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                        ((TextView) baseViewHolder.getView(com.na517.approval.R.id.tv_content)).setText(sb);
                                    }
                                } else {
                                    baseViewHolder.getView(com.na517.approval.R.id.tv_title).setVisibility(View.VISIBLE);
                                    circleView.setVisibility(View.VISIBLE);
                                    baseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.VISIBLE);
                                    // Multi-line text uses tv_child_content_location, so
                                    // tv_content is hidden to keep only one copy on screen.
                                    baseViewHolder.getView(com.na517.approval.R.id.tv_content).setVisibility(View.GONE);
                                    ((TextView) baseViewHolder.getView(R.id.tv_child_content_location)).setText(sb);
                                }
                                // An empty message hides the title, bullet and both text views,
                                // whatever the branches above set, so that condition takes no
                                // visible space.
                                if (StringUtils.isEmpty(data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message)) {
                                    baseViewHolder.getView(com.na517.approval.R.id.tv_title).setVisibility(View.GONE);
                                    circleView.setVisibility(View.GONE);
                                    baseViewHolder.getView(com.na517.approval.R.id.tv_content).setVisibility(View.GONE);
                                    baseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                }
                                return baseViewHolder.getConvertView();
                            }

                            @Override
                            public boolean isChildSelectable(int groupPosition, int childPosition) {
                                // No child can be selected, so the list stays read-only.
                                return false;
                            }
                        });

                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The server's error message is shown as a toast, and no notice or list is built.
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fallback for an empty response or for no limit: it shows the same title as the list header
     * plus the message that there is currently no car-use restriction and the user may use a car
     * freely.
     */
    private void initNotRule() {

        $(com.na517.approval.R.id.tv_content).setVisibility(View.VISIBLE);
        $(R.id.tv_notice).setVisibility(View.VISIBLE);
        ((TextView) $(com.na517.approval.R.id.tv_content)).setText("我的因公用车标准");
        ((TextView) $(R.id.tv_notice)).setText("当前没有用车限制，您可以自由用车");
    }
}
