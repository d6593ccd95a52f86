package com.tools.map.utils;

public class ConfigMapUtil {
}
