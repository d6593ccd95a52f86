package com.na517.flight.fragment;

public class BaseRecyclerViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
}
