/*
 * A centred confirm dialog that lists travel-policy violations for a car booking and offers two
 * buttons. The list constructor sets the content view, width and background, adds a header line
 * and an empty footer, and binds each MessageVo to a title and a coloured content line. Clicking
 * either button dismisses the dialog and then calls the matching method of
 * OnConfirmDialogListener, so a listener must be set before the user can click. Back presses are
 * ignored.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.model.MessageVo;
import com.na517.approval.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.List;

import support.Na517SkinManager;

@Instrumented
public class Na517CarRuleDialog extends Dialog implements View.OnClickListener {

	public Na517CarRuleDialog(Context context) {
		// This constructor alone applies only the theme and sets no content view, so the button
		// views used below exist only after init.
		super(context, R.style.Na517ConfirmDialogTheme);
	}

	public Na517CarRuleDialog(Context context, List<MessageVo> datas) {
		this(context);
		init(datas);
    }

    private void init( List<MessageVo> datas) {
        setContentView(com.na517.lanvedor.R.layout.dialog_na517_car_rule);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // DENSITY is multiplied before truncating, e.g. 1080 px at density 2.75 gives 1080 - 165 =
        // 915 px.
        attributes.width = DisplayUtil.WIDTH_PI
                - (int) (DisplayUtil.DENSITY * 60);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_done_and_cancel_shape);

        ListView mLvContent = (ListView) findViewById(com.na517.approval.R.id.lv_content);
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText("根据你的差旅政策，您违反了以下用车标准");
        tv.setPadding(0, (int) (DisplayUtil.DENSITY * 5), 0, 0);
        tv.setTextSize(14);
        tv.setTextColor(getContext().getResources().getColor(R.color.color_1e1e1e));

        // Header and footer are added before setAdapter, as older ListView versions require;
        // passing false keeps them from being selectable.
        mLvContent.addHeaderView(tv, null, false);
        mLvContent.addFooterView(new View(getContext()), null, false);
        mLvContent.setAdapter(new BaseListAdapter<MessageVo>(getContext(), datas, com.na517.lanvedor.R.layout.item_dialog_car_rule){
            @Override
            public void getView(BaseViewHolder vh, MessageVo item) {
                // The row title is the type name followed by a full-width colon.
                vh.setText(com.na517.approval.R.id.tv_title, item.typename+"：");

                SpannableStringBuilder spannable = new SpannableStringBuilder();
                spannable.append(item.breakmessage+", ");
                // Control types 4 and 6 append the type name in the theme colour and type 5 in a
                // fixed colour; any other type adds no suffix, e.g. type 3 shows only the break
                // message and a trailing comma.
                if (item.controltype == 4 || item.controltype == 6) {
                    spannable.append(SpannableStringUtils.setTextColor(item.controltypename+"", Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                }

                if (item.controltype == 5) {
                    spannable.append(SpannableStringUtils.setTextColor(item.controltypename+"", Color.parseColor("#f45f4c")));
                }

                vh.setText(com.na517.approval.R.id.tv_content, spannable);
            }
        });


        findViewById(com.na517.R.id.tv_left).setOnClickListener(this);
        findViewById(com.na517.R.id.tv_right).setOnClickListener(this);
    }

	private OnConfirmDialogListener mListener;

	/**
	 * Replaces any earlier listener and leaves the button labels as the layout sets them.
	 */
	public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
		mListener = listener;
	}

	public void setOnConfirmDialogListener(String left, String right,
			OnConfirmDialogListener listener) {
		// Null or empty labels keep the layout's text; the views must exist, so this works only
		// after the list constructor has set the content view.
		if (!TextUtils.isEmpty(left)) {
			((TextView) findViewById(com.na517.R.id.tv_left)).setText(left);
		}

		if (!TextUtils.isEmpty(right)) {
			((TextView) findViewById(com.na517.R.id.tv_right)).setText(right);
		}

		mListener = listener;
	}

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, Na517CarRuleDialog.class);
        // The dialog is dismissed before the callback, so the listener runs with the dialog
        // already closing.
        dismiss();

        // Only tv_left and tv_right are registered, so any id other than tv_left is treated as the
        // right button.
        if (v.getId() == com.na517.R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
    }

	@Override
	public void onBackPressed() {
	}

	public interface OnConfirmDialogListener {
		void onLeftClick();

		void onRightClick();
	}
}
