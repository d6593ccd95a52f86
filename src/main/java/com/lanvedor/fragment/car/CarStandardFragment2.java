/*
 * Shows travel standards for car use. On view creation the fragment has its nested repository send
 * a gateway request built from the logged-in account, and the repository reports loading, success
 * and error back through one listener. On success the JSON body is parsed and wrapped in a view
 * model that groups standards by travel-scene nickname. If no nickname is found, or the request
 * fails, the empty-state layout is shown. Otherwise the option bar is filled with the nicknames
 * and the first is checked, and each check change looks up that nickname's card in the view model.
 */
package com.lanvedor.fragment.car;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.car.model.StandardConditionVo;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.response.StandardVo;
import com.lanvedor.data.bean.StandardCardBean;
import com.lanvedor.model.StandardItemShowInfo;
import com.lanvedor.utils.RequestUtil;
import com.lanvedor.widget.StandardCard;
import com.lanvedor.widget.StandardTypeOptionalBar;
import com.na517.lanvedor.R;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts both the option bar and the single card that shows the standard for the checked option;
 * both are filled from carStandardViewModel.
 */
public class CarStandardFragment2 extends BaseFragment {
    private View mLyStandardContainer;
    private View mLyNoStandar;
    private StandardTypeOptionalBar mStandardTypeOptionalBar;
    private StandardCard mOriginStandardCard;
    private CarStandardRepository carStandardRepository;
    /**
     * Null until the first successful response; each later success replaces it with a model built
     * from the new response.
     */
    private CarStandardViewModel carStandardViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_* attributes are not resolved
        // against the container.
        View contentView = inflater.inflate(R.layout.fragment_car_standar_layout2, null);
        initView(contentView);
        return contentView;
    }

    /**
     * The order matters: the repository and its listener must exist before updatePage sends the
     * request, because the repository drops callbacks while no listener is set.
     */
    private void initView(View contentView) {
        findAllView(contentView);
        initStandardRepository();
        initStandardTypeOptionsView();
        initStandardContentView();
        updatePage();
    }

    private void findAllView(View contentView) {
        mLyNoStandar = contentView.findViewById(R.id.layout_no_limit_standar);
        mLyStandardContainer = contentView.findViewById(R.id.ly_standard_container);
        mStandardTypeOptionalBar = (StandardTypeOptionalBar) contentView.findViewById(R.id.standard_type_optional_bar);
        mOriginStandardCard = (StandardCard) contentView.findViewById(R.id.origin_standard_card);
    }

    private void initStandardRepository() {
        carStandardRepository = new CarStandardRepository();
        carStandardRepository.setOnGetStandardListener(new CarStandardRepository.OnGetStandardListener() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(StandardVo vo) {
                dismissLoadingDialog();
                // vo is null when the response body was empty; the view model then keeps its
                // defaults, so isShowDefaultData is true and the empty page is shown.
                carStandardViewModel = new CarStandardViewModel(vo);
                if (carStandardViewModel.isShowDefaultData()) {
                    dispalyNoStandarPage();
                } else {
                    dispalyStandardPage(carStandardViewModel);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The error message is shown as a toast and the empty-state page replaces any
                // standards shown before.
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
                dispalyNoStandarPage();
            }
        });
    }

    private void initStandardTypeOptionsView() {
        mStandardTypeOptionalBar.setOnCheckChangeListener(new StandardTypeOptionalBar.OnCheckChangeListener() {
            @Override
            public void onCheckChange(String optionName, int position) {
                // Only nicknames that produced at least one displayable condition have a card; for
                // example, a scene whose conditions all lack a typename or message hides the card.
                if (carStandardViewModel.isShowOriginStandardCard(optionName)) {
                    mOriginStandardCard.setVisibility(View.VISIBLE);
                    mOriginStandardCard.setStandardName(carStandardViewModel.getOriginStandardName(optionName));
                    mOriginStandardCard.setStandardList(carStandardViewModel.getOriginStandardList(optionName));
                } else {
                    mOriginStandardCard.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initStandardContentView() {
    }

    private void updatePage() {
        // The application context is passed so the request is not tied to this fragment's
        // activity.
        carStandardRepository.getUseCarStandard(Na517Application.getInstance().getApplicationContext());
    }

    private void dispalyNoStandarPage() {
        // INVISIBLE rather than GONE keeps the container's space in the layout while the empty
        // view is shown.
        mLyStandardContainer.setVisibility(View.INVISIBLE);
        mLyNoStandar.setVisibility(View.VISIBLE);

    }

    private void dispalyStandardPage(CarStandardViewModel carStandardViewModel) {
        mLyStandardContainer.setVisibility(View.VISIBLE);
        mLyNoStandar.setVisibility(View.INVISIBLE);
        mStandardTypeOptionalBar.updateStandardTypeOptionData(carStandardViewModel.getStandardTypeOptionData());
        // The default option is the first entry of the list just given to the bar, so it matches
        // position 0.
        mStandardTypeOptionalBar.setCheckedOption(carStandardViewModel.getDefautlStandardTypeOption(), 0);
    }

    /**
     * Turns a StandardVo into what the page displays: distinct nicknames in first-seen order, and
     * one card per nickname. Its field defaults mean "show the empty page" and stay in place when
     * the response has no usable data.
     */
    private static class CarStandardViewModel {
        private boolean showDefaultData = true;
        private List<String> standardTypeOptionData = new ArrayList<>();
        private String defautlStandardTypeOption = "";
        private HashMap<String, StandardCardBean> originHashMap = new HashMap<>();

        /**
         * Example: infos with nicknames A, B, A and an empty one yield the options [A, B]. In the
         * second loop a later info with the same nickname replaces the earlier card only if its
         * own item list is non-empty, so the last non-empty A wins.
         */
        private CarStandardViewModel(StandardVo standardVo) {
            if (standardVo == null || standardVo.standardinfos == null || standardVo.standardinfos.size() == 0)
                return;

            for (StandardInfoVo standardInfoVo : standardVo.standardinfos) {
                if (!TextUtils.isEmpty(standardInfoVo.travelscenenickname)) {
                    if (!standardTypeOptionData.contains(standardInfoVo.travelscenenickname)) {
                        standardTypeOptionData.add(standardInfoVo.travelscenenickname);
                    }
                }
            }

            for (StandardInfoVo standardInfoVo : standardVo.standardinfos) {
                if (!TextUtils.isEmpty(standardInfoVo.travelscenenickname)) {
                    StandardCardBean originStandardCardBean = new StandardCardBean();
                    originStandardCardBean.standardTitle = standardInfoVo.standardtitle;
                    originStandardCardBean.standardItemList.addAll(generateStandardShowInfoList(standardInfoVo));
                    if (!originStandardCardBean.standardItemList.isEmpty()) {
                        originHashMap.put(standardInfoVo.travelscenenickname, originStandardCardBean);
                    }
                }
            }

            // showDefaultData turns false only when at least one non-empty nickname exists, even
            // if no nickname got a card.
            if (!standardTypeOptionData.isEmpty()) {
                showDefaultData = false;
                defautlStandardTypeOption = standardTypeOptionData.get(0);
            }

        }

        /**
         * Each condition becomes one name/content row. A condition is kept only when both its
         * typename and its message are non-empty. "<br />" in the message becomes a newline, and
         * the control type name is appended after a comma.
         */
        private List<StandardItemShowInfo> generateStandardShowInfoList(StandardInfoVo standardInfoVo) {
            List<StandardItemShowInfo> result = new ArrayList<>();
            if (standardInfoVo.subStandardInfo == null || standardInfoVo.subStandardInfo.standardConditions == null || standardInfoVo.subStandardInfo.standardConditions.isEmpty()) {
                return result;
            }

            for (StandardConditionVo standardConditionVo : standardInfoVo.subStandardInfo.standardConditions) {
                if (!StringUtils.isEmpty(standardConditionVo.typename) && !StringUtils.isEmpty(standardConditionVo.message)) {
                    StringBuilder limitContentBuilder = new StringBuilder();
                    limitContentBuilder.append(standardConditionVo.message.replace("<br />", "\n"));

                    // The comparison uses the raw message, before "<br />" is replaced. Example:
                    // message "Up to 100" with controltypename "Strict" gives "Up to 100,Strict";
                    // if controltypename equals the message, the content stays "Up to 100".
                    if (StringUtils.isNotEmpty(standardConditionVo.controltypename) && !standardConditionVo.controltypename.equals(standardConditionVo.message)) {
                        limitContentBuilder.append(",").append(standardConditionVo.controltypename);
                    }

                    String limitContentText = limitContentBuilder.toString();
                    String limitTypeNameText = standardConditionVo.typename;


                    /**
                     *类型为70且内容不含换行时，名称前加上备注前缀
                     */
                    if (!limitContentText.contains("\n") && standardConditionVo.type == 70)
                    {
                        // The newline check runs on the built content, so a message broken by
                        // "<br />" gets no prefix.
                        limitTypeNameText = "备注: " + standardConditionVo.typename;
                    }
                    // Rows keep the order of the conditions in the response.
                    result.add(new StandardItemShowInfo(limitTypeNameText, limitContentText));
                }
            }

            return result;
        }

        private boolean isShowDefaultData() {
            return this.showDefaultData;
        }

        private List<String> getStandardTypeOptionData() {
            return standardTypeOptionData;
        }

        private String getDefautlStandardTypeOption() {
            return defautlStandardTypeOption;
        }

        private boolean isShowOriginStandardCard(String optionName) {
            StandardCardBean standardCardBean = originHashMap.get(optionName);
            return standardCardBean != null;
        }

        private String getOriginStandardName(String optionName) {
            StandardCardBean standardCardBean = originHashMap.get(optionName);
            // Falls back to the fixed default title when the nickname has no card or its title is
            // empty.
            return standardCardBean != null && !TextUtils.isEmpty(standardCardBean.standardTitle) ? standardCardBean.standardTitle : "默认差标";
        }

        private List<StandardItemShowInfo> getOriginStandardList(String optionName) {
            StandardCardBean standardCardBean = originHashMap.get(optionName);
            // Returns a new empty list rather than null, so the card can be given the result
            // directly.
            return standardCardBean != null && !standardCardBean.standardItemList.isEmpty() ? standardCardBean.standardItemList : new ArrayList<StandardItemShowInfo>();
        }
    }

    /**
     * Sends the car-standard request and turns the raw response into a StandardVo. Results are
     * delivered only to the one listener registered here.
     */
    private static class CarStandardRepository {
        private OnGetStandardListener onGetStandardListener;

        public interface OnGetStandardListener {
            void onLoading();

            void onSuccess(StandardVo standardVo);

            void onError(ErrorInfo error);

        }

        /**
         * Only one listener is held; a later call replaces the earlier one.
         */
        private void setOnGetStandardListener(OnGetStandardListener onGetStandardListener) {
            this.onGetStandardListener = onGetStandardListener;
        }

        private void getUseCarStandard(Context cxt) {
            getUseCarStandard(cxt, createRequestModel());
        }

        /**
         * The request goes through the gateway helper with a service name and API path, using the
         * request body plus the user request data from RequestUtil. Each callback is forwarded
         * only when a listener is set.
         */
        private void getUseCarStandard(Context cxt, JSONObject requestModel) {
            NetWorkUtils.startByGateway(cxt.getApplicationContext(), "https://gateway.example",
                    "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportStandard/queryUseCarStandardNew",
                    requestModel,RequestUtil.getUserRequest(),
                    new ResponseCallback() {
                        @Override
                        public void onLoading() {
                            if (onGetStandardListener != null) {
                                onGetStandardListener.onLoading();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (onGetStandardListener != null) {
                                StandardVo standardVo = null;
                                // An empty body skips parsing, so onSuccess receives null rather
                                // than an empty object.
                                if (!TextUtils.isEmpty(result)) {
                                    standardVo = JSON.parseObject(result, StandardVo.class);
                                }
                                onGetStandardListener.onSuccess(standardVo);
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            if (onGetStandardListener != null) {
                                onGetStandardListener.onError(error);
                            }
                        }
                    });
        }

        /**
         * Every field is read from the current account info at call time, so each request reflects
         * the account that is logged in when it is sent.
         */
        private JSONObject createRequestModel() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyID", Na517Application.getInstance().getAccountInfo().getCompanyID());
            jsonObject.put("deptno", Na517Application.getInstance().getAccountInfo().getDepartmentID());
            jsonObject.put("deptName", Na517Application.getInstance().getAccountInfo().getDepartmentName());
            jsonObject.put("relaID", Na517Application.getInstance().getAccountInfo().getPositionID());
            jsonObject.put("bookPersonStaffNum", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
            jsonObject.put("isOperator", Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
            jsonObject.put("tmcNo", Na517Application.getInstance().getAccountInfo().getmTMCNo());
            return jsonObject;
        }
    }
}
