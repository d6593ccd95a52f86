/*
 * Shows a hotel's location on a map by placing a HotelMarkerMapFragment in fl_map_container. The
 * fragment is built from the location list and the nearby-transport list passed as intent extras.
 * onCreate sets up the title bar, reads the extras and then commits the fragment. The title bar's
 * right text forwards its clicks to the fragment's startNav, and rightBtnClick adds an analytics
 * event.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.fragment.HotelMarkerMapFragment;
import com.na517.hotel.model.HotelLocationMapModel;
import com.na517.hotel.model.HotelTransports;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@Instrumented
public
class HotelLocationMapActivity extends TitleBarActivity
        implements
        View.OnClickListener {
  private ArrayList <HotelLocationMapModel>            mHotelLocationMapModels;
  private HotelMarkerMapFragment        mFragment;
  private ArrayList <HotelTransports> hotelTransports;

  @Override protected void onCreate(Bundle savedInstanceState) {
    //强制开启全屏手势
    setEnableSliding(true);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.hotel_activity_hotel_location_map);
    // 设置title
    setTitleBar();
    initData();
    loadMap();
  }

  @Override protected void onResume() {
    super.onResume();
    // Assumes the fragment committed in loadMap is already attached to the container by the time
    // the activity resumes.
    HotelMarkerMapFragment hotelMarkerMapFragment =  (HotelMarkerMapFragment) getSupportFragmentManager().findFragmentById(R.id.fl_map_container);
    hotelMarkerMapFragment.setViewInVisible();
  }

  private void initData(){
    mHotelLocationMapModels = (ArrayList <HotelLocationMapModel>) getIntent().getSerializableExtra("location_map_key");
    hotelTransports = (ArrayList <HotelTransports>) getIntent().getSerializableExtra("near_transportaion");
  }

  /**
   * 设置title
   */
  private void setTitleBar(){
    setTitle(getString(R.string.hotel_location_map_nav));
    setRightTv(getString(R.string.hotel_location_nav));
    setRightTvClick(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, HotelLocationMapActivity.class);

			// mFragment is assigned in loadMap after this listener is set, so the field is read
			// only when the click happens.
			mFragment.startNav();
		}
	});
  }

  /**
   * 加载地图
   */
  void loadMap(){
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Both lists go in exactly as read from the intent, so they are null when the extras are
    // absent.
    mFragment = HotelMarkerMapFragment.newInstance(mHotelLocationMapModels, hotelTransports, 1);
    transaction.replace(R.id.fl_map_container, mFragment);
    transaction.commit();
  }

  /**
   * 点击事件
   */
  @Override public void onClick(View v) {
    CrashTrail.getInstance().onClickEventEnter(v, HotelLocationMapActivity.class);

  }
  
  /**
   * 导航
   */
	@Override
	public void rightBtnClick() {
		super.rightBtnClick();
	    // Logs the navigation analytics event after the base class handling.
	    MobclickAgent.onEvent(mContext, "JDDT_DH");
	    
	}
}
