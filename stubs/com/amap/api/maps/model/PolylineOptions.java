// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    public static final int DOTTEDLINE_TYPE_SQUARE = 0;
    public static final int DOTTEDLINE_TYPE_CIRCLE = 1;

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mWidth = 10.0F;
    private int mColor = 0xFF000000;
    private boolean mDottedLine;
    private int mDottedLineType = DOTTEDLINE_TYPE_SQUARE;
    private boolean mVisible = true;
    private float mZIndex;
    private boolean mGeodesic;
    /**
     * The textures, texture indexes, colour values, geodesic and texture-use settings are only
     * stored and have no getter here, whereas the SDK draws the line with them.
     */
    private BitmapDescriptor mCustomTexture;
    private List<BitmapDescriptor> mCustomTextureList;
    private List<Integer> mCustomTextureIndex;
    private List<Integer> mColorValues;
    private boolean mUseTexture = true;

    public PolylineOptions add(LatLng point) {
        if (point != null) {
            mPoints.add(point);
        }
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        if (points != null) {
            for (LatLng point : points) {
                add(point);
            }
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        if (points != null) {
            for (LatLng point : points) {
                add(point);
            }
        }
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        mDottedLine = dottedLine;
        return this;
    }

    public PolylineOptions setDottedLineType(int type) {
        mDottedLineType = type;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        mGeodesic = geodesic;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        mCustomTexture = texture;
        return this;
    }

    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
        mCustomTextureList = textures;
        return this;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> indexes) {
        mCustomTextureIndex = indexes;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        mColorValues = colors;
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        mUseTexture = useTexture;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public boolean isDottedLine() {
        return mDottedLine;
    }

    public int getDottedLineType() {
        return mDottedLineType;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public float getZIndex() {
        return mZIndex;
    }
}
