package com.na517.flight.adapter;

public class Radiobuttonlistadapter extends android.widget.BaseAdapter {
}
