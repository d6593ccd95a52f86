/*
 * Shows the outer contacts returned by the presenter, grouped under the first letter of each
 * contact's spelling, with a side letter index that scrolls to a group. The selection, the
 * head-count limit and the business type come from the intent and are handed to the presenter
 * first; views built afterwards read them back from the presenter. A bottom bar shows the selected
 * count and toggles a popup grid of the selected passengers. The search entry hands the flattened
 * contact list to a search screen through shared preferences. Confirming posts a ConfirmEvent on
 * the default EventBus and closes the page.
 */
package com.na517.selectpassenger;

import com.na517.publiccomponent.common.TitleBarMVPActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.adapter.OuterContactListAdapter;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.na517.selectpassenger.presenter.OuterContactListContract;
import com.na517.selectpassenger.presenter.impl.OuterContactListPresenter;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class OuterContactListActivity extends TitleBarMVPActivity<OuterContactListContract.Presenter> implements OuterContactListContract.View,
        CharacterSideView.OnItemClickListener {
    public static final String EXT_KEY_SELECTED_CONTACTS = "ext.selected_contacts";
    public static final String EXT_KEY_TOTAL_LIMIT = "ext.total_limit";
    /**
     * Request code for the search screen; onActivityResult checks it to decide whether a
     * single-choice pick should close this page as well.
     */
    private static final int REQUEST_SEARCH_OUTER_CONTACT = 1001;
    private LinearLayout mLyConfirmContainer;
    private CharacterSideView mSideView;
    private ListView mListView;
    private BaseListAdapter<OutContactModel> mStaffAdapter;
    private ImageView mIvEmpty;
    private TextView mTvPassengerDetail;
    private View mGaussianView;
    private TextView mTvAlreadyChoiceNum;
    private PopupWindow mPassengerConfirmPopupWindow;
    private TextView mTvAlreadyChoiceNumInPopWindow;
    private GridView mChoiceGridView;
    private SimpleGridViewAdapter mSelectedAdapter;
    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNumber;
    private String mStaffNumber;
    /**
     * Defaults to 9 when the intent carries no bundle or no limit extra.
     */
    private int totalLimit = 9;
    /**
     * Replaced by the "biz_type" extra whenever a bundle exists, so it becomes null if that extra
     * is absent.
     */
    private BizType bizType = BizType.FLIGHT;
    /**
     * Every contact in the same sorted order as the list, rebuilt on each render and serialized
     * for the search screen.
     */
    private List<OutContactsInfo> mSearchOutContactsInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_outer_contact_list);
        getIntentData();
        initView();
        showLoadingDialog();
        // The loading dialog shown here is dismissed by whichever of renderOuterContactsView,
        // showErrorView or showErrorMsg the presenter calls back.
        presenter.getOuterContacts();
    }

    /**
     * Must run before initView, which reads totalLimit, bizType and the presenter's selection;
     * presenter must already exist by this point.
     */
    private void getIntentData(){
        List<FrequentPassenger> selectedPassenger = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedPassenger = (List<FrequentPassenger>) bundle.getSerializable(EXT_KEY_SELECTED_CONTACTS);
            totalLimit = bundle.getInt(EXT_KEY_TOTAL_LIMIT, 9);
            bizType = (BizType) bundle.getSerializable("biz_type");
        }
        // With no bundle, null is passed as the selection and the presenter is left to handle it.
        presenter.setSelectedPassenger(selectedPassenger);
        presenter.setTotalLimit(totalLimit);
        presenter.setBizeType(bizType);
    }
    private void initView() {
        setTitle("外部联系人");
        // With totalLimit 1 the condition below holds for every bizType except HOTEL
        // (HOTEL_CONTACT already satisfies the first clause), and then the confirm bar is hidden.
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // 限定最多1人时，不需要显示提交按钮提示信息和提交按钮
        if (totalLimit==1&&bizType!=BizType.HOTEL || totalLimit==1&&bizType==BizType.HOTEL_CONTACT)
            mLyConfirmContainer.setVisibility(View.GONE);
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        // These four extras are stored but not read elsewhere in this class.
        mCompanyNo=getIntent().getStringExtra("companyNo");
        mCompanyName=getIntent().getStringExtra("companyName");
        mTmcNumber=getIntent().getStringExtra("tmcNo");
        mStaffNumber=getIntent().getStringExtra("staffno");
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mListView = (ListView) findViewById(R.id.list_view);
        mSideView = (CharacterSideView) findViewById(R.id.citys_bladeview);
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OuterContactListActivity.class);
                Bundle bundle = new Bundle();
                SPUtils spUtils = new SPUtils(mContext);
                // The search screen gets the contacts through shared preferences rather than the
                // bundle; the list is whatever the last render produced, so it is empty before the
                // first load.
                spUtils.setValue("ext.search_contacts", JSON.toJSONString(mSearchOutContactsInfos));
                bundle.putSerializable(EXT_KEY_SELECTED_CONTACTS, (Serializable) presenter.getSelectedPassenger());
                bundle.putInt(EXT_KEY_TOTAL_LIMIT, totalLimit);
                bundle.putSerializable("biz_type",bizType);
                IntentUtils.startActivityForResult(mContext, SearchOuterContactListActivity.class, bundle, REQUEST_SEARCH_OUTER_CONTACT);
            }
        });
        initContentView();
        // Each row is one letter group; its nested list gets a new OuterContactListAdapter on
        // every bind, built from the presenter's current selection, limit and bizType, so
        // notifyDataSetChanged is enough to refresh the check states. The adapter starts with no
        // data until renderOuterContactsView supplies it.
        mStaffAdapter = new BaseListAdapter<OutContactModel>(mContext, null, R.layout.sp_depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, OutContactModel outContactModel) {
                TextView tvFirstLetter = (TextView) holder.getView(R.id.tv_item_name_title);
                tvFirstLetter.setText(outContactModel.charStr);
                InScrollListView lvStaff = (InScrollListView) holder.getView(R.id.lv_staff_list);
                lvStaff.setDividerHeight(0);
                OuterContactListAdapter adapter = new OuterContactListAdapter(mContext,presenter.getSelectedPassenger());
                adapter.setMaxLimit(totalLimit);
                adapter.setBizType(bizType);
                adapter.setList(outContactModel.outContactsInfos);
                lvStaff.setAdapter(adapter);
            }
        };
        mListView.setAdapter(mStaffAdapter);
        // The constructor calls initContentView again, so mChoiceGridView and
        // mTvAlreadyChoiceNumInPopWindow end up pointing at the views inside this popup.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        // Toggles the popup; on each opening a new grid adapter is built from the current
        // selection so removals and additions made since the last opening appear.
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OuterContactListActivity.class);
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext, presenter.getSelectedPassenger());
                    mSelectedAdapter.setList(presenter.getSelectedPassenger());
                    mSelectedAdapter.setMaxNumber(totalLimit);
                    mChoiceGridView.setAdapter(mSelectedAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    // A y offset equal to the bar's height against bottom gravity places the popup
                    // just above the confirm bar.
                    mPassengerConfirmPopupWindow.showAtLocation(mLyConfirmContainer,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                }
            }
        });
        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OuterContactListActivity.class);
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
            }
        });
        mSideView.setOnItemClickListener(this);
        // Sets the initial count from the selection passed in; this relies on the popup text view
        // assigned by initContentView.
        renderSelectResultView(presenter.getSelectedPassenger().size());
    }
    /**
     * Shared by the detail popup: clears the dimming layer and turns the arrow back up, whether
     * the popup was closed by the toggle or by an outside touch.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
        }
    };

    /**
     * One list row: a group key and the contacts filed under it.
     */
    static class OutContactModel implements Serializable{
        public String charStr;
        public ArrayList<OutContactsInfo> outContactsInfos;
    }

    /**
     * Created with focusable true so it takes touches and the back key while shown.
     */
    private class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }

    /**
     * Besides returning the inflated view, assigns the grid and count fields as a side effect; the
     * hint embeds totalLimit, so it must run after getIntentData.
     */
    private View initContentView() {
        View passengerConfirmPopupView = LayoutInflater.from(mContext)
                .inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) passengerConfirmPopupView.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopWindow = (TextView) passengerConfirmPopupView.findViewById(R.id.tv_passenger_num);
        TextView tvHint = (TextView) passengerConfirmPopupView.findViewById(R.id.tv_hint);
        tvHint.setText("(最多添加" + totalLimit + "人，点击可删除)");
        return passengerConfirmPopupView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the title bar's left-button handling and consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(String s, int position) {
        // The index position matches the row position because rows and letters are built from the
        // same sorted key set; header views are skipped by adding their count.
        mListView.setSelection(mListView.getHeaderViewsCount() + position);
    }

    @Override
    public void initPresenter() {
        presenter = new OuterContactListPresenter(this);
    }

    @Override
    public void renderOuterContactsView(List<OuterContactInfo> contactInfoList) {
        dismissLoadingDialog();
        ArrayList<String> mLetterLists = new ArrayList<String>();
        mSearchOutContactsInfos.clear();
        mIvEmpty.setVisibility(View.GONE);
        if (contactInfoList != null && !contactInfoList.isEmpty()) {
            Map<String, ArrayList<OutContactsInfo>> passengerMap = new TreeMap<String, ArrayList<OutContactsInfo>>();
            for (OuterContactInfo item : contactInfoList) {
                String key;
                if (!StringUtils.isNullOrEmpty(item.outcontactsinfo.contactspell)) {
                    key = item.outcontactsinfo.contactspell.substring(0, 1);
                } else {
                    key = "#";
                }
                if (passengerMap.get(key) == null) {
                    ArrayList<OutContactsInfo> flyers = new ArrayList<OutContactsInfo>();
                    // The id-card map lives on the wrapper, so it is copied onto the inner contact
                    // object that the rows and the search screen use.
                    item.outcontactsinfo.outContactsIdCardInfoMap = item.outContactsIdCardInfoMap;
                    flyers.add(item.outcontactsinfo);
                    passengerMap.put(key, flyers);
                } else {
                    item.outcontactsinfo.outContactsIdCardInfoMap = item.outContactsIdCardInfoMap;
                    passengerMap.get(key).add(item.outcontactsinfo);
                }
            }
            List<OutContactModel> outContactModels = new ArrayList<>();
            OutContactModel frequentFlyerModel;
            Set<String> keySets = passengerMap.keySet();
            for (String key : keySets) {
                mLetterLists.add(key);
                frequentFlyerModel = new OutContactModel();
                frequentFlyerModel.charStr = key;
                frequentFlyerModel.outContactsInfos = passengerMap.get(key);
                outContactModels.add(frequentFlyerModel);
                mSearchOutContactsInfos.addAll(passengerMap.get(key));
            }
            mSideView.setTypeList(mLetterLists);
            mStaffAdapter.notityAdapter(outContactModels);
        } else {
            mIvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderManualSelectView(List<FrequentPassenger> sameNameList) {
        mGaussianView.setVisibility(View.VISIBLE);
        SingleChoicePassengerPopWindow window = new SingleChoicePassengerPopWindow(mContext, sameNameList);
        window.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger frequentPassenger) {
                // indexOf uses equals, so a passenger already selected is not added twice.
                if (presenter.getSelectedPassenger().indexOf(frequentPassenger) == -1) {
                    List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
                    // Drops the first selected passenger with the same Chinese name so the chosen
                    // one replaces it; breaking right after remove ends iteration before the loop
                    // could touch the modified list.
                    for (FrequentPassenger passenger : selectedPassenger) {
                        if (!StringUtils.isNullOrEmpty(passenger.PassengerNameCh)
                                &&passenger.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                            selectedPassenger.remove(passenger);
                            break;
                        }
                    }
                    selectedPassenger.add(frequentPassenger);
                }
                renderSelectResultView(presenter.getSelectedPassenger().size());
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        View contentView = window.getContentView();
        // measure(0,0) passes unspecified specs, giving the popup's natural height before it is
        // shown.
        contentView.measure(0,0);
        int popHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        mLyConfirmContainer.getLocationOnScreen(location);
        // y = bar top - popup height + 40dp, so the popup overlaps the bar by 40dp; for a bar top
        // of 1800px, a 600px popup and density 3 this is 1800 - 600 + 120 = 1320.
        window.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0,
                (location[1] - popHeight + PixelUtil.dp2px(mContext, 40.0F)));
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showErrorView(String errorMsg) {
        // The presenter calls this for an empty contact list: ends loading and shows the empty
        // image.
        dismissLoadingDialog();
        mIvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderSelectResultView(int count) {
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", count));
        mTvAlreadyChoiceNumInPopWindow.setText(String.format("已选择%d人", count));
        mStaffAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches change nothing here.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SEARCH_OUTER_CONTACT:
                // 限定最多1人时，选择完直接关闭页面
                if (totalLimit==1&&bizType!=BizType.HOTEL || totalLimit==1&&bizType==BizType.HOTEL_CONTACT) {
                    EventBus.getDefault().post(new ConfirmEvent());
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
