package com.na517.flight.common.dialog;

public interface ExcuteCallback {
}
