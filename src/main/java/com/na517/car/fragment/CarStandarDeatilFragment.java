/*
 * Loads the signed-in user's car-use standard for business trips from the order service and shows
 * it as a two-level list that stays expanded. The request is filled from the shared CarAccountInfo
 * account. An empty body, a zero islimit or an empty standards list switches the screen to a fixed
 * no-restriction notice through initNotRule. Otherwise each standard becomes a group titled by
 * standardtitle, and each of its conditions becomes a child row that picks one of three layouts
 * from its message and type.
 */
package com.na517.car.fragment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.car.R;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.response.StandardVo;
import com.na517.car.utils.CarUserRequestUtil;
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
        // The query starts from initView; nothing else in this class sends it.
        queryUseCarStandard();
    }

    private void queryUseCarStandard() {
        // 加载框
        showLoadingDialog();
        QueryUseCarStandardReq req = new QueryUseCarStandardReq();

        // Company, department, position, paying staff id and TMC number all come from the account
        // singleton and are read fresh on each call.
        req.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
        req.setDeptno(CarAccountInfo.getAccountInfo().getDepartmentID());
        req.setRelaID(CarAccountInfo.getAccountInfo().getPositionID());
        req.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());

        // The operator flag is sent only when the enterprise short info is present; otherwise the
        // request keeps its default value.
        if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null) {
            req.setIsOperator(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
        }

        req.setTmcNo(CarAccountInfo.getAccountInfo().getmTMCNo());

        NetWorkUtils.startByGateway(getActivity(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportStandard/queryUseCarStandardNew", req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();

                // An empty body is treated as having no standard rather than as an error, and the
                // loading dialog is already closed by this point.
                if (TextUtils.isEmpty(response)) {
                    initNotRule();
                    return;
                }
                final StandardVo vo = JSON.parseObject(response, StandardVo.class);
                // A zero islimit shows the no-restriction notice even when standards are present;
                // islimit 1 with an empty standardinfos list also ends in initNotRule.
                if (vo.islimit == 0 || vo.getStandardinfos().size() == 0) {
                    initNotRule();
                    return;
                }
                final List<StandardInfoVo> data = vo.standardinfos;

                final ExpandableListView listView = (ExpandableListView) $(R.id.elv_content);

                TextView header = new TextView(getActivity());
                // Header text has 18 dp side padding, 20 dp top padding and 16 sp text, and is
                // added as a non-selectable row.
                header.setPadding((int) (DisplayUtil.DENSITY * 18), (int) (DisplayUtil.DENSITY * 20), (int) (DisplayUtil.DENSITY * 18), 0);
                header.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                header.setTextSize(16);
                header.setText("我的因公用车标准");
                // Header and footer are added before setAdapter, which older platform versions
                // require for list views.
                listView.addHeaderView(header, null, false);

                View footer = new View(getActivity());
                // The footer is an empty 18 dp spacer below the last row.
                footer.setMinimumHeight((int) (DisplayUtil.DENSITY * 18));
                listView.addFooterView(footer, null, false);

                listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes group clicks, so tapping a group title never
                        // collapses it.
                        return true;
                    }
                });

                // getGroup and getChild return null and every id is 0 with hasStableIds false;
                // rows are drawn only from data through the view methods.
                final BaseExpandableListAdapter listAdapter = new BaseExpandableListAdapter() {
                    /**
                     * 返回一级列表个数
                     */
                    @Override
                    public int getGroupCount() {
                        return data.size();
                    }

                    /**
                     * 此group下有多少个child
                     *
                     * @param groupPosition
                     * @return
                     */
                    @Override
                    public int getChildrenCount(int groupPosition) {
                        // Counts the conditions under the group's subStandardInfo and returns 0
                        // when the group, its subStandardInfo or its condition list is null, so
                        // such a group shows only its title.
                        return data.get(groupPosition) != null && data.get(groupPosition).subStandardInfo != null && data.get(groupPosition).subStandardInfo.standardConditions != null ? data.get(groupPosition).subStandardInfo.standardConditions.size() : 0;
                    }

                    @Override
                    public Object getGroup(int groupPosition) {
                        return null;
                    }

                    @Override
                    public Object getChild(int groupPosition, int childPosition) {
                        return null;
                    }

                    /**
                     * 一级条目ID
                     *
                     * @param groupPosition
                     * @return
                     */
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

                    /**
                     * 设置一级item的显示内容
                     *
                     * @param groupPosition
                     * @param isExpanded
                     * @param convertView
                     * @param parent
                     * @return
                     */
                    @Override
                    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                        BaseViewHolder holder = BaseViewHolder.getInstance(getActivity(), convertView, parent, R.layout.item_car_rule_group, groupPosition);
                        TextView mText = (TextView) holder.getView(R.id.tv_content);
                        mText.setText(data.get(groupPosition).standardtitle);
                        // Expands the group each time its view is drawn; together with the
                        // consumed group clicks, this keeps every group open.
                        listView.expandGroup(groupPosition);
                        return holder.getConvertView();
                    }

                    /**
                     * 设置一级item下面二级item的显示内容
                     *
                     * @param groupPosition
                     * @param childPosition
                     * @param isLastChild
                     * @param convertView
                     * @param parent
                     * @return
                     */
                    @Override
                    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                        BaseViewHolder holder = BaseViewHolder.getInstance(getActivity(), convertView, parent, R.layout.item_car_rule_child, groupPosition);
                        CircleView circle = (CircleView) holder.getView(R.id.circle_view);
                        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                        // The title is the condition's type name followed by a colon.
                        tvTitle.setText(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename+":");
                        TextView tvMessage = (TextView) holder.getView(R.id.tv_content);
                        TextView child_content_message = (TextView) holder.getView(R.id.tv_child_content_location);
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        String message = data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message;

                        // Every "<br />" in the message becomes a line break and the text takes
                        // the theme colour; a null message becomes an empty string.
                        sb.append(SpannableStringUtils.setTextColor(message == null ? "" : message.replace("<br />", "\n"), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                        if (StringUtils.isNotEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename)) {
                            // A control type name, when present, is appended after a comma in the
                            // same colour; message "A" with control name "B" gives "A,B".
                            sb.append(SpannableStringUtils.setTextColor("," + data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename, Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                        }
                        // The test reads the raw message, before "<br />" is replaced, so only
                        // messages that already contain a newline take the multi-line branch.
                        if (message == null || !message.contains("\n")) {
                            // Conditions of type 70 become a single grey line made of the remark
                            // prefix and the type name, with title and bullet hidden; the built sb
                            // is not shown.
                            if (data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).type == 70) {
                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                ssb.append(SpannableStringUtils.setTextColor("备注: " + data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename, Color.parseColor("#949494")));
                                // Each branch sets all four views' visibility explicitly, because
                                // a recycled convertView keeps whatever visibility the previous
                                // row left.
                                tvTitle.setVisibility(View.GONE);
                                circle.setVisibility(View.GONE);
                                tvMessage.setVisibility(View.VISIBLE);
                                child_content_message.setVisibility(View.GONE);
                                tvMessage.setText(ssb);
                            } else {
                                // Ordinary single-line rows show the bullet, the title and the
                                // message in tv_content, and hide the multi-line view.
                                tvTitle.setVisibility(View.VISIBLE);
                                circle.setVisibility(View.VISIBLE);
                                tvMessage.setVisibility(View.VISIBLE);
                                child_content_message.setVisibility(View.GONE);
                                tvMessage.setText(sb);
                            }
                        } else {
                            // Multi-line messages go to the separate tv_child_content_location
                            // view while tv_content is hidden.
                            tvTitle.setVisibility(View.VISIBLE);
                            circle.setVisibility(View.VISIBLE);
                            child_content_message.setVisibility(View.VISIBLE);
                            tvMessage.setVisibility(View.GONE);
                            child_content_message.setText(sb);
                        }
                        // Runs last, so an empty or null message hides all four views whatever
                        // branch ran above, including type 70 rows whose visible text comes from
                        // typename.
                        if (StringUtils.isEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message)) {
                            tvTitle.setVisibility(View.GONE);
                            circle.setVisibility(View.GONE);
                            tvMessage.setVisibility(View.GONE);
                            child_content_message.setVisibility(View.GONE);
                        }
                        return holder.getConvertView();
                    }

                    /**
                     * 设置二级item点击是否可用
                     *
                     * @param groupPosition
                     * @param childPosition
                     * @return
                     */
                    @Override
                    public boolean isChildSelectable(int groupPosition, int childPosition) {
                        // Children are not selectable, so condition rows ignore taps.
                        return false;
                    }
                };
                listView.setAdapter(listAdapter);
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure only a toast with the error message appears; neither the list nor the
                // no-restriction notice is shown.
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Reveals tv_content and tv_notice with the fixed title and a notice saying there is currently
     * no car-use limit and the user may travel freely.
     */
    private void initNotRule() {
        $(R.id.tv_content).setVisibility(View.VISIBLE);
        $(R.id.tv_notice).setVisibility(View.VISIBLE);
        ((TextView) $(R.id.tv_content)).setText("我的因公用车标准");
        ((TextView) $(R.id.tv_notice)).setText("当前没有用车限制，您可以自由用车");
    }
}
