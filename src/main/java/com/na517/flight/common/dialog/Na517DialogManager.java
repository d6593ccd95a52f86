package com.na517.flight.common.dialog;

public class Na517DialogManager {
}
