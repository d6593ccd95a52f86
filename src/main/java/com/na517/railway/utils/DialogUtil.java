/*
 * Builds the train-ticket dialogs: three bottom sheets, each inflated from a layout and closed by
 * its own close view, plus a confirm dialog asking whether a paper ticket was collected. The
 * bottom sheets share setDialogBottomPosition, which every caller runs after show(); it pins the
 * window to the bottom at full width with a transparent background and a slide animation. Choices
 * leave through callbacks: the reason dialog hands the tapped text to a ConfirmDialogListener, and
 * the ticket prompt casts its Context to Na517ExcuteDialogFragmentCallBack.
 */
package com.na517.railway.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.dialog.Na517ExcuteDialogFragmentCallBack;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

public class DialogUtil {

    /**
     * 从底部弹出取票或退票说明对话框
     */
    public static void ShowReturnOrRefundTicket(boolean ifReturnTicket, Context contextt) {
        LayoutInflater mInflater = LayoutInflater.from(contextt);
        View mView;
        // true inflates the collect-ticket explanation and false the refund explanation; both
        // layouts must contain rl_close, since the listener below is attached to it without a null
        // check.
        if (ifReturnTicket){
            mView = mInflater.inflate(R.layout.train_gian_ticket_dialog, null);
        }else{
            mView = mInflater.inflate(R.layout.train_return_ticket_dialog, null);
        }
        // show() is called inside the builder chain, so the dialog is already displayed when
        // setDialogBottomPosition changes its window.
        final AlertDialog alertDialog = new AlertDialog.Builder(contextt).setCancelable(true).setView(mView).show();
        alertDialog.setCanceledOnTouchOutside(true);
        setDialogBottomPosition(contextt, alertDialog);
        mView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the CrashTrail tracker before dismissing; each
                // View.OnClickListener in this class makes the same call first.
                CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 询问是否取票的对话框
     *
     * @param btnTag   点击事件的tag
     */
    public static void ShowIsGetPaperTicket(final String btnTag, final Context context) {
        // The default text mentions a refund; only the tag NotGetTicketForRefund, compared
        // ignoring case, switches it to the change-ticket wording. btnTag must be non-null,
        // because equalsIgnoreCase is called on it.
        String title = "如您已取纸质票，需去当地车站办理退票";
        if (btnTag.equalsIgnoreCase("NotGetTicketForRefund")){
            title = "如您已取纸质票，需去当地车站办理改签";
        }

        // The left button is the already-collected answer and the right button the not-collected
        // answer.
        final Na517ConfirmDialog refundTipDialog = new Na517ConfirmDialog(context, "温馨提示", title, "已取票", "未取票");
        refundTipDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // The left answer dismisses and reports the fixed tag "Back" as a negative click;
                // context must implement Na517ExcuteDialogFragmentCallBack, or the cast throws
                // ClassCastException.
                refundTipDialog.dismiss();
                ((Na517ExcuteDialogFragmentCallBack) context).onNegtiveBtnClick("Back");
            }

            @Override
            public void onRightClick() {
                // The right answer forwards the caller's btnTag unchanged, so the host can tell
                // which action opened the prompt.
                refundTipDialog.dismiss();
                ((Na517ExcuteDialogFragmentCallBack) context).onPositiveBtnClick(btnTag);
            }
        });
        refundTipDialog.show();
    }

    /**
     * Receives the text of the reason the user tapped in showUpdateReson.
     */
    public interface ConfirmDialogListener {
        void onSelectItem(String content);
    }

    /**
     * 选择退票或改签原因
     */
    public static void showUpdateReson(boolean ifEndose, Context fContext,  final ConfirmDialogListener dialogListener) {
        LayoutInflater mInflater = LayoutInflater.from(fContext);
        View mView;
        // true shows the change-ticket reasons and false the refund reasons; both layouts must
        // contain iv_close and the four reason views wired below.
        if (ifEndose ){
            mView = mInflater.inflate(R.layout.train_endose_ticket_reason, null);
        }else{
            mView = mInflater.inflate(R.layout.train_refund_ticket_reason, null);
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(fContext).setCancelable(true).setView(mView).show();
        alertDialog.setCanceledOnTouchOutside(true);
        setDialogBottomPosition(fContext, alertDialog);
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
                alertDialog.dismiss();
            }
        });
        // One listener is shared by all four reason views. It casts the tapped view to TextView
        // and passes its current text, so every reason view must be a TextView and dialogListener
        // must be non-null. The callback runs before the dismiss.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
                dialogListener.onSelectItem(((TextView) v).getText().toString());
                alertDialog.dismiss();
            }
        };
        mView.findViewById(R.id.tv_reason_1).setOnClickListener(onClickListener);
        mView.findViewById(R.id.tv_reason_2).setOnClickListener(onClickListener);
        mView.findViewById(R.id.tv_reason_3).setOnClickListener(onClickListener);
        mView.findViewById(R.id.tv_reason_other).setOnClickListener(onClickListener);
    }

    /**
     * 查看超标原因
     */
    public static void showOverStandardDetail(Context context, List<String> mDatas) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.train_over_standard_detail_layout, null);
        // Each string in mDatas becomes one row that shows that text in tv_over_standard_name,
        // with the divider removed.
        InScrollListView mLvOverStandard = (InScrollListView) mView.findViewById(R.id.lv_over_standard_detail);
        mLvOverStandard.setDivider(null);
        mLvOverStandard.setAdapter(new BaseListAdapter<String>(context, mDatas, R.layout.item_over_standard_detail) {
            @Override
            public void getView(BaseViewHolder holder, String t) {
                holder.setText(R.id.tv_over_standard_name, t);
            }
        });

        final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(true).setView(mView).show();
        mView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        // As in the other bottom dialogs, positioning runs only after the dialog is shown.
        setDialogBottomPosition(context, alertDialog);
    }

    private static void setDialogBottomPosition(Context context, final AlertDialog alertDialog) {
        // Callers always invoke this after show(), so the changes apply to the window of the
        // displayed dialog.
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_anim_style);
        // A transparent, unpadded decor view lets the inflated layout's own background reach the
        // screen edges.
        window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Full width and content height, combined with bottom gravity, make the dialog sit as a
        // sheet along the bottom edge.
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

}
