package com.tools.map.model;

import java.io.Serializable;

/**
 * A driving route's length (km) and time (minutes).
 */
public class DriveRouteSearchModel implements Serializable {

    public float distance;

    public int time;
}
