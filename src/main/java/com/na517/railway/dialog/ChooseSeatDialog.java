/*
 * A bottom-anchored seat picker that lets the user check up to a fixed number of seats in a
 * two-row grid of check boxes and then reports the picks. newInstance stores the class type, the
 * max count and earlier picks as arguments. onCreateDialog sizes the window from the max count.
 * onCreateView inflates the layout, wires the listeners, then restores earlier picks and hides the
 * columns that the class type lacks. Every check change goes through a fixed-capacity FIFO queue
 * that unchecks the oldest pick when it is full. OK requires exactly the max count, then hands
 * ChooseSeatListener a concatenated tag string and a sorted comma-separated one.
 */
package com.na517.railway.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.ToastUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 描述: 选择座位的Dialog页面<br>
 */

@Instrumented
public class ChooseSeatDialog extends DialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Receives the picks from determine; when it is null, a valid OK still closes the dialog but
     * delivers nothing.
     */
    private ChooseSeatListener mListener;

    public static final int TYPE_FIRST_CLASS_SEAT = 10000;  // 一等座
    public static final int TYPE_SECOND_CLASS_SEAT = 10001; // 二等座
    public static final int TYPE_BUSINESS_SEAT = 10002;     // 商务座
    public static final int TYPE_SOFT_SEAT = 10003;         // 软卧

    /**
     * Window heights in dp, converted by PixelUtil in initDialog; the narrow one is used for a max
     * count of 0 or 1.
     */
    private static final int DIALOG_HEIGHT = 265;
    private static final int DIALOG_HEIGHT_NARROW = 205;

    /**
     * Capacity equals mMaxChooseCount, so it holds the checked boxes in the order they were
     * checked; it is created only when that count is above zero, and while it is null, checks are
     * not tracked.
     */
    private Queue<CheckBox> mChooseedSeatQueue; // 存储选中的座位的队列

    private int mMaxChooseCount = 0; // 可以选择的最大座位数

    private LinearLayout mSecondLayout;   // 第二排座位
    private CheckBox mSeat1ACb;
    private CheckBox mSeat1BCb;
    private CheckBox mSeat1CCb;
    private CheckBox mSeat1DCb;
    private CheckBox mSeat1FCb;
    private CheckBox mSeat2ACb;
    private CheckBox mSeat2BCb;
    private CheckBox mSeat2CCb;
    private CheckBox mSeat2DCb;
    private CheckBox mSeat2FCb;

    private TextView mPleaseChooseSeatTv;

    /**
     * Packs the inputs into the arguments, which initDialog and initIntentData read back, so they
     * outlive fragment re-creation.
     */
    public static ChooseSeatDialog newInstance(int classType, int maxChooseCount, String chooseSeatData) {
        Bundle args = new Bundle();
        args.putInt("classType", classType);
        args.putInt("maxChooseCount", maxChooseCount);
        args.putString("chooseSeatData", chooseSeatData); // 逗号分隔的座位，如1A,1B
        ChooseSeatDialog fragment = new ChooseSeatDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    /**
     * 初始化Dialog
     */
    private Dialog initDialog() {
        // Every step below is guarded, so without an activity the method returns null.
        Dialog dialog = null;
        /*dialog*/
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dialog = new Dialog(activity, R.style.CustomChooseDialog);
        }
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        /*dialog content*/
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        View view = mLayoutInflater.inflate(R.layout.train_layout_choose_seat, null);
        if (dialog != null) {
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
        }
        /*set dialog size & dialog display position*/
        Window window = null;
        if (dialog != null) {
            window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A max count of 0 or 1 gives the 205dp window and anything else gives 265dp; for
            // example, 2 seats uses dp2px of 265.
            if (getArguments().getInt("maxChooseCount", 0) == 0 || getArguments().getInt("maxChooseCount", 0) == 1) {
                lp.height = PixelUtil.dp2px(getContext(), DIALOG_HEIGHT_NARROW);
            } else {
                lp.height = PixelUtil.dp2px(getContext(), DIALOG_HEIGHT);
            }
        }
        if (window != null) {
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        // initView attaches the check listeners before initIntentData checks the restored seats,
        // so those programmatic checks also flow through onCheckedChanged into the queue.
        View mContentView = inflater.inflate(R.layout.train_layout_choose_seat, container, true);
        initView(mContentView);
        initIntentData();
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return mContentView;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        mSecondLayout = (LinearLayout) view.findViewById(R.id.ll_second_seat);
        mPleaseChooseSeatTv = (TextView) view.findViewById(R.id.tv_please_choose_seat);
        mSeat1ACb = (CheckBox) view.findViewById(R.id.cb_seat_1a);
        mSeat1BCb = (CheckBox) view.findViewById(R.id.cb_seat_1b);
        mSeat1CCb = (CheckBox) view.findViewById(R.id.cb_seat_1c);
        mSeat1DCb = (CheckBox) view.findViewById(R.id.cb_seat_1d);
        mSeat1FCb = (CheckBox) view.findViewById(R.id.cb_seat_1f);
        mSeat2ACb = (CheckBox) view.findViewById(R.id.cb_seat_2a);
        mSeat2BCb = (CheckBox) view.findViewById(R.id.cb_seat_2b);
        mSeat2CCb = (CheckBox) view.findViewById(R.id.cb_seat_2c);
        mSeat2DCb = (CheckBox) view.findViewById(R.id.cb_seat_2d);
        mSeat2FCb = (CheckBox) view.findViewById(R.id.cb_seat_2f);
        mSeat1ACb.setOnCheckedChangeListener(this);
        mSeat1BCb.setOnCheckedChangeListener(this);
        mSeat1CCb.setOnCheckedChangeListener(this);
        mSeat1DCb.setOnCheckedChangeListener(this);
        mSeat1FCb.setOnCheckedChangeListener(this);
        mSeat2ACb.setOnCheckedChangeListener(this);
        mSeat2BCb.setOnCheckedChangeListener(this);
        mSeat2CCb.setOnCheckedChangeListener(this);
        mSeat2DCb.setOnCheckedChangeListener(this);
        mSeat2FCb.setOnCheckedChangeListener(this);
        view.findViewById(R.id.tv_choose_seat_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_choose_seat_ok).setOnClickListener(this);
    }

    /**
     * 初始化界面数据
     */
    private void initIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            mMaxChooseCount = args.getInt("maxChooseCount", 0);
            // With a max of 2 this reads 请选择2个座位.
            mPleaseChooseSeatTv.setText(String.format(Locale.CHINA, "请选择%s个座位", mMaxChooseCount));
            if (mMaxChooseCount == 1) {
                mSecondLayout.setVisibility(View.GONE);
            }
            // A missing class type falls back to second class, which keeps all ten seats visible.
            int classType = args.getInt("classType", TYPE_SECOND_CLASS_SEAT);
            // The queue must exist before the saved seats below are checked, or enqueue would drop
            // them silently.
            if (mMaxChooseCount > 0) {
                mChooseedSeatQueue = new ArrayBlockingQueue<>(mMaxChooseCount);
            }
            String mLastChooseSeatData = args.getString("chooseSeatData");
            if (!TextUtils.isEmpty(mLastChooseSeatData)) {
                // Tokens must match exactly: "1A,2C" checks 1A and then 2C, while unknown or
                // padded tokens such as " 1B" reach default and are ignored. If there are more
                // tokens than the max count, enqueue evicts the earliest ones.
                String[] split = mLastChooseSeatData.split(",");
                for (String chooseSeat : split) {
                    switch (chooseSeat) {
                        case "1A":
                            mSeat1ACb.setChecked(true);
                            break;
                        case "1B":
                            mSeat1BCb.setChecked(true);
                            break;
                        case "1C":
                            mSeat1CCb.setChecked(true);
                            break;
                        case "1D":
                            mSeat1DCb.setChecked(true);
                            break;
                        case "1F":
                            mSeat1FCb.setChecked(true);
                            break;
                        case "2A":
                            mSeat2ACb.setChecked(true);
                            break;
                        case "2B":
                            mSeat2BCb.setChecked(true);
                            break;
                        case "2C":
                            mSeat2CCb.setChecked(true);
                            break;
                        case "2D":
                            mSeat2DCb.setChecked(true);
                            break;
                        case "2F":
                            mSeat2FCb.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            }
            // First class hides column B, business hides B and D, second class and soft seat keep
            // every box, and unknown types change nothing.
            switch (classType) {
                case TYPE_FIRST_CLASS_SEAT:
                    initFirstClassSeat();
                    break;
                case TYPE_SECOND_CLASS_SEAT:
                case TYPE_SOFT_SEAT:
                    initSecondClassSeat();
                    break;
                case TYPE_BUSINESS_SEAT:
                    initBusinessSeat();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 一等座
     */
    private void initFirstClassSeat() {
        mSeat1BCb.setVisibility(View.GONE);
        mSeat2BCb.setVisibility(View.GONE);
    }

    /**
     * 二等座或软卧
     */
    private void initSecondClassSeat() {
    }

    /**
     * 商务座
     */
    private void initBusinessSeat() {
        mSeat1BCb.setVisibility(View.GONE);
        mSeat2BCb.setVisibility(View.GONE);
        mSeat1DCb.setVisibility(View.GONE);
        mSeat2DCb.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.tv_choose_seat_cancel || i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.tv_choose_seat_ok) {
            determine();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both user taps and programmatic setChecked calls arrive here, which keeps the queue in
        // step with the boxes.
        if (isChecked) {
            enqueue((CheckBox) buttonView);
        } else {
            dequeue((CheckBox) buttonView);
        }
    }

    /**
     * 选定
     */
    private void determine() {
        // No queue means the max count was 0 or less, so there is nothing to validate and the
        // dialog just closes.
        if (mChooseedSeatQueue == null) {
            dismiss();
        } else {
            StringBuilder resultString = new StringBuilder();  // 结果串
            StringBuilder showMessageString = new StringBuilder(); // 提示串
            // Any count other than exactly the max shows a toast and leaves the dialog open.
            if (mChooseedSeatQueue.size() != mMaxChooseCount) {
                ToastUtils.showMessage(String.format(Locale.CHINA, "请选择%s个座位", mMaxChooseCount));
            } else {
                // 结果，如1A1B
                for (CheckBox checkBox : mChooseedSeatQueue) {
                    // resultString keeps selection order with no separator, while
                    // showMessageString is rebuilt in sorted order below.
                    resultString.append((String) checkBox.getTag());
                    showMessageString.append((String) checkBox.getTag()).append(",");
                }
                // 去掉最后一个逗号
                int index = showMessageString.lastIndexOf(",");
                if (index == showMessageString.length() - 1) {
                    showMessageString.deleteCharAt(index);
                }
                // Example: if the queue holds boxes tagged 2D then 1C, the result is "2D1C" and
                // the message, after split, sort and rejoin, is "1C,2D".
                String[] split = showMessageString.toString().split(",");
                Arrays.sort(split);
                showMessageString.delete(0, showMessageString.length());
                for (String s : split) {
                    showMessageString.append(s).append(",");
                }
                // 去掉最后一个逗号
                index = showMessageString.lastIndexOf(",");
                if (index == showMessageString.length() - 1) {
                    showMessageString.deleteCharAt(index);
                }
                if (mListener != null) {
                    mListener.determineOnClick(resultString.toString(), showMessageString.toString());
                }
                dismiss();
            }
        }
    }

    /**
     * 入队（选择了某个座位）
     *
     * @param element 元素
     */
    public void enqueue(CheckBox element) {
        if (mChooseedSeatQueue != null) {
            // offer fails only when the queue is full. The oldest box is then removed and
            // unchecked; that uncheck calls dequeue, which finds nothing because the box is
            // already out. With a max of 2, picking 1A, 1C and then 2D leaves 1C and 2D, with 1A
            // unchecked.
            if (!mChooseedSeatQueue.offer(element)) {
                mChooseedSeatQueue.remove().setChecked(false);
                mChooseedSeatQueue.offer(element);
            }
        }
    }

    /**
     * 出队（取消选择了某个座位）
     *
     * @param element 元素
     */
    public void dequeue(CheckBox element) {
        if (mChooseedSeatQueue != null) {
            // Removing a box that is not queued leaves the queue unchanged.
            mChooseedSeatQueue.remove(element);
        }
    }

    /**
     * 设置确定点击按钮监听器
     *
     * @param mListener 监听体
     */
    public void setChooseSeatListener(ChooseSeatListener mListener) {
        // Must be set before OK is pressed, or the picks are not delivered.
        this.mListener = mListener;
    }

    /**
     * 座位选择回调
     */
    public interface ChooseSeatListener {
        /**
         * 座位选择事件
         *
         * @param resultString      服务器需要的数据
         * @param showMessageString 给用户显示的数据
         */
        void determineOnClick(String resultString, String showMessageString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// The ActivityInfo trace calls wrap the super call so its work falls inside the traced
		// span; onResume and onStart follow the same pattern.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }
    

    @Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the others, the stop is reported only after super.onStop has finished.
        ActivityInfo.stopActivity();
    }
}
