/*
 * Bottom bar of the hotel list with four tappable items: sort, star/price, filter and position.
 * Each item is drawn in one of three colour states. A tap calls the matching listener method, then
 * flips that item's expanded arrow and collapses any other expanded item; currentExpandHitID
 * records which item opened the menu. The host pushes chosen labels back through the set…Tv
 * methods, which only update the selected flags. Colours refresh on the next setItemColor,
 * clearSelectFocus or initialAllView call.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

/**
 *  描述：酒店列表底部筛选排序栏
 */

@Instrumented
public class BottomNavigationView extends LinearLayout implements View.OnClickListener {

    /**
     * The four item codes double as indexes into the two five-slot state arrays; onClick and
     * initialAllView never touch slot 0.
     */
    public static final int SORT = 1;
    public static final int STAR = 2;
    public static final int FILTER = 3;
    public static final int POSITION = 4;

    private SVGTextView mSortTypeTv;
    private SVGTextView mStarPriceTv;
    private SVGTextView mFilterTv;
    private SVGTextView mPositionTv;
    /**
     * The value -1 means that no item is marked as the source of an open menu.
     */
    private int currentExpandHitID = -1; //标记当前展开菜单来自哪个控件
    /**
     * Each callback is called before the bar changes its own colours.
     */
    public interface BottomClickListener{
        void suggestSortClick();
        void starStandardSortClick();
        void filterSortClick();
        void filterPositionSortClick();
    }

    private BottomClickListener mBottomClickListener;

