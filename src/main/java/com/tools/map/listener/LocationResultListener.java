package com.tools.map.listener;

public interface LocationResultListener {
}
