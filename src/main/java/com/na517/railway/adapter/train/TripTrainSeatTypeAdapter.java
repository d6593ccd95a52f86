/*
 * Binds a list of seat types to an expandable list. Each group row shows one seat type's name,
 * price and remaining-ticket state, and every group expands into the same fixed list of
 * booking-channel rows, built once in the constructor. getGroupView reads the seat list given to
 * the constructor or to setList, and getChildView reads the shared child list. Rows are recycled
 * through view-holder objects stored in each view's tag, and setList triggers a redraw through
 * notifyDataSetChanged.
 */
package com.na517.railway.adapter.train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.railway.business.response.model.train.SeatType;
import com.tools.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

/**
 * 可预订列车数据适配器
 *
 */
public class TripTrainSeatTypeAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Booking-channel rows shown under every group; filled once by the constructor and never
     * changed afterward.
     */
    private List<ChildResouce> mChildResList;
    /**
     * Seat type last bound by getGroupView; it is overwritten on each call, so it holds no meaning
     * between calls.
     */
    private SeatType mSeatInfo;
    /**
     * Backing list for the groups; getGroupCount and getGroup dereference it directly, so it must
     * not be null.
     */
    private List<SeatType> mSeatInfos;
    public static int mPosition = 0;
    private boolean ifHasAccount = false;
    private ChildResouce mChildRes;

    public boolean isIfHasAccount() {
        return ifHasAccount;
    }

    public void setIfHasAccount(boolean ifHasAccount) {
        this.ifHasAccount = ifHasAccount;
    }

    public TripTrainSeatTypeAdapter(Context context, List<SeatType> cabins) {
        this.mSeatInfos = cabins;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        new SPUtils(context);

        mChildResList = new ArrayList<ChildResouce>();
        // The flag still holds its field default of false here, so both channel entries are always
        // added; calling setIfHasAccount later does not alter this list.
        if (!isIfHasAccount()) {
            ChildResouce resouce12306 = new ChildResouce();
            // Entries hold only resource ids (a drawable and two strings), which are resolved when
            // getChildView binds them.
            resouce12306.companyIcon = R.drawable.icon_12306;
            resouce12306.reserveTitle = R.string.train_reserve_12306;
            resouce12306.reserveDesc = R.string.train_reserve_12306_desc;
            mChildResList.add(resouce12306);

            ChildResouce resouce517 = new ChildResouce();
            resouce517.companyIcon = R.drawable.icon_517na;
            resouce517.reserveTitle = R.string.train_reserve_517;
            resouce517.reserveDesc = R.string.train_reserve_517_desc;
            mChildResList.add(resouce517);
        }
    }

    public void setList(List<SeatType> seatTypeList) {
        this.mSeatInfos = seatTypeList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mSeatInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group returns the same count because all groups share one child list; with the
        // constructor's two entries, each seat type expands into two rows.
        return mChildResList == null ? 0 : mChildResList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSeatInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildResList == null ? null : mChildResList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids are not kept across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        mSeatInfo = mSeatInfos.get(groupPosition);
        ViewHolder holder;
        // A new row is inflated and given a holder; a recycled row reuses the holder stored in its
        // tag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.train_item_train_seat_type_list, null);
            holder = new TripTrainSeatTypeAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvSeatType.setText(mSeatInfo.seatTypeName);
        // Drops a trailing ".0" from the price text: a value printed as "180.0" shows as 180,
        // while "180.5" stays as is.
        String price = String.valueOf(mSeatInfo.seatPrice).replaceAll("\\.0$", "");
        SpannableString priceSpannableString = new SpannableString("￥" + price);
        // The span runs from 0 to price.length() + 1, so it covers the currency sign plus every
        // price character, and the whole label takes the skin colour.
        priceSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)), 0, price.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvTicketPrice.setText(priceSpannableString);

        StringBuffer stateBuffer = new StringBuffer();
        SpannableString stateSpannableString;
        // Counts from 1 to 20 show the exact number, and counts above 20 show only an availability
        // word. For example, 5 shows the count 5 and 21 shows the word. Zero or negative counts
        // fall through to the sold-out branch.
        if (mSeatInfo.seatTypeLeftTickets > 0) {
            if (mSeatInfo.seatTypeLeftTickets <= 20) {
                stateBuffer.append("仅");
                stateBuffer.append(mSeatInfo.seatTypeLeftTickets);
                stateBuffer.append("张");
            } else {
                stateBuffer.append("有票");
            }
            stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, stateBuffer.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Both branches set the button's enabled state and its text, because a recycled row
            // may still carry the opposite state from its previous group.
            holder.tvOrderSubmit.setEnabled(true);
            holder.tvOrderSubmit.setText("预订");
        } else {
            stateBuffer.append("无票");
            stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a0a0a0")), 0, stateBuffer.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvOrderSubmit.setEnabled(false);
            holder.tvOrderSubmit.setText("不可预订");
        }
        holder.tvTicketState.setText(stateSpannableString);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the same holder pattern as getGroupView. Each child shows the icon and two strings
        // of its entry, chosen by childPosition alone, so the group position does not affect the
        // content.
        if (mChildResList != null && mChildResList.size() > 0) {
            mChildRes = mChildResList.get(childPosition);
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.train_item_child_train_seat, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.mIvCompanyIcon.setImageResource(mChildRes.companyIcon);
            holder.mTvReserveTitle.setText(mChildRes.reserveTitle);
            holder.mTvReserveDesc.setText(mChildRes.reserveDesc);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the four text views of a group row; they are looked up once per inflated view.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvSeatType;
        public TextView tvTicketPrice;
        public TextView tvTicketState;
        public TextView tvOrderSubmit;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvSeatType = (TextView) rootView.findViewById(R.id.tv_seat_type);
            this.tvTicketPrice = (TextView) rootView.findViewById(R.id.tv_ticket_price);
            this.tvTicketState = (TextView) rootView.findViewById(R.id.tv_ticket_state);
            this.tvOrderSubmit = (TextView) rootView.findViewById(R.id.tv_order_submit);
        }
    }

    public static class ChildViewHolder {
        public View rootView;
        public ImageView mIvCompanyIcon;
        public TextView mTvReserveTitle;
        public TextView mTvReserveDesc;
        public CustomFontButton mBtnBuyTicket;

        public ChildViewHolder(View rootView) {
            this.rootView = rootView;
            this.mIvCompanyIcon = (ImageView) rootView.findViewById(R.id.iv_company_icon);
            this.mTvReserveTitle = (TextView) rootView.findViewById(R.id.tv_reserve_title);
            this.mTvReserveDesc = (TextView) rootView.findViewById(R.id.tv_reserve_desc);
            this.mBtnBuyTicket = (CustomFontButton) rootView.findViewById(R.id.btn_buy_ticket);
        }
    }

    /**
     * Holds Android resource ids for one booking-channel row: an icon drawable, a title string and
     * a description string.
     */
    public static class ChildResouce {
        public int companyIcon;
        public int reserveTitle;
        public int reserveDesc;
    }
}
