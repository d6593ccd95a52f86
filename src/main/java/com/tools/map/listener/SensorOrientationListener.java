package com.tools.map.listener;

public interface SensorOrientationListener {
}
