package com.na517.publiccomponent.convinentBanner.listener;

/**
 * A banner page was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
