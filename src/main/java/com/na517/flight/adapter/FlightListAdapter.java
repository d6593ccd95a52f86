/*
 * Binds a list of flights to rows in a RecyclerView and inserts one departure-time filter row at
 * adapter position 7. The filter row appears once the list reaches MIN_FILTER_COUNT. getItemCount,
 * getItemViewType and onBindViewHolder must agree on that extra slot: rows from position 7 onward
 * read the flight one index earlier so the filter row does not hide a flight. Tapping the filter
 * sets mFilterCheck, which collapses the filter row to zero height while it still takes its slot,
 * and then reports the tapped index through OnFilterListener. clearFilterViewRules shows the row
 * again.
 */
package com.na517.flight.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.widget.FlightTakeOffView;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DateUtil;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;

/**
 * 类描述:机票列表Adapter
 */
public class FlightListAdapter extends BaseQuickAdapter<FlightInfo, BaseViewHolder> {
    /**
     * Count compared against getItemCount to decide whether the filter row is inserted at position
     * 7.
     */
    public static final int MIN_FILTER_COUNT = 15;
    /**
     * View type returned for the filter row, kept apart from the types that getDefItemViewType
     * returns.
     */
    private static final int FILTER_TYPE = 10001;
    private OnFilterListener mFilterListener;
    /**
     * Set once a filter in the filter row is tapped. While set, the filter slot stays in the count
     * but is drawn hidden.
     */
    private boolean mFilterCheck = false;

    private CabinInfoVo cabinInfoVo;
    /**
     * Selects the cabin label in convertItem: 1 shows RtTotalMinPrice, 2 adds cabinInfoVo's sale
     * price to this flight's first cabin price, and any other value shows a cabin class with its
     * price.
     */
    private int roundFlag;

    /**
     * Passed to the FlightTakeOffView each time the filter row is bound.
     */
    private List<Integer> mPriceList;

    public FlightListAdapter(Context context, @Nullable List<FlightInfo> data, int roundFlag, CabinInfoVo cabinInfoVo) {
        super(R.layout.flight_item_flight_list, data);
        mLayoutInflater = LayoutInflater.from(context);
        this.roundFlag = roundFlag;
        this.cabinInfoVo = cabinInfoVo;
        this.mContext = context;
    }


    public void setPriceList(List<Integer> priceList) {
        mPriceList = priceList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // The filter row gets no item click listener, so only flight rows report clicks.
        if (viewType == FILTER_TYPE) {
            viewHolder = createBaseViewHolder(parent, R.layout.flight_item_flight_list_filter);
        } else {
            viewHolder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder.getItemViewType() == FILTER_TYPE) {
            convertFilter(holder, getItem(position - getHeaderLayoutCount()), position);
        } else {
            // Both branches apply the same shift: positions 7 and above map to flight position-1.
            // With 20 flights, position 8 binds the flight at index 7 (before the header offset).
            if (mFilterCheck) {
                if (position < 7) {
                    convertItem(holder, getItem(position - getHeaderLayoutCount()), position);
                } else {
                    convertItem(holder, getItem(position - 1 - getHeaderLayoutCount()), position);
                }
            } else {
                // getItemCount here already includes the filter slot.
                if (getItemCount() >= MIN_FILTER_COUNT) {
                    if (position < 7) {
                        convertItem(holder, getItem(position - getHeaderLayoutCount()), position);
                    } else {
                        convertItem(holder, getItem(position - 1 - getHeaderLayoutCount()), position);
                    }
                } else {
                    convertItem(holder, getItem(position - getHeaderLayoutCount()), position);
                }
            }

        }
    }

    /**
     * item is not read; the row takes its content from mPriceList and the adapter state.
     */
    private void convertFilter(final BaseViewHolder helper, @Nullable FlightInfo item, final int position) {
        Drawable background = helper.itemView.getBackground();
        // mutate() keeps the alpha change (25 out of 255) and the tint on this drawable, not on
        // others that share its state.
        background.mutate().setAlpha(25);
        background = DrawableCompat.wrap(background);
        DrawableCompat.setTint(background, Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));

        final FlightTakeOffView ftov = helper.getView(R.id.ftov_flight_list_filter_view);
        ftov.setPriceList(mPriceList);
        ftov.setListener(new FlightTakeOffView.FlightTakeOffViewListener() {
            @Override
            public void FlightTakeOffViewClick(int index) {
                // notifyDataSetChanged rebinds this row with mFilterCheck set, which collapses it,
                // before the listener is told which index was tapped.
                mFilterCheck = true;
                notifyDataSetChanged();
                if (mFilterListener != null) {
                    mFilterListener.filterViewTime(index);
                }
            }
        });

