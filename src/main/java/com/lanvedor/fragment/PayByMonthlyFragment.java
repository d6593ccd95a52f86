package com.lanvedor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.selectpassenger.model.FrequentPassenger;

/**
 * Payment-mode part of the flight pay confirmation for company (monthly) payment: states the
 * mode and the approver picked for an over-standard booking (sububmitOverStandApproval). The
 * arguments carry the order data of the screen.
 */
public class PayByMonthlyFragment extends Fragment {

    private TextView mContent;
    private FrequentPassenger mApprover;

    public static PayByMonthlyFragment getInstance(Bundle bundle) {
        PayByMonthlyFragment fragment = new PayByMonthlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = new TextView(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mContent.setPadding(pad, pad, pad, pad);
        if (mApprover == null && getArguments() != null) {
            mApprover = (FrequentPassenger) getArguments().getSerializable("Approval");
        }
        showContent();
        return mContent;
    }

    /**
     * Keeps the approver chosen for the over-standard booking (also in the arguments, "Approval").
     */
    public void sububmitOverStandApproval(FrequentPassenger approver) {
        mApprover = approver;
        if (getArguments() != null) {
            getArguments().putSerializable("Approval", approver);
        }
        showContent();
    }

    private void showContent() {
        if (mContent == null) {
            return;
        }
        String text = "支付方式：公司月结";
        if (mApprover != null) {
            text += "\n审批人：" + mApprover.PassengerNameCh;
        }
        mContent.setText(text);
    }
}
