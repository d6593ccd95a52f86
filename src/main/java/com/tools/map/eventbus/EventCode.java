/*
 * Integer identifiers for map events: locating, reverse geocoding, centering the map, adding and
 * clearing markers and polylines, driving route search and restoring map state. Every value in the
 * list is distinct, and they fall in runs 1 to 9, 16 to 25, 32 to 41 and 48 to 50, so a new code
 * has to be checked against the whole list to stay unique.
 */
package com.tools.map.eventbus;

public class EventCode {

    public final static int LOCATION_EVENT = 1;

    public final static int LOCATION_DONE_EVENT = 2;

    public final static int REVERSE_GEOCODE_EVENT = 3;

    public final static int REVERSE_GEOCODE_DONE_EVENT = 4;

    public final static int SET_MAP_CENTER_EVENT = 5;

    public final static int CLEAR_MAP_MARKER_EVENT = 6;

    public final static int CENTER_AND_NOT_GRAGBLE_MAP_EVENT = 7;

    public final static int MAP_REVERSE_GEOCODE_CHANGED = 8;

    public final static int MAP_REVERSE_GEOCODE_CHANGED_RESPONSE = 9;

    /**
     * Numbering jumps from 9 to 16 here; 10 to 15 are not used.
     */
    public static final int ADD_MAP_MARKER_WITH_BORDOR = 16;

    public static final int ADD_MAP_MARKER_IN_BOUNDS = 17;

    public static final int ADD_LOCATION_MARKER_WITH_BORDOR = 18;

    public static final int SMOOTH_DRIVER_MARKER = 19;

    public static final int CLEAR_POLYLINE_AND_ROUTE_OVERLAY = 20;

    public static final int START_DRIVE_ROUTE_SEARCH = 21;

    public static final int CLEAR_POLYLINE_AND_ROUTE_OVERLAY_AND_NO_USED_MARKERS = 22;

    public static final int RESUME_MAP_STATUS = 23;

    public static final int MAP_FIRST_LOAD_DONE = 24;

    public static final int ADD_RECOMEND_MARKER_WITH_BORDOR = 25;

    /**
     * Numbering jumps from 25 to 32; 26 to 31 are not used.
     */
    public static final int CLEAR_RECOMEND_MARKER = 32;

    public static final int SET_MAP_CENTER_EVENT_WITH_ANIMATION = 33;

    public static final int CLEAR_SPCIFY_RECOMEND_MARKER = 34;

    public static final int SET_MAP_CENTER_EVENT_AFTER_CLEAR = 35;

    public static final int SET_MAP_CENTER_EVENT_WITH_DEFAULT_LEVEL = 36;

    public static final int RESUME_MAP_STATUS_AND_CLEAR_MAP_MARKER = 37;

    public static final int UPDATE_DRIVER_MARKER_TITLE = 38;

    public static final int CLEAR_POLYLINE_EVENT = 39;

    public static final int ADD_POLYLINE_EVENT = 40;

    public static final int STOP_MARKER_SMOOTH_MOVE = 41;

    /**
     * Numbering jumps from 41 to 48; 42 to 47 are not used.
     */
    public static final int ADD_MAP_MARKER_BASE_BOTTOM = 48;

    public static final int ADD_MAP_ROUTE_OVERLAY = 49;

    public static final int CALCULATE_DRIVE_ROUTE = 50;

}
