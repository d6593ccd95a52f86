/*
 * Confirmation dialog that replaces the parent's content area with a custom layout showing a
 * message and a hint. The constructor passes the title, content and button labels to
 * Na517ConfirmDialog, then fills mContentView. Each text is set only when non-empty; otherwise the
 * layout default stays.
 */
package com.na517.railway.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.widget.Na517ConfirmDialog;

@Instrumented
public class TrainApplyCompanyPayDialog extends Na517ConfirmDialog implements View.OnClickListener {

    public TrainApplyCompanyPayDialog(Context context, String title, String content, String hint, String leftButton, String rightButton) {
        super(context, title, content, leftButton, rightButton);
        initCustomerView(context, content, hint);
    }

    /**
     * The parameters named title and content receive the constructor's content and hint, so
     * tv_content shows the content and tv_hint shows the hint.
     */
    private void initCustomerView(Context context, String title, String content) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.train_apply_company_pay_dialog_content_view, null);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) mContentView.findViewById(R.id.tv_content)).setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            ((TextView) mContentView.findViewById(R.id.tv_hint)).setText(content);
        }
    }
}
