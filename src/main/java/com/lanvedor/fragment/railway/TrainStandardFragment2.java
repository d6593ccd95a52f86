/*
 * Fetches the signed-in user's train travel standards from the railway gateway and shows them as
 * cards grouped by travel scene, or a no-standard layout when there is nothing to show.
 * onCreateView binds the views, wires the repository listener and the tab bar, and then starts the
 * request. On success the raw response becomes a TrainStandardViewModel, which sorts each scene's
 * condition items into an origin card (types below 600) and a refund card (600 and above), both
 * keyed by scene name. A tab check change looks up both maps with the checked scene name to fill
 * or hide each card.
 */
package com.lanvedor.fragment.railway;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.TrainStandShowInfoResponse;
import com.lanvedor.data.bean.StandardCardBean;
import com.lanvedor.model.StandardItemShowInfo;
import com.lanvedor.widget.StandardCard;
import com.lanvedor.widget.StandardTypeOptionalBar;
import com.na517.lanvedor.R;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.utils.TrainUserRequestUtil;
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
 * 火车票差标
 */
public class TrainStandardFragment2 extends BaseFragment {

    /**
     * Shown in place of the standard container when there is no data or the request fails; the two
     * views are swapped with INVISIBLE rather than GONE, so both keep their layout space.
     */
    private View mLyNoStandar;
    private View mLyStandardContainer;
    private StandardTypeOptionalBar mStandardTypeOptionalBar;
    private StandardCard mOriginStandardCard;
    private StandardCard mRefundStandardCard;

