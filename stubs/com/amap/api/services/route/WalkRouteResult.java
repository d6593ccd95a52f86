// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.route;

public class WalkRouteResult extends RouteResult {
}
