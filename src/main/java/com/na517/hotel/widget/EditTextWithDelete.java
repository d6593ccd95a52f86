/*
 * A search box built in code: a horizontal row holding an EditText that takes all spare width and
 * a padded delete icon at its right. The widget is itself the EditText's TextWatcher, so every
 * text change toggles the icon and forwards the text. Clearing through the icon or clearText
 * therefore also reaches onTextChange, with an empty string. Editor actions and focus changes of
 * the inner EditText go to one OnEditTextListener. That listener may be null or replaced at any
 * time, since each callback checks it first.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * Search input of the keyword page: a single-line EditText with a delete icon that shows while
 * there is text. Text changes, the enter/search key and focus changes are reported to the
 * listener. The android:hint of the layout is passed on to the EditText.
 */
public class EditTextWithDelete extends LinearLayout implements TextWatcher {

    private final EditText mEditText;
    private final ImageView mDeleteIv;
    private OnEditTextListener mOnEditTextListener;

    public EditTextWithDelete(Context context) {
        this(context, null);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Only android:hint is read from the layout's attributes; the TypedArray is recycled right
        // after, as the platform requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText.setHint(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the EditText fill whatever the icon leaves free, so the icon
        // stays at the right edge.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mDeleteIv = new ImageView(context);
        mDeleteIv.setImageResource(R.drawable.icon_delete);
        // Starts hidden; afterTextChanged shows it once there is text.
        mDeleteIv.setVisibility(GONE);
        // 8dp converted to pixels, which enlarges the icon's tap area; at density 2.0 that is 16px
        // on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mDeleteIv.setPadding(padding, padding, padding, padding);
        addView(mDeleteIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The watcher is added after the view setup, so setting up the hint does not trigger a
        // report.
        mEditText.addTextChangedListener(this);
        mDeleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the icon and reports ""
                // to the listener.
                clearText();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Counts the search or done IME actions, or a hardware enter key on its down event
                // only. A physical enter press delivers DOWN then UP, so only one of them reaches
                // onEnterClick.
                boolean isEnter = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
                if (isEnter && mOnEditTextListener != null) {
                    mOnEditTextListener.onEnterClick(getText());
                }
                // Returning false for other actions leaves them to the EditText's default
                // handling.
                return isEnter;
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnEditTextListener != null) {
                    // v is the inner EditText, not this layout.
                    mOnEditTextListener.onTopBarFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void setOnEditTextListener(OnEditTextListener onEditTextListener) {
        mOnEditTextListener = onEditTextListener;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void clearText() {
        mEditText.setText("");
    }

    @Override
    public void clearFocus() {
        // Focus sits on the inner EditText, so clearing only the layout would leave the child
        // focused; the child is cleared first, then the layout.
        mEditText.clearFocus();
        super.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon is visible exactly when the length is above 0.
        mDeleteIv.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        if (mOnEditTextListener != null) {
            mOnEditTextListener.onTextChange(s.toString());
        }
    }

    public interface OnEditTextListener {
        void onTextChange(String text);

        void onEnterClick(String text);

        void onTopBarFocusChange(View v, boolean hasFocus);
    }
}
