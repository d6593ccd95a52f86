/*
 * Edits the cost-centre rows of an order and answers the host's queries about them. The presenter
 * is built from "initModel" and "requestCode". onCreateView builds the list once, hands the
 * presenter the optional settings, the check-in type and any price pushed early, then calls
 * start(). The presenter pushes rows back through notifyAdapter and asks the fragment to open pick
 * screens or the number pad. Before opening one, the fragment stores the row in mCurrentPosition,
 * and the EventBus subscribers apply the answer to that row.
 */
package com.na517.costcenter.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.na517.R;
import com.na517.costcenter.activity.CCSelectAccountBodyActivity;
import com.na517.costcenter.activity.CCSelectCostCenterActivity;
import com.na517.costcenter.activity.CCSelectSubjectActivity;
import com.na517.costcenter.adapter.CcCostCenterFragmentAdapter;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.event.ConfirmKeyboardEvent;
import com.na517.costcenter.event.PriceAndRatioEvent;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.event.SelectSubjectEvent;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.presenter.CCCostCenterFragmentContract;
import com.na517.costcenter.presenter.CCCostCenterFragmentPresenter;
import com.na517.costcenter.utils.CostCenterDataHolder;
import com.na517.costcenter.widget.KeyboardPop;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The cost-centre section: CCConfigCostCenterActivity shows it full screen, CostCenterCompont
 * embeds it in an order page. Arguments: "initModel" (CCInitCostCenterModel), and optionally
 * "requestCode", "coscenterSetting" (CCCostCenterSettings) and "hotelCheckInType". The pick
 * screens answer through EventBus; the answer goes to the row that opened them.
 */
