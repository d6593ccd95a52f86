/*
 * Shows a bottom-anchored dialog with a flight cabin's refund, change, transfer and baggage rules,
 * with optional forward and return tabs. newInstance packs the models and flags into the
 * arguments. onCreateDialog inflates the layout and binds every view through initView, and
 * onCreateView hands back that same inflated view. onViewCreated then reads the arguments, fills
 * the screen from the forward model and shows the tab bar when a return model exists.
 * onCheckedChanged swaps the shown model when a tab is picked, and the book-now button dismisses
 * the dialog before notifying the optional listener.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NDialogFragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import support.Na517SkinManager;
import support.widget.custom.SkinBgCheckBox;

@Instrumented
public class RegressionDetailsDialog extends NDialogFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    private ImageView mIvRegressionDetailsClose;
    private TextView mTvRegressionDetailsReturnAnChangeRulesTitle;
    private TextView mTvRegressionDetailsReimbursementVoucherContent;
    private TextView mTvRegressionDetailsBaggageAllowanceContent;
    private TextView mTvCabinType;
    private TextView mTvRegressionDetailsFareContent;
    private TextView mTvRegressionDetailsRefundFeeContent;
    private TextView mTvRegressionDetailsChangeFeeContent;
    private TextView mTvRegressionDetailsTransferContent;
    private TextView mTvRegressionDetailsServiceCenter;
    private TextView mTvRegressionDetailsClassType;
    private TextView mTvRegressionDetailsMoneySign;
    private TextView mTvRegressionDetailsPrice;
    private ConstraintLayout mClRegressionDetailsBottom;
    private View mTopTabView;
    private SkinBgCheckBox mForwardTabCb;
    private View mForwardTabIv;
    private SkinBgCheckBox mRoundTabCb;
    private View mRoundTabIv;
    private RefundEndorseModel mRefundEndorseModel;
    private RefundEndorseModel mRoundRefundEndorseModel;
    /**
     * Title suffix selector read from the arguments: 1 appends the outbound suffix, 2 appends the
     * return suffix, and 0 (the default) adds nothing.
     */
    private int isRound = 0;
    private View mBaggageAllowanceTv;
    /**
     * Which tab is active: 0 before any tab is touched, 1 for forward, 2 for return;
     * onCheckedChanged uses it to keep the active tab from being unchecked.
     */
    private int mChooseSign;


    /**
     * Builds the dialog with all four arguments under fixed keys that initIntentData reads back;
     * the models must be serializable to go into the Bundle.
     */
    public static RegressionDetailsDialog newInstance(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel, boolean hideBottomOrderBtn, int isRound){
        Bundle data = new Bundle();
        data.putSerializable("forwardRefundEndorseModel", forwardRefundEndorseModel);
        data.putSerializable("roundRefundEndorseModel", roundRefundEndorseModel);
        data.putBoolean("hideBottomOrderBtn", hideBottomOrderBtn);
        data.putInt("isRound",isRound);
        RegressionDetailsDialog dialog = new RegressionDetailsDialog();
        dialog.setArguments(data);
        return dialog;
    }


    /**
     * Same as the other factory but stores no "isRound" key, so getInt later yields 0 and the
     * title keeps no suffix.
     */
    public static RegressionDetailsDialog newInstance(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel, boolean hideBottomOrderBtn){
        Bundle data = new Bundle();
        data.putSerializable("forwardRefundEndorseModel", forwardRefundEndorseModel);
        data.putSerializable("roundRefundEndorseModel", roundRefundEndorseModel);
        data.putBoolean("hideBottomOrderBtn", hideBottomOrderBtn);
        RegressionDetailsDialog dialog = new RegressionDetailsDialog();
        dialog.setArguments(data);
        return dialog;
    }
    /**
     * Inflated once in onCreateDialog and returned by onCreateView, so the dialog must be created
     * before the fragment asks for its view.
     */
    private View mView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent because the AlertDialog, not a container, hosts this view.
        mView = inflater.inflate(R.layout.flight_dialog_regression_details_dialog, null);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        final Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the screen behind the dialog to 70 percent.
        params.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the content span the full width set just below, with
        // gravity pinning it to the bottom edge.
        decorView.setPadding(0, 0, 0, 0);
        params.width = DisplayUtil.WIDTH_PI;
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(params);
        // Caps the dialog height after each layout: with HEIGHT_PI of 2000 the cap is 1720, so a
        // 1900-pixel view gets a 1720-pixel window while a 1500-pixel view keeps its own height.
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = mView.getHeight();
                int HEIGHT_PI = (int) (DisplayUtil.HEIGHT_PI * 0.86); //设定最大高度为屏幕高度的0.86
                if (height > HEIGHT_PI && window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.height = HEIGHT_PI;
                    window.setAttributes(params);
                }
            }
        });
        return alertDialog;
    }

    /**
     * Needs mView set; looks up every view once and wires the click and checked-change listeners
     * to this fragment.
     */
    private void initView() {

        View clReimbursementVoucher = mView.findViewById(R.id.cl_reimbursement_voucher);
        // mutate() keeps the alpha of 25 out of 255 (about 10 percent) on this background alone
        // before it is tinted with the theme color.
        clReimbursementVoucher.getBackground().mutate().setAlpha(25);
        Drawable wrappedDrawable = DrawableCompat.wrap(clReimbursementVoucher.getBackground());
        DrawableCompat.setTint(wrappedDrawable, Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));


        mTvRegressionDetailsReturnAnChangeRulesTitle = (TextView) mView.findViewById(R.id.tv_regression_details_return_an_change_rules_title);
        mIvRegressionDetailsClose = (ImageView) mView.findViewById(R.id.iv_regression_details_close);
        mIvRegressionDetailsClose.setOnClickListener(this);
        mTvRegressionDetailsReimbursementVoucherContent = (TextView) mView.findViewById(R.id.tv_regression_details_reimbursement_voucher_content);
        mTvRegressionDetailsBaggageAllowanceContent = (TextView) mView.findViewById(R.id.tv_regression_details_baggage_allowance_content);
        mTvCabinType = (TextView) mView.findViewById(R.id.tv_cabin_type);
        mTvRegressionDetailsFareContent = (TextView) mView.findViewById(R.id.tv_regression_details_fare_content);
        mTvRegressionDetailsRefundFeeContent = (TextView) mView.findViewById(R.id.tv_regression_details_refund_fee_content);
        mTvRegressionDetailsChangeFeeContent = (TextView) mView.findViewById(R.id.tv_regression_details_change_fee_content);
        mTvRegressionDetailsTransferContent = (TextView) mView.findViewById(R.id.tv_regression_details_transfer_content);
        mTvRegressionDetailsServiceCenter = (TextView) mView.findViewById(R.id.tv_regression_details_service_center);
        mTvRegressionDetailsClassType = (TextView) mView.findViewById(R.id.tv_regression_details_class_type);
        mTvRegressionDetailsMoneySign = (TextView) mView.findViewById(R.id.tv_regression_details_money_sign);
        mTvRegressionDetailsPrice = (TextView) mView.findViewById(R.id.tv_regression_details_price);
        mClRegressionDetailsBottom = (ConstraintLayout) mView.findViewById(R.id.cl_regression_details_bottom);
        mTopTabView = mView.findViewById(R.id.cl_dialog_regression_details_top_tab);
        mForwardTabCb = (SkinBgCheckBox) mView.findViewById(R.id.cb_dialog_regression_details_forward_tab);
        mRoundTabCb = (SkinBgCheckBox) mView.findViewById(R.id.cb_dialog_regression_details_round_tab);
        mForwardTabIv = mView.findViewById(R.id.iv_dialog_regression_details_forward_tab);
        mRoundTabIv = mView.findViewById(R.id.iv_dialog_regression_details_round_tab);
        mBaggageAllowanceTv = mView.findViewById(R.id.tv_regression_details_baggage_allowance);
        mView.findViewById(R.id.btn_regression_details_book_now).setOnClickListener(this);

        mForwardTabCb.setOnCheckedChangeListener(this);
        mRoundTabCb.setOnCheckedChangeListener(this);

        // Account numbers are passed to the service-center line, whose tap is routed to the call
        // center through the listener.
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

        TmcGetBaseValueUtil.setTmcCenter(mTvRegressionDetailsServiceCenter,
                "退改签规则仅供参考，请以航空公司最新规定为准，如有疑问，请访问 ",
                accountInfo.tmcNo,
                accountInfo.userNo,
                accountInfo.companyNo,
                new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are applied only after the view exists, because filling them writes into the
        // bound views.
        initIntentData();

    }

    /**
     * Does nothing when no arguments were set. The forward model is shown first with no tab
     * checked, so mChooseSign stays 0 until a tab is tapped.
     */
    private void initIntentData() {
        Bundle arguments = getArguments();

        if (arguments != null){
            isRound = arguments.getInt("isRound");
            mRefundEndorseModel = (RefundEndorseModel) arguments.getSerializable("forwardRefundEndorseModel");
            mRoundRefundEndorseModel = (RefundEndorseModel) arguments.getSerializable("roundRefundEndorseModel");
            boolean hideBottomOrderBtn = arguments.getBoolean("hideBottomOrderBtn");

            if (isRound == 1){
                mTvRegressionDetailsReturnAnChangeRulesTitle.append("-去程");
            }
            if(isRound == 2){
                mTvRegressionDetailsReturnAnChangeRulesTitle.append("-返程");
            }
            if (hideBottomOrderBtn){
                mClRegressionDetailsBottom.setVisibility(View.GONE);
            }

            if (mRefundEndorseModel != null){
                fillRegressionDetailsData(mRefundEndorseModel);
            }
            // The tab bar is made visible only here, so the return tab can be chosen only when a
            // return model exists, which keeps onCheckedChanged from filling from a null model.
            if (mRoundRefundEndorseModel != null){
                mTopTabView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Writes one model into every detail view; it runs at start and on each tab switch, so each
     * field it sets is overwritten by the newly chosen model.
     */
    private void fillRegressionDetailsData(RefundEndorseModel refundEndorseModel) {
        SPUtils sharedPrefUtil = new SPUtils(getContext());
        // A stored business tag of 1 replaces the voucher text with an
        // itinerary-and-insurance-invoice message; any other value leaves the text as it was.
        int isBusiness = sharedPrefUtil.getValue("flight_business_personal_tag", 0);
        if (isBusiness == 1){
            mTvRegressionDetailsReimbursementVoucherContent.setText("提供行程单和保险发票");
        }
        // An empty or null remark hides both the baggage label and its content, and a non-empty
        // one shows both again after a tab switch.
        if (TextUtils.isEmpty(refundEndorseModel.remark)){
            mBaggageAllowanceTv.setVisibility(View.GONE);
            mTvRegressionDetailsBaggageAllowanceContent.setVisibility(View.GONE);

        }else{
            mTvRegressionDetailsBaggageAllowanceContent.setText(refundEndorseModel.remark);
            mBaggageAllowanceTv.setVisibility(View.VISIBLE);
            mTvRegressionDetailsBaggageAllowanceContent.setVisibility(View.VISIBLE);
        }
        mTvCabinType.setText(refundEndorseModel.cabinSeatDes);
        // The same cabin price appears twice: here with a "¥ " prefix and again in the bottom bar
        // without it.
        mTvRegressionDetailsFareContent.setText("¥ " + StringUtils.formatMoneyUnnecessary(refundEndorseModel.cabinPrice));
        // The pipe is escaped because replaceAll takes a regex; "A|B|C" becomes "A, B, C". Both
        // rule strings are expected to be non-null.
        mTvRegressionDetailsRefundFeeContent.setText(refundEndorseModel.refundRules.replaceAll("\\|",", "));
        mTvRegressionDetailsChangeFeeContent.setText(refundEndorseModel.changeRules.replaceAll("\\|",", "));
        // signChange 0 shows transfer allowed, 1 shows not allowed, and any other value says
        // transfer terms follow the airline's latest rules.
        if (refundEndorseModel.signChange == 0){
            mTvRegressionDetailsTransferContent.setText("允许签转");
        }else if (refundEndorseModel.signChange == 1){
            mTvRegressionDetailsTransferContent.setText("不可签转");
        }else{
            mTvRegressionDetailsTransferContent.setText("签转条件以航空公司最新客规为准");
        }
        mTvRegressionDetailsClassType.setText(refundEndorseModel.cabinSeatDes);
        mTvRegressionDetailsPrice.setText(StringUtils.formatMoneyUnnecessary(refundEndorseModel.cabinPrice));

    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash-trail agent before handling it.
        CrashTrail.getInstance().onClickEventEnter(v, RegressionDetailsDialog.class);
        int id = v.getId();
        if (id == R.id.iv_regression_details_close) {
            dismiss();
        } else if (id == R.id.btn_regression_details_book_now) {
            // The dialog is dismissed before the callback runs, and with no listener set, book now
            // only closes the dialog.
            dismiss();
            if (mDetailsListener != null) {
                mDetailsListener.onBookNowClick();
            }
        }
    }

    /**
     * Optional; a null listener is tolerated by onClick.
     */
    public void setDetailsListener(OnRegressionDetailsListener listener) {
        this.mDetailsListener = listener;
    }

    private OnRegressionDetailsListener mDetailsListener;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (viewId == R.id.cb_dialog_regression_details_forward_tab) {
            if (isChecked || mChooseSign == 1) {
                if (mChooseSign == 1) {
                    mForwardTabCb.setChecked(true);
                } else {
                    mChooseSign = 1;
                    mForwardTabIv.setVisibility(View.VISIBLE);
                    mRoundTabIv.setVisibility(View.GONE);
                    fillRegressionDetailsData(mRefundEndorseModel);
                    mRoundTabCb.setChecked(false);
                }
            }
        } else if (viewId == R.id.cb_dialog_regression_details_round_tab) {
            if (isChecked || mChooseSign == 2) {
                if (mChooseSign == 2) {
                    mRoundTabCb.setChecked(true);
                } else {
                    mChooseSign = 2;
                    mForwardTabIv.setVisibility(View.GONE);
                    mRoundTabIv.setVisibility(View.VISIBLE);
                    fillRegressionDetailsData(mRoundRefundEndorseModel);
                    mForwardTabCb.setChecked(false);
                }
            }
        }
    }

    /**
     * Callback for the book-now button, invoked once per tap after the dialog has been dismissed.
     */
    public interface OnRegressionDetailsListener {
        void onBookNowClick();
    }
}
