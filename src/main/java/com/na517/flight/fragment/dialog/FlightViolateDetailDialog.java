/*
 * Shows a bottom-anchored dialog with one reason line above a list of passengers, each row giving
 * a name and a template text. newInstance packs the passenger list and the reason into the
 * fragment arguments. onCreateDialog inflates the layout, binds the views in initView, styles the
 * window and then calls onViewCreated, whose initIntentData reads the arguments back into the
 * reason text and the list adapter. initView must run before initIntentData, because
 * initIntentData writes to the views and adapter that initView creates. The close icon is the only
 * view wired to dismiss the dialog.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.flight.R;
import com.na517.flight.model.FlightViolateDetailDialogPassenger;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 超规明细弹框
 */
@Instrumented
public class FlightViolateDetailDialog extends NDialogFragment implements View.OnClickListener {

    private TextView mTvExcessiveReason;
    private RecyclerView mExceededPersonelDetailsRv;
    /**
     * Starts as an empty list but is replaced by whatever the arguments hold, which is null if the
     * key is absent.
     */
    private List<FlightViolateDetailDialogPassenger> mExcessiveDetails = new ArrayList<>();
    private View mView;
    private ImageView mIvClose;
    private ExceededPersonnelDetailsAdapter mExceededPersonnelDetailsAdapter;
    private AlertDialog mAlertDialog;
    private ArrayList<TSViolationModel> mViolationLists;


    /**
     * The list is cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static FlightViolateDetailDialog newInstance(List<FlightViolateDetailDialogPassenger> excessiveDetails, String excessiveReason, String name) {
        Bundle args = new Bundle();
        args.putSerializable("excessiveDetails", (Serializable) excessiveDetails);
        args.putString("excessiveReason",excessiveReason);
        args.putString("name",name);
        FlightViolateDetailDialog fragment = new FlightViolateDetailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the monitoring agent before the click is handled.
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, FlightViolateDetailDialog.class);
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the dialog hosts it; onCreateView later returns this
        // same instance.
        mView = layoutInflater.inflate(R.layout.flight_dialog_violate_detail, null);
        initView(mView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the content reach the window edges at the configured
        // width, anchored to the bottom.
        decorView.setPadding(0, 0, 0, 0);
        lp.width = DisplayUtil.WIDTH_PI;
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(lp);

        // Called directly so the reason text and list are filled as soon as the views exist,
        // before the dialog is returned.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }

    private void initView(View view) {
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mExceededPersonelDetailsRv = view.findViewById(R.id.rv_exceeded_personnel_details_list);
        mTvExcessiveReason = view.findViewById(R.id.tv_excessive_reason);

        mExceededPersonelDetailsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with no data; initIntentData later supplies the rows through replaceData.
        mExceededPersonnelDetailsAdapter = new ExceededPersonnelDetailsAdapter(null);
        mExceededPersonelDetailsRv.setAdapter(mExceededPersonnelDetailsAdapter);
    }

    private void initIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mExcessiveDetails = (List<FlightViolateDetailDialogPassenger>) arguments.getSerializable("excessiveDetails");
            // Defaults to an empty string, so a missing reason shows as blank text.
            String excessiveReason = arguments.getString("excessiveReason", "");
            mTvExcessiveReason.setText(excessiveReason);
            mExceededPersonnelDetailsAdapter.replaceData(mExcessiveDetails);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }


    /**
     * Binds one row per passenger, using the flight_item_exceeded_personnel_details_list layout.
     */
    class ExceededPersonnelDetailsAdapter extends BaseQuickAdapter<FlightViolateDetailDialogPassenger, BaseViewHolder> {
        public ExceededPersonnelDetailsAdapter(@Nullable List<FlightViolateDetailDialogPassenger> data) {
            super(R.layout.flight_item_exceeded_personnel_details_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FlightViolateDetailDialogPassenger item) {
            // Only the first row is drawn in color_ff5656, and every other row in color_999999.
            // Both branches set the colour because row holders are recycled. Without the else
            // branch, a holder that last showed row 0 would keep its colour when reused for a
            // later row.
            if (helper.getAdapterPosition() == 0) {
                helper.setTextColor(R.id.tv_exceeded_personnel_name, getResources().getColor(R.color.color_ff5656));
                helper.setTextColor(R.id.tv_flight_dialog_violate_detail_templete, getResources().getColor(R.color.color_ff5656));
            } else {
                helper.setTextColor(R.id.tv_exceeded_personnel_name, getResources().getColor(R.color.color_999999));
                helper.setTextColor(R.id.tv_flight_dialog_violate_detail_templete, getResources().getColor(R.color.color_999999));
            }
            helper.setText(R.id.tv_exceeded_personnel_name, item.name);
            helper.setText(R.id.tv_flight_dialog_violate_detail_templete, item.template);
        }
    }
}
