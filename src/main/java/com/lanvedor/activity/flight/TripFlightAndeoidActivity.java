/*
 * Builds the flight status screen: a three-label tab bar over a two-page ViewPager, with listeners
 * keeping tab and page in step. The first page holds the refund button. The second holds the
 * search button, two TextSwitchers for departure and arrival cities, and a swap icon. Tabs 0 and 1
 * move the pager and pages 0 and 1 reselect the matching tab, while the third tab has no page and
 * changes nothing. onClick sends the buttons to RefundDetailActivity and TripFlightListActivity
 * and swaps the two city texts.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.util.ArrayList;

/**
 * 航班动态
 * @info
 * 	航班动态界面逻辑与UI
 */
@Instrumented
public class TripFlightAndeoidActivity extends BaseActivity implements View.OnClickListener {
	private HorizontalTabSelectorBar mTabBar;  //标题
	private ViewPager mViewPager; 
	private PagerAdapter mAdapter;
	/**
	 * Pages in pager order: index 0 is the refund page and index 1 the search page.
	 */
	private ArrayList<View> mViews;
	private Button mBtnLeft;  //退票按钮
	private Button mBtnCenter;  //查询按钮
	private ImageView mImgSwitch;  //切换按钮
	private TextSwitcher mTextSwitcherStartCity; //切换出发城市
	private TextSwitcher mTextSwitcherEndCity; //切换到达城市
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_flight_andeoid);
		
		setTitle("航班动态");

		mContext = this;
		
		//标题控件初始化
		mTabBar = (HorizontalTabSelectorBar) this.findViewById(R.id.tabselector);
		ArrayList<String> array = new ArrayList<String>();
		array.add("按航班号");
		array.add("按起降地");
		array.add("我关注的");
		mTabBar.setBarList(array);
		// Tab 0 starts selected, matching the pager's first page.
		mTabBar.setDefaultSelectedCount(0);
		
		// Created before mViews exists, which works because getCount and instantiateItem only read
		// mViews after setAdapter runs further down.
		mAdapter = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity check is
				// enough.
				return arg0 == arg1;
			}
			
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager)container).removeView((View)object);
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
					((ViewPager)container).addView(mViews.get(position) );
					
					// The same view instance is both added to the pager and returned as the key
					// that destroyItem later removes.
					return mViews.get(position);
			}
		};
		
		//绑定ViewPager
		mViewPager = (ViewPager)this.findViewById(com.na517.car.R.id.viewpager);
		
		//添加多个子View并设置
		mViews = new ArrayList<View>();
		
		// Inflated with no parent, so the pager supplies default layout params when it adds the
		// view.
		View view1 = LayoutInflater.from(this).inflate(R.layout.flight_andeoid_item_left, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.flight_andeoid_item_center, null);
		
		mBtnLeft = (Button) view1.findViewById(R.id.flightandeoidsearchBtnleft);
		mBtnCenter = (Button) view2.findViewById(R.id.flightandeoidsearchBtncenter);
		
		mBtnLeft.setOnClickListener(this);
		mBtnCenter.setOnClickListener(this);
		
		mTextSwitcherStartCity = (TextSwitcher) view2.findViewById(R.id.flightandeoid_switcher1);
		mTextSwitcherEndCity = (TextSwitcher) view2.findViewById(R.id.flightandeoid_switcher2);
		
		//定义动画效果 1
		Animation leftToright = AnimationUtils.loadAnimation(this, com.na517.car.R.anim.anim_txt_left_to_right);
		Animation rightToleft = AnimationUtils.loadAnimation(this, com.na517.car.R.anim.anim_txt_right_to_left);
		
		//定义动画效果 2
		Animation leftToright1 = AnimationUtils.loadAnimation(this, com.na517.car.R.anim.anim_txt_left_to_right1);
		Animation rightToleft1 = AnimationUtils.loadAnimation(this, com.na517.car.R.anim.anim_txt_right_to_left1);
		
		//新建并装载文字，同时设值 。定制的TextSwitcher设置的TextView需要设置TextView的格式，包括对齐方式，字体大小等 
		mTextSwitcherStartCity.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				// ViewSwitcher asks its factory for two views to alternate between, so both get
				// the same centered 22sp style.
				TextView mTextView = new TextView(mContext);
				mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				mTextView.setTextSize(22);
				return mTextView;
			}
		});
		
		mTextSwitcherEndCity.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView mTextView = new TextView(mContext);
				mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				mTextView.setTextSize(22);
				return mTextView;
			}
		});
		
		// The factories must be set before these calls, because setText writes into the switcher's
		// next view and then shows it.
		mTextSwitcherStartCity.setText("成 都");
		mTextSwitcherEndCity.setText("上 海");
		
		// Animations are attached after the initial text, so the default cities appear without
		// sliding in and only later swaps animate.
		mTextSwitcherStartCity.setInAnimation(leftToright);
		mTextSwitcherStartCity.setOutAnimation(rightToleft);
		
		mTextSwitcherEndCity.setInAnimation(leftToright1);
		mTextSwitcherEndCity.setOutAnimation(rightToleft1);
		
		mImgSwitch = (ImageView) view2.findViewById(R.id.flightandeoid_imgswitch);
		mImgSwitch.setOnClickListener(this);
		
		// Insertion order fixes the page indices: view1 is page 0 and view2 is page 1.
		mViews.add(view1);
		mViews.add(view2);
		
		mViewPager.setAdapter(mAdapter);
		
		mTabBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
			
			@Override
			public void onCheckedChanged(int id) {
				// The third tab has no page, so selecting it leaves the pager where it is.
				switch (id) {
				case 0:
					mViewPager.setCurrentItem(0);
					break;

				case 1:
					mViewPager.setCurrentItem(1);
					break;
					
				case 2:
					
					break;
					
				default:
					break;
				}
			}
		});
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int id) {
				// Swipes also land here, so the tab bar follows the page the user settles on.
				CrashTrail.getInstance().onPageSelectedEnter(id, TripFlightAndeoidActivity.class);
				switch (id) {
				case 0:
					mTabBar.setDefaultSelectedCount(0);
					break;

				case 1:
					mTabBar.setDefaultSelectedCount(1);
					break;
					
				case 2:
					
					break;
					
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, TripFlightAndeoidActivity.class);
		switch (v.getId()) {
		//退票按钮
		case R.id.flightandeoidsearchBtnleft:
        	// The refund button on page 0 opens the refund detail screen.
        	Intent intentToRefundDetailActivity = new Intent(TripFlightAndeoidActivity.this, RefundDetailActivity.class);
        	startActivity(intentToRefundDetailActivity);
			break;
			
		//查询按钮
		case R.id.flightandeoidsearchBtncenter:
			Intent intent = new Intent(TripFlightAndeoidActivity.this, TripFlightListActivity.class);
			startActivity(intent);
			break;
			
		//切换
		case R.id.flightandeoid_imgswitch:
			// getCurrentView gives the TextView now on screen. Both values are read before either
			// setText, so neither read sees an already-swapped value; for example, 成 都 / 上 海
			// becomes 上 海 / 成 都.
			CharSequence startCity = ((TextView) mTextSwitcherStartCity.getCurrentView()).getText();
			CharSequence endCity = ((TextView) mTextSwitcherEndCity.getCurrentView()).getText();
			mTextSwitcherStartCity.setText(endCity);
			mTextSwitcherEndCity.setText(startCity);
			break;

		default:
			break;
		}
	}
}
