package com.tools.map.gaode;

public class DrivingRouteOverlay {
}
