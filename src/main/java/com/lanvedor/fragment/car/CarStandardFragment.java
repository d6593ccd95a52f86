/*
 * Loads the signed-in user's car-use standard from a network gateway and shows it in one of two
 * ways. If there is no limit, it shows a "no limit" panel. Otherwise it shows a horizontal row of
 * travel-scene options above a list of name/limit rows. The repository parses the response, keeps
 * it, and reports to a listener the fragment sets up. Picking an option, including the automatic
 * pick of the first one, makes the fragment look that option's name up in the kept response and
 * rebuild the rows. The view fields are found before the request starts because the callbacks
 * write to them.
 */
package com.lanvedor.fragment.car;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.car.model.StandardConditionVo;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.response.StandardVo;
import com.lanvedor.utils.RequestUtil;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

/**
 * 用车标准界面
 */
public class CarStandardFragment extends BaseFragment {

    /**
     * This panel and mLayoutStandardContainer are always switched together: one is set VISIBLE and
     * the other INVISIBLE.
     */
    private View mLayoutNoLimitStandar;
    private View mLayoutStandardContainer;
    /**
     * The options adapter is built on this exact list instance, so it is changed in place with
     * clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<String> mStandardTypeOptions = new ArrayList<>();
    private StandardTypeOptionsAdapter mStandardTypeOptionsAdapter;

    private LinearLayout mLlStandardType;
    private RecyclerView mRlStandardType;

    private LinearLayout mLlOrigin;
    private TextView mTvBusinessStandardName;
    private InScrollListView mLvBusinessStandard;

    /**
     * Holds the last parsed response; option clicks read their standard from it rather than from
     * the list passed to dispalyStandardPage.
     */
    private UseCarStandardRepository useCarStandardRepository;//数据获取

    private BaseListAdapter<StandardShowInfo> mOriginAdapter;
    /**
     * Shared with mOriginAdapter the same way as mStandardTypeOptions: it must only be changed in
     * place.
     */
    private List<StandardShowInfo> businessOrginStandardInfos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the container.
        View contentView = inflater.inflate(R.layout.fragment_car_standar_layout, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        // The repository and its listener come first, and updatePage runs last, because the
        // listener callbacks touch the views found in between.
        initUseCarStandardRepository();
        mLayoutNoLimitStandar = contentView.findViewById(R.id.layout_no_limit_standar);
        mLayoutStandardContainer = contentView.findViewById(R.id.ly_standard_container);

        initStandardTypeOptionsView(contentView);
        initStandardContentView(contentView);
        updatePage();
    }

    private void initUseCarStandardRepository() {
        useCarStandardRepository = new UseCarStandardRepository();//数据获取
        useCarStandardRepository.setOnGetUseCarStandardListener(new UseCarStandardRepository.OnGetUseCarStandardListener() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(StandardVo vo) {
                dismissLoadingDialog();
                // Three cases lead to the no-limit panel: a missing response (empty body), islimit
                // equal to 0, or an empty standards list. Any other case shows the options.
                if (vo == null || vo.islimit == 0 || vo.getStandardinfos().size() == 0) {
                    //不限标准
                    dispalyNoLimitPage();
                } else {
                    //显示标准
                    dispalyStandardPage(vo.standardinfos);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
                // On failure, the message is toasted and the page falls back to the no-limit
                // panel, so the standard container is hidden.
                dispalyNoLimitPage();
            }
        });
    }

