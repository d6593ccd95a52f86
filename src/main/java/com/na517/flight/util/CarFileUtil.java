package com.na517.flight.util;

public class CarFileUtil {
}
