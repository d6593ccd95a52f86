package com.na517.flight.common.dialog;

public enum Na517DialogType {
}
