/*
 * Builds a title bar from an inflated layout holding a title, an optional subtitle and side icon,
 * a middle area, and three button areas (left and two on the right) that stay view stubs until
 * first use. Each inflated area gets a holder, stored as its tag, with its button, count label and
 * point label. The public methods reach an area through getArea, which inflates it when needed,
 * then change the holder's views. Touches on an area swap the button background to a _press
 * variant and, on release, report to one shared TopBarListener. Badges and the progress bar share
 * one child index per area.
 */
package com.lanvedor.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.lanvedor.R;
import com.tools.common.util.PixelUtil;

import java.lang.reflect.Field;

public class Topbar extends RelativeLayout {

    /**
     * Null until initArea inflates leftStub, which getArea, showConfig and the getButton methods
     * trigger.
     */
    private RelativeLayout leftLayout;
    /**
     * Inflated from rightStub2 for RIGHT_AREA2, the area reported as button 2. The boolean
     * showConfig shows it only together with rightLayout.
     */
    private RelativeLayout rightLayout2;
    /**
     * Side length in dp that showButtonImage gives an image button, converted to pixels with
     * PixelUtil.dp2px.
     */
    public static final int IMAGE_SIZE = 32;


    /**
     * getArea(MIDDLE_AREA) returns this layout after hiding the title and side icon. It never
     * receives a holder tag.
     */
    private RelativeLayout middleLayout;

    /**
     * 左边View
     */
    public final static int LEFT_AREA = 1;
    /**
     * 中间View
     */
    public final static int MIDDLE_AREA = 2;
    /**
     * 右边View
     **/
    public final static int RIGHT_AREA = 4;
    /**
     * Second right area, reported through onButton2Click, while RIGHT_AREA is reported through
     * onButton3Click. getArea returns null for any code other than these four.
     */
    public final static int RIGHT_AREA2 = 3;
    /**
     * 动态添加的子View在区域中的位置
     **/
    private final static int TEMP_VIEW_INDEX = 2;

    /**
     * Starts at -1, so a first showNewMessage call with count 0 counts as a change. One value
     * serves all areas.
     */
    private int preCount = -1;
    protected TextView titleView;
    private ImageView titleSide;
    /**
     * setTitleCanClick listens on this container, while showTitleSide and setTitleSideImg change
     * only the icon inside it.
     */
    private RelativeLayout titleSideLay;
    /**
     * init reads this from the constructors. A value assigned in a subclass field initializer or
     * constructor is set only after the layout is already inflated.
     */
    protected int layoutResId = R.layout.topbar_layout;


    /**
     * 填充View的类
     */
    private LayoutInflater inflater;

    /**
     * 整个Top bar
     */
    private RelativeLayout rootLayout;

    /**
     * Inflated from rightStub for RIGHT_AREA. showProgressBar and the single right button of
     * showConfig(String, int) use this area.
     */
    private RelativeLayout rightLayout;

    private ViewStub leftStub;

    private ViewStub rightStub;
    private ViewStub rightStub2;

    /**
     * Text and background that showMessageCount replaced, which hideMessageCount restores. One
     * pair serves all areas, so counts shown on two areas before hiding keep only the values
     * cached last.
     */
    private String buttonTextCache;
    private Drawable buttonImgCache;

    /**
     * Kept from the constructor for inflation, resource lookups and creating badge views.
     */
    private Context context;

    /**
     * 带动画的时间
     */
    private static final int ANIMATION_DURATION = 500;

    /**
     * Topbar 标题点击监听
     */
    private TopBarTitleListener mTListener;
    /**
     * Topbar 左(右、中)边按钮点击事件
     */
    private TopBarListener mListener;

    /**
     * Sizes in scaled pixels, the unit of setTextSize(float). The small size is used while a
     * message count replaces the button text, the large size otherwise.
     */
    private static final float TEXT_SIZE_SMALL = 10f;
    private static final float TEXT_SIZE_LARGE = 13f;

    public interface TopBarTitleListener {
        /**
         * 标题点击时
         *
         * @param view 当前按钮view对象
         */
        public void onTitleClick(View view);

    }

    /**
     * Button 1 is LEFT_AREA, button 2 is RIGHT_AREA2 and button 3 is RIGHT_AREA.
     */
    public interface TopBarListener {
        /**
         * 左边按钮onclick事件
         *
         * @param view 当前按钮view对象
         */
        public void onButton1Click(View view);

        /**
         * 中间按钮onclick事件
         *
         * @param view 当前按钮view对象
         */
        public void onButton2Click(View view);

        /**
         * 右边按钮onclick事件
         *
         * @param view 当前按钮view对象
         */
        public void onButton3Click(View view);

    }

    /**
     * Both constructors store the context before calling init, which needs it to get the inflater.
     */
    public Topbar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化控件。 布局XML文件中添加 设置标题
     */
    protected void init() {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views directly under the Topbar,
        // so findViewById on this finds them.
        inflater.inflate(layoutResId, this);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        middleLayout = (RelativeLayout) findViewById(R.id.middle_layout);
        titleView = (TextView) findViewById(R.id.topbar_title);
        titleSide = (ImageView) findViewById(R.id.topbar_side_icon);
        titleSideLay = (RelativeLayout) findViewById(R.id.topbar_side_icon_lay);
        // The three button areas stay stubs here. initArea inflates each one on first use, and
        // afterwards only the stored layout field is used.
        leftStub = (ViewStub) findViewById(R.id.left_layout);
        rightStub = (ViewStub) findViewById(R.id.right_layout);
        rightStub2 = (ViewStub) findViewById(R.id.right_layout2);
    }

