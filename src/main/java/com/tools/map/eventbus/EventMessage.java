package com.tools.map.eventbus;

public class EventMessage<T> {
}
