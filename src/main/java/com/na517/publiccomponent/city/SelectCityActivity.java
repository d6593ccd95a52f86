/*
 * Hosts the city picker: a ViewPager of CityBaseFragment tabs over a search box whose matches
 * appear in a ListView above the tabs. onCreate sets up views first, then reads the BizType passed
 * by entrySelectCity and builds one fragment, plus a second international one for HOTEL. Typing or
 * pressing the search key sends the text to SelectCityPresenter.searchCity, and the presenter
 * returns matches through renderSearchResultView. Tapping a match hands the city to
 * presenter.saveHistory, and setIntentResult is the view callback that returns the chosen city to
 * the caller under the key "cityModel". Search mode and normal mode are swapped by toggling
 * visibility of the mask, back button, cancel button and city layout.
 */
package com.na517.publiccomponent.city;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.city.fragment.CityBaseFragment;
import com.na517.publiccomponent.city.presenter.SelectCityContract;
import com.na517.publiccomponent.city.presenter.SelectCityPresenter;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市入口
 **/
@Instrumented
public class SelectCityActivity extends BaseMvpActivity<SelectCityContract.Presenter> implements View.OnClickListener, AdapterView.OnItemClickListener, SelectCityContract.View {


    /**
     * Adapter over the search results list; it is refreshed through notityAdapter whenever new
     * results arrive.
     */
    private BaseListAdapter<MiddleWareCity> mSearchCityAdapter;//搜索城市adapter
    private EditText mSearchEdt; // 搜索输入框
    /**
     * Shared by the adapter and onItemClick, so a tapped row's position indexes this list
     * directly.
     */
    private List<MiddleWareCity> mSearCityResultLists; //搜索结果列表
    // View组件
    private ListView mSearchListView;
    /**
     * Supplies the tab fragments and their titles to nationSelect.
     */
    private CityFragmentAdapter cityFragmentAdapter;
    private TabLayout tl_cityselect;
    private ViewPager nationSelect;
    private BizType bizType;
    private ArrayList<CityBaseFragment> cityBaseFragments;
    private ArrayList<String> cityFragmentsName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initBussinessData, which uses the adapter and tab layout
        // created there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_city_select);
        initTitleBar();
        initView();
        initBussinessData();
    }

    private void initTitleBar() {
        StatusBarUtil.transparencyBar(this);
        // The placeholder behind the status bar is painted dark only when statusBarLightMode
        // returns 0.
        if(StatusBarUtil.statusBarLightMode(this,true,true)==0){
            View view = findViewById(R.id.statusBarPlaceholder);
            if(view!=null)
                view.setBackgroundColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * 初始化View
     */
    private void initView() {

        nationSelect = (ViewPager) findViewById(R.id.nationSelect);
        mSearchListView = (ListView) findViewById(R.id.lv_search_result);
        cityFragmentAdapter = new CityFragmentAdapter(getSupportFragmentManager());
        nationSelect.setAdapter(cityFragmentAdapter);
        nationSelect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                CrashTrail.getInstance().onPageSelectedEnter(i, SelectCityActivity.class);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mSearchEdt = (EditText) findViewById(R.id.et_search_city);

        // 设置点击事件
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tl_cityselect = (TabLayout) findViewById(R.id.tl_cityselect);
        // Ties the tabs to the pager so tab titles come from cityFragmentAdapter and selections
        // stay in sync.
        tl_cityselect.setupWithViewPager(nationSelect);

        //进入搜索界面
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; any other editor action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String cityName = mSearchEdt.getText().toString().trim();
                    // Whitespace-only input is treated as empty after trim and just hides the
                    // results.
                    if (StringUtils.isEmpty(cityName)) {
                        mSearchListView.setVisibility(View.GONE);
                    } else {
                        presenter.searchCity(cityName);
                    }
                    return true;
                }
                return false;
            }
        });

        //选中搜索输入框
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectCityActivity.class);
                // Clicking the box enters search mode: the mask is shown and the back button is
                // swapped for cancel.
                findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_back).setVisibility(View.GONE);
                findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
            }
        });


        //搜索输入文本改变
        mSearchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text empties the current results in place; any non-empty text
                // switches to the results list and searches again on every change.
                if (s == null || s.length() <= 0) {
                    mSearCityResultLists.clear();
                    mSearchCityAdapter.notifyDataSetChanged();
                } else {
                    mSearchListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_city_layout).setVisibility(View.GONE);
                    findViewById(R.id.view_mask).setVisibility(View.GONE);
                    // The untrimmed text is searched here, unlike the search-key path, which trims
                    // it.
                    presenter.searchCity(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The list must exist before the TextWatcher can fire, since the watcher clears it on
        // empty input.
        mSearCityResultLists = new ArrayList<>();//搜索结果列表
        mSearchCityAdapter = new BaseListAdapter<MiddleWareCity>(this, mSearCityResultLists,
                R.layout.public_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, MiddleWareCity item) {
                holder.setText(R.id.tv_guage_reason_value, item.realmGet$chineseName());
            }
        };
        mSearchListView.setAdapter(mSearchCityAdapter);
        mSearchListView.setOnItemClickListener(this);

    }

    public void initTabName() {
        // Anonymous ArrayList subclass filled in its initializer: the inland title then the
        // outland title, the same order as the fragments.
        cityFragmentsName = new ArrayList<String>() {
            {
                add(getString(R.string.inland_name));
                add(getString(R.string.outland_name));
            }
        };

    }

    public void initBussinessData() {
        initTabName();
        // Read from the same "requestType" key that entrySelectCity writes; switching on a null
        // BizType below would throw a NullPointerException.
        bizType = (BizType) getIntent().getSerializableExtra("requestType");
        showLoadingDialog();
        CityBaseFragment cityBaseFragment1 = new CityBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestType", bizType);
        cityBaseFragment1.setArguments(bundle);
        cityBaseFragments = new ArrayList<>();
        cityBaseFragments.add(cityBaseFragment1);
        ((SelectCityPresenter) this.presenter).setBusinessType(bizType);
        // Only HOTEL adds a second, international fragment and makes the tab bar visible; other
        // types keep the single fragment.
        switch (bizType) {
            case HOTEL:
                tl_cityselect.setVisibility(View.VISIBLE);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("requestType", bizType);
                bundle2.putBoolean("isInternation", true);
                CityBaseFragment cityBaseFragment2 = new CityBaseFragment();
                cityBaseFragment2.setArguments(bundle2);
                cityBaseFragments.add(cityBaseFragment2);
                break;
            default:
                break;
        }

        // Both title names are passed for every type, even when only one fragment was added.
        cityFragmentAdapter.setTitleName(cityFragmentsName);
        cityFragmentAdapter.setCityBaseFragments(cityBaseFragments);

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter = new SelectCityPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // A new presenter is created and attached, and the business type is set again because the
        // new instance does not have it yet.
        presenter = new SelectCityPresenter();
        presenter.setView(this);
        ((SelectCityPresenter) this.presenter).setBusinessType(bizType);
    }

    @Override
    public void renderHotCitiesView(List<MiddleWareCity> cityModelList) {

    }


    @Override
    public void renderUsualCitiesView(List<MiddleWareCity> cityModelList) {
    }


    @Override
    public void renderCommonCitiesView(List<MiddleWareCity> cityModelList) {
    }


    @Override
    public void renderAllCitiesView(List<MiddleWareCity> cityModelList) {
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SelectCityActivity.class);
        if (v.getId() == R.id.layout_back) {
            finish();
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel leaves search mode: results and mask are hidden, the city layout and back
            // button come back, and the keyboard is closed.
            mSearchListView.setVisibility(View.GONE);
            findViewById(R.id.view_mask).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.rl_city_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_back).setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
            // Clearing the text fires onTextChanged with empty input, which also empties the
            // search results.
            mSearchEdt.setText("");
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SelectCityActivity.class);
        // Uses the list last given to the adapter, so position matches the visible row.
        setResult(mSearCityResultLists.get(position));
    }

    @Override
    public void renderPinyinListIndexView(Map<String, Integer> pinyinListIndexMap) {

    }

    @Override
    public void renderPinyinGridIndexView(Map<String, Integer> pinyinGridIndexMap) {

    }

    /**
     * Overload that sets no activity result itself; it passes the city to the presenter, which
     * saves it to history.
     */
    private void setResult(MiddleWareCity cityModel) {
        presenter.saveHistory(cityModel);
    }

    @Override
    public void setIntentResult(MiddleWareCity cityModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cityModel", cityModel);
        // Returns the city to the calling activity in a bundle under "cityModel".
        IntentUtils.setResult(this, bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Starts the picker for a result; the BizType chooses which city lists and tabs are shown.
     */
    public static void entrySelectCity(Activity context, BizType bizType, int requestCode) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("requestType", bizType);
        IntentUtils.startActivityForResult(context, SelectCityActivity.class, bundle, requestCode);
    }


    @Override
    public void renderSearchResultView(List<MiddleWareCity> cityModelList) {
        // The field is replaced with the presenter's list, so onItemClick and later clears work on
        // this same list.
        this.mSearCityResultLists = cityModelList;
        mSearchCityAdapter.notityAdapter(mSearCityResultLists);
    }
}
