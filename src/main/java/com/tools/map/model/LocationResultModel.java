package com.tools.map.model;

public class LocationResultModel implements java.io.Serializable {
}
