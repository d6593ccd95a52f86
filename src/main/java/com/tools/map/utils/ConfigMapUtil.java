package com.tools.map.utils;

/**
 * 地图样式: the path of the custom map style file (set by Na517MapInit.initMap; null: the
 * standard style).
 */
public class ConfigMapUtil {

    public static final String MAP_STYLE_FILE = "map_style.data";

    public static String MAP_CONFIG_PATH;
}
