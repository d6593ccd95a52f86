package com.na517.flight.util;

public class TmcGetBaseValueUtil {
    public interface TMCListener {
    }
}
