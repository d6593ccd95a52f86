/*
 * Lets the user pick a country and returns its CountryInfoModel to the caller in a result bundle
 * under RETURN_COUNTRY_MODEL_PARAM. onCreate builds the views first and then asks the presenter
 * for data. The presenter answers through the render methods, which fill the hot-country grid in
 * the list header, the full list, the letter map behind the A-Z side bar, and the search results.
 * Typing in the search field swaps the main layout for a result list fed by
 * presenter.searchCountry. Tapping a letter scrolls the list to it, with the move flag and
 * RecyclerViewListener finishing jumps that land beyond the visible rows.
 */
package com.na517.publiccomponent.country;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.publiccomponent.country.presenter.SelectCountryCodeExtract;
import com.na517.publiccomponent.country.presenter.SelectCountryPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class SelectCountryCodeActivity extends BaseMvpActivity<SelectCountryCodeExtract.Presenter> implements View.OnClickListener,
        SelectCountryCodeExtract.View,CharacterSideView.OnItemClickListener, CountryListAdapter.ICommonCountryItemLisenter, AdapterView.OnItemClickListener {

    /**
     * Bundle key used by every selection path (hot grid, full list and search) to return the
     * chosen model.
     */
    private static final String RETURN_COUNTRY_MODEL_PARAM = "country_code";
    private EditText mSearchEdt;
    private ListView mSearchListView; // 搜索结果列表
    private CharacterSideView mCharView;// 右侧A-Z
    private RecyclerView mCountryListView;
    // 搜索列表
    private ArrayList<CountryInfoModel> mSearCountryResultLists;

    private InScrollGridView mGvHotCountry;

    private CountryListAdapter mCountryModelAdapter;
    private BaseListAdapter<CountryInfoModel> mSearchCountryAdapter; // 搜索结果adapter
    private List<CountryInfoModel> hotCountries;

    private BaseListAdapter<CountryInfoModel> mHotAdapter; // 热门国家adapter

    private LinearLayoutManager manager;
    /**
     * Set when a letter jump targets a row below the visible range, so RecyclerViewListener
     * finishes the alignment on the next scroll callback.
     */
    private boolean move = false;
    /**
     * Adapter position of the last letter-jump target, read by RecyclerViewListener.
     */
    private int mIndex = 0;
    /**
     * Maps each letter to its adapter position; supplied by the presenter and read on side bar
     * taps.
     */
    private Map<String, Integer> listCharMap;

    @Override
    public void initPresenter() {
        presenter = new SelectCountryPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        initView();
        // Runs after initView so the adapters exist before the presenter's render callbacks
        // arrive.
        initCountryData();
    }

    private void initCountryData() {
        // The dialog stays up until renderAllCountryView dismisses it.
        showLoadingDialog();
        presenter.obtainCountryData(mContext);
    }

    private void initView() {
        mSearchEdt = (EditText) findViewById(R.id.et_search_city);
        mSearchListView = (ListView) findViewById(R.id.lv_search_result);

        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectCountryCodeActivity.class);
                // Enters search mode: the mask covers the list and the back button gives way to
                // cancel.
                findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_back).setVisibility(View.GONE);
                findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
            }
        });
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any text switches to the search list, and spaces are dropped before querying, so
                // " new zea land " is searched as "newzealand".
                if (charSequence != null && charSequence.length() > 0) {
                    mSearchListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_country_layout).setVisibility(View.GONE);
                    findViewById(R.id.view_mask).setVisibility(View.GONE);
                    presenter.searchCountry(charSequence.toString().trim().replace(" ", ""));
                } else {
                    // Empty text, including the reset done by cancel, clears the old results
                    // instead of querying.
                    mSearCountryResultLists.clear();
                    mSearchCountryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSearCountryResultLists = new ArrayList<>();
        // Search rows show the name followed by the code in brackets, e.g. Cn "X" with code 44
        // reads "X(44)".
        mSearchCountryAdapter = new BaseListAdapter<CountryInfoModel>(this, mSearCountryResultLists, R.layout.public_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, CountryInfoModel countryInfoModel) {
                holder.setText(R.id.tv_guage_reason_value, countryInfoModel.getCn() + "(" + countryInfoModel.getCode() + ")");
            }
        };
        mSearchListView.setAdapter(mSearchCountryAdapter);
        mSearchListView.setOnItemClickListener(this);
        mCharView = (CharacterSideView) findViewById(R.id.citys_bladeview);
        mCountryListView = (RecyclerView) findViewById(R.id.lv_city);
        mCountryListView.addOnScrollListener(new RecyclerViewListener());
        manager = new LinearLayoutManager(mContext);
        mCountryListView.setLayoutManager(manager);
        mCharView.setOnItemClickListener(this);
        // Inflated against the RecyclerView but not attached, so the adapter can place it as its
        // header row.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.public_item_select_country_head_view, mCountryListView, false);
        mGvHotCountry = (InScrollGridView) headView.findViewById(R.id.gv_hot_city_list);

        // Its rows arrive later through renderHotCountryView once the presenter answers.
        mHotAdapter = new BaseListAdapter<CountryInfoModel>(mContext, hotCountries, R.layout.public_item_hot_country_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, CountryInfoModel countryInfoModel) {
                holder.setText(R.id.tv_hot_country, countryInfoModel.getCn() + "(" + countryInfoModel.getCode() + ")");
            }
        };
        // 初始化热门国家
        mGvHotCountry.setAdapter(mHotAdapter);
        mGvHotCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectCountryCodeActivity.class);
                Bundle bundle = new Bundle();
                // Reads the tapped model from the adapter's current data, which lines up with the
                // grid position.
                bundle.putSerializable(RETURN_COUNTRY_MODEL_PARAM, (Serializable) mHotAdapter.getDatas().get(position));
                IntentUtils.setResult(mContext, bundle);
            }
        });

        mCountryModelAdapter = new CountryListAdapter(mContext, this);
        // The header is set before the adapter is attached, so position 0 is the hot grid from the
        // first layout.
        mCountryModelAdapter.setHeaderView(headView);
        mCountryListView.setAdapter(mCountryModelAdapter);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SelectCountryCodeActivity.class);
        int i = v.getId();
        if (i == R.id.layout_back) {
            finish();

        } else if (i == R.id.tv_cancel) {
            // Cancel undoes search mode and hides the keyboard; clearing the text then fires the
            // watcher's empty branch, which drops the old results.
            mSearchListView.setVisibility(View.GONE);
            findViewById(R.id.view_mask).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.ll_country_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_back).setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
            mSearchEdt.setText("");
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorCode) {

    }

    @Override
    public void renderHotCountryView(List<CountryInfoModel> countrys) {
        mHotAdapter.notityAdapter(countrys);
    }

    @Override
    public void renderPinyinListIndexView(Map<String, Integer> map) {
        listCharMap = map;
        // The side bar letters follow the map's key iteration order.
        mCharView.setTypeList(new ArrayList<String>(map.keySet()));
    }

    @Override
    public void renderAllCountryView(List<CountryInfoModel> allCountrys) {
        dismissLoadingDialog();
        // Dismisses the dialog shown by initCountryData once the full list is in.
        mCountryModelAdapter.setDataList(allCountrys);
    }

    @Override
    public void renderSearchResultView(List<CountryInfoModel> searchedCountrys) {
        mSearchCountryAdapter.notityAdapter(searchedCountrys);
    }

    /**
     * 点击右侧A-Z时间回调
     */
    @Override
    public void onItemClick(String s, int i) {
        // Side bar index 0 returns to the top, where the hot grid header sits; other letters look
        // up their row in listCharMap.
        if (i < 1) {
            manager.scrollToPosition(0);
        } else {
            int count = listCharMap.get(s);
            moveToPosition(count);
        }

    }

    /**
     * scrollToPosition only makes a row visible, so the method picks a way per case. A row at or
     * above the first visible one lands at the top directly. A visible row is aligned by scrolling
     * by its top offset. A row below the screen is first scrolled into view at the bottom, then
     * aligned by RecyclerViewListener.
     */
    private void moveToPosition(int count) {
        mIndex = count;
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (count <= firstItem) {
            mCountryListView.scrollToPosition(count);
        } else if (count <= lastItem) {
            // Child views are indexed from the first visible row: with first 10 and target 14, it
            // scrolls by the top of child 4, putting row 14 at the top.
            int top = mCountryListView.getChildAt(count - firstItem).getTop();
            mCountryListView.scrollBy(0, top);
        } else {
            mCountryListView.scrollToPosition(count);
            move = true;
        }
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (move) {
                // Cleared before scrolling, so the scrollBy below, which itself triggers
                // onScrolled, does not repeat the correction.
                move = false;
                int n = mIndex - manager.findFirstVisibleItemPosition();
                // Skips alignment when the target row is not among the attached children.
                if (n >= 0 && n < mCountryListView.getChildCount()) {
                    int top = mCountryListView.getChildAt(n).getTop();
                    mCountryListView.scrollBy(0, top);
                }
            }
        }
    }

    @Override
    public void onCountryItemClicked(CountryInfoModel countryInfoModel) {
        // Returns a country row tapped in the full list to the caller.
        Bundle bundle = new Bundle();
        bundle.putSerializable(RETURN_COUNTRY_MODEL_PARAM, countryInfoModel);
        IntentUtils.setResult(mContext, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SelectCountryCodeActivity.class);
        Bundle bundle = new Bundle();
        // Search rows map one-to-one onto the search adapter's data, so the position indexes it
        // directly.
        bundle.putSerializable(RETURN_COUNTRY_MODEL_PARAM, (Serializable) mSearchCountryAdapter.getDatas().get(position));
        IntentUtils.setResult(mContext, bundle);
    }
}
