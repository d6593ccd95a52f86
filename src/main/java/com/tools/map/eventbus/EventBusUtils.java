package com.tools.map.eventbus;

public class EventBusUtils {
}