    /**
     * The repository is created once per view and owns the network call; the view model is
     * replaced on every successful response and stays null until the first one arrives.
     */
    private TrainStandardRepository trainStandardRepository;
    private TrainStandardViewModel trainStandardViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_train_standar_layout, null);
        initView(contentView);
        return contentView;
    }

    /**
     * The order matters: views must be bound before listeners touch them, and the repository
     * listener must be set before updatePage starts the request, because the repository drops
     * callbacks while its listener is null.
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
        mRefundStandardCard = (StandardCard) contentView.findViewById(R.id.refund_standard_card);
    }

    private void initStandardRepository() {
        trainStandardRepository = new TrainStandardRepository();
        trainStandardRepository.setOnGetStandardListener(new TrainStandardRepository.OnGetStandardListener() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(TrainStandShowInfoResponse response) {
                dismissLoadingDialog();
                // The response can be null when the gateway returned an empty body; the view model
                // then keeps its defaults and reports that default data should be shown.
                trainStandardViewModel = new TrainStandardViewModel(response);
                // isShowDefaultData is true unless at least one standard info carried a non-empty
                // travel scene name.
                if (trainStandardViewModel.isShowDefaultData()) {
                    dispalyNoStandarPage();
                } else {
                    dispalyStandardPage(trainStandardViewModel);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Any failure shows the error message as a toast and falls back to the no-standard
                // layout, so the page is never left blank after a request.
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
                dispalyNoStandarPage();
            }
        });
    }

    private void initStandardTypeOptionsView() {
        // The listener dereferences trainStandardViewModel without a null check; that field is
        // only assigned in onSuccess.
        mStandardTypeOptionalBar.setOnCheckChangeListener(new StandardTypeOptionalBar.OnCheckChangeListener() {
            @Override
            public void onCheckChange(String checkedTab, int checkedTabPosition) {
                // A card is shown only when its map holds the checked scene, and the maps hold
                // only beans with at least one item, so a visible card never has an empty list.
                if (trainStandardViewModel.isShowOriginStandardCard(checkedTab)) {
                    mOriginStandardCard.setVisibility(View.VISIBLE);
                    mOriginStandardCard.setStandardName(trainStandardViewModel.getOriginStandardName(checkedTab));
                    mOriginStandardCard.setStandardList(trainStandardViewModel.getOriginStandardList(checkedTab));
                } else {
                    mOriginStandardCard.setVisibility(View.GONE);
                }

                if (trainStandardViewModel.isShowRefundStandardCard(checkedTab)) {
                    mRefundStandardCard.setVisibility(View.VISIBLE);
                    mRefundStandardCard.setStandardName(trainStandardViewModel.getRefundStandardName(checkedTab));
                    mRefundStandardCard.setStandardList(trainStandardViewModel.getRefundStandardList(checkedTab));
                } else {
                    mRefundStandardCard.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initStandardContentView() {
        // The refund card always carries the refund label; the origin card is left as the layout
        // defines it.
        mRefundStandardCard.showRefundLabel(true);
    }

    private void updatePage() {
        // The application context is passed rather than the fragment's, so the request does not
        // hold a reference to this fragment's context.
        trainStandardRepository.getTrainStandard(Na517Application.getInstance().getApplicationContext());
    }

    private void dispalyNoStandarPage() {
        mLyStandardContainer.setVisibility(View.INVISIBLE);
        mLyNoStandar.setVisibility(View.VISIBLE);
    }

    private void dispalyStandardPage(TrainStandardViewModel viewModel) {
        mLyStandardContainer.setVisibility(View.VISIBLE);
        mLyNoStandar.setVisibility(View.INVISIBLE);
        // The scene names become the tab options in first-seen order, and the first of them is
        // checked at position 0.
        mStandardTypeOptionalBar.updateStandardTypeOptionData(viewModel.getStandardTypeOptionData());
        mStandardTypeOptionalBar.setCheckedOption(viewModel.getDefautlStandardTypeOption(), 0);
    }

    private static class TrainStandardRepository {

        /**
         * Mirrors the three ResponseCallback stages so the fragment can react without knowing
         * about the gateway or JSON parsing.
         */
        public interface OnGetStandardListener {
            void onLoading();

            void onSuccess(TrainStandShowInfoResponse response);

            void onError(ErrorInfo error);
        }

        private OnGetStandardListener onGetStandardListener;

        private void setOnGetStandardListener(OnGetStandardListener onGetStandardListener) {
            this.onGetStandardListener = onGetStandardListener;
        }

        /**
         * Builds the request body from the current account, then delegates to the overload that
         * performs the gateway call.
         */
        private void getTrainStandard(Context context) {
            JSONObject requestModel = createRequestModel();
            getTrainStandard(context, requestModel);
        }

        private void getTrainStandard(Context context, JSONObject requestModel) {
            // Posts to the getTrainStandShowInfo service under the railway gateway root, with the
            // user request header from TrainUserRequestUtil; every callback is forwarded only when
            // a listener is set.
            NetWorkUtils.startByGateway(context, UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                    UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
                    "hcppubapi/standard/getTrainStandShowInfo", requestModel,
                    TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {

                        @Override
                        public void onLoading() {
                            if (onGetStandardListener != null) {
                                onGetStandardListener.onLoading();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (onGetStandardListener != null) {
                                TrainStandShowInfoResponse response = null;
                                // An empty result skips parsing and passes null on to the
                                // listener, which the view model treats the same as a response
                                // with no standard infos.
                                if (!TextUtils.isEmpty(result)) {
                                    response = JSON.parseObject(result,
                                            TrainStandShowInfoResponse.class);
                                }
                                onGetStandardListener.onSuccess(response);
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

        private JSONObject createRequestModel() {
            // Every field comes from the application's account info at call time, so the request
            // reflects whichever account is signed in when the page loads.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyID", Na517Application.getInstance().getAccountInfo().getCompanyID());
            jsonObject.put("deptno", Na517Application.getInstance().getAccountInfo().getDepartmentID());
            jsonObject.put("deptName", Na517Application.getInstance().getAccountInfo().getDepartmentName());
            jsonObject.put("relaID", Na517Application.getInstance().getAccountInfo().getPositionID());
            jsonObject.put("bookPersonStaffNum", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
            jsonObject.put("isOperator", Integer.valueOf(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole));
            jsonObject.put("tmcNo", Na517Application.getInstance().getAccountInfo().getmTMCNo());
            return jsonObject;
        }
    }

    private static class TrainStandardViewModel {
        /**
         * The defaults describe an empty result: no tabs, no default tab and the no-standard page.
         * The constructor changes them only when it finds a named scene.
         */
        private boolean showDefaultData = true;
        /**
         * Distinct, non-empty travel scene names in the order they first appear in the response;
         * this list is returned directly to the tab bar.
         */
        private List<String> standardTypeOptionData = new ArrayList<>();
        private String defautlStandardTypeOption = "";

        /**
         * Both maps are keyed by travel scene name and are filled only by checkStandardInfosBean.
         */
        private HashMap<String, StandardCardBean> originHashMap = new HashMap<>();
        private HashMap<String, StandardCardBean> refundHashMap = new HashMap<>();

        private TrainStandardViewModel(TrainStandShowInfoResponse response) {
            // A null response, a null list or an empty list all leave the defaults in place.
            if (response == null || response.standardInfos == null || response.standardInfos.size() == 0) {
                return;
            }
            // The first pass only collects distinct scene names, so infos repeating a name yield
            // one tab; for example, names A, A, B give the tabs A and B.
            for (TrainStandShowInfoResponse.StandardInfosBean itemBean : response.standardInfos) {
                if (!TextUtils.isEmpty(itemBean.travelSceneName) &&
                        !standardTypeOptionData.contains(itemBean.travelSceneName)) {
                    standardTypeOptionData.add(itemBean.travelSceneName);
                }
            }

            // The second pass builds the cards. When two infos share a scene name, a later
            // non-empty card replaces the earlier one in its map, because put overwrites.
            for (TrainStandShowInfoResponse.StandardInfosBean itemBean : response.standardInfos) {
                checkStandardInfosBean(itemBean);
            }

            // The first collected name becomes the default tab; since the list holds only
            // non-empty names, reaching this point means a real tab exists.
            if (!standardTypeOptionData.isEmpty()) {
                showDefaultData = false;
                defautlStandardTypeOption = standardTypeOptionData.get(0);
            }
        }

        /**
         * Infos without a scene name are ignored here as well, which keeps the maps consistent
         * with the tab list.
         */
        private void checkStandardInfosBean(TrainStandShowInfoResponse.StandardInfosBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.travelSceneName)) {
                StandardCardBean originStandardCardBean = new StandardCardBean(),
                        refundStandardCardBean = new StandardCardBean();
                originStandardCardBean.standardTitle = itemBean.standardTitle;
                refundStandardCardBean.standardTitle = itemBean.standardTitle;
                List<TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean> conditionData = itemBean.subStandardInfoList;
                if (conditionData != null && !conditionData.isEmpty()) {
                    for (TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean tainStandardConditionLevelData : conditionData) {
                        // Only condition groups with standardType 2 and a non-empty condition list
                        // contribute items; other groups are skipped entirely.
                        if (tainStandardConditionLevelData.standardType == 2 &&
                                tainStandardConditionLevelData.subStandardConditionList != null &&
                                !tainStandardConditionLevelData.subStandardConditionList.isEmpty()) {
                            // The three limit flags are computed over the whole group before
                            // filtering, so an item's fate depends on the other conditions in the
                            // same group, not on their order.
                            boolean isHighSeatLimit = checkHighSeatLimit(tainStandardConditionLevelData);
                            boolean isMotorSeatLimit = checkMotorSeatLimit(tainStandardConditionLevelData);
                            boolean isOtherSeatLimit = checkOtherSeatLimit(tainStandardConditionLevelData);
                            for (TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean.SubStandardConditionListBean standarItemData : tainStandardConditionLevelData.subStandardConditionList) {
                                if (StringUtils.isEmpty(standarItemData.conditionTypeName)) {
                                    continue;
                                }
                                // cases fall through on purpose: 12 checks motor, high and other limits; 11 high and other; 13 other only
                                switch (standarItemData.conditionType) {
                                    // The continue inside the switch skips to the next condition
                                    // item. For example, with a group holding types 12, 11, 13 and
                                    // 401: the motor flag is true, so 12 is dropped, while 11 and
                                    // 13 fall through unchecked and are kept.
                                    case 12:
                                        if (isMotorSeatLimit) {
                                            continue;
                                        }
                                    case 11:
                                        if (isHighSeatLimit) {
                                            continue;
                                        }
                                    case 13:
                                        if (isOtherSeatLimit) {
                                            continue;
                                        }
                                }
                                // Items of type 600 and above go to the refund card and all others
                                // to the origin card; for example, 400 goes to origin and 600 goes
                                // to refund.
                                if (standarItemData.conditionType >= 600) {
                                    refundStandardCardBean.standardItemList.add(covertStandardConditionItem(standarItemData));
                                } else {
                                    originStandardCardBean.standardItemList.add(covertStandardConditionItem(standarItemData));
                                }
                            }
                        }
                    }
                    // Empty beans are never stored, so map lookups distinguish "no card for this
                    // scene" from "card with items" by a null check alone.
                    if (!originStandardCardBean.standardItemList.isEmpty()) {
                        originHashMap.put(itemBean.travelSceneName, originStandardCardBean);
                    }
                    if (!refundStandardCardBean.standardItemList.isEmpty()) {
                        refundHashMap.put(itemBean.travelSceneName, refundStandardCardBean);
                    }
                }
            }
        }

        /**
         * 高铁限制 (condition type 400 or 600)
         */
        private boolean checkHighSeatLimit(TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean tainStandardConditionLevelData) {
            if (tainStandardConditionLevelData == null || tainStandardConditionLevelData.subStandardConditionList == null) {
                return false;
            }
            for (TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean.SubStandardConditionListBean standarItemData : tainStandardConditionLevelData.subStandardConditionList) {
                // Returns on the first match, and either variant, 400 or 600, sets the flag, so an
                // origin-side and a refund-side condition are treated alike.
                switch (standarItemData.conditionType) {
                    case 400:
                    case 600:
                        return true;
                }
            }
            return false;
        }

        /**
         * 动车限制 (condition type 401 or 601)
         */
        private boolean checkMotorSeatLimit(TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean tainStandardConditionLevelData) {
            if (tainStandardConditionLevelData == null || tainStandardConditionLevelData.subStandardConditionList == null) {
                return false;
            }
            for (TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean.SubStandardConditionListBean standarItemData : tainStandardConditionLevelData.subStandardConditionList) {
                switch (standarItemData.conditionType) {
                    case 401:
                    case 601:
                        return true;
                }
            }
            return false;
        }

        /**
         * 其他限制 (condition type 402 or 602)
         */
        private boolean checkOtherSeatLimit(TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean tainStandardConditionLevelData) {
            if (tainStandardConditionLevelData == null || tainStandardConditionLevelData.subStandardConditionList == null) {
                return false;
            }
            for (TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean.SubStandardConditionListBean standarItemData : tainStandardConditionLevelData.subStandardConditionList) {
                switch (standarItemData.conditionType) {
                    case 402:
                    case 602:
                        return true;
                }
            }
            return false;
        }

        /**
         * The limit text is conditionName, with "，" and controlTypeName appended unless
         * conditionName is empty or, after trimming, equals "不限制"; for example, names X and Y give
         * "X，Y", and a null conditionName leaves limit null.
         */
        private StandardItemShowInfo covertStandardConditionItem(TrainStandShowInfoResponse.StandardInfosBean.SubStandardInfoListBean.SubStandardConditionListBean standarItemData) {
            StandardItemShowInfo standardItemShowInfo = new StandardItemShowInfo();

            standardItemShowInfo.name = standarItemData.conditionTypeName;
            standardItemShowInfo.limit = standarItemData.conditionName;
            if (StringUtils.isNotEmpty(standarItemData.conditionName) &&
                    !"不限制".equalsIgnoreCase(standarItemData.conditionName.trim())) {
                standardItemShowInfo.limit += (StringUtils.isNotEmpty(standarItemData.controlTypeName) ? ("，" + standarItemData.controlTypeName) : "");
            }
            return standardItemShowInfo;
        }

        private boolean isShowDefaultData() {
            return showDefaultData;
        }

        /**
         * Returns the live list, not a copy; the tab bar receives the same instance the view model
         * holds.
         */
        private List<String> getStandardTypeOptionData() {
            return standardTypeOptionData;
        }

        private String getDefautlStandardTypeOption() {
            return defautlStandardTypeOption;
        }

        private boolean isShowOriginStandardCard(String standardTypeOption) {
            StandardCardBean standardCardBean = originHashMap.get(standardTypeOption);
            return standardCardBean != null;
        }

        private String getOriginStandardName(String standardTypeOption) {
            StandardCardBean standardCardBean = originHashMap.get(standardTypeOption);
            // Falls back to the fixed title "默认差标" when the scene has no card or its card has no
            // title.
            return standardCardBean == null || TextUtils.isEmpty(standardCardBean.standardTitle) ?
                    "默认差标" : standardCardBean.standardTitle;
        }

        private List<StandardItemShowInfo> getOriginStandardList(String standardTypeOption) {
            StandardCardBean standardCardBean = originHashMap.get(standardTypeOption);
            // Returns a new empty list when there is nothing to show; otherwise it returns the
            // bean's own list, so changes to it reach the stored card.
            return standardCardBean == null || standardCardBean.standardItemList.isEmpty() ?
                    new ArrayList<StandardItemShowInfo>() : standardCardBean.standardItemList;
        }

        /**
         * Like the origin check, this is true only for scenes whose refund card holds at least one
         * item of type 600 or above.
         */
        private boolean isShowRefundStandardCard(String standardTypeOption) {
            StandardCardBean standardCardBean = refundHashMap.get(standardTypeOption);
            return standardCardBean != null;
        }

        private String getRefundStandardName(String standardTypeOption) {
            StandardCardBean standardCardBean = refundHashMap.get(standardTypeOption);
            return standardCardBean == null || TextUtils.isEmpty(standardCardBean.standardTitle) ?
                    "默认差标" : standardCardBean.standardTitle;
        }

        private List<StandardItemShowInfo> getRefundStandardList(String standardTypeOption) {
            StandardCardBean standardCardBean = refundHashMap.get(standardTypeOption);
            return standardCardBean == null || standardCardBean.standardItemList.isEmpty() ?
                    new ArrayList<StandardItemShowInfo>() : standardCardBean.standardItemList;
        }
    }
}
