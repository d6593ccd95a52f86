/*
 * Carries one map response: a flag saying whether reverse geocoding is enabled, and a private
 * listener set and read through its own accessor pair.
 */
package com.na517.car.event;

import com.na517.car.data.factory.interfaces.map.IMapResponseListener;

/**
 * 地图响应事件
 */
public class MapResponseEvent
{
	public boolean isReverseGeocodeEnable;
	/**
	 * Null until setMapResponseListener is called.
	 */
	private IMapResponseListener mapResponseListener;

	public MapResponseEvent() {
	}
	public MapResponseEvent(boolean isReverseGeocodeEnable)
	{
		this.isReverseGeocodeEnable = isReverseGeocodeEnable;
	}
	//设置地图响应监听器
    public void setMapResponseListener(IMapResponseListener mapListener)
    {
        this.mapResponseListener = mapListener;
    }
    
	//获取接口方法
	public IMapResponseListener getMapResponseListener()
	{
		return mapResponseListener;
	}
}
