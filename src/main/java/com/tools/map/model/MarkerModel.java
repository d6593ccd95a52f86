package com.tools.map.model;

public class MarkerModel implements java.io.Serializable {
}
