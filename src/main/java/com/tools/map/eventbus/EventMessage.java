package com.tools.map.eventbus;

/**
 * Event between the map and its screens: a code (see EventCode) and its data.
 */
public class EventMessage<T> {

    private int code;

    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
