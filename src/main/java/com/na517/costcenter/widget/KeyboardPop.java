/*
 * A popup numeric keypad that builds an amount as text and reports it over EventBus. Each digit,
 * dot or delete press goes through onClick into parseActionType, which edits mValue, checks the
 * dot rules and calls sendValue to post a PriceAndRatioEvent with the live number. The confirm key
 * calls parseValue, which posts one ConfirmKeyboardEvent with the final number and dismisses the
 * popup. The hide key clears the text and dismisses without a confirm event. Every event carries
 * mType so receivers can tell which field was being edited.
 */
package com.na517.costcenter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.event.ConfirmKeyboardEvent;
import com.na517.costcenter.event.PriceAndRatioEvent;
import com.na517.costcenter.model.KeyboardModel;
import com.tools.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Title: 自定义数字键盘
 */
@Instrumented
public class KeyboardPop extends PopupWindow implements View.OnClickListener {

	private View keyBoard;
	private TextView keyBoard_one, keyBoard_two, keyBoard_three, keyBoard_four,
			keyBoard_five, keyBoard_six, keyBoard_seven, keyBoard_eight,
			keyBoard_nine, keyBoard_zero, keyBoard_coin, keyBoard_enter;
	private ImageView keyBoard_del, hide_keyboard;
	/**
	 * Text typed so far; empty means nothing has been typed and is reported as 0.
	 */
	private String mValue;
	/**
	 * Passed back unchanged in every posted model.
	 */
	private int mType;
	/**
	 * Set after the first confirm press, so later presses post no second confirm event.
	 */
	private boolean mIsClickEnter = false;

	public KeyboardPop(Context context, int mType, String mValue) {
		super(context);
		this.mType = mType;
		// mValue must not be null; a starting "0" becomes empty so the first digit replaces it
		// instead of being appended after it.
		if (mValue.equals("0")) {
			this.mValue = "";
		} else {
			this.mValue = mValue;
		}
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		keyBoard = inflater.inflate(R.layout.cc_item_keyboard, null);
		setContentView(keyBoard);
		// Touches outside do not dismiss the popup, so it closes through the hide or confirm key.
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		keyBoard_one = (TextView) keyBoard.findViewById(R.id.keyboard_one);
		keyBoard_two = (TextView) keyBoard.findViewById(R.id.keyboard_two);
		keyBoard_three = (TextView) keyBoard
				.findViewById(R.id.keyboard_three);
		keyBoard_four = (TextView) keyBoard
				.findViewById(R.id.keyboard_four);
		keyBoard_five = (TextView) keyBoard
				.findViewById(R.id.keyboard_five);
		keyBoard_six = (TextView) keyBoard.findViewById(R.id.keyboard_six);
		keyBoard_seven = (TextView) keyBoard
				.findViewById(R.id.keyboard_seven);
		keyBoard_eight = (TextView) keyBoard
				.findViewById(R.id.keyboard_eight);
		keyBoard_nine = (TextView) keyBoard.findViewById(R.id.keyboard_nine);
		keyBoard_zero = (TextView) keyBoard.findViewById(R.id.keyboard_zero);
		keyBoard_coin = (TextView) keyBoard.findViewById(R.id.keyboard_coin);
		keyBoard_enter = (TextView) keyBoard.findViewById(R.id.keyboard_ok);
		keyBoard_del = (ImageView) keyBoard.findViewById(R.id.delete_iv);
		hide_keyboard = (ImageView) keyBoard.findViewById(R.id.hide_keyboard); // 收起键盘，收起时不发生值改变
		keyBoard_one.setOnClickListener(this);
		keyBoard_two.setOnClickListener(this);
		keyBoard_three.setOnClickListener(this);
		keyBoard_four.setOnClickListener(this);
		keyBoard_five.setOnClickListener(this);
		keyBoard_six.setOnClickListener(this);
		keyBoard_seven.setOnClickListener(this);
		keyBoard_eight.setOnClickListener(this);
		keyBoard_nine.setOnClickListener(this);
		keyBoard_zero.setOnClickListener(this);
		keyBoard_coin.setOnClickListener(this);
		keyBoard_enter.setOnClickListener(this);
		keyBoard_del.setOnClickListener(this);
		hide_keyboard.setOnClickListener(this); // 收起键盘，收起时不发生值改变
	}

