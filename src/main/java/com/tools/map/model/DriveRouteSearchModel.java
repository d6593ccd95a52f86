package com.tools.map.model;

public class DriveRouteSearchModel implements java.io.Serializable {
}
