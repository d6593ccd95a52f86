/*
 * Builds in code a horizontal two-button toggle, with 因公 on the left and 因私 on the right, and
 * keeps one of them checked through setChecked, which also dims the other. The buttons are plain
 * RadioButtons outside any RadioGroup, so only setChecked makes them exclusive. Touch listeners
 * consume every event, so RadioButton's own click toggling never runs. On release over the
 * unchecked button, the listener is told first and then the pair switches.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * 因公 / 因私 切换: two buttons in the title. A tap on the button that is not checked tells the
 * listener (while that button still reads unchecked), then checks it.
 */
public class TitleTravelTypeButton extends LinearLayout {

    public interface OnCheckChangedListener {
        void checkChanged(RadioButton radioButton, boolean isLeft);
    }

    private final RadioButton mPublicBtn;

    private final RadioButton mPrivateBtn;

    private OnCheckChangedListener mListener;

    public TitleTravelTypeButton(Context context) {
        this(context, null);
    }

    public TitleTravelTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPublicBtn = newButton(context, "因公", true);
        mPrivateBtn = newButton(context, "因私", false);
        addView(mPublicBtn);
        addView(mPrivateBtn);
        // The left button starts checked.
        setPublicBtnChecked();
    }

    private RadioButton newButton(Context context, String text, final boolean isLeft) {
        final RadioButton button = new RadioButton(context);
        // Removing the button drawable hides the radio circle, so only the text shows.
        button.setButtonDrawable(null);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The vertical padding is a third of the horizontal: at density 2 that is 24px at the
        // sides and 8px at top and bottom.
        button.setPadding(padding, padding / 3, padding, padding / 3);
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any ACTION_UP counts, even after the finger has slid off the button; a tap on
                // the already checked button does nothing.
                if (event.getAction() == MotionEvent.ACTION_UP && !button.isChecked()) {
                    if (mListener != null) {
                        // The button still reads unchecked here, so the listener sees the state
                        // from before the switch.
                        mListener.checkChanged(button, isLeft);
                    }
                    if (isLeft) {
                        setPublicBtnChecked();
                    } else {
                        setPrivateBtnChecked();
                    }
                }
                // Consuming every touch stops the RadioButton from handling clicks or checking
                // itself, and the buttons show no pressed state.
                return true;
            }
        });
        return button;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mListener = listener;
    }

    /**
     * Texts of the two buttons (left, right); null keeps them.
     */
    public void setBarList(ArrayList<String> titles) {
        // A null list, or one shorter than two, leaves both texts as they were; entries after the
        // second are ignored.
        if (titles != null && titles.size() >= 2) {
            mPublicBtn.setText(titles.get(0));
            mPrivateBtn.setText(titles.get(1));
        }
    }

    public void setPublicBtnChecked() {
        setChecked(mPublicBtn, mPrivateBtn);
    }

    public void setPrivateBtnChecked() {
        setChecked(mPrivateBtn, mPublicBtn);
    }

    private void setChecked(RadioButton on, RadioButton off) {
        on.setChecked(true);
        off.setChecked(false);
        on.setTextColor(Color.WHITE);
        // #CC makes the off text 80% opaque white, and the off button is dimmed further by its 0.7
        // alpha.
        off.setTextColor(Color.parseColor("#CCFFFFFF"));
        on.setAlpha(1f);
        off.setAlpha(0.7f);
    }
}
