package com.na517.flight.data.res;

public interface PoiModelCallBack {
}
