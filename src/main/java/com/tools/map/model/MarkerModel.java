package com.tools.map.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 地图标记: where (latLngModel), which kind (markerType), its image (resImg), title and the text
 * shown with it; markerId is set once it is on the map.
 */
public class MarkerModel implements Serializable {

    public LatLngModel latLngModel;

    public int markerType;

    public int resImg;

    public String title;

    public transient SpannableStringBuilder showContent;

    public String markerId;
}