        View item_view = helper.itemView;
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item_view.getLayoutParams();

        if (mFilterCheck) {
            // Zero height together with GONE keeps the slot at position 7 so the offsets in
            // onBindViewHolder stay valid, while nothing is shown.
            layoutParams.height = 0;
            item_view.setVisibility(View.GONE);
        } else {
            item_view.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Reset the checked state whenever the row is visible, so a row shown again after
            // clearFilterViewRules starts with nothing checked.
            ftov.clearChecked(true);
        }
        item_view.setLayoutParams(layoutParams);

    }

    private void convertItem(BaseViewHolder helper, @Nullable FlightInfo item, int position) {
        if (null == item) return;

        // Characters 11 to 15 of each time string are shown.
        helper.setText(R.id.tv_flight_list_item_start_time, item.getDepTime(11, 16));
        helper.setText(R.id.tv_flight_list_item_end_time, item.getArrTime(11, 16));
        // Adds "机场" only when the name lacks it, then the terminal. A null terminal becomes an
        // empty string.
        helper.setText(R.id.tv_flight_list_item_start_airport_name, String.format(Locale.CHINA, "%s%s%s", item.getDepAirportCityInfo().airportName, !item.getDepAirportCityInfo().airportName.contains("机场") ? "机场" : "",
                null == item.getDepAirportCityInfo().terminalBuilding ? "" : item.getDepAirportCityInfo().terminalBuilding));
        helper.setText(R.id.tv_flight_list_item_end_airport_name, String.format(Locale.CHINA, "%s%s%s", item.getArrivalsAirportCityInfo().airportName, !item.getArrivalsAirportCityInfo().airportName.contains("机场") ? "机场" : "",
                null == item.getArrivalsAirportCityInfo().terminalBuilding ? "" : item.getArrivalsAirportCityInfo().terminalBuilding));


        Date arrTime = DateUtil.getDate(item.ArrTime);
        Date depTime = DateUtil.getDate(item.DepTime);
        if (arrTime != null && depTime != null) {
            Calendar arrTimeCalendar = Calendar.getInstance();
            arrTimeCalendar.setTime(arrTime);
            Calendar depTimeCalendar = Calendar.getInstance();
            depTimeCalendar.setTime(depTime);
            // Day-of-year difference within the same year. It is replaced below when the two times
            // fall in consecutive years.
            int diff = Math.abs(depTimeCalendar.get(Calendar.DAY_OF_YEAR) - arrTimeCalendar.get(Calendar.DAY_OF_YEAR));
            Calendar earlierCalendar = depTimeCalendar.before(arrTimeCalendar) ? depTimeCalendar : arrTimeCalendar;
            Calendar laterCalendar = earlierCalendar == depTimeCalendar ? arrTimeCalendar : depTimeCalendar;
            if (laterCalendar.get(Calendar.YEAR) - earlierCalendar.get(Calendar.YEAR) == 1) {
                // Days left in the earlier year plus the day number in the later year. An earlier
                // time on day 365 of a 365-day year and a later time on day 1 give 0 + 1 = 1.
                diff = earlierCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - earlierCalendar.get(Calendar.DAY_OF_YEAR)
                        + laterCalendar.get(Calendar.DAY_OF_YEAR);
            }
            // The next-day marker shows only for exactly one day of difference. Two or more days,
            // or the same day, hide it.
            if (diff == 1) {
                helper.setVisible(R.id.over_one_day_more, true);
            } else {
                helper.setVisible(R.id.over_one_day_more, false);
            }
        } else {
            helper.setVisible(R.id.over_one_day_more, false);
        }
        // 经停城市
        if (item.getStopInfoList().size() == 0) {
            helper.setVisible(R.id.tv_flight_list_pass_city, false);
            helper.setText(R.id.tv_flight_list_pass_city, "");
        } else {
            // Only the first stop is shown, as "经停" above the city name.
            StopOverInfo stopOverInfo = item.getStopInfoList().get(0);
            if (TextUtils.isEmpty(stopOverInfo.getStopAirportCityInfo().cityName)) {
                helper.setVisible(R.id.tv_flight_list_pass_city, false);
                helper.setText(R.id.tv_flight_list_pass_city, "");
            } else {
                helper.setVisible(R.id.tv_flight_list_pass_city, true);
                String data = "经停\n" + stopOverInfo.getStopAirportCityInfo().cityName;
                helper.setText(R.id.tv_flight_list_pass_city, data);
            }
        }


        // 价格数据填充
        String priceText = item.getCabinsInfoList().isEmpty() ? "" : "" + item.getCabinsInfoList().get(0).getPolicyInfo().SalePrice;
        // subZeroAndDot strips a trailing zero fraction from the first cabin's sale price. With no
        // cabins the text is empty.
        helper.setText(R.id.tv_flight_list_item_price, StringUtils.subZeroAndDot(priceText));

        // 舱位信息数据提供
        if (roundFlag == 1) {
            if (item.RtTotalMinPrice == 0) {
                helper.setVisible(R.id.tv_flight_list_item_cabin, false);
            } else {
                helper.setVisible(R.id.tv_flight_list_item_cabin, true);
                String fareData = "往返总价¥" + StringUtils.subZeroAndDot(item.RtTotalMinPrice + "");
                SpannableStringBuilder ssb = new SpannableStringBuilder(fareData);
                // The style spans characters 0 to 4, which is the "往返总价" prefix.
                SpannableStringUtils.setStyle(ssb, Color.WHITE, Color.parseColor("#999999"), false, 0, 4);
                helper.setText(R.id.tv_flight_list_item_cabin, ssb);
            }
        } else if (roundFlag == 2 && !item.getCabinsInfoList().isEmpty()) {
            helper.setVisible(R.id.tv_flight_list_item_cabin, true);
            String fareData = "往返总价¥" + StringUtils
                    .subZeroAndDot((cabinInfoVo.PolicyInfo.SalePrice.add(item.getCabinsInfoList().get(0).getPolicyInfo().SalePrice)).toString());
            SpannableStringBuilder ssb = new SpannableStringBuilder(fareData);
            SpannableStringUtils.setStyle(ssb, Color.WHITE, Color.parseColor("#999999"), false, 0, 4);
            helper.setText(R.id.tv_flight_list_item_cabin, ssb);

        } else {
            if (item.getCabinsInfoList() == null || item.getCabinsInfoList().isEmpty()) {
                helper.setVisible(R.id.tv_flight_list_item_cabin, false);
            } else {
                boolean hasGetCabinInfoFirst = false;
                // This loop variable hides the cabinInfoVo field inside the loop.
                for (CabinInfoVo cabinInfoVo : item.getCabinsInfoList()) {
                    // The first cabin whose SeatClass is not 0 sets the label, and later ones of
                    // that kind are skipped. A "高端经济舱" cabin found later overwrites it and ends
                    // the loop. If every cabin has SeatClass 0 and none is "高端经济舱", the label
                    // keeps whatever visibility and text it had before.
                    if (!hasGetCabinInfoFirst && cabinInfoVo.SeatClass != 0) {
                        hasGetCabinInfoFirst = true;

                        // 价格+舱位信息数据提供
                        String priceData = "¥" + cabinInfoVo.getPolicyInfo().SalePrice;
                        helper.setVisible(R.id.tv_flight_list_item_cabin, true);
                        helper.setText(R.id.tv_flight_list_item_cabin, cabinInfoVo.ClassName + StringUtils.subZeroAndDot(priceData));
                    }
                    if ("高端经济舱".equals(cabinInfoVo.ClassName)) {
                        // 价格+舱位信息数据提供
                        String priceData = "¥" + cabinInfoVo.getPolicyInfo().SalePrice;
                        helper.setVisible(R.id.tv_flight_list_item_cabin, true);
                        helper.setText(R.id.tv_flight_list_item_cabin, cabinInfoVo.ClassName + StringUtils.subZeroAndDot(priceData));
                        break;
                    }
                }
            }
        }

        // Both the agreement-price label and the discount come from the first cabin's policy only.
        ProductInfoVo productInfoVo = item.getCabinsInfoList() == null || item.getCabinsInfoList().size() <= 0 ?
                null : item.getCabinsInfoList().get(0).getPolicyInfo();

        // Product types 3 and 4 both show the agreement price label.
        if (productInfoVo != null && (productInfoVo.ProductType == 4 || productInfoVo.ProductType == 3)) {
            helper.setVisible(R.id.tv_flight_list_item_agreement_price_text, true);
        } else {
            helper.setVisible(R.id.tv_flight_list_item_agreement_price_text, false);
        }


        //折扣信息数据提供
        String seatClassTip = "";

        // SeatClass values other than 0, 1 and 2, and a flight with no cabin, leave the prefix empty.
        switch (item.getCabinsInfoList().isEmpty() ? -1 : item.getCabinsInfoList().get(0).SeatClass) {
            case 0:
                seatClassTip = "经济舱";
                break;
            case 1:
                seatClassTip = "公务舱";
                break;
            case 2:
                seatClassTip = "头等舱";
                break;
        }

        // ProductDiscount is read as tenths: 75 gives 7 and 5, 80 gives 8 and no fraction.
        int discountInt = productInfoVo == null ? 0 : productInfoVo.ProductDiscount;// 折扣取出
        String floatPart = (discountInt % 10) == 0 ? "" : "." + (discountInt % 10);

        String discountText = "";
        // Builds "whole.tenth" only to test for zero. A missing policy or a discount of 0 gives
        // "0.0" and no discount text.
        String str = discountInt / 10 + "." + discountInt % 10;
        if (str.equals("0.0")) {
            discountText = "";
        } else {
            // For example, 75 gives "7.5折" and 80 gives "8折".
            discountText = discountInt / 10 + floatPart + "折";
        }
        helper.setText(R.id.tv_flight_list_item_discount, seatClassTip + discountText);

        SpannableStringBuilder itemDataStringBuilder = new SpannableStringBuilder();
        itemDataStringBuilder.append(item.AirLineDescribe).append(" ").append(item.FlightNo).append(" | ").append(item.getAirplaneInfo().PlaneType);
        if (!TextUtils.isEmpty(item.getAirplaneInfo().aircraftType)) {
            itemDataStringBuilder.append("(").append(item.getAirplaneInfo().aircraftType).append(")");
        }

        String itemDataStringBuilderText = itemDataStringBuilder.toString();
        // The first "|" in the built text is colored. With no "|" the index would be -1, but the "
        // | " appended above ensures one is present.
        int postion = itemDataStringBuilderText.indexOf("|");
        // 给分隔符染色
        itemDataStringBuilder.setSpan(new ForegroundColorSpan(0xffe4e4e4),
                postion, postion + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_flight_list_item_data, itemDataStringBuilder);

        // With no airline picture URL the image view is hidden, so a recycled row does not keep
        // the previous flight's logo.
        if (!TextUtils.isEmpty(item.airlinePicture)) {
            helper.setVisible(R.id.niv_flight_list_item_airline_picture, true);
            Na517ImageLoader.load((Na517ImageView) helper.getView(R.id.niv_flight_list_item_airline_picture), item.airlinePicture);
        } else {
            helper.setVisible(R.id.niv_flight_list_item_airline_picture, false);
        }
    }

    /**
     * Left empty because binding goes through onBindViewHolder, which needs the position to apply
     * the filter offset.
     */
    @Override
    protected void convert(BaseViewHolder helper, FlightInfo item) {
    }

    @Override
    public int getItemCount() {
        int itemSize = super.getItemCount();
        // While filtering, one slot is added only when the base count exceeds 7, that is, when
        // position 7 exists. Otherwise the slot is added from MIN_FILTER_COUNT items up, so 15
        // items give 16.
        if (mFilterCheck && itemSize > 7) {
            itemSize += 1;
        } else {
            if (itemSize >= MIN_FILTER_COUNT) {
                itemSize += 1;
            }
        }
        return itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount includes the filter slot here. A base count of 14 stays at 14 and gets no
        // filter row.
        if ((mFilterCheck && position == 7) || (getItemCount() >= MIN_FILTER_COUNT && position == 7)) {
            return FILTER_TYPE;
        } else {
            return getDefItemViewType(position);
        }
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Staggers the first five rows by 150 ms each, so index 4 starts after 600 ms. Later rows
        // keep the delay set by the base adapter.
        if (index < 5) {
            anim.setStartDelay(index * 150);
        }
    }

    public void setFilterListener(OnFilterListener listener) {
        mFilterListener = listener;
    }

    public interface OnFilterListener {
        void filterViewTime(int position);
    }

    public boolean isFilterCheck() {
        return mFilterCheck;
    }

    /**
     * Changes the flag without notifying, so the list only changes on its next rebind.
     */
    public void setFilterCheck(boolean filterCheck) {
        this.mFilterCheck = filterCheck;
    }

    /**
     * Clears the flag and rebinds every row, which shows the filter row again with its checks
     * cleared.
     */
    public void clearFilterViewRules() {
        this.mFilterCheck = false;
        notifyDataSetChanged();
    }
}
