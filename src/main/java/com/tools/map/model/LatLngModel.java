package com.tools.map.model;

public class LatLngModel implements java.io.Serializable {
}
