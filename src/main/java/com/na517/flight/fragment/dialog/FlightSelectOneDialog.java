/*
 * Shows the strings passed in the fragment arguments on a NumberPicker wheel inside an
 * AlertDialog. 取消 and 确定 go to an optional listener that is set after newInstance. On 确定, the
 * wheel's current value serves as the index into that same list.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Picks one entry of a list (e.g. the document type) with a wheel; 确定 reports the text and its
 * index.
 */
public class FlightSelectOneDialog extends DialogFragment {

    private static final String DATA_LIST = "data_list";

    /**
     * Held only in a field. While it is null, both buttons just close the dialog.
     */
    private OnSelectDataListener mOnSelectDataListener;

    public static FlightSelectOneDialog newInstance(ArrayList<String> dataList) {
        FlightSelectOneDialog dialog = new FlightSelectOneDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(DATA_LIST, dataList);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSelectDataListener(OnSelectDataListener listener) {
        mOnSelectDataListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> data = getArguments() == null ? null : getArguments().getStringArrayList(DATA_LIST);
        // Missing arguments or a missing list fall back to an empty list, so the code below never
        // dereferences null.
        final ArrayList<String> list = data == null ? new ArrayList<String>() : data;
        final NumberPicker picker = new NumberPicker(getActivity());
        // Blocks focus on the picker's inner text field, which keeps the keyboard from opening for
        // direct typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The range is set only for a non-empty list, because an empty list would give a maximum
        // of -1.
        if (!list.isEmpty()) {
            picker.setMinValue(0);
            // For three entries the range is 0 to 2, so every wheel value is a valid index and
            // points at the entry on screen.
            picker.setMaxValue(list.size() - 1);
            picker.setDisplayedValues(list.toArray(new String[list.size()]));
        }
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnSelectDataListener != null) {
                            mOnSelectDataListener.cancel();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty list the wheel still reports a value, but the list has
                        // nothing at that index, so 确定 then only closes the dialog.
                        if (mOnSelectDataListener != null && !list.isEmpty()) {
                            int index = picker.getValue();
                            mOnSelectDataListener.onOkClick(list.get(index), index);
                        }
                    }
                })
                .create();
    }

    public interface OnSelectDataListener {
        void onOkClick(String selectData, int selectIndex);

        void cancel();
    }
}
