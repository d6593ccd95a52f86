package com.tools.map.model;

public class SuggestSearchResult implements java.io.Serializable {
}