public class CCConfigCostCenterFragment extends BaseMvpFragment<CCCostCenterFragmentContract.Presenter>
        implements CCCostCenterFragmentContract.View {

    /**
     * Which value the number pad edits.
     */
    private static final int KEYBOARD_TYPE_RATIO = 1;
    /**
     * The two keyboard handlers treat any type other than KEYBOARD_TYPE_RATIO as a price.
     */
    private static final int KEYBOARD_TYPE_PRICE = 2;

    /**
     * Inflated once and kept. Later onCreateView calls return it unchanged, so the presenter setup
     * and start() run only on the first call.
     */
    private View mRootView;
    private View mAddView;
    /**
     * Null when the host never sets it; showKeyboard then anchors the pad to mRootView.
     */
    private View mParentView;
    private CcCostCenterFragmentAdapter mAdapter;
    /**
     * The adapter holds this same list, so notifyAdapter copies into it instead of assigning a new
     * list.
     */
    private List<CCCostInfoModel> mCostInfoModels = new ArrayList<>();
    /**
     * The row whose pick screen or number pad is open.
     */
    private int mCurrentPosition;
    /**
     * At most one pad is shown at a time. showKeyboard dismisses the previous pad, and onDestroy
     * closes one that is still showing.
     */
    private KeyboardPop mKeyboardPop;
    /**
     * A price pushed before the presenter exists; applied when the view is made.
     */
    private Double mPendingPrice;

    /**
     * The view the number pad opens over (the page's scrolling content).
     */
    public void setParentView(View parentView) {
        mParentView = parentView;
    }

    @Override
    protected void initPresenter() {
        Bundle arguments = getArguments();
        CCInitCostCenterModel initModel = (CCInitCostCenterModel) arguments.getSerializable("initModel");
        // requestCode falls back to -1 when the argument is absent.
        presenter = new CCCostCenterFragmentPresenter(initModel, arguments.getInt("requestCode", -1));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, which ties the subscriber to the
        // fragment's life, not its view's. It therefore stays registered while a pick screen is in
        // front.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.cc_configcostcenter_fragment, container, false);
        ListView listView = (ListView) mRootView.findViewById(R.id.lv_content);
        mAdapter = new CcCostCenterFragmentAdapter(getActivity(), mCostInfoModels, R.layout.cc_item_cost_center_info, this);
        listView.setAdapter(mAdapter);
        mAddView = mRootView.findViewById(R.id.tv_add_cost_center);
        mAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addCostCenter();
            }
        });

        // Settings, the check-in type and an early price all reach the presenter before start(),
        // so start() runs with them in place.
        Bundle arguments = getArguments();
        CCCostCenterSettings settings = (CCCostCenterSettings) arguments.getSerializable("coscenterSetting");
        if (settings != null) {
            presenter.initCostcenterSetting(settings);
        }
        if (arguments.containsKey("hotelCheckInType")) {
            presenter.setCheckInType(arguments.getInt("hotelCheckInType"));
        }
        if (mPendingPrice != null) {
            presenter.refreshPrice(mPendingPrice);
        }
        presenter.start();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mKeyboardPop != null && mKeyboardPop.isShowing()) {
            mKeyboardPop.dismiss();
        }
        super.onDestroy();
    }

    // ---- used by CCConfigCostCenterActivity and CostCenterCompont ----

    public void refreshStaffInfo(CCInitCostCenterModel initModel) {
        if (presenter == null) {
            // Not attached yet: the presenter made on attach reads the newest model.
            getArguments().putSerializable("initModel", initModel);
            return;
        }
        presenter.refreshStaffInfo(initModel);
    }

    /**
     * Only the latest early price is kept. For example, refreshPrice(300) then refreshPrice(450)
     * before the view exists leaves 450 to be applied in onCreateView.
     */
    public void refreshPrice(double price) {
        if (presenter == null) {
            mPendingPrice = price;
            return;
        }
        presenter.refreshPrice(price);
    }

    /**
     * These delegates call presenter without a null check, so initPresenter must have run first.
     */
    public void deleteStaff(CCInitStaffModel staffModel) {
        presenter.deleteStaff(staffModel);
    }

    public boolean checkCostCenter() {
        return presenter.checkCostCenter();
    }

    public ArrayList<CCBusinessCostCenter> getCostCenterLists() {
        return presenter.getCenterLists();
    }

    public ArrayList<CCBusinessModel> getCCModels() {
        return presenter.getCCModelLists();
    }

    public ArrayList<CCCostInfoModel> getCostModelLists() {
        return presenter.getCostModelLists();
    }

    public boolean checkSubject() {
        return presenter.checkSubject();
    }

    /**
     * Whether the company makes the cost centre required (costIsMustFill 0).
     */
    public boolean getCostcenterFillConfig() {
        // Returns false when no settings object is held. A settings object still at its default
        // costIsMustFill of 1 also gives false; only 0 gives true.
        CCCostCenterSettings settings = presenter.getCostCenterSettingsModel();
        return settings != null && settings.costIsMustFill == 0;
    }

    // ---- answers of the pick screens and the number pad ----

    @Subscribe
    public void onSelectCostCenter(SelectCostCenterEvent event) {
        // mCurrentPosition holds a single row, so whichever pick screen or pad opened last decides
        // which row this answer changes.
        presenter.selectCostCenter(event.getModel(), mCurrentPosition);
    }

    @Subscribe
    public void onSelectAccountBody(AccountBodySelectEvent event) {
        presenter.selectAccountBody(event.getModel(), mCurrentPosition, 1);
    }

    @Subscribe
    public void onSelectSubject(SelectSubjectEvent event) {
        presenter.selectSubject(event.getModel(), mCurrentPosition);
    }

    @Subscribe
    public void onKeyboardInput(PriceAndRatioEvent event) {
        // PriceAndRatioEvent goes to getRatio or getPrice, while ConfirmKeyboardEvent below goes
        // to changeRatio or changePrice. Both pass keyboardStr on as a string.
        if (event.getModel().type == KEYBOARD_TYPE_RATIO) {
            presenter.getRatio(mCurrentPosition, event.getModel().keyboardStr);
        } else {
            presenter.getPrice(mCurrentPosition, event.getModel().keyboardStr);
        }
    }

    @Subscribe
    public void onKeyboardConfirm(ConfirmKeyboardEvent event) {
        if (event.getModel().type == KEYBOARD_TYPE_RATIO) {
            presenter.changeRatio(mCurrentPosition, event.getModel().keyboardStr);
        } else {
            presenter.changePrice(mCurrentPosition, event.getModel().keyboardStr);
        }
    }

    // ---- CCCostCenterFragmentContract.View ----

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void notifyAdapter(List<CCCostInfoModel> costInfoModels) {
        // The copy is skipped when the presenter passes this same list, because clear() would
        // empty it before addAll read from it. A null list leaves the rows empty.
        if (costInfoModels != mCostInfoModels) {
            mCostInfoModels.clear();
            if (costInfoModels != null) {
                mCostInfoModels.addAll(costInfoModels);
            }
        }
        // Rows pushed before the view exists are still stored, and the adapter built later over
        // mCostInfoModels shows them.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAddItem(boolean isShow) {
        if (mAddView != null) {
            mAddView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCostCenter(boolean isShow) {
        // Hides the whole section, the add button included.
        if (mRootView != null) {
            mRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void selectStaff(final int position, final List<CCStaffModel> staffModels) {
        // The dialog edits the copies in checked. staffModels changes only when 确定 is pressed, so
        // 取消 or dismissing the dialog leaves every isCheck as it was. For example, ticking a
        // second name and then cancelling keeps the earlier selection.
        String[] names = new String[staffModels.size()];
        final boolean[] checked = new boolean[staffModels.size()];
        for (int i = 0; i < staffModels.size(); i++) {
            names[i] = staffModels.get(i).staffName;
            checked[i] = staffModels.get(i).isCheck;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("选择适用人员")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes the choices back into the given staff objects, then reports the
                        // row to the presenter.
                        for (int i = 0; i < staffModels.size(); i++) {
                            staffModels.get(i).isCheck = checked[i];
                        }
                        presenter.selectStaffResult(position);
                    }
                })
                .show();
    }

    @Override
    public void selectCostCenterAccount(int position) {
        // The row is recorded before the activity starts, because the subscriber that receives the
        // answer reads it.
        mCurrentPosition = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("costCenterReqModel", presenter.getInitModel());
        IntentUtils.startActivity(getActivity(), CCSelectAccountBodyActivity.class, bundle);
    }

    @Override
    public void selectCostCenter(int position) {
        mCurrentPosition = position;
        CCInitCostCenterModel initModel = presenter.getInitModel();
        // The request model and this row's full cost-centre list go through the
        // CostCenterDataHolder singleton as well as through the Bundle.
        CostCenterDataHolder.getInstance().setCcInitCostCenterModel(initModel);
        CostCenterDataHolder.getInstance().setAllCostCenterListCache(presenter.getPositionAllCostCenterList(position));
        Bundle bundle = new Bundle();
        bundle.putSerializable("costCenterReqModel", initModel);
        IntentUtils.startActivity(getActivity(), CCSelectCostCenterActivity.class, bundle);
    }

    /**
     * Outside contacts pick from the same list; the request model carries their type.
     */
    @Override
    public void selectOutContactCostCenter(int position) {
        selectCostCenter(position);
    }

    @Override
    public void selectCostCenterSubject(int position) {
        mCurrentPosition = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("costCenterReqModel", presenter.getInitModel());
        IntentUtils.startActivity(getActivity(), CCSelectSubjectActivity.class, bundle);
    }

    @Override
    public void selectStaff(int position) {
        presenter.selectStaff(position);
    }

    @Override
    public void removeItem(int position) {
        presenter.removeDataItem(position);
    }

    @Override
    public void changeCostCenterRatio(int position, int x, int y, String value) {
        // The row's value string goes to the pad together with the ratio type.
        showKeyboard(position, KEYBOARD_TYPE_RATIO, value);
    }

    @Override
    public void changeCostCenterPrice(int position, int x, int y, String value) {
        showKeyboard(position, KEYBOARD_TYPE_PRICE, value);
    }

    /**
     * mCurrentPosition is set before the pad is shown, so the pad's input and confirm events are
     * applied to this row.
     */
    private void showKeyboard(int position, int type, String value) {
        if (mKeyboardPop != null && mKeyboardPop.isShowing()) {
            mKeyboardPop.dismiss();
        }
        mCurrentPosition = position;
        mKeyboardPop = new KeyboardPop(getActivity(), type, value);
        mKeyboardPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mKeyboardPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View anchor = mParentView != null ? mParentView : mRootView;
        mKeyboardPop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