    /**
     * 设置标题并配置各按钮是否显示
     */
    public void showConfig(String title, boolean leftButton,
                           boolean rightButton1, boolean rightButton2) {
        this.setTitle(title);
        this.showConfig(leftButton, rightButton1, rightButton2);
    }

    public void showConfig(String title) {
        this.showConfig(title, 0);
    }

    /**
     * 显示标题及右侧按钮
     *
     * @param title 标题
     * @param id    右侧按钮资源id
     */
    public void showConfig(String title, int id) {
        this.showConfig(title, id, null);
    }

    /**
     * With id <= 0 only the left area is shown. Otherwise the left and RIGHT_AREA areas are shown
     * and the resource type picks the right button's content: a drawable becomes its image, a
     * string becomes its text, and any other type keeps the stock button. A missing resource is
     * printed and skipped. The listener is set only on this path and only when it is non-null, so
     * an earlier listener is kept otherwise.
     */
    public void showConfig(String title, int id, TopBarListener listener) {
        this.setTitle(title);
        if (id <= 0) {
            this.showConfig(true, false, false);
        } else {
            this.showConfig(true, false, true);
            String type;
            try {
                type = getResources().getResourceTypeName(id);
                if (type.equalsIgnoreCase("drawable")) {
                    this.showButtonImage(id, RIGHT_AREA);
                } else if (type.equalsIgnoreCase("string")) {
                    this.showButtonText(getResources().getString(id), RIGHT_AREA);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            if (listener != null) {
                this.setmListener(listener);
            }
        }
    }

    /**
     * 显示小标题栏,只能在主标题后显示
     *
     * @param subTitleText
     */
    public void showSubTitle(String subTitleText) {
        // The view is looked up on each call. This is the only place the subtitle is made visible,
        // and no method here hides it again.
        TextView subTitle = (TextView) findViewById(R.id.topbar_subtitle);
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText(subTitleText);
    }

    @Deprecated
    public void showConfig(String title, boolean leftButton,
                           boolean rightButton1, boolean rightButton2, boolean progrees) {
        // The progress bar is added to rightLayout, so that area must already be inflated, which
        // rightButton2 true ensures. showProgressBar then finds a child at the index and adds no
        // second bar.
        this.showConfig(title, leftButton, rightButton1, rightButton2);
        if (progrees) {
            this.initProgressBar();
            this.showProgressBar(true);
        }
    }

    public void showConfig(boolean leftButton, boolean rightButton1,
                           boolean rightButton2) {
        // rightButton1 controls RIGHT_AREA2 and rightButton2 controls RIGHT_AREA. Forcing
        // rightButton1 false means the second right area never shows without the first. For
        // example, (true, true, false) shows only the left area.
        if (!rightButton2) {
            rightButton1 = false;
        }

        // Showing inflates the area on first use or makes it visible again. Hiding touches only
        // areas already inflated, so an area never shown stays a stub.
        if (leftButton) {
            initArea(LEFT_AREA);
        } else {
            if (leftLayout != null) {
                leftLayout.setVisibility(View.GONE);
            }
        }

        if (rightButton2) {
            initArea(RIGHT_AREA);
        } else {
            if (rightLayout != null) {
                rightLayout.setVisibility(View.GONE);
            }
        }

        if (rightButton1) {
            initArea(RIGHT_AREA2);
        } else {
            if (rightLayout2 != null) {
                rightLayout2.setVisibility(View.GONE);
            }
        }
    }

    public void setRightLayout2Gone() {
        if (rightLayout2 != null) {
            rightLayout2.setVisibility(View.GONE);
        }
    }

    public void setRightLayoutGone() {
        if (rightLayout != null) {
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the area code to its layout field and stub. MIDDLE_AREA and unknown codes match
     * neither.
     */
    private void initArea(final int layoutId) {
        RelativeLayout tempLayout = null;
        ViewStub temoStub = null;
        switch (layoutId) {
            case LEFT_AREA:
                tempLayout = leftLayout;
                temoStub = leftStub;
                break;
            case RIGHT_AREA:
                tempLayout = rightLayout;
                temoStub = rightStub;
                break;
            case RIGHT_AREA2:
                tempLayout = rightLayout2;
                temoStub = rightStub2;
                break;
        }

        // On first use, the stub is inflated, the result is kept in the matching field and its
        // holder is built. Later calls only make the area visible and leave its holder and views
        // as they were.
        if (tempLayout == null && temoStub != null) {
            tempLayout = (RelativeLayout) temoStub.inflate();

            switch (layoutId) {
                case LEFT_AREA:
                    leftLayout = tempLayout;
                    break;
                case RIGHT_AREA:
                    rightLayout = tempLayout;
                    break;
                case RIGHT_AREA2:
                    rightLayout2 = tempLayout;
                    break;
            }

            TopBarHolder tHolder = new TopBarHolder();
            tempLayout.setTag(tHolder);

            tHolder.button = (Button) tempLayout
                    .findViewById(R.id.topbar_button);
            tHolder.button.setVisibility(View.VISIBLE);
            tHolder.button.setTextSize(TEXT_SIZE_LARGE);

            tHolder.textView = (TextView) tempLayout
                    .findViewById(R.id.topbar_message_count);
            tHolder.textView.setVisibility(View.GONE);

            // The button and count label don't take clicks, so touches reach the area layout,
            // where the touch listener handles pressed state and clicks.
            tHolder.button.setClickable(false);
            tHolder.textView.setClickable(false);

            // Point label that showMessagePoint fills with a number and shows. Its starting
            // visibility comes from the layout.
            tHolder.ivPoint = (TextView) tempLayout
                    .findViewById(R.id.iv_msg_point);

            tempLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean ret = true;
                    // DOWN returns true so this handler also receives the matching UP. UP restores
                    // the normal background and dispatches the click, then returns false. CANCEL
                    // restores it without a click; MOVE keeps the pressed look. Both return true.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            changeButtonState(layoutId, true);
                            ret = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            changeButtonState(layoutId, false);
                            // The click is dispatched on every UP, including when the finger lifts
                            // outside the area, because no bounds check is made.
                            onLayoutClicked(layoutId);
                            ret = false;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            changeButtonState(layoutId, false);
                            break;
                    }
                    return ret;
                }
            });
        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the button background between a drawable and its _press variant by resource name. For
     * example, a background whose R.drawable field is btn_back becomes btn_back_press on press,
     * and btn_back_press returns to btn_back on release. If the name already matches the requested
     * state, nothing changes.
     */
    private void changeButtonState(int layout, boolean isPress) {
        // Any failure, from reflection or from a null area or holder, ends in the empty catch and
        // leaves the background as it was.
        try {
            RelativeLayout tempLayout = getArea(layout);
            TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
            final Button button = holder.button;

            if (button.getVisibility() == View.GONE
                    || button.getVisibility() == View.INVISIBLE) {
                return;
            }

            // The background id is read by reflection from the class two levels above the button's
            // class; for a plain Button that class is View.
            Class<?> classType = button.getClass();
            Class<?> superClazz = classType.getSuperclass().getSuperclass();

            if (superClazz == null) {
                superClazz = classType;
            }

            Field field = superClazz.getDeclaredField("mBackgroundResource");
            field.setAccessible(true);
            int resImg = field.getInt(button);
            field.setAccessible(false);

            int newResImg;
            Class<?> R_drawable = R.drawable.class;
            Field[] fields = R_drawable.getDeclaredFields();
            String renames = "";
            // Linear scan of the R.drawable fields for the one whose value equals the background
            // id. If none matches, renames stays empty, so a press looks up "_press" and a release
            // returns early.
            for (int i = 0, len = fields.length; i < len; i++) {
                int size_i = fields[i].getInt(null);
                if (size_i == resImg) {
                    renames = fields[i].getName();
                    break;
                }
            }

            if (isPress) {
                if (renames.endsWith("_press")) {
                    return;
                } else {
                    renames += "_press";
                }
            } else {
                if (!renames.endsWith("_press")) {
                    return;
                } else {
                    // replace removes every occurrence of _press in the name, not just the one at
                    // the end.
                    renames = renames.replace("_press", "");
                }
            }

            newResImg = context.getResources().getIdentifier(renames,
                    "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has the new name, and the current resource
            // is kept in that case.
            if (newResImg == 0) {
                newResImg = resImg;
            }
            button.setBackgroundResource(newResImg);
        } catch (Exception e) {
        }
    }

    /**
     * 获得各个layout用户自定义
     *
     * @param areaName
     * @return
     */
    public RelativeLayout getArea(int areaName) {
        // Left and right areas are inflated on demand before they are returned. Every MIDDLE_AREA
        // call hides the title and side icon as a side effect. Other codes return null.
        RelativeLayout tempLayout = null;
        switch (areaName) {
            case LEFT_AREA:
                if (leftLayout == null) {
                    initArea(LEFT_AREA);
                }
                tempLayout = leftLayout;
                break;
            case MIDDLE_AREA:
                titleView.setVisibility(View.GONE);
                titleSide.setVisibility(View.GONE);
                tempLayout = middleLayout;
                break;
            case RIGHT_AREA:
                if (rightLayout == null) {
                    initArea(RIGHT_AREA);
                }
                tempLayout = rightLayout;
                break;
            case RIGHT_AREA2:
                if (rightLayout2 == null) {
                    initArea(RIGHT_AREA2);
                }
                tempLayout = rightLayout2;
                break;
        }
        return tempLayout;
    }

    /**
     * 用户完全自定义布局
     *
     * @param areaName
     * @return
     */
    public RelativeLayout customizeArea(int areaName) {
        // Hides the stock button and count label but leaves the area and any dynamic view at
        // TEMP_VIEW_INDEX as they are. The middle area has no holder; getArea has already hidden
        // its title and side icon.
        RelativeLayout tempLayout = getArea(areaName);
        TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
        if (tempHolder != null) {
            tempHolder.button.setVisibility(View.GONE);
            tempHolder.textView.setVisibility(View.GONE);
        }
        return tempLayout;
    }

    /**
     * For MIDDLE_AREA, even showing hides the title and side icon, because getArea hides them
     * first.
     */
    public void showArea(int areaName, boolean isShow) {
        RelativeLayout tempLayout = getArea(areaName);
        if (isShow) {
            tempLayout.setVisibility(View.VISIBLE);
        } else {
            tempLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 激活按钮右上角显示小红点
     *
     * @param area
     */
    public void showMessagePoint(int area, int num) {
        // Forces the area visible with a transparent background and writes num as text, so 0 shows
        // "0". Only the three button areas carry the holder this reads.
        RelativeLayout tempLayout = getArea(area);
        tempLayout.setVisibility(View.VISIBLE);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);
        TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
        tempHolder.ivPoint.setText("" + num);
        tempHolder.ivPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏按钮右上角的小红点
     *
     * @param area
     */
    public void hideMessagePoint(int area) {
        RelativeLayout tempLayout = getArea(area);
        tempLayout.setVisibility(View.VISIBLE);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);
        TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
        tempHolder.ivPoint.setVisibility(View.GONE);
    }

    /**
     * 在按钮上显示消息数量
     *
     * @param area
     */
    public void showMessageCount(int area, int count, String strText) {
        // A count of zero or less behaves as hideMessageCount.
        if (count <= 0) {
            hideMessageCount(area);
        } else {
            RelativeLayout tempLayout = getArea(area);
            tempLayout.setVisibility(View.VISIBLE);
            tempLayout.setBackgroundResource(com.tools.R.color.transparent);

            TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
            tempHolder.button.setTextSize(TEXT_SIZE_SMALL);
            // The text and background are cached before they are replaced. A second call without a
            // hide in between caches the first call's count text and transparent background
            // instead of the originals.
            buttonTextCache = tempHolder.button.getText().toString();
            tempHolder.button.setText(strText);
            buttonImgCache = tempHolder.button.getBackground();

            tempHolder.button.setBackgroundResource(android.R.color.transparent);
            tempHolder.textView.setText(count + "");
            tempHolder.textView.setVisibility(View.VISIBLE);

            showMessageAnim(area);
        }
    }

    /**
     * 在按钮上显示消息数量
     *
     * @param area
     */
    public void showMessageCount(int area, int count) {
        showMessageCount(area, count, "新消息");
    }

    /**
     * 隐藏按钮上的消息数量
     *
     * @param area
     */
    public void hideMessageCount(int area) {
        // Restores what showMessageCount cached. If both caches are set, the cached background
        // is restored with the cached text, which is empty for an image button.
        RelativeLayout tempLayout = getArea(area);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);
        TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
        tempHolder.button.setTextSize(TEXT_SIZE_LARGE);

        if (!TextUtils.isEmpty(buttonTextCache)) {
            tempHolder.button.setText(buttonTextCache);
            tempHolder.button.setBackgroundResource(com.tools.R.color.transparent);
        }

        if (buttonImgCache != null) {
            tempHolder.button.setBackgroundDrawable(buttonImgCache);
            tempHolder.button.setText(buttonTextCache);
            buttonImgCache = null;
        }
        // Clearing both caches means a later hide with no show in between leaves the text and
        // background alone.
        buttonTextCache = "";
        tempHolder.textView.setText("");
        tempHolder.textView.setVisibility(View.GONE);
    }

    /**
     * 左边热点提示信息 0
     *
     * @param visible
     * @param count
     */
    @Deprecated
    public void showMessageCountLeft(int visible, int count) {
        // Any value other than View.VISIBLE, INVISIBLE included, takes the hide path. The other
        // deprecated int-visibility wrappers below do the same.
        if (visible == View.VISIBLE) {
            showMessageCount(LEFT_AREA, count);
        } else {
            hideMessageCount(LEFT_AREA);
        }
    }

    /**
     * 设置左边提示按钮信息
     *
     * @param count
     * @param str   提示文字
     */
    public void showMessageCountLeft(int count, String str) {
        showMessageCount(LEFT_AREA, count, str);
    }

    /**
     * 右边热点提示信息 0
     *
     * @param visible
     * @param count
     */
    @Deprecated
    public void showMessageCountRight2(int visible, int count) {
        if (visible == View.VISIBLE) {
            showMessageCount(RIGHT_AREA2, count);
        } else {
            hideMessageCount(RIGHT_AREA2);
        }
    }

    /**
     * 设置提示信息 0
     *
     * @param count
     * @param str   提示文字
     */
    public void showMessageCountRight2(int count, String str) {
        showMessageCount(RIGHT_AREA2, count, str);
    }

    /**
     * 右边热点提示信息 0
     *
     * @param visible
     * @param count
     */
    @Deprecated
    public void showMessageCountRight(int visible, int count) {
        if (visible == View.VISIBLE) {
            showMessageCount(RIGHT_AREA, count);
        } else {
            hideMessageCount(RIGHT_AREA);
        }
    }

    /**
     * 设置提示信息
     *
     * @param count
     * @param str   提示文字
     */
    public void showMessageCountRight(int count, String str) {
        showMessageCount(RIGHT_AREA, count, str);
    }

    /**
     * 左边显示新消息
     *
     * @param visible
     */
    @Deprecated
    public void showLeftNewMessage(int visible) {
        if (visible == View.VISIBLE) {
            showNewMessage(LEFT_AREA);
        } else {
            hideNewMessage(LEFT_AREA);
        }
    }

    /**
     * 右边显示新消息
     *
     * @param visible
     */
    @Deprecated
    public void showRightNewMessage(int visible) {
        if (visible == View.VISIBLE) {
            showNewMessage(RIGHT_AREA);
        } else {
            hideNewMessage(RIGHT_AREA);
        }
    }

    /**
     * 右边第二个按钮提示显示
     *
     * @param visible
     */
    @Deprecated
    public void showRightNewMessage2(int visible) {
        if (visible == View.VISIBLE) {
            showNewMessage(RIGHT_AREA2);
        } else {
            hideNewMessage(RIGHT_AREA2);
        }
    }

    /**
     * layout_topbar那个左边的热点是否显示
     *
     * @param isShow
     */
    public void isLeftNewMessageShow(boolean isShow) {
        if (isShow) {
            showNewMessage(LEFT_AREA);
        } else {
            hideNewMessage(LEFT_AREA);
        }
    }

    /**
     * layout_topbar那个右边的热点是否显示
     *
     * @param isShow
     */
    public void isRightNewMessageShow(boolean isShow) {
        if (isShow) {
            showNewMessage(RIGHT_AREA);
        } else {
            hideNewMessage(RIGHT_AREA);
        }
    }

    /**
     * layout_topbar那个右边的热点是否显示
     *
     * @param isShow
     */
    public void isRightNewMessage2Show(boolean isShow) {
        if (isShow) {
            showNewMessage(RIGHT_AREA2);
        } else {
            hideNewMessage(RIGHT_AREA2);
        }
    }

    /**
     * 设置新消息
     *
     * @param leftOrRight
     */
    public void showNewMessage(int leftOrRight) {
        showNewMessage(leftOrRight, 0);
    }

    /**
     * 设置新消息
     *
     * @param leftOrRight
     * @param tag
     */
    public void showNewMessage(int leftOrRight, int tag) {
        showNewMessage(leftOrRight, tag, 0);
    }

    /**
     * 设置新消息
     *
     * @param leftOrRight 设置左边隐藏或者右边
     * @param tag         参数
     * @param count       新消息数量 当count<=0显示小红点，否则显示数字
     */
    public void showNewMessage(int leftOrRight, int tag, int count) {
        // count <= 0 gives a 20 by 20 pixel point image. A positive count gives a 17 dp label with
        // white 7 sp text. Both are placed left of and above topbar_button, and the negative right
        // and bottom margins pull them back over the button's top-left corner: the dot lies fully
        // over it, and the badge overlaps by 12 of its 17 dp.
        RelativeLayout tempLayout = getArea(leftOrRight);
        boolean removeFlag = false;
        // removeFlag records only whether the count changed since the previous call.
        if (preCount != count) {
            removeFlag = true;
        }

        preCount = count;
        if (count <= 0) {
            ImageView ivNewMessage = new ImageView(context);
            ivNewMessage.setBackgroundResource(R.drawable.point);
            LayoutParams newMessageParam = new LayoutParams(20, 20);
            // tag only chooses a branch; both branches use the same rules and margins.
            if (tag == LEFT_AREA) {
                newMessageParam.addRule(LEFT_OF, R.id.topbar_button);
                newMessageParam.addRule(ABOVE, R.id.topbar_button);
                newMessageParam.setMargins(0, 0, -20, -20);
            } else {
                newMessageParam.addRule(LEFT_OF, R.id.topbar_button);
                newMessageParam.addRule(ABOVE, R.id.topbar_button);
                newMessageParam.setMargins(0, 0, -20, -20);
            }
            ivNewMessage.setLayoutParams(newMessageParam);
            attachNewMessageViewToTopbar(tempLayout, ivNewMessage, removeFlag);
        } else {
            TextView ivNewMessage = new TextView(context);
            ivNewMessage.setTextSize(7);
            ivNewMessage.setTextColor(Color.WHITE);
            ivNewMessage.setGravity(Gravity.CENTER);
            ivNewMessage.setText(count + "");
            ivNewMessage.setBackgroundResource(R.drawable.p_count);
            LayoutParams newMessageParam = new LayoutParams(PixelUtil.dp2px(
                    context, 17), PixelUtil.dp2px(context, 17));
            if (tag == LEFT_AREA) {
                newMessageParam.addRule(LEFT_OF, R.id.topbar_button);
                newMessageParam.addRule(ABOVE, R.id.topbar_button);
                newMessageParam.setMargins(0, 0,
                        -PixelUtil.dp2px(context, 12),
                        -PixelUtil.dp2px(context, 12));
            } else {
                newMessageParam.addRule(LEFT_OF, R.id.topbar_button);
                newMessageParam.addRule(ABOVE, R.id.topbar_button);
                newMessageParam.setMargins(0, 0,
                        -PixelUtil.dp2px(context, 12),
                        -PixelUtil.dp2px(context, 12));
            }
            ivNewMessage.setLayoutParams(newMessageParam);
            attachNewMessageViewToTopbar(tempLayout, ivNewMessage, removeFlag);
        }

    }

    /**
     * 动态添加节点
     *
     * @param tempLayout
     * @param ivNewMessage
     * @param removeFlag
     */
    private void attachNewMessageViewToTopbar(ViewGroup tempLayout,
                                              View ivNewMessage, boolean removeFlag) {
        // the old view is always removed, whatever removeFlag says
        try {
            // Whatever sits at the index is removed, badge or not. If removal fails because there
            // is no such child, the empty catch ignores it.
            tempLayout.removeViewAt(TEMP_VIEW_INDEX);
        } catch (Exception e) {

        }

        // After the removal, a child that shifted down into the index is shown and the new view is
        // dropped. For example, with four children, removing the third moves the fourth into its
        // place, so the fourth is made visible and ivNewMessage is never added.
        if (tempLayout.getChildAt(TEMP_VIEW_INDEX) != null) {
            tempLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.VISIBLE);
        } else {
            tempLayout.addView(ivNewMessage, TEMP_VIEW_INDEX);
        }
    }

    /**
     * 左边或者右边提示隐藏
     *
     * @param tag
     */
    public void hideNewMessage(int tag) {
        // Hides rather than removes, so the next showNewMessage removes this child and adds a
        // fresh one. In an area with three or more children, whatever sits at the index is hidden,
        // badge or not.
        RelativeLayout tempLayout = getArea(tag);
        if (tempLayout.getChildAt(TEMP_VIEW_INDEX) != null) {
            tempLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.GONE);
        }
    }

    /**
     * @param strInfo    第一个按钮图片
     * @param strInfo2   第二个按钮图片
     * @param strInfo3   第三个按钮图片
     * @param withBtnBg
     */
    @Deprecated
    public void showButtonImage(int strInfo, int strInfo2, int strInfo3,
                                boolean withBtnBg) {
        // withBtnBg has no effect on the result.
        showButtonImage(strInfo, strInfo2, strInfo3);
    }

    /**
     * 消息数量闪烁动画
     *
     * @param area
     */
    private void showMessageAnim(int area) {
        // Alpha goes from 1 to 0.2. With REVERSE and 5 repeats, the animation plays 6 passes of
        // 500 ms, about 3 seconds, and ends back at full alpha. The button and count label share
        // one animation object, so they blink in step.
        RelativeLayout tempLayout = getArea(area);
        TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(5);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        tempHolder.button.setAnimation(alphaAnimation);
        tempHolder.textView.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    /**
     * @param strInfo    第一个按钮图片
     * @param strInfo2   第二个按钮图片
     * @param strInfo3   第三个按钮图片
     */
    public void showButtonImage(int strInfo, int strInfo2, int strInfo3) {
        // A non-positive left id shows the default left icon. The showButtonImage(strInfo,
        // LEFT_AREA) call that follows then changes only the area background. Every area is
        // inflated here, even those given 0, but a button changes only for an id above 0.
        if (strInfo <= 0) {
            showButtonImage(R.drawable.icon_left_strangle, LEFT_AREA);
        }
        showButtonImage(strInfo, LEFT_AREA);
        showButtonImage(strInfo2, RIGHT_AREA2);
        showButtonImage(strInfo3, RIGHT_AREA);
    }

    /**
     * @param strInfo 按钮图片
     */
    public void showButtonImage(int strInfo, int strInfo2) {
        // The area is inflated if needed and its background is cleared whatever strInfo is. Only a
        // positive id shows the area and turns the button into a 32 dp square image with no text
        // and a hidden count label.
        RelativeLayout tempLayout = getArea(strInfo2);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);

        TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
        if (strInfo > 0) {
            tempLayout.setVisibility(View.VISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.button.getLayoutParams().width = holder.button.getLayoutParams().height = PixelUtil
                    .dp2px(context, IMAGE_SIZE);
            holder.button.setBackgroundResource(strInfo);
            holder.button.setText("");
            holder.textView.setVisibility(View.GONE);
        }
    }

    /**
     * @param strInfo 按钮图片
     */
    public void showButtonImage(int strInfo, int strInfo2,
                                android.view.View.OnClickListener onClickListener) {
        RelativeLayout tempLayout = getArea(strInfo2);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);

        TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
        if (strInfo > 0) {
            tempLayout.setVisibility(View.VISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.button.getLayoutParams().width = holder.button.getLayoutParams().height = PixelUtil
                    .dp2px(context, IMAGE_SIZE);
            holder.button.setBackgroundResource(strInfo);
            holder.button.setText("");
            holder.textView.setVisibility(View.GONE);
        }
        // setOnClickListener also makes the button clickable, even for a null listener, so touches
        // on the button no longer reach the area's touch listener, its pressed-state swap or
        // TopBarListener.
        holder.button.setOnClickListener(onClickListener);
    }

    /**
     * @param strInfo 按钮信息
     */
    public void showButtonText(String strInfo, int strInfo2) {
        // Empty or null text only clears the area background. Otherwise the button loses its image
        // background and shows the text at the large size. A 32 dp size set earlier by
        // showButtonImage stays.
        RelativeLayout tempLayout = getArea(strInfo2);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);

        TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
        if (!TextUtils.isEmpty(strInfo)) {
            holder.button.setBackgroundResource(android.R.color.transparent);
            holder.button.setText(strInfo);
            holder.button.setTextSize(TEXT_SIZE_LARGE);
            holder.textView.setVisibility(View.GONE);
        }
    }

    /**
     * @param strInfo 按钮信息,并修改背景
     */
    public void showButtonText(String strInfo, int strInfo2, int id) {
        // Same as showButtonText(String, int), except that id becomes the button background
        // instead of a transparent one.
        RelativeLayout tempLayout = getArea(strInfo2);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);

        TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
        if (!TextUtils.isEmpty(strInfo)) {
            holder.button.setBackgroundResource(id);
            holder.button.setText(strInfo);
            holder.button.setTextSize(TEXT_SIZE_LARGE);
            holder.textView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color
     * @param buttonId
     */
    public void showButtonTextColor(int color, int buttonId) {
        // A color of 0 skips the change. Any other value also drops the button's image background,
        // so an image button loses its image.
        RelativeLayout tempLayout = getArea(buttonId);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);

        TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
        if (color != 0) {
            holder.button.setBackgroundResource(android.R.color.transparent);
            holder.button.setTextColor(color);
            holder.textView.setVisibility(View.GONE);
        }
    }

    /**
     * @param strInfo 按钮信息
     */
    public void showButtonSpannableText(SpannableString strInfo, int strInfo2) {
        RelativeLayout tempLayout = getArea(strInfo2);
        tempLayout.setBackgroundResource(com.tools.R.color.transparent);

        TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
        // Same as showButtonText, but the spans of the SpannableString are kept on the button.
        if (!TextUtils.isEmpty(strInfo)) {
            holder.button.setBackgroundResource(android.R.color.transparent);
            holder.button.setText(strInfo);
            holder.button.setTextSize(TEXT_SIZE_LARGE);
            holder.textView.setVisibility(View.GONE);
        }
    }

    public void showButtonText(String strInfo, String strInfo2, String strInfo3) {
        // The second argument goes to RIGHT_AREA2 and the third to RIGHT_AREA. Every area is
        // inflated and its background cleared, even for empty text.
        showButtonText(strInfo, LEFT_AREA);
        showButtonText(strInfo2, RIGHT_AREA2);
        showButtonText(strInfo3, RIGHT_AREA);
    }

    /**
     * @param strInfo
     * @param strInfo2
     * @param strInfo3
     * @param id       同时要修改背景
     */
    public void showButtonText(String strInfo, String strInfo2, String strInfo3,
                               int id) {
        showButtonText(strInfo, LEFT_AREA);
        showButtonText(strInfo2, RIGHT_AREA2);
        // Only the RIGHT_AREA button takes id as its background.
        showButtonText(strInfo3, RIGHT_AREA, id);
    }

    /**
     * 设置文字颜色
     *
     * @param color
     * @param strInfo2
     * @param strInfo3
     */
    public void showButtonTextColor(int color, int strInfo2, int strInfo3) {
        // strInfo2 and strInfo3 are colors, for RIGHT_AREA2 and RIGHT_AREA.
        showButtonTextColor(color, LEFT_AREA);
        showButtonTextColor(strInfo2, RIGHT_AREA2);
        showButtonTextColor(strInfo3, RIGHT_AREA);
    }

    /**
     * 显示标题旁的图标
     *
     * @param isShow
     */
    public void showTitleSide(boolean isShow) {
        if (isShow) {
            titleSide.setVisibility(View.VISIBLE);
        } else {
            titleSide.setVisibility(View.GONE);
        }
    }

    public void setTitleSideImg(int resId) {
        // resId <= 0 changes nothing and leaves the icon's current visibility.
        if (resId > 0) {
            titleSide.setVisibility(View.VISIBLE);
            titleSide.setImageResource(resId);
        }
    }

    /**
     * 如果要使用则请在xml里面把所有组件都隐藏了，在调用该方法
     *
     * @param bVisible
     */
    @Deprecated
    public void showProgressBar(boolean bVisible) {
        // rightLayout must already be inflated. Any child at the index counts as the progress bar,
        // so a badge placed there by showNewMessage is what gets shown or hidden.
        if (rightLayout.getChildAt(TEMP_VIEW_INDEX) == null) {
            initProgressBar();
        }
        if (bVisible) {
            rightLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.VISIBLE);
            // Showing progress hides the stock button and count label of the right area.
            // Hiding progress restores the right area's button.
            customizeArea(RIGHT_AREA);
        } else {
            // Hiding shows the button again but not the count label that customizeArea hid.
            rightLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.GONE);
            ((TopBarHolder) rightLayout.getTag()).button
                    .setVisibility(View.VISIBLE);
        }
    }

    private void initProgressBar() {
        ProgressBar progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, 24 on each side.
        params.setMargins(24, 24, 24, 24);
        progressBar.setLayoutParams(params);
        // Inserted at the same child index the badge methods use.
        rightLayout.addView(progressBar, TEMP_VIEW_INDEX);
    }

    /**
     * 图片定制
     *
     * @param strInfo
     * @param strInfo2
     * @param strInfo3
     */
    @Deprecated
    public void imageConfig(int strInfo, int strInfo2, int strInfo3) {
        showButtonImage(strInfo, strInfo2, strInfo3);
    }

    /**
     * 有文字的地方才要修改文字
     *
     * @param strInfo
     * @param strInfo2
     * @param strInfo3
     */
    @Deprecated
    public void imageConfig(String strInfo, String strInfo2, String strInfo3) {
        showButtonText(strInfo, strInfo2, strInfo3);
    }

    @Deprecated
    public Button getButton1() {
        // getButton1 and getImage1 both return the left button, inflating the area first if
        // needed. The pairs for 2 and 3 do the same for RIGHT_AREA2 and RIGHT_AREA.
        if (leftLayout == null) {
            initArea(LEFT_AREA);
        }

        return ((TopBarHolder) leftLayout.getTag()).button;
    }

    @Deprecated
    public Button getImage1() {
        if (leftLayout == null) {
            initArea(LEFT_AREA);
        }

        return ((TopBarHolder) leftLayout.getTag()).button;
    }

    @Deprecated
    public Button getButton2() {
        if (rightLayout2 == null) {
            initArea(RIGHT_AREA2);
        }

        return ((TopBarHolder) rightLayout2.getTag()).button;
    }

    @Deprecated
    public Button getImage2() {
        if (rightLayout2 == null) {
            initArea(RIGHT_AREA2);
        }

        return ((TopBarHolder) rightLayout2.getTag()).button;
    }

    @Deprecated
    public Button getButton3() {
        if (rightLayout == null) {
            initArea(RIGHT_AREA);
        }

        return ((TopBarHolder) rightLayout.getTag()).button;
    }

    @Deprecated
    public Button getImage3() {
        if (rightLayout == null) {
            initArea(RIGHT_AREA);
        }

        return ((TopBarHolder) rightLayout.getTag()).button;
    }

    /**
     * Created once per area in initArea and stored as the area layout's tag. Being an inner class,
     * each holder keeps a reference to its Topbar.
     */
    public class TopBarHolder {
        public Button button;
        public TextView textView;
        public TextView ivPoint;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitleTextColor(int value) {
        // value is a color resource id, resolved through the context's resources, not a color
        // value.
        titleView.setTextColor(this.context.getResources().getColor(value));
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitleCanClick() {
        // The title and the side-icon container both record the click with CrashTrail and then
        // call performTitleClick, which does nothing until setmTListener supplies a listener. The
        // side icon is also made visible.
        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Topbar.class);
                performTitleClick(v);
            }
        });
        titleSideLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Topbar.class);
                performTitleClick(v);
            }
        });
        showTitleSide(true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBackgroundImageRes(int resid) {
        // setBackground needs API 16, as the annotation marks. The drawable goes on rootLayout,
        // which setRootLayout can replace.
        rootLayout.setBackground(context.getResources().getDrawable(resid));
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(RelativeLayout rootLayout) {
        // Only the reference used by getRootLayout and setBackgroundImageRes is replaced; the view
        // hierarchy is unchanged.
        this.rootLayout = rootLayout;
    }

    @Deprecated
    public void showButton1(boolean bVisible) {
        // showButton1 controls LEFT_AREA, showButton2 controls RIGHT_AREA2 and showButton3
        // controls RIGHT_AREA.
        showArea(LEFT_AREA, bVisible);
    }

    @Deprecated
    public void showButton2(boolean bVisible) {
        showArea(RIGHT_AREA2, bVisible);
    }

    @Deprecated
    public void showButton3(boolean bVisible) {
        showArea(RIGHT_AREA, bVisible);
    }

    public TopBarTitleListener getmTListener() {
        return mTListener;
    }

    public void setmTListener(TopBarTitleListener mTListener) {
        this.mTListener = mTListener;
    }

    /**
     * 设置topbar左、右按钮控件点击监听
     *
     * @param mListener
     */
    public void setmListener(TopBarListener mListener) {
        // One listener serves all three areas, both for touches on the areas and for the perform
        // methods.
        this.mListener = mListener;
    }

    public TopBarListener getmListener() {
        return mListener;
    }

    private void onLayoutClicked(final int id) {
        switch (id){
            case LEFT_AREA:
                // The listener is called only when it is set, so with no listener a left tap does
                // nothing whether or not the context is an Activity. The area layout, not its
                // button, is passed as the view.
                if (!((mListener == null) && (context instanceof Activity))) {
                    if (mListener != null) {
                        mListener.onButton1Click(leftLayout);
                    }
                }
                break;
            case RIGHT_AREA2:
                if (mListener != null) {
                    mListener.onButton2Click(rightLayout2);
                }
                break;
            case RIGHT_AREA:
                if (mListener != null) {
                    mListener.onButton3Click(rightLayout);
                }
                break;
        }
    }


    /**
     * 执行titie控件点击事件<br>
     * 提供外部（Activity）调用
     *
     * @param view
     */
    public void performTitleClick(View view) {
        if (mTListener != null) {
            mTListener.onTitleClick(view);
        }
    }

    /**
     * 执行button1控件点击事件<br>
     * 提供外部（Activity）调用
     *
     * @param view
     */
    public void performButton1Click(View view) {
        // Calls the listener directly with the given view, without the pressed-state change that a
        // touch causes.
        if (mListener != null) {
            mListener.onButton1Click(view);
        }
    }

    /**
     * 执行button2控件点击事件<br>
     * 提供外部（Activity）调用
     *
     * @param view
     */
    public void performButton2Click(View view) {
        if (mListener != null) {
            mListener.onButton2Click(view);
        }
    }

    /**
     * 执行button3控件点击事件
     *
     * @param view
     */
    private void performButton3Click(View view) {
        if (mListener != null) {
            mListener.onButton3Click(view);
        }
    }
}
