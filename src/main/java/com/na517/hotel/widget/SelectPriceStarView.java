/*
 * Edits a hotel filter made of a price range from a RangeSeekBar and a star selection from a
 * FilterRatingView, and reports both through OnDataChangeListener. Moving the price bar only
 * refreshes the label and enables or disables the price-level children. The shared
 * SelectStarPriceModel is filled and sent only when the rating view reports a star change or asks
 * to clear. The top price MAX_PRICE is shown as unlimited and sent as Integer.MAX_VALUE.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

/**
 * 自定义控件(价格选择)
 */
public class SelectPriceStarView extends LinearLayout implements RangeSeekBar.OnRangeChangedListener, FilterRatingView.OnScoreDataChangeListener{

    private TextView mSelectedPriceTv;
    private LinearLayout mPriceLevelLayout;
    private RangeSeekBar mChangePriceRsb;
    private FilterRatingView mFilterStar;

    /**
     * Optional; without it, star changes are still written into the model but not sent, and
     * clearing leaves the model untouched.
     */
    private OnDataChangeListener mOnDataChangeListener;
    //选中的价格和星级
    private SelectStarPriceModel mStarPriceModel = new SelectStarPriceModel();

    public SelectPriceStarView(Context context) {
        this(context, null);
    }

    public SelectPriceStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPriceStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_layout_select_price_star, this, true);
        mSelectedPriceTv = (TextView) findViewById(R.id.tv_selected_price);
        mPriceLevelLayout = (LinearLayout) findViewById(R.id.ll_hotel_price_level);
        mChangePriceRsb = (RangeSeekBar) findViewById(R.id.rsb_change_price);
        mFilterStar = (FilterRatingView) findViewById(R.id.frv_filter_star);

        // Wires both child widgets to this view, which is the only way price and star changes
        // reach it.
        mChangePriceRsb.setOnRangeChangedListener(this);
        mFilterStar.setOnScoreChangeListener(this);

    }

    /**
     * 初始化数据
     * @param model 选择的星级和价格
     */
    public void initData(@NonNull SelectStarPriceModel model){
        // Prices are clamped to MIN_PRICE..MAX_PRICE for the bar and label; for example, a model
        // range of 0..5000 sets the bar to 0..1000 and shows ¥0 - 不限.
        int minPrice = model.minPrice;
        int maxPrice = model.maxPrice;
        if(model.minPrice < MIN_PRICE){
            minPrice = MIN_PRICE;
        }

        if(model.maxPrice > MAX_PRICE){
            maxPrice = MAX_PRICE;
        }

        mChangePriceRsb.setValue(minPrice, maxPrice);
        mSelectedPriceTv.setText(String.format(Locale.CHINA, "¥%s - %s", minPrice, maxPrice == MAX_PRICE ? "不限" : "¥" + maxPrice));

        // 根据选中的价格来确定button enable
        checkRangePriceView(model.minPrice, model.maxPrice);
        mFilterStar.initData(MAX_PRICE+1, model.starDatas, false);
    }

    //seekBar回调方法
    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue) {
        //友盟统计
        MobclickAgent.onEvent(getContext(), "JD_XJJG_JGXZ");

        // Float bar values are truncated, so 249.9 becomes 249; the analytics event above fires on
        // every callback.
        int minPrice = (int)leftValue;
        int maxPrice = (int)rightValue;
        mSelectedPriceTv.setText(String.format(Locale.CHINA, "¥%s - %s", minPrice, maxPrice == MAX_PRICE ? "不限" : "¥" + maxPrice));

        // Nothing is sent to the listener here; the new range reaches it only on the next star
        // change.
        checkRangePriceView(minPrice, maxPrice);
    }

    /**
     * 检查价格范围view，控制价格enable
     * @param minPrice 最低价格
     * @param maxPrice 最高价格
     */
    private void checkRangePriceView(int minPrice, int maxPrice){
        // Treats the children as evenly spaced price marks from MIN_PRICE upward; the layout needs
        // either no children or at least two, since the step divides by childCount - 1.
        int childCount = mPriceLevelLayout.getChildCount();
        if(childCount < 1){
            return;
        }
        int[] priceLevel = new int[childCount];
        int priceLen = priceLevel.length;
        // Integer division: 5 children give a step of 250 and marks 0, 250, 500, 750, 1000, while
        // 4 children give 333 and marks 0, 333, 666, 999.
        int interval = MAX_PRICE / (childCount-1);
        priceLevel[0] = MIN_PRICE;
        for(int i = 1; i < priceLen; i++){
            priceLevel[i] = priceLevel[i-1]+interval;
        }

        for(int i = 0; i < priceLen; i++) {
            View priceView = mPriceLevelLayout.getChildAt(i);
            // A mark is enabled only inside the inclusive range; for example, 200..800 with five
            // marks enables 250, 500 and 750 and disables 0 and 1000.
            if(priceLevel[i] >= minPrice && priceLevel[i] <= maxPrice){
                if(priceLevel[i] >= minPrice && priceLevel[i] <= maxPrice){
                    priceView.setEnabled(true);
                }
            }else{
                priceView.setEnabled(false);
            }
        }
    }

    //清空
    private void clearSelected(){
        mSelectedPriceTv.setText("¥0 - 不限");
        mChangePriceRsb.setValue(MIN_PRICE, MAX_PRICE);

        checkRangePriceView(MIN_PRICE, MAX_PRICE);
        if(mOnDataChangeListener != null){
            // The model is reset and sent with isFinish false only when a listener is set.
            mStarPriceModel.resetData();
            mOnDataChangeListener.dataChange(mStarPriceModel, false);
        }
    }

    /**
     * 设置选择星级或者价格的，量变回调监听
     * @param dataChangeListener 数据变化时的回调
     */
    public void setOnDataChangeListener(@NonNull OnDataChangeListener dataChangeListener){
        mOnDataChangeListener = dataChangeListener;
    }

    @Override
    public void onScoreChange(List<String> stars) {
        // Price is re-read from the bar here because onRangeChanged never writes the model.
        mStarPriceModel.minPrice = (int) mChangePriceRsb.getMinValue();
        int maxPrice = (int) mChangePriceRsb.getMaxValue();
        //无限制边界值在外边控制
        if(maxPrice == MAX_PRICE){
            // The top of the bar means no ceiling, so the listener receives Integer.MAX_VALUE
            // rather than 1000.
            mStarPriceModel.maxPrice = Integer.MAX_VALUE;
        }else{
            mStarPriceModel.maxPrice = maxPrice;
        }

        // The same model instance is reused and sent on every change, so a listener that keeps a
        // reference sees later updates.
        mStarPriceModel.starDatas.clear();
        // 将星级放入model中
        // 星级名称含"/"时只保留"/"前面的部分
        int len = stars.size();
        String starType = null;
        for (int i = 0; i < len; i++) {
            starType = stars.get(i);
            // Rewrites the caller's list in place: "A/B" becomes "A", while a name with no slash,
            // or whose only slash is trailing (split drops the empty tail), stays whole.
            String[] starName = starType.split("/");
            if(starName.length > 1){
                stars.set(i, starName[0]);
            }
        }
        mStarPriceModel.starDatas.addAll(stars);

        if(mOnDataChangeListener != null){
            mOnDataChangeListener.dataChange(mStarPriceModel, true);
        }
    }

    @Override
    public void clear() {
        // Reached through the rating view's listener interface, so clearing the stars also resets
        // the price bar and label.
        clearSelected();
    }

    public interface OnDataChangeListener{
        void dataChange(SelectStarPriceModel model, boolean isFinish);
    }

    //自定义控件常量静态变量
    public static final int MAX_PRICE = 1000;
    /**
     * Lower bar bound and first price mark; MAX_PRICE above is both the upper bound and the
     * unlimited marker.
     */
    public static final int MIN_PRICE = 0;
}