    //初始化出行标准类型选项
    private void initStandardTypeOptionsView(View contentView) {
        mLlStandardType = (LinearLayout) contentView.findViewById(com.na517.car.R.id.ll_standard_type);
        mRlStandardType = (RecyclerView) contentView.findViewById(com.na517.car.R.id.rv_standard_type);
        // Options are laid out in a single horizontal, non-reversed row.
        mRlStandardType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mStandardTypeOptionsAdapter = createStandardTypeOptionsAdapter();
        mStandardTypeOptionsAdapter.setOnCheckChangeListener(new StandardTypeOptionsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange(String optionName, int position) {
                // Only the option name is passed back, and the standard is found by name in the
                // repository. If no standard has that name, the result is null and the content
                // section is cleared and hidden.
                displayTravelSceneLimitStandard(useCarStandardRepository.getStandardInfoVo(optionName));
            }
        });
        mRlStandardType.setAdapter(mStandardTypeOptionsAdapter);
    }

    //初始化标准内容控件
    private void initStandardContentView(View contentView) {
        mLlOrigin = (LinearLayout) contentView.findViewById(R.id.ll_origin_standard);
        mTvBusinessStandardName = (TextView) contentView.findViewById(R.id.tv_business_standard_name);
        mLvBusinessStandard = (InScrollListView) contentView.findViewById(R.id.lv_business_standard);

        // The row is filled from the name and limit strings built in generateStandardShowInfoList.
        mOriginAdapter = new BaseListAdapter<StandardShowInfo>(getActivity(),
                businessOrginStandardInfos, R.layout.item_standard_limit_layout) {
            @Override
            public void getView(BaseViewHolder holder, StandardShowInfo standardShowInfo) {
                holder.setText(R.id.tv_limit_name, standardShowInfo.name);
                holder.setText(R.id.tv_limit_content, standardShowInfo.limit);
            }
        };
        mLvBusinessStandard.setAdapter(mOriginAdapter);
    }

    //创建出行标准类型选项适配器
    private StandardTypeOptionsAdapter createStandardTypeOptionsAdapter() {
        return new StandardTypeOptionsAdapter(getContext(), mStandardTypeOptions, com.na517.car.R.layout.item_standard_type);
    }

    //刷新页面
    private void updatePage() {
        // The repository is given the application context, not the fragment's context.
        useCarStandardRepository.getUseCarStandard(Na517Application.getInstance().getApplicationContext());
    }

    /**
     * 不限制标准
     */
    private void dispalyNoLimitPage() {
        // INVISIBLE rather than GONE, so both panels keep their layout space.
        mLayoutStandardContainer.setVisibility(View.INVISIBLE);
        mLayoutNoLimitStandar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标准
     *
     * @param standardInfoVoList
     */
    private void dispalyStandardPage(List<StandardInfoVo> standardInfoVoList) {
        mLayoutStandardContainer.setVisibility(View.VISIBLE);
        mLayoutNoLimitStandar.setVisibility(View.INVISIBLE);

        // Standards with a null or blank nickname are dropped here, so option positions need not
        // match indexes in standardInfoVoList.
        mStandardTypeOptions.clear();
        mStandardTypeOptions.addAll(generateStandardTypeOptions(standardInfoVoList));
        mStandardTypeOptionsAdapter.notifyDataSetChanged();
        if (!mStandardTypeOptions.isEmpty()) {
            // Checking the first option fires the adapter's listener, which fills the content
            // section. setCheckedOption only fires when the name differs from the one already
            // checked, so a reload whose first name is unchanged leaves the rows as they were.
            mStandardTypeOptionsAdapter.setCheckedOption(mStandardTypeOptions.get(0), 0);
        }

    }

    //显示出行场景限制标准
    private void displayTravelSceneLimitStandard(StandardInfoVo standardInfoVo) {
        // Null means no standard matched the option, so the title and rows are emptied as well as
        // hidden.
        if (standardInfoVo == null) {
            //控件不显示
            mLlOrigin.setVisibility(View.INVISIBLE);

            mTvBusinessStandardName.setText("");
            businessOrginStandardInfos.clear();
            mOriginAdapter.notifyDataSetChanged();
        } else {
            mTvBusinessStandardName.setText(standardInfoVo.standardtitle);//设置标准名称

            businessOrginStandardInfos.clear();
            businessOrginStandardInfos.addAll(generateStandardShowInfoList(standardInfoVo));
            mOriginAdapter.notifyDataSetChanged();
            // The section shows only when at least one condition produced a row.
            mLlOrigin.setVisibility(businessOrginStandardInfos.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    //生成标准类型选项
    private List<String> generateStandardTypeOptions(List<StandardInfoVo> standardInfoVoList) {
        // Never returns null; a null or empty input gives an empty list.
        List<String> result = new ArrayList<>();
        if (standardInfoVoList != null && !standardInfoVoList.isEmpty()) {
            for (StandardInfoVo standardInfoVo : standardInfoVoList) {
                // Blank is tested on the trimmed value, but the untrimmed name is added. Duplicate
                // names are kept, and the lookup by name resolves any of them to the first match.
                if (standardInfoVo != null && standardInfoVo.travelscenenickname != null && !standardInfoVo.travelscenenickname.trim().isEmpty()) {
                    result.add(standardInfoVo.travelscenenickname);
                }
            }
        }
        return result;
    }

    //生成标准显示信息列表
    private List<StandardShowInfo> generateStandardShowInfoList(StandardInfoVo standardInfoVo) {
        // Expects a non-null standardInfoVo; the only caller checks this. Missing conditions give
        // an empty list.
        List<StandardShowInfo> result = new ArrayList<>();
        if (standardInfoVo.subStandardInfo != null && standardInfoVo.subStandardInfo.standardConditions != null
                && !standardInfoVo.subStandardInfo.standardConditions.isEmpty()) {
            for (StandardConditionVo standardConditionVo : standardInfoVo.subStandardInfo.standardConditions) {
                // A condition without both a type name and a message produces no row.
                if (!StringUtils.isEmpty(standardConditionVo.typename) && !StringUtils.isEmpty(standardConditionVo.message)) {
                    //限制内容 = 显示， 如果申请控制也有内容，两则都显示，且中间用逗号隔开
                    StringBuilder limitContentBuilder = new StringBuilder();
                    // Each "<br />" becomes a line break. The control type name is compared with
                    // the original message, before this replacement. Example: message "A<br />B"
                    // and controltypename "C" give "A\nB,C".
                    limitContentBuilder.append(standardConditionVo.message.replace("<br />", "\n"));
                    if (StringUtils.isNotEmpty(standardConditionVo.controltypename)
                            && !standardConditionVo.controltypename.equals(standardConditionVo.message)) {
                        // If controltypename equals the message, it is not appended, so the same
                        // text never shows twice.
                        limitContentBuilder.append(",").append(standardConditionVo.controltypename);
                    }
                    String limitContentText = limitContentBuilder.toString();

                    //限制类型名称
                    String limitTypeNameText = standardConditionVo.typename;
                    // Checks the built content, so a message broken by "<br />" gets no "备注: "
                    // prefix. The prefix is added only for type 70.
                    if (!limitContentText.contains("\n") && standardConditionVo.type == 70) {
                        limitTypeNameText = "备注: " + standardConditionVo.typename;
                    }

                    // Rows keep the order of standardConditions.
                    result.add(new StandardShowInfo(limitTypeNameText, limitContentText));
                }
            }
        }
        return result;
    }

    //出行标准类型选项适配器
    private static class StandardTypeOptionsAdapter extends BaseRecyclerViewAdapter<String> {

        /**
         * Only one listener is kept; setting it again replaces the previous one.
         */
        private OnCheckChangeListener onCheckChangeListener;
        public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
            this.onCheckChangeListener = onCheckChangeListener;
        }
        public interface OnCheckChangeListener {
            void onCheckChange(String optionName, int position);
        }

        /**
         * Starts empty, so no option shows as checked until setCheckedOption runs. Calling equals
         * on this non-null field avoids a null check.
         */
        private String checkedOptionName = "";

        public StandardTypeOptionsAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, final String s, final int position) {

            SvgPerformCheckBox svgPerformCheckBox = (SvgPerformCheckBox) holder.getView(com.na517.car.R.id.tv_standard_type);
            svgPerformCheckBox.setText(s);
            // The checked state is worked out from the name on every bind, so recycled rows follow
            // the current selection.
            svgPerformCheckBox.setChecked(isCheckedOption(s));
            svgPerformCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CarStandardFragment.class);
                    // The position is the one captured at bind time; the listener in this fragment
                    // ignores it and uses only the name.
                    setCheckedOption(s, position);
                }
            });
        }

        private boolean isCheckedOption(String optionName) {
            return checkedOptionName.equals(optionName);
        }
        private void setCheckedOption(String optionName, int position) {
            // Clicking the option that is already checked does nothing and does not call the
            // listener.
            if (!checkedOptionName.equals(optionName)) {
                this.checkedOptionName = optionName;
                // The whole list is rebound so that the previously checked option redraws
                // unchecked.
                notifyDataSetChanged();
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChange(optionName, position);
                }
            }
        }
    }

    //标准显示信息
    private class StandardShowInfo {
        /**
         * Shown as the row's label. For type 70 it may carry a "备注: " prefix.
         */
        public String name;//名字
        /**
         * The message with line breaks, plus the appended control type name when it differs.
         */
        public String limit;//限制标准
        public StandardShowInfo(String name, String limit) {
            this.name = name;
            this.limit = limit;
        }
    }

    //用车标准界面数据获取器
    private static class UseCarStandardRepository {

        /**
         * Replaced on each response that arrives while a listener is set, even with null when the
         * body was empty.
         */
        private StandardVo rawStandardVo;//数据源

        //获取用车标准
        private void getUseCarStandard(Context cxt) {
            // The request body is built fresh from the current account on each call.
            JSONObject requestModel = createRequestModel();
            getUseCarStandard(cxt, requestModel);
        }

        //获取用车标准
        private void getUseCarStandard(Context cxt, JSONObject requestModel) {
            // Gateway callbacks are passed straight on to the listener; if no listener is set, a
            // response is neither parsed nor stored.
            NetWorkUtils.startByGateway(cxt.getApplicationContext(),
                    "https://car-gateway.example",
                    "CLTRANSPORTORDERSERVICE",
                    null,
                    "carpubapi/transportStandard/queryUseCarStandardNew",
                    requestModel,
                    RequestUtil.getUserRequest(), new ResponseCallback() {
                        @Override
                        public void onLoading() {
                            if (onGetUseCarStandardListener != null) {
                                onGetUseCarStandardListener.onLoading();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (onGetUseCarStandardListener != null) {
                                StandardVo standardVo = null;
                                // An empty body gives a null vo, which the fragment shows as the
                                // no-limit panel.
                                if (!TextUtils.isEmpty(result)) {
                                    standardVo = JSON.parseObject(result, StandardVo.class);
                                }
                                // Stored before the listener is told, so lookups made during
                                // onSuccess, such as the first option being checked, see the new
                                // data.
                                rawStandardVo = standardVo;
                                onGetUseCarStandardListener.onSuccess(standardVo);
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            if (onGetUseCarStandardListener != null) {
                                onGetUseCarStandardListener.onError(error);
                            }
                        }
                    });
        }
        private JSONObject createRequestModel() {
            JSONObject jsonObject = new JSONObject();
            // Every field comes from the application's current account info: company, department,
            // position, staff number, operator role and TMC number.
            jsonObject.put("companyID", Na517Application.getInstance().getAccountInfo().getCompanyID());
            jsonObject.put("deptno", Na517Application.getInstance().getAccountInfo().getDepartmentID());
            jsonObject.put("deptName", Na517Application.getInstance().getAccountInfo().getDepartmentName());
            jsonObject.put("relaID", Na517Application.getInstance().getAccountInfo().getPositionID());
            jsonObject.put("bookPersonStaffNum", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
            jsonObject.put("isOperator", Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
            jsonObject.put("tmcNo", Na517Application.getInstance().getAccountInfo().getmTMCNo());
            return jsonObject;
        }

        /************************************对外提供得数据获取监听都器*****************************************/
        public interface OnGetUseCarStandardListener {
            void onLoading();
            void onSuccess(StandardVo data);
            void onError(ErrorInfo error);
        }
        /**
         * Only one listener is kept; a second set replaces the first.
         */
        private OnGetUseCarStandardListener onGetUseCarStandardListener;
        private void setOnGetUseCarStandardListener(OnGetUseCarStandardListener listener) {
            this.onGetUseCarStandardListener = listener;
        }

        /***********************************************************************************************/
        public StandardVo getRawStandardVo() {
            // Returns the last stored response, or null if none has arrived yet or the last body
            // was empty.
            return rawStandardVo;
        }
        public StandardInfoVo getStandardInfoVo(String travelscenenickname) {
            // A linear search that returns the first standard whose nickname equals the given
            // name. It returns null for an empty name, no stored data, or no match.
            StandardInfoVo result = null;
            if (!TextUtils.isEmpty(travelscenenickname) && rawStandardVo != null && rawStandardVo.getStandardinfos() != null && !rawStandardVo.getStandardinfos().isEmpty()) {
                for (StandardInfoVo standardInfoVo : rawStandardVo.getStandardinfos()) {
                    if (travelscenenickname.equals(standardInfoVo.travelscenenickname)) {
                        result = standardInfoVo;
                        break;
                    }
                }
            }
            return result;
        }
        /***********************************************************************************************/
    }
}