	private void parseActionType(KeyboardEnum keyboardDto) {
		// Appends the pressed key's text, then rejects bad input by clearing everything: a "." as
		// first character, or a second dot as in "1.2." found by getCoinCount. The live event is
		// still posted after a reset, so listeners then receive 0.
		if (keyboardDto.getType() == KeyboardEnum.ActionEnum.add) { // 保留键盘的参数，在其他页面显示该值，此处钩成功事件直接抛出
			mValue = mValue + keyboardDto.getValue();
			if (mValue.substring(0, 1).equals(".")) {
				ToastUtils.showMessage("第一位不能为点");
				mValue = "";
			}
			if (getCoinCount(mValue) > 1) {
				ToastUtils.showMessage("最多只能有一个小数点");
				mValue = "";
			}
			sendValue(mValue);
		} else if (keyboardDto.getType() == KeyboardEnum.ActionEnum.delete) {
			// Delete on empty text does nothing and posts no event; deleting the last remaining
			// character posts 0.
			if (mValue.length() > 0) {
				mValue = mValue.substring(0, mValue.length() - 1);
				sendValue(mValue);
			}
		}
	}

	public String getValue() {
		return mValue;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, KeyboardPop.class);
		if (v == this.keyBoard_zero) {
			parseActionType(KeyboardEnum.zero);
		} else if (v == this.keyBoard_one) {
			parseActionType(KeyboardEnum.one);
		} else if (v == this.keyBoard_two) {
			parseActionType(KeyboardEnum.two);
		} else if (v == this.keyBoard_three) {
			parseActionType(KeyboardEnum.three);
		} else if (v == this.keyBoard_four) {
			parseActionType(KeyboardEnum.four);
		} else if (v == this.keyBoard_five) {
			parseActionType(KeyboardEnum.five);
		} else if (v == this.keyBoard_six) {
			parseActionType(KeyboardEnum.six);
		} else if (v == this.keyBoard_seven) {
			parseActionType(KeyboardEnum.seven);
		} else if (v == this.keyBoard_eight) {
			parseActionType(KeyboardEnum.eight);
		} else if (v == this.keyBoard_nine) {
			parseActionType(KeyboardEnum.nine);
		} else if (v == this.keyBoard_del) // 点击删除键删除其中的内容
		{
			parseActionType(KeyboardEnum.del);
		} else if (v == this.keyBoard_coin) {
			parseActionType(KeyboardEnum.coin);
		} else if (v == this.keyBoard_enter) { // 点击确认后发送事件到执行处
			// parseValue runs before the flag is set, because it only posts while the flag is
			// still false.
			parseValue();
			mIsClickEnter = true;
		}
		// 收起键盘，收起时不发生值改变
		else if (v == this.hide_keyboard) {
			// Clears the text and closes without posting any event.
			mValue = "";
			this.dismiss();
			return;
		}
	}

	/**
	 * @Title: 键盘确认事件抛出
	 */
	public void parseValue() {
		// Empty text confirms 0; otherwise the text is parsed, e.g. "12.5" posts 12.5 and a
		// trailing dot as in "12." gives 12.0.
		if (!mIsClickEnter) {
			KeyboardModel keyboardModel = new KeyboardModel();
			if (mValue.isEmpty()) {
				keyboardModel.type = mType;
				keyboardModel.keyboardStr = 0;
				EventBus.getDefault().post(
						new ConfirmKeyboardEvent(keyboardModel));
			} else {
				double iv = Double.parseDouble(mValue);
				keyboardModel.type = mType;
				keyboardModel.keyboardStr = iv;
				EventBus.getDefault().post(
						new ConfirmKeyboardEvent(keyboardModel));
			}
			dismiss();
		}
	}

	private void sendValue(String value) {
		KeyboardModel keyboardModel = new KeyboardModel();
		if (value.isEmpty()) {
			keyboardModel.type = mType;
			keyboardModel.keyboardStr = 0;
			EventBus.getDefault().post(new PriceAndRatioEvent(keyboardModel));
		} else {
			// If the text cannot be parsed, no live event is posted for this press.
			try {
				double iv = Double.parseDouble(value);
				keyboardModel.type = mType;
				keyboardModel.keyboardStr = iv;
				EventBus.getDefault().post(new PriceAndRatioEvent(keyboardModel));
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Counts dot characters, e.g. "1.2." gives 2.
	 */
	private int getCoinCount(String value) {
		int count = 0;
		for (int i = 0; i < value.length(); i++) {
			if (value.substring(i, i + 1).equals(".")) {
				count += 1;
			}
		}
		return count;
	}
}
