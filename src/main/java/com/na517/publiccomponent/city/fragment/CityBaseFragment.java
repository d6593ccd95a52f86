/*
 * Shows a city picker made of a RecyclerView list with a header of usual, hot and letter grids,
 * plus a side letter bar. onCreateView starts location and reads the business type and
 * international flag from the arguments; domestic lists load at once, international ones load in
 * onResume. The presenter answers through the render methods, which fill the adapters and store
 * the letter-to-position map used for jumping. A tap in any grid or a CityClickEvent from the
 * event bus ends in presenter.saveHistory. A location result stops locating and hands the city to
 * the presenter.
 */
package com.na517.publiccomponent.city.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.city.CityListAdapter;
import com.na517.publiccomponent.city.event.CityClickEvent;
import com.na517.publiccomponent.city.presenter.SelectCityContract;
import com.na517.publiccomponent.city.presenter.SelectCityPresenter;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SVGTextView;

/**
 * 选择城市的话，一定要设自己城市的业务类型（被选择城市的业务类型与选择城市保持一致）
 *
 */
public class CityBaseFragment extends BaseMvpFragment<SelectCityContract.Presenter>
		implements SelectCityContract.View, CharacterSideView.OnItemClickListener, LocationResultListener {
	/**
	 * Argument key for the BizType of the cities to show; onCreateView casts it to BizType and
	 * passes it to the presenter.
	 */
	public static final String BIZ_TYPE = "requestType";//业务类型
	public static final String BIZ_TYPE_INTERNATION = "isInternation";//是否是国际
	public static final String RETURN_CITY_MODEL_PARAM = "cityModel";//返回城市


	/**
	 * Set when the target row was below the visible range, so the scroll listener must finish
	 * aligning it.
	 */
	private boolean move = false;
	/**
	 * Adapter position of the last jump target, read by the scroll listener after the first
	 * scroll.
	 */
	private int mIndex = 0;
	private RecyclerView mCityListView;

	private CharacterSideView mCharView;

	// listView 显示侧边栏信息
	private Map<String, Integer> listCharMap;
	// 下面的布局
	private List<String> mCharGridLists;

	private CityListAdapter mCityModelAdapter;// 列表适配器

	private InScrollGridView mUsualGV;
	private BaseListAdapter<MiddleWareCity> mUsualAdapter;

	// 热门城市
	private InScrollGridView mHotGV;
	// 热门城市列表适配器
	private BaseListAdapter<MiddleWareCity> mHotAdapter;
	// 热门城市标题
	private TextView mTvHotTitle;
	private List<MiddleWareCity> mHotCityLists;

	// 下面显示的
	private InScrollGridView mCharGV;
	// 下面的字母列表的适配器
	private BaseListAdapter<String> mCharAdapter;
	// 布局管理器
	private LinearLayoutManager manager;
	private BizType bizType;

	/**
	 * Created and started in onCreateView, stopped in onPause and after the first successful fix.
	 */
	private ILocationManage mLocationUtils; // 定位
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.public_fragment_city_select, container, false);
		// The listener is set after startLocation, so it relies on results arriving
		// asynchronously.
		mLocationUtils = MapManageFactory.getLocationManage(this.getActivity());
		mLocationUtils.startLocation();
		mLocationUtils.setLocationListener(this);
		// getArguments must be non-null here; the fragment has to be created with a bundle holding
		// BIZ_TYPE.
		bizType = (BizType) getArguments().getSerializable(BIZ_TYPE);
		boolean isInternation = getArguments().getBoolean(BIZ_TYPE_INTERNATION, false);
		mHotCityLists = new ArrayList<>();
		initViewFirst(view);
		// International lists are not loaded here; onResume loads them, so the loading dialog is
		// shown only on the domestic path.
		if (!isInternation) {
			showLoadingDialog();
			presenter.getCities(mContext, bizType);
		}
		// The check avoids registering twice if the view is recreated while the fragment lives on.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so international cities are requested again each time the fragment
		// returns to the foreground, always as HOTEL_INTERNATION whatever BIZ_TYPE holds.
		boolean internation= getArguments().getBoolean(BIZ_TYPE_INTERNATION, false);
		if(internation){
            presenter.getCities(mContext, BizType.HOTEL_INTERNATION);
		}

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location also stops when the fragment is paused, and it is not restarted on resume.
		mLocationUtils.stopLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreateView.
		EventBus.getDefault().unregister(this);
	}


	// 初始化View
	protected void initViewFirst(View view) {
		// The header holds the three grids and becomes row 0 of the RecyclerView through
		// setHeaderView, which is why letter jumps target adapter positions.
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.public_item_select_city_head_view, null);
		mUsualGV = (InScrollGridView) headView.findViewById(R.id.gv_usual_city_list);
		mHotGV = (InScrollGridView) headView.findViewById(R.id.gv_hot_city_list);
		mTvHotTitle = (TextView) headView.findViewById(R.id.tv_hot_city_title);
		mCharGV = (InScrollGridView) headView.findViewById(R.id.gv_char_sort_list);

		mCityListView = (RecyclerView) view.findViewById(R.id.lv_city);
		mCityListView.addOnScrollListener(new RecyclerViewListener());
		manager = new LinearLayoutManager(getContext());
		mCityListView.setLayoutManager(manager);

		mCharView = (CharacterSideView) view.findViewById(R.id.citys_bladeview);

		// 下面布局的初始化
		mCityModelAdapter = new CityListAdapter(mContext);
		mCityModelAdapter.setHeaderView(headView);
		mCityListView.setAdapter(mCityModelAdapter);

		// Usual cities start empty and are filled by renderUsualCitiesView.
		mUsualAdapter = new BaseListAdapter<MiddleWareCity>(mContext, new ArrayList<>(), R.layout.public_item_hot_usual_city_grid_list) {
			@Override
			public void getView(BaseViewHolder holder, MiddleWareCity city) {
				SVGTextView usualCityTv = holder.getView(R.id.tv_item_city_name);
				usualCityTv.setText(city.realmGet$chineseName());
				// A city flagged as located gets a leading icon; other cities have their drawables
				// cleared because the views may be reused.
				if (city.realmGet$isLocation()) {
					usualCityTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_blue_city_img, 0, 0, 0);
				} else {
					usualCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		};
		mUsualGV.setAdapter(mUsualAdapter);
		mUsualGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view,position,CityBaseFragment.class);
				// Usual and hot taps both pass the chosen city to the presenter through setResult.
				setResult(mUsualAdapter.getItem(position));
			}
		});

		// 初始化热门城市的GridView
		mHotAdapter = new BaseListAdapter<MiddleWareCity>(getContext(), mHotCityLists, R.layout.public_item_hot_usual_city_grid_list) {
			@Override
			public void getView(BaseViewHolder holder, MiddleWareCity city) {
				holder.setText(R.id.tv_item_city_name, city.realmGet$chineseName());
			}
		};

		mHotGV.setAdapter(mHotAdapter);
		mHotGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view,position,CityBaseFragment.class);
				// Reads the adapter's backing list directly; this is the same list object given at
				// construction unless notityAdapter replaces it.
				setResult(mHotAdapter.getDatas().get(position));
			}
		});
		// 下面的拼音列表
		mCharGridLists = new ArrayList<>();
		mCharAdapter = new BaseListAdapter<String>(getContext(), mCharGridLists, R.layout.public_item_city_grid_list) {
			@Override
			public void getView(BaseViewHolder holder, final String letter) {
				holder.setText(R.id.tv_item_grid_city_name, letter);
				holder.getView(R.id.tv_item_grid_city_name).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v,CityBaseFragment.class);
						// Looks the letter up in the map set by renderPinyinListIndexView, not in
						// the one passed to renderPinyinGridIndexView.
						int count = listCharMap.get(letter);
						// 有数据的话，利用将其移动到第几个item
						moveToPosition(count);
					}
				});
			}
		};
		mCharGV.setAdapter(mCharAdapter);

		// 设置拼音列表的置顶事件
		mCharView.setOnItemClickListener(this);
	}

	/**
	 * Selection only saves history; returning the city to the activity happens when the presenter
	 * calls setIntentResult.
	 */
	private void setResult(MiddleWareCity city) {
		presenter.saveHistory(city);
	}

	@Override
	public void showErrorMsg(String msg) {
		dismissLoadingDialog();

	}

	@Override
	public void showErrorView(String msg) {

	}

	@Override
	protected void initPresenter() {
		presenter = new SelectCityPresenter();

	}

	@Override
	public void renderSearchResultView(List<MiddleWareCity> list) {
	}

	// 渲染常用选
	@Override
	public void renderUsualCitiesView(List<MiddleWareCity> cities) {
		// A fresh list replaces the grid contents each time the presenter reports usual cities.
		mUsualAdapter.notityAdapter(cities);
	}

	// 渲染热门城市
	@Override
	public void renderHotCitiesView(List<MiddleWareCity> cities) {
		mHotAdapter.notityAdapter(cities);
	}

	// 渲染常用城市
	@Override
	public void renderCommonCitiesView(List<MiddleWareCity> cities) {
		dismissLoadingDialog();
		// The domestic and overseas results both close the loading dialog and replace the whole
		// list.
		mCityModelAdapter.setDataList(cities);
	}

	// 渲染海外城市
	@Override
	public void renderOverseaCitiesView(List<MiddleWareCity> cities) {
		dismissLoadingDialog();
		mCityModelAdapter.setDataList(cities);
	}

	@Override
	public void renderAllCitiesView(List<MiddleWareCity> cities) {
	}

	// 渲染ABCD
	@Override
	public void renderPinyinListIndexView(Map<String, Integer> pyIndex) {
		listCharMap = pyIndex;
		// The side bar gets the map's keys in the map's own iteration order, and the map is kept
		// for jumps.
		mCharView.setTypeList(new ArrayList<String>(pyIndex.keySet()));
	}

	@Override
	public void renderPinyinGridIndexView(Map<String, Integer> pyIndex) {
		// The header letter grid is filled from this map's keys only, in its iteration order.
		mCharAdapter.notityAdapter(new ArrayList<String>(pyIndex.keySet()));
	}

	@Override
	public void setIntentResult(MiddleWareCity cityModel) {
		Bundle result = new Bundle();
		result.putSerializable(CityBaseFragment.RETURN_CITY_MODEL_PARAM, cityModel);
		// Packs the chosen city under RETURN_CITY_MODEL_PARAM for the hosting activity.
		IntentUtils.setResult(getActivity(), result);
	}

	@Subscribe
	public void onCityClickEvent(CityClickEvent event) {
		// Clicks inside CityListAdapter arrive through the event bus and take the same save path
		// as grid taps.
		setResult(event.getCity());
	}

	@Override
	public void locationSuccess(LocationResultModel locationModel) {
		// Location stops after the first non-null result, so the presenter gets the city at most
		// once per start.
		if (locationModel != null) {
			mLocationUtils.stopLocation();
			presenter.setLBSCity(locationModel.getCity());
		}
	}

	@Override
	public void locationFail() {
	}

	// 拼音索引的点击事件
	@Override
	public void onItemClick(String s, int i) {
		// Side-bar entries at index 0 to 2 scroll straight to the top, where the header is; later
		// entries jump to their letter's position.
		if (i < 3) {
			manager.scrollToPosition(0);
		} else {
			int count = listCharMap.get(s);
			// 有数据的话，利用将其移动到第几个item
			moveToPosition(count);
		}
	}

	/**
	 * 首先判断，当前的item是否在第一个可见item到最后一个可见item之间， 当在此范围内时，我们使用
	 * scrollBy来滑动到指定位置 如果不在范围内，我们使用scrollToPosition 来让其滚动到指定位置，
	 *
	 */
	private void moveToPosition(int n) {
		// Remembered so RecyclerViewListener can finish the move after scrollToPosition.
		mIndex = n;
		int firstItem = manager.findFirstVisibleItemPosition();
		int lastItem = manager.findLastVisibleItemPosition();
		// For a target at or above the first visible row, scrollToPosition puts it at the top in
		// one step.
		if (n <= firstItem) {
			mCityListView.scrollToPosition(n);
		} else if (n <= lastItem) {
			// For a target already on screen, its child index is n minus firstItem. For example,
			// with first=5 and n=8 that is child 3, and scrolling by that child's top moves the
			// row to the top.
			int top = mCityListView.getChildAt(n - firstItem).getTop();
			mCityListView.scrollBy(0, top);
		} else {
			// A target below the screen is only scrolled into view, usually at the bottom, so the
			// flag asks the scroll listener for a second adjustment.
			mCityListView.scrollToPosition(n);
			move = true;
		}
	}

	/**
	 * Finishes jumps to rows that started below the visible range.
	 */
	class RecyclerViewListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// The flag is cleared before scrolling, so the scrollBy below cannot trigger another
			// correction.
			if (move) {
				move = false;
				// Turns the remembered position into a child index. For example, with mIndex=40
				// and the first visible row at 33, n is 7.
				int n = mIndex - manager.findFirstVisibleItemPosition();
				// The range check skips the correction when the target is not among the laid-out
				// children.
				if (0 <= n && n < mCityListView.getChildCount())

				{
					int top = mCityListView.getChildAt(n).getTop();
					mCityListView.scrollBy(0, top);

				}
			}
		}
	}
}
