/*
 * One navigation app choice, held only by its display name.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 导航应用选项
 */
public class NavigationModel implements Serializable {
    public String name;//地图应用名
}
