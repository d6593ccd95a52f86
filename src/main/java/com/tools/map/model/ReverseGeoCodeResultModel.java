package com.tools.map.model;

public class ReverseGeoCodeResultModel implements java.io.Serializable {
}
