package com.na517.flight.util;

public class CommonHandler extends android.os.Handler {
}
