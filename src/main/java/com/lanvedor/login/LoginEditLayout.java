/*
 * A compound input row for the login screen: it inflates one layout into this LinearLayout, then
 * wraps its left icon, center EditText, right button and divider. A text watcher on the EditText
 * decides, on each change, whether the right button shows, guided by the public isDefaultRightImg
 * flag. Taps on the right button are passed to the single OnRightViewClickLisener set by the
 * caller. Callers configure the row after construction through setIcon, setRightImg, the hint
 * setter and the two password styles.
 */
package com.lanvedor.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

import support.widget.custom.SVGImageView;

/**
 * 带输入框的布局
 */

public class LoginEditLayout extends LinearLayout {

    /**
     * Kept from the constructor because init() needs it to get the LayoutInflater before any child
     * view exists.
     */
    private Context mContext;

    private SVGImageView mLeftImage;

    private EditText mEdit;

    private SVGImageView mRightImageView;

    private View mDevideLine;

    /**
     * Read again by the text watcher on every edit, so changing it takes effect at the next text
     * change rather than at once.
     */
    public boolean isDefaultRightImg = true;///判断是否是默认右边图片，如果默认就在输入为空时影藏，不然就一直显示

    public LoginEditLayout(Context context){
        super(context);
        this.mContext = context;
        init();

    }


    public LoginEditLayout(Context context , AttributeSet attributeSet){
        super(context , attributeSet);
        this.mContext = context;
        init();
    }


    /**
     * Both constructors call this, so every child reference below is set before any public setter
     * can run.
     */
    private void init(){

        isInEditMode();

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout, which
        // lets the findViewById calls below find them.
        layoutInflater.inflate(R.layout.cus_login_edit_layout , this);


        mLeftImage = (SVGImageView) findViewById(R.id.iv_left_icon);

        mEdit = (EditText) findViewById(R.id.et_center);

        mDevideLine = findViewById(R.id.tv_divide);

        mRightImageView = (SVGImageView)findViewById(R.id.iv_right_button);

        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入文字后显示删除按键
                if(isDefaultRightImg && StringUtils.isEmpty(mEdit.getText().toString())) {
                    // INVISIBLE rather than GONE keeps the button's space, so the text field does
                    // not change width as the user types and clears.
                    mRightImageView.setVisibility(View.INVISIBLE);
                }else{
                    mRightImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the click to the CrashTrail tracker before any handling, whether or not a
                // listener is set.
                CrashTrail.getInstance().onClickEventEnter(v, LoginEditLayout.class);
                // With no listener set, a tap does nothing beyond the tracking call above.
                if (mLisener != null) {
                    mLisener.onRightViewClick();
                }
            }
        });

        // Runs on every instance, so the divider starts hidden whatever the layout file says.
        setDvideLine(mDevideLine);
    }

    public void setIcon(int drawable){

        // A drawable id of 0 means no icon; GONE removes the icon's space so the text field can
        // take it.
        if (drawable != 0) {
            mLeftImage.setSvgResAndColor(drawable ,com.na517.R.color.secondary_auxiliary_color);
            mLeftImage.setVisibility(VISIBLE);
        } else {
            mLeftImage.setVisibility(GONE);
        }
    }

    public void setEditTextHint(String string){

        mEdit.setHint(string);
    }

    public String getEditTextString(){
        return mEdit.getText().toString();
    }


    public void setRightImg(int drawable){

        // Passes false, so a right image set this way stays visible even while the field is empty.
        setRightImg(drawable, false);

    }



    /**
     *
     * @param drawable 右侧图片资源
     * @param default_right_img true 时右侧图片在输入为空时隐藏，输入字体后出现；false 时一直显示
     */
    public void setRightImg(int drawable ,boolean default_right_img){

        // Hiding only happens in the text watcher; with true the button is not hidden here, so its
        // current visibility stays until the next text change.
        this.isDefaultRightImg = default_right_img;
        if(!default_right_img) {
            mRightImageView.setVisibility(View.VISIBLE);
        }
        // Only this one eye-off icon gets the light grey tint; every other drawable gets the
        // secondary auxiliary color.
        if(drawable ==  com.na517.car.R.drawable.svg_icon_not_see_pwd) {
            mRightImageView.setSvgResAndColor(drawable ,com.na517.approval.R.color.color_cdcdcd);
        }else{
            mRightImageView.setSvgResAndColor(drawable ,com.na517.R.color.secondary_auxiliary_color);
        }

    }

    public EditText getEditText(){
        return mEdit;
    }

    public void setPasswordStyle(){

        // The input type and the transformation method are both set so the keyboard mode and the
        // masked display agree; setPasswordCouldSeeStyle reverses both.
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEdit.setTransformationMethod(new PasswordTransformationMethod());

    }

    //密码显示样式
    public void setPasswordCouldSeeStyle(){
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
        // HideReturnsTransformationMethod shows the characters as typed, which undoes the masking
        // applied by setPasswordStyle.
        mEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }


    /**
     * Hides whatever view it is given, so callers can also hide views other than this row's
     * divider.
     */
    public void setDvideLine(View devideLine){

        //影藏线条
        devideLine.setVisibility(GONE);

    }

    /**
     * Null until setOnRightViewClickLisener is called; setting it again replaces the previous
     * listener.
     */
    private OnRightViewClickLisener mLisener;

    public void setOnRightViewClickLisener(OnRightViewClickLisener lisener){
        mLisener = lisener;
    }

    public interface OnRightViewClickLisener{
        void onRightViewClick();
    }

}
