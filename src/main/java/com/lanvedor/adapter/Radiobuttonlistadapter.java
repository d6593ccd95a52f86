/*
 * Shows a fixed String array as plain one-line rows; getView reuses recycled rows and writes the
 * item text into text1.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the list dialog (Na517RadiobuttonListFragment): one text per row.
 */
public class Radiobuttonlistadapter extends ArrayAdapter<String> {

    public Radiobuttonlistadapter(Context context, String[] items) {
        // Built from an array, so the ArrayAdapter's list has a fixed size and add or remove calls
        // throw UnsupportedOperationException.
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
