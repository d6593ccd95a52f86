/*
 * Holds the DataSetObserver list behind the WheelViewAdapter contract. Subclasses call
 * notifyDataChangedEvent after their data changes, and it calls onChanged on each registered
 * observer; the items themselves are left to subclasses.
 */
package com.na517.railway.wheelView.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the data-set observers of a wheel adapter.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    /**
     * Created on the first registration and null until then, so each method checks for null before
     * using it.
     */
    private List<DataSetObserver> mObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No empty-item view is offered; callers get null.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (mObservers == null) {
            mObservers = new LinkedList<>();
        }
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (mObservers != null) {
            mObservers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (mObservers != null) {
            for (DataSetObserver observer : mObservers) {
                observer.onChanged();
            }
        }
    }
}
