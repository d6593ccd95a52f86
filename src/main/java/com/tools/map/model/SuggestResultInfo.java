package com.tools.map.model;

public class SuggestResultInfo implements java.io.Serializable {
}
