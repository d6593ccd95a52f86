/*
 * Lets the user pick flight passengers. A header placed inside the list holds buttons to add a
 * private passenger or choose company passengers, a collapsible grid of frequent passengers and a
 * letter grid. Below the header each list row is one letter group with its passengers in a nested
 * grid, and a letter side bar jumps through the list. The host activity pushes data in through the
 * public setters. The add buttons start activities for result on the host activity, so results
 * return to the activity. switchToOuterModel, setChoiceListener and setChoiceFlyers only affect
 * the header when called before onCreateView, because initView reads them once.
 */
package com.lanvedor.fragment.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.flight.FlightBusinessFlyerChoiceActivity;
import com.lanvedor.activity.flight.FlightPersonalFlyerChoiceActivity;
import com.lanvedor.activity.flight.InputPrivatePassengerActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.model.FrequentFlyerModel;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 添加常用旅客 小卡片
 */
@Instrumented
public class AddPrivateFlightFrequentFlyerFragment extends BaseFragment implements View.OnClickListener,
        CharacterSideView.OnItemClickListener
{
    public static final String OFFICE_TYPE = "office_type";

    /**
     * Both codes are passed to the host activity's startActivityForResult, so the activity's
     * onActivityResult receives them.
     */
    private static final int ADD_PASSENGER_CODE = 10003;
    private static final int CHOOSE_COMPANY_PASSENGER_CODE = 10004;

    private Context mContext;
    /**
     * Null until setFrequentFlyers is called. setAllFrequentFlaers rebuilds the letter lists only
     * when this is non-null, so setFrequentFlyers must come first.
     */
    private List<FrequentPassenger> mFrequentFlyerLists;

    private ListView mLvFrequentFlayers;
    // 常用旅客网格
    private GridView mGvFrequentFlyer;
    private BaseListAdapter<FrequentFlyerModel> mFrequentFlayerAdapter;

    private int officeType;
    private TextView mTvFrequentFlyer, mTvCharOrder;
    private InScrollGridView mCharGV;
    private CharacterSideView mCharView;
    private LinearLayout mLyAddFlayerFly, mLyAddCompanyPas;
    private LinearLayout mLyOuterContainer;
    /**
     * True while the header grid of frequent passengers is expanded; each tap on the title flips
     * it.
     */
    private boolean mIsShowFrequentFlyers = true;
    private BaseListAdapter<String> mCharAdapter;
    private SimpleGridViewAdapter mSimpleGridViewAdapter;
    /**
     * Groups are appended by setAllFrequentFlaers and never cleared here, so each call adds its
     * groups after the existing ones.
     */
    private List<FrequentFlyerModel> mFrequentFlyersModelLists = new ArrayList<FrequentFlyerModel>();
    // 已选旅客列表
    private List<FrequentPassenger> mChoiceFlyerLists = new ArrayList<FrequentPassenger>();

    private IFlightBussinessFlyersChoiceListener mChoiceListener;

    private boolean mIsOuterMode;

    private ArrayList<String> mCharSideLists = new ArrayList<String>();

    private ArrayList<String> mCharGridLists = new ArrayList<String>();

    // 字母索引列表类型：侧边栏 / 网格
    public final int CHAR_SIDE_TYPE = 2;
    public final int CHAR_GRID_TYPE = 1;

    /**
     * officeType travels in the arguments and is read back in initArgus after the view is built.
     */
    public static AddPrivateFlightFrequentFlyerFragment newInstance(int officeType)
    {
        AddPrivateFlightFrequentFlyerFragment flightPassengerFragment = new AddPrivateFlightFrequentFlyerFragment();
        Bundle args = new Bundle();
        args.putInt(OFFICE_TYPE, officeType);
        flightPassengerFragment.setArguments(args);

        return flightPassengerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // mContext must be set before initView, which uses it for inflation and for every adapter.
        mContext = getActivity();
        View viewContent = inflater.inflate(R.layout.fragment_add_flight_passenger, container, false);
        initView(viewContent);
        Activity activity = getActivity();
        // initData is called after initView, so the activity can push data into views and adapters
        // that already exist.
        if (activity instanceof FlightPersonalFlyerChoiceActivity)
        {
            ((FlightPersonalFlyerChoiceActivity)activity).initData();
        }
        initArgus();
        return viewContent;
    }

    private void initArgus()
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            officeType = arguments.getInt(OFFICE_TYPE);
        }
    }

    private void initView(View viewContent)
    {

        // Inflated with no parent; the header is then attached through addHeaderView.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_select_passenger_head_view, null);
        mLyAddFlayerFly = (LinearLayout)headView.findViewById(com.na517.R.id.ll_add_passenger);
        mLyAddCompanyPas = (LinearLayout)headView.findViewById(R.id.ll_choose_company_passenger);
        mGvFrequentFlyer = (GridView)headView.findViewById(R.id.gv_frequent_flyer);
        mTvFrequentFlyer = (TextView)headView.findViewById(R.id.tv_show_frequent_flyers);
        mTvCharOrder = (TextView)headView.findViewById(R.id.tv_order);
        mCharGV = (InScrollGridView)headView.findViewById(com.na517.car.R.id.gv_char_sort_list);
        mLyOuterContainer = (LinearLayout)headView.findViewById(R.id.ly_frequent_container);
        // This adapter receives the choice list and listener held at this moment; later calls to
        // setChoiceFlyers or setChoiceListener do not reach it.
        mSimpleGridViewAdapter = new SimpleGridViewAdapter(mContext, mChoiceFlyerLists, mChoiceListener);
        mGvFrequentFlyer.setAdapter(mSimpleGridViewAdapter);
        mLyAddFlayerFly.setOnClickListener(this);
        mLyAddCompanyPas.setOnClickListener(this);
        mTvFrequentFlyer.setOnClickListener(this);
        mLvFrequentFlayers = (ListView)viewContent.findViewById(R.id.lv_choose_passenger);
        mCharView = (CharacterSideView)viewContent.findViewById(R.id.passengers_bladeview);
        // 添加头部，在ListView中
        mLvFrequentFlayers.addHeaderView(headView);
        // 初始化常旅客列表
        mFrequentFlayerAdapter = new BaseListAdapter<FrequentFlyerModel>(mContext, mFrequentFlyersModelLists,
                R.layout.item_passenger_list) {

            @Override
            public void getView(BaseViewHolder holder, FrequentFlyerModel frequentFlyerModel)
            {

                holder.setText(R.id.tv_item_passenger_title, frequentFlyerModel.charStr);
                // 加载gv
                InScrollGridView gridView = (InScrollGridView)holder
                        .getView(R.id.gv_item_passenger_grid);
                // Each bind creates a new adapter for the row's grid. It shows only that group's
                // passengers but shares the chosen list and listener with the header grid.
                SimpleGridViewAdapter mSimpleGridViewAdapter = new SimpleGridViewAdapter(mContext, mChoiceFlyerLists,
                                        mChoiceListener);
                mSimpleGridViewAdapter.setList(frequentFlyerModel.frequentFlyersLists);
                gridView.setAdapter(mSimpleGridViewAdapter);
            }
        };
        mLvFrequentFlayers.setAdapter(mFrequentFlayerAdapter);
        mCharAdapter = new BaseListAdapter<String>(mContext, mCharGridLists, R.layout.item_passenger_word_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, String word)
            {

                holder.setText(R.id.tv_item_grid_word, word);
            }
        };
        mCharGV.setAdapter(mCharAdapter);
        mCharGV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CrashTrail.getInstance().onItemClickEnter(view, position,
                		AddPrivateFlightFrequentFlyerFragment.class);
                // List position 0 is the header, so group i sits at position i + 1; tapping the
                // third letter (position 2) selects the third group at list position 3.
                mLvFrequentFlayers.setSelection(position + 1);
            }
        });
        mCharView.setOnItemClickListener(this);

        // 如果OutMode, 隐藏部分控件
        if (mIsOuterMode)
        {
            mLyAddFlayerFly.setVisibility(View.GONE);
            mLyOuterContainer.setVisibility(View.GONE);
            mLyAddCompanyPas.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view)
    {
    	CrashTrail.getInstance().onClickEventEnter(view,
    			AddPrivateFlightFrequentFlyerFragment.class);
        switch (view.getId())
        {
        case com.na517.R.id.ll_add_passenger:
            // The cap is nine chosen passengers; at exactly nine the add screen is not opened.
            if (mChoiceFlyerLists.size() == 9)
            {
                ToastUtils.showMessage("最多选择9人！请至少取消选择一人后，再添加");
                return;
            }

            Intent intent = new Intent(mContext, InputPrivatePassengerActivity.class);
            getActivity().startActivityForResult(intent, ADD_PASSENGER_CODE);

            break;
        case R.id.ll_choose_company_passenger:

            Bundle bundle = new Bundle();
            // Only officeType 1 or 2 sets the "type" extra; any other value sends the bundle
            // without it.
            if(officeType == 1)
                bundle.putInt("type",1);
            else if(officeType == 2)
                bundle.putInt("type", 2);
            // The cast requires the current choice list to be Serializable, which holds for the
            // ArrayList created by default.
            bundle.putSerializable("AlreadyChoiceFlyers", (Serializable)mChoiceFlyerLists);

            IntentUtils.startActivityForResult(getActivity(), FlightBusinessFlyerChoiceActivity.class, bundle,
                    CHOOSE_COMPANY_PASSENGER_CODE);
            break;
        // Collapsed shows a right-pointing arrow and expanded a down-pointing one; the flag is
        // flipped after the views change.
        case R.id.tv_show_frequent_flyers:
            if (mIsShowFrequentFlyers)
            {
                mGvFrequentFlyer.setVisibility(View.GONE);
                mTvFrequentFlyer.setCompoundDrawablesWithIntrinsicBounds(
                        com.na517.car.R.drawable.gray_triangle_right, 0, 0, 0);
            }
            else
            {
                mGvFrequentFlyer.setVisibility(View.VISIBLE);
                mTvFrequentFlyer.setCompoundDrawablesWithIntrinsicBounds(
                        com.na517.car.R.drawable.gray_triangle_down, 0, 0, 0);
            }
            mIsShowFrequentFlyers = !mIsShowFrequentFlyers;
            break;

        default:
            break;
        }
    }

    /**
     * Example, not in outer mode: the side list is ["常用", A, B], and there is one header. Index 0
     * gives 1 + 0 - 1 = 0, the header, and index 1 (A) gives 1, the first group. In outer mode
     * there is no "常用" entry, so index 0 maps to position 1.
     */
    @Override
    public void onItemClick(String charStr, int index)
    {
        // Side-bar indexes are offset by the header count so they skip the header row; outside
        // outer mode the leading entry maps to the header itself.
        mLvFrequentFlayers.setSelection(mLvFrequentFlayers.getHeaderViewsCount() + index - (mIsOuterMode ? 0 : 1));
    }

    /**
     * 设置常用旅客
     */
    public void setFrequentFlyers(List<FrequentPassenger> frequentFlyers)
    {
        // Requires the view to exist, since mSimpleGridViewAdapter is created in initView.
        mFrequentFlyerLists = frequentFlyers;
        mSimpleGridViewAdapter.setList(mFrequentFlyerLists);
        mSimpleGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * A null argument only hides the letter-order title. Otherwise the groups are appended, the
     * side and grid letter lists are rebuilt, and the side bar, letter grid and list adapter are
     * all refreshed.
     */
    public void setAllFrequentFlaers(List<FrequentFlyerModel> frequentFlyersModelLists)
    {
        // 小卡片
        if (frequentFlyersModelLists != null)
        {
            mFrequentFlyersModelLists.addAll(frequentFlyersModelLists);
        }
        // 加载ListView数据
        if (frequentFlyersModelLists != null)
        {
            mTvCharOrder.setVisibility(View.VISIBLE);

            if (mFrequentFlyerLists != null)
            {
                // The cast holds because mFrequentFlyersModelLists is created as an ArrayList.
                mCharSideLists = getCharArray((ArrayList<FrequentFlyerModel>)mFrequentFlyersModelLists, CHAR_SIDE_TYPE);
            }

            if (mFrequentFlyerLists != null)
            {
                mCharGridLists = getCharArray((ArrayList<FrequentFlyerModel>)mFrequentFlyersModelLists, CHAR_GRID_TYPE);
            }
            mCharView.setTypeList(mCharSideLists);
            mCharAdapter.notityAdapter(mCharGridLists);
            if (mFrequentFlyersModelLists != null)
            {
                mFrequentFlayerAdapter.notityAdapter(mFrequentFlyersModelLists);
            }
        }
        else
        {
            mTvCharOrder.setVisibility(View.INVISIBLE);
        }
    }

    public void setChoiceFlyers(List<FrequentPassenger> mChoiceFlyers)
    {
        // Replaces only the field; adapters created earlier keep the list they were given.
        mChoiceFlyerLists = mChoiceFlyers;
    }

    public void setChoiceListener(IFlightBussinessFlyersChoiceListener choiceListener)
    {
        this.mChoiceListener = choiceListener;
    }

    /**
     * 切换到外部模式，隐藏添加旅客相关控件
     */
    public void switchToOuterModel()
    {
        // Must be called before the view is created to hide the header controls. Its effect on the
        // side letters and on side-bar jumps applies at each later call.
        mIsOuterMode = true;
    }

    /**
     * 通知公司常旅客数据更新
     */
    public void notifyDataChanged()
    {
        // Guards against calls made before initView has created the adapters.
        if (mSimpleGridViewAdapter != null && mFrequentFlayerAdapter != null)
        {
            if (mFrequentFlyersModelLists != null)
            {
                mTvCharOrder.setVisibility(View.VISIBLE);
            }
            else
            {
                mTvCharOrder.setVisibility(View.INVISIBLE);
            }
            mSimpleGridViewAdapter.notifyDataSetChanged();
            mFrequentFlayerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns one entry per group in list order, taken from charStr, with duplicates kept. For the
     * side type outside outer mode it starts with "常用", which points at the header. Example:
     * groups A and B give ["常用", A, B] for the side and [A, B] for the grid.
     */
    public ArrayList<String> getCharArray(ArrayList<FrequentFlyerModel> frequentFlyerModelLists, int type)
    {
        int len = frequentFlyerModelLists.size();
        ArrayList<String> charLists = new ArrayList<String>();
        if (type == CHAR_SIDE_TYPE && !mIsOuterMode)
        {
            charLists.add("常用");
        }
        for (int i = 0; i < len; i++)
        {
            charLists.add(frequentFlyerModelLists.get(i).charStr);
        }
        return charLists;
    }

}
