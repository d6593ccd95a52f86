package com.lanvedor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Payment-mode part of the flight pay confirmation for private (personal) payment: states that
 * the traveller pays at the cashier. The arguments carry the order data of the screen.
 */
public class PayByPersonalFragment extends Fragment {

    public static PayByPersonalFragment getInstance(Bundle bundle) {
        PayByPersonalFragment fragment = new PayByPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText("支付方式：个人支付");
        return view;
    }
}