    /**
     * A selected flag is true when the item's label differs from its default; only the label
     * setters change it.
     */
    private boolean[] mViewSelectState = {false,false,false,false,false};//标记列表四栏的点击状态
    private boolean[] mViewExpandState = {false,false,false,false,false};//标记列表四栏的展开状态

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    //初始化布局
    private void initView(){
        // Clicks are registered on the ll_* row containers, while the SVGTextView fields are the
        // labels drawn inside them; onClick tells the rows apart by id.
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_list_bottom_navigation, this);
        mSortTypeTv = (SVGTextView)findViewById(R.id.tv_sort_type);
        mStarPriceTv=(SVGTextView) findViewById(R.id.tv_star_price);
        mFilterTv =(SVGTextView) findViewById(R.id.tv_filter);
        mPositionTv = (SVGTextView)findViewById(R.id.tv_star_position);
        findViewById(R.id.ll_sort_type).setOnClickListener(this);
        findViewById(R.id.ll_star_price).setOnClickListener(this);
        findViewById(R.id.ll_filter).setOnClickListener(this);
        findViewById(R.id.ll_position).setOnClickListener(this);
    }

    /**
     * Collapses one item's arrow and redraws it from its selected flag. It does not reset
     * currentExpandHitID; clearCurrentExpand does that.
     */
    public void clearSelectFocus(int type){
        setItemColor(type,false);
    }
    @Override
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before any handling.
        CrashTrail.getInstance().onClickEventEnter(v, BottomNavigationView.class);
        // Also stays -1 when the view is none of the four rows; in that case nothing is recoloured
        // below.
        int currentHitID = -1;
        // 未设置监听时不记录点击项
        if (v.getId() == R.id.ll_sort_type) {
            if (mBottomClickListener != null) {
                currentHitID = SORT;
                mBottomClickListener.suggestSortClick();
            }
        } else if (v.getId() == R.id.ll_star_price) {
            if (mBottomClickListener != null) {
                currentHitID = STAR;
                mBottomClickListener.starStandardSortClick();
            }
        } else if (v.getId() == R.id.ll_filter) {
            if (mBottomClickListener != null) {
                currentHitID = FILTER;
                mBottomClickListener.filterSortClick();
            }
        } else if (v.getId() == R.id.ll_position) {
            if (mBottomClickListener != null) {
                currentHitID = POSITION;
                mBottomClickListener.filterPositionSortClick();
            }
        }
        // Recolours only when the tap hits an item other than the marked one, and flips that
        // item's expanded flag. For example, tapping STAR while SORT is marked calls
        // setItemColor(2, true), which collapses SORT and expands STAR.
        if (currentExpandHitID != currentHitID && currentHitID != -1 )
            setItemColor(currentHitID,!mViewExpandState[currentHitID]);
        // A second tap on the marked item clears the marker without recolouring, so its arrow
        // stays expanded; a tap that hit nothing also clears the marker. Tracing SORT tapped three
        // times: expand and mark 1, then unmark, then setItemColor(1, !true) collapses it and
        // marks 1 again.
        if (currentExpandHitID != -1 && currentHitID!=-1 && currentExpandHitID == currentHitID )
            currentExpandHitID = -1;
        else
            currentExpandHitID = currentHitID;
    }
    /**
     * Forgets the marked item without touching colours, so the next tap on it is handled like a
     * tap on a new item and flips its expanded flag.
     */
    public void clearCurrentExpand(){
        currentExpandHitID = -1;
    }

    public void setBottomClickListener(BottomClickListener clickCallBack){
        mBottomClickListener = clickCallBack;
    }

    /**
     * An empty label falls back to the default. The selected flag becomes true only for a
     * non-default label, compared ignoring case. No redraw happens here.
     */
    public void setSuggestSortTv(String suggestSortTv){
        if (suggestSortTv.isEmpty())
            suggestSortTv = "推荐排序";
        mSortTypeTv.setText(suggestSortTv);
        if (suggestSortTv.equalsIgnoreCase("推荐排序"))
            mViewSelectState[SORT] = false;
        else
            mViewSelectState[SORT] = true;
    }

    /**
     * Follows the same rules as setSuggestSortTv, for the star/price item.
     */
    public void setStarStandardSortTv(String starStandardSortTv){
        if (starStandardSortTv.isEmpty())
            starStandardSortTv = "星级价格";
        mStarPriceTv.setText(starStandardSortTv);
        if (starStandardSortTv.equalsIgnoreCase("星级价格"))
            mViewSelectState[STAR] = false;
        else
            mViewSelectState[STAR] = true;
    }

    /**
     * Follows the same rules as setSuggestSortTv, for the filter item.
     */
    public void setConditionTv(String conditionContent){
        if (conditionContent.isEmpty())
            conditionContent = "条件筛选";
        mFilterTv.setText(conditionContent);
        if (conditionContent.equalsIgnoreCase("条件筛选"))
            mViewSelectState[FILTER] = false;
        else
            mViewSelectState[FILTER] = true;
    }

    public void setPositionTv(String positionContent){
        // Unlike the other label setters, this one ignores a null label and leaves the text and
        // flag unchanged.
        if (positionContent != null){
            if (positionContent.isEmpty())
                positionContent = "位置距离";
            mPositionTv.setText(positionContent);
            if (positionContent.equalsIgnoreCase("位置距离"))
                mViewSelectState[POSITION] = false;
            else
                mViewSelectState[POSITION] = true;
        }
    }

    /**
     * Expanding an item first collapses and redraws every expanded item, so this path leaves at
     * most one item expanded; collapsing touches only the given item. type must be 0 to 4 for the
     * array writes, and 0 updates state but draws nothing.
     */
    public void setItemColor(int  type, boolean isExpand){
        if (isExpand){
            for (int i = 0; i < mViewExpandState.length ; i++){
                if (mViewExpandState[i]){
                    mViewExpandState[i] = false;
                    setItemColorWithExtendFunction(i,mViewSelectState[i],mViewExpandState[i]);
                }
            }
        }
        mViewExpandState[type] = isExpand;
        setItemColorWithExtendFunction(type,mViewSelectState[type],mViewExpandState[type]);
    }

    /**
     * Collapses all four items and redraws them from their selected flags; the loop bounds match
     * SORT through POSITION.
     */
    public void initialAllView(){
        for(int i = 1;i <= 4; i++)
            setItemColor(i,false);
    }
    /**
     * Codes outside SORT through POSITION draw nothing.
     */
    public void setItemColorWithExtendFunction(int type, boolean isSelect, boolean isExpand){
        switch (type){
            case SORT:setTextRightDrawable(mSortTypeTv,isSelect,isExpand);
                      break;
            case STAR:setTextRightDrawable(mStarPriceTv,isSelect,isExpand);
                      break;
            case FILTER:setTextRightDrawable(mFilterTv,isSelect,isExpand);
                        break;
            case POSITION:setTextRightDrawable(mPositionTv,isSelect,isExpand);
                          break;
            default:
                     break;
        }
    }

    /**
     * Selected items use the theme text and arrow colours, with the check icon when expanded and
     * the normal arrow when collapsed. An unselected but expanded item looks the same as a
     * selected expanded one. Only an unselected, collapsed item is drawn gray.
     */
    public void setTextRightDrawable(SVGTextView svgTextView, boolean isSelect, boolean isExpand){
        if (isSelect){
            //点击状态
            svgTextView.setTextColor(Na517SkinManager.getColorArgbByContext(svgTextView.getContext(), R.color.link_the_font));
            svgTextView.setSVGColorResId(R.color.main_theme_color);
            if (isExpand)
                //展开状态
                svgTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_check, 0);
            else //收起状态
                svgTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_normat, 0);
        }else {
            //未点击状态
            if (isExpand){
                //展开未筛选状态
                svgTextView.setSVGColorResId(R.color.main_theme_color);
                svgTextView.setTextColor(Na517SkinManager.getColorArgbByContext(svgTextView.getContext(), R.color.link_the_font));
                svgTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_check, 0);
            }
            else {
                //收起未选择状态
                svgTextView.setSVGColorResId(R.color.color_cdcdcd);
                // This text colour is read directly from resources, not through the skin manager
                // used in the other branches.
                svgTextView.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                svgTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_gray_normat, 0);
            }
        }
    }


    /**
     * Passes the flag to the four text views only; the row containers that own the click listeners
     * are not changed here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mSortTypeTv.setEnabled(enabled);
        mStarPriceTv.setEnabled(enabled);
        mFilterTv.setEnabled(enabled);
        mPositionTv.setEnabled(enabled);
    }
}
