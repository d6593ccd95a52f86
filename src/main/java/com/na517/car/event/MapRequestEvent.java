/*
 * Bundles the arguments of one map request: each constructor fills only the fields for its own
 * kind of request and leaves the rest at their defaults of null, 0 or false. Receivers read the
 * public fields directly, while the IMapRequestData listener is private and is reached only
 * through setMapRequestDataListener and getMapRequestData.
 */
package com.na517.car.event;

import com.amap.api.services.route.DriveRouteResult;
import com.na517.car.data.factory.interfaces.map.IMapRequestData;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.util.ArrayList;

/**
 * 地图请求事件
 */
public class MapRequestEvent
{
	private IMapRequestData mapRequestData;
	public LatLngModel targetPoint;
	public LatLngModel driver;
	public DriveRouteResult driveRouteResult;
	public int pathIndex;
	public LatLngModel point;
	/**
	 * Stays 0 unless the point-with-smoothTime constructor sets it.
	 */
	public int smoothTime = 0;
	public String title;
	public int bottomHeight = 0;
	public ArrayList<MarkerModel> markerModels;
	public ArrayList<LatLngModel> polylines;
	public DriveRouteResultListener driveRouteResultListener;
	public boolean isClearLine;
	public boolean isClearRoute;
	public boolean isCityRecomend;

	public MapRequestEvent() {
	}
	/**
	 * Pairs a bottom height with the request listener.
	 */
	public MapRequestEvent(int bottomHeight, IMapRequestData mapRequestData)
	{
		this.mapRequestData = mapRequestData;
		this.bottomHeight = bottomHeight;
	}
	/**
	 * Selects one path of a drive route result by its index.
	 */
	public MapRequestEvent(DriveRouteResult driveRouteResult, int pathIndex)
	{
		this.driveRouteResult = driveRouteResult;
		this.pathIndex = pathIndex;
	}
	public MapRequestEvent(IMapRequestData requestData)
	{
		this.mapRequestData = requestData;
	}
	public MapRequestEvent(LatLngModel point , int smoothTime)
	{
		this.point = point;
		this.smoothTime = smoothTime;
	}
	/**
	 * Carries the driver and target points with a listener that receives the computed drive route.
	 */
	public MapRequestEvent(LatLngModel driver, LatLngModel targetPoint, DriveRouteResultListener listener)
	{
		this.driver = driver;
		this.targetPoint = targetPoint;
		this.driveRouteResultListener = listener;
	}
	public MapRequestEvent(LatLngModel point)
	{
		this.point = point;
	}
	public MapRequestEvent(String title)
	{
		this.title = title;
	}
	public MapRequestEvent(ArrayList<LatLngModel> polylines, int lineResId, boolean isDotLine) {
		this.polylines = polylines;
	}
	public MapRequestEvent(ArrayList<MarkerModel> markerModels)
	{
		this.markerModels = markerModels;
	}
	/**
	 * Same markers as the single-argument form, plus a view height stored in bottomHeight.
	 */
	public MapRequestEvent(ArrayList<MarkerModel> markerModels, int viewHeight)
	{
		this.markerModels = markerModels;
		this.bottomHeight = viewHeight;
	}
	/**
	 * Each flag separately asks for lines or routes to be cleared.
	 */
	public MapRequestEvent(boolean isClearLine, boolean isClearRoute)
	{
		this.isClearLine = isClearLine;
		this.isClearRoute = isClearRoute;
	}
	public MapRequestEvent(boolean isCityRecomend)
	{
		this.isCityRecomend = isCityRecomend;
	}
    //设置地图请求监听器
    public void setMapRequestDataListener(IMapRequestData mapRequestData)
    {
        this.mapRequestData = mapRequestData;
    }
    //获取接口方法
	public IMapRequestData getMapRequestData()
	{
		return this.mapRequestData;
	}
}
