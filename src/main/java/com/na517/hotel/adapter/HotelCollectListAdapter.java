/*
 * Drives a RecyclerView of hotel rows, each showing a cover image, name, score, star text and
 * first-day price, with a delete button inside a swipe layout. Callers fill the shared list
 * mInfoResList through setDataList, replaceData or addData, and each of these also sets
 * mDataReady. onBindViewHolder only fills a row once that flag is true. Row taps and delete taps
 * go to the OnItemClickCallBackLister set by the host. removeItemByPosition drops one row by index
 * and reports just that removal. Rows with a missing or zero price are drawn gray with a
 * booked-out tag, and all other rows get normal colors, so each bind sets colors one way or the
 * other.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HotelCollectionListInfoRes;
import com.na517.hotel.widget.SwipeMenuLayout;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @describe 酒店收藏到列表适配器
 */

public class HotelCollectListAdapter extends RecyclerView.Adapter<HotelCollectListAdapter.BodyViewHolder> {
    private static final int EMPTY_DATA_COUNT = 20;
    /**
     * Rows to show. It stays null until the first non-empty list arrives, and getItemCount counts
     * null as zero rows. It is public, so other code can read it directly.
     */
    public List<HotelCollectionListInfoRes> mInfoResList;
    private Context context;
    private String mLandmark;
    private String mBusiness;
    private String metro;
    private String airport;

    /**
     * When false, each bind turns the row's swipe menu off.
     */
    private boolean isNeedSwipeMenu = false;

    public void setMetro(String metro){
        this.metro = metro;
    }

    public void setAirport(String airport){
        this.airport = airport;
    }

    public void setNeedSwipeMenu(boolean isNeed){
        this.isNeedSwipeMenu = isNeed;
    }

    private OnItemClickCallBackLister onItemClickCallBackLister;

    /**
     * Set by every data setter. Until then onBindViewHolder leaves the inflated row untouched.
     */
    private boolean mDataReady;
    private boolean isLocationSuccess = false;

    public static final int KEY_TYPE_ZONE = 1; // 根据行政区域关键字，获取酒店列表
    public static final int KEY_TYPE_BUSI = 2; // 根据商圈关键字，获取酒店列表
    public static final int KEY_TYPE_LANDMARK = 3; // 根据地标关键字，获取酒店列表
    public static final int KEY_TYPE_BRAND = 4; // 根据品牌关键字，获取酒店列表
    public static final int KEY_TYPE_KEY = 5; // 根据其他关键字，获取酒店列表
    public static final int KEY_TYPE_METRO = 6; // 根据地铁关键字，获取酒店列表
    public static final int KEY_TYPE_AIRPORT_STATION = 7; //根据机场或高铁站关键词搜酒店

    /**
     * Lint limits setKeyType's argument to these seven constants.
     */
    @IntDef({KEY_TYPE_ZONE, KEY_TYPE_BUSI, KEY_TYPE_LANDMARK, KEY_TYPE_BRAND, KEY_TYPE_KEY, KEY_TYPE_METRO,KEY_TYPE_AIRPORT_STATION})
    public @interface KeyType {
    }

    private int keyType = KEY_TYPE_KEY;

    public HotelCollectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with datas. A null or empty list is ignored and the old rows stay. The
     * items are added to the adapter's own list, so later adds or removes on datas do not change
     * the adapter.
     */
    public void setDataList(List<HotelCollectionListInfoRes> datas) {
        if (datas != null && datas.size() > 0) {
           if (mInfoResList == null) {
            mInfoResList = new ArrayList<>();
        }

        mDataReady = true;
        mInfoResList.clear();
        mInfoResList.addAll(datas);
        // A full refresh, since both the row count and the contents may change.
        notifyDataSetChanged();
        }
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_collection_list_item, parent, false);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BodyViewHolder holder, final int position) {
        List<String> mTagAdapterData = new ArrayList<>();
        final HotelTagAdapter hotelTagAdapter = new HotelTagAdapter(context);
        // Rows are filled only after data has arrived.
        if (mDataReady) {
            // Every bind makes these views visible and clears their backgrounds, since a holder is
            // reused for different rows and may keep settings from the row it showed last.
            holder.hotelScore.setVisibility(View.VISIBLE);
            holder.hotelScoreText.setVisibility(View.VISIBLE);
            holder.hotelStar.setVisibility(View.VISIBLE);
            holder.hotelName.setVisibility(View.VISIBLE);
            holder.priceInfoTv.setVisibility(View.VISIBLE);
            holder.hotelPrice.setVisibility(View.VISIBLE);
            holder.priceSymbolTv.setVisibility(View.VISIBLE);
            holder.hotelLocatePosition.setVisibility(View.VISIBLE);
            holder.hotelHasWifi.setVisibility(View.VISIBLE);
            holder.hotelTagView.setBackground(null);
            holder.hotelNameContainer.setBackground(null);
            holder.hotelName.setBackground(null);
            holder.hotelImg.setBackground(null);
            holder.hotelScoreTag.setBackground(null);
            holder.moreTipsLayout.setBackground(null);
            holder.hotelPriceTag.setBackground(null);
            holder.hotelAddress.setBackground(null);
            // This only switches swiping off. When the flag is true, the layout's swipe setting is
            // left as it was.
            if (!isNeedSwipeMenu){
                holder.swipeMenu.setSwipeEnable(false);//禁用滑动效果
            }

            DecimalFormat df = new DecimalFormat("0.00");
            // Captured as final so the click listeners below report the item this holder was bound
            // to.
            final HotelCollectionListInfoRes hotelListInfoRes = mInfoResList.get(position);

            holder.hotelListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the click to the crash-trail tracker before handling it.
                    CrashTrail.getInstance().onClickEventEnter(view, HotelCollectListAdapter.class);
                    if (onItemClickCallBackLister != null) {
                        // The second argument is the address view's current text, not an index.
                        onItemClickCallBackLister.onItemClickCallBack(hotelListInfoRes, holder.hotelLocatePosition.getText().toString());
                    }
                }
            });

            holder.hotelImg.setAspectRatio(1.33f);

            if (!StringUtils.isEmpty(hotelListInfoRes.CoverImage)) {
                Na517ImageLoader.load(holder.hotelImg, R.drawable.hotel_list_default_img,
                        R.drawable.hotel_list_default_img, hotelListInfoRes.CoverImage);
            } else {
                Uri uri = Uri.parse("res://" +
                        PackageUtils.getPackageName(holder.hotelImg.getContext()) + "/"
                        + R.drawable.hotel_list_default_img);
                holder.hotelImg.setImageURI(uri);
            }

            // With a null name, the view keeps whatever text it had before.
            if (hotelListInfoRes.HotelName != null) {
                holder.hotelName.setText(hotelListInfoRes.HotelName);
            }

            // Score is hidden when it is null or exactly 0.0. Otherwise %s prints the boxed value,
            // so 4.6 shows as 4.6.
            if (hotelListInfoRes.Score != null) {
                if (hotelListInfoRes.Score == 0.0) {
                    holder.hotelScore.setVisibility(View.GONE);
                    holder.hotelScoreText.setVisibility(View.GONE);
                } else {
                    holder.hotelScore.setVisibility(View.VISIBLE);
                    holder.hotelScoreText.setVisibility(View.VISIBLE);
                    holder.hotelScore.setText(String.format(Locale.CHINA, "%s", hotelListInfoRes.Score));
                }
            } else {
                holder.hotelScore.setVisibility(View.GONE);
                holder.hotelScoreText.setVisibility(View.GONE);
            }

            // These badge icons are hidden on every row.
            holder.personal.setVisibility(View.GONE);
            holder.colleague.setVisibility(View.GONE);

            holder.personalFavorite.setVisibility(View.GONE);
            holder.colleagueFavorite.setVisibility(View.GONE);
            holder.companyNear.setVisibility(View.GONE);

            holder.recommend.setVisibility(View.GONE);//去掉推荐功能

            // 星级 2~5 转为汉字显示，其余不显示；有等级名称时追加等级名称
            StringBuilder starText = new StringBuilder();
            // Shown by default. The switch hides it for Star values outside 2 to 5.
            holder.hotelStar.setVisibility(View.VISIBLE);

            switch (hotelListInfoRes.Star) {
                case 5:
                    starText.append("五星级");
                    break;

                case 4:
                    starText.append("四星级");
                    break;

                case 3:
                    starText.append("三星级");
                    break;

                case 2:
                    starText.append("二星级");
                    break;

                // Star 0, 1 or any other value adds no text and hides the view, though a known
                // StarName below can show it again.
                case 0:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;

                case 1:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;

                default:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;
            }

            // True only when star text was added above. It decides whether "/" goes before
            // StarName.
            Boolean existStar = starText.length() > 0 ? true : false;

            // Example: Star 5 with StarName 豪华型 gives 五星级/豪华型. Star 1 with 经济型 gives 经济型 and turns
            // the view back on. Any other StarName is still appended, but the view only shows if
            // the star switch left it visible.
            if (hotelListInfoRes.StarName != null && !hotelListInfoRes.StarName.isEmpty()) {
                if (hotelListInfoRes.StarName.equals("经济型")
                        || hotelListInfoRes.StarName.equals("舒适型")
                        || hotelListInfoRes.StarName.equals("高档型")
                        || hotelListInfoRes.StarName.equals("豪华型")) {
                    holder.hotelStar.setVisibility(View.VISIBLE);
                }
                if (existStar) {
                    starText.append("/");
                }
                starText.append(hotelListInfoRes.StarName);
            }

            // A missing price, or one whose intValue is 0 (so 0.5 as well), shows the booked-out
            // tag and grays the row. Otherwise the price is printed with no decimals, so 388.0
            // shows as 388 and 388.6 as 389. Both branches set colors, so a reused row never keeps
            // the other state's colors.
            if (hotelListInfoRes.FirstDayPrice != null && hotelListInfoRes.FirstDayPrice.intValue() != 0) {
                holder.hotelPrice.setText(new DecimalFormat("###################").format(hotelListInfoRes.FirstDayPrice));
                holder.hotelBookingOverTag.setVisibility(View.GONE);
                resetAllWidgetColor(holder);
            } else {
                holder.hotelBookingOverTag.setVisibility(View.VISIBLE);
                setAllWidgetColor2Gray(holder);
            }

            // Set after the price block. The text is empty when neither Star nor StarName added
            // anything.
            holder.hotelStar.setText(starText.toString());

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HotelCollectListAdapter.class);
                    // The position is read at click time because removals shift rows without
                    // rebinding them. NO_POSITION means the holder is no longer tied to a row, so
                    // the tap is dropped.
                    int currentPosition = holder.getAdapterPosition();
                    if (onItemClickCallBackLister != null && currentPosition != RecyclerView.NO_POSITION) {
                        // Passes the holder's current adapter position.
                        onItemClickCallBackLister.onItemDeleteClick(hotelListInfoRes.HotelID, currentPosition);
                    }
                }
            });

            holder.hotelTagView.setLayoutManager(new LinearLayoutManager(holder.hotelTagView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            if (mTagAdapterData != null && mTagAdapterData.size() > 0) {
                holder.hotelTagView.setVisibility(View.VISIBLE);

                hotelTagAdapter.setDataSet(mTagAdapterData);
                holder.hotelTagView.setAdapter(hotelTagAdapter);
                hotelTagAdapter.notifyDataSetChanged();
            } else {
                holder.hotelTagView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Grays the name, score, price, star and address texts. Every bind runs either this method or
     * resetAllWidgetColor.
     */
    public void setAllWidgetColor2Gray(BodyViewHolder bodyViewHolder) {
        bodyViewHolder.hotelName.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.hotelScore.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.priceInfoTv.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.hotelPrice.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.priceSymbolTv.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.hotelLocatePosition.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.hotelStar.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.hotelScoreText.setTextColor(context.getResources().getColor(R.color.gray));
    }


    /**
     * Restores the normal text colors that setAllWidgetColor2Gray replaced.
     */
    public void resetAllWidgetColor(BodyViewHolder bodyViewHolder) {
        bodyViewHolder.hotelName.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
        bodyViewHolder.hotelScore.setTextColor(context.getResources().getColor(R.color.secondary_link_font));
        bodyViewHolder.priceInfoTv.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        bodyViewHolder.hotelPrice.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        bodyViewHolder.priceSymbolTv.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        bodyViewHolder.hotelLocatePosition.setTextColor(context.getResources().getColor(R.color.color_666666));
        bodyViewHolder.hotelStar.setTextColor(context.getResources().getColor(R.color.better_gray));
        bodyViewHolder.hotelScoreText.setTextColor(context.getResources().getColor(R.color.secondary_link_font));

    }

    @Override
    public int getItemCount() {
        return mInfoResList == null ? 0 : mInfoResList.size();
    }

    /**
     * Same contract as setDataList: non-empty input replaces every row, and null or empty input is
     * ignored.
     */
    public void replaceData(List<HotelCollectionListInfoRes> infoResList) {
        if (infoResList == null || infoResList.size() == 0) {
            return;
        }
        if (mInfoResList == null) {
            mInfoResList = new ArrayList<>();
        }
        mDataReady = true;
        mInfoResList.clear();
        mInfoResList.addAll(infoResList);
        notifyDataSetChanged();
    }

    /**
     * Appends rows and animates only the new range. Example: with 10 rows and 5 added, the size
     * becomes 15 and the insert is reported at start 10 with count 5.
     */
    public void addData(List<HotelCollectionListInfoRes> infoResList) {
        if (infoResList == null || infoResList.size() == 0) {
            return;
        }
        if (mInfoResList == null) {
            mInfoResList = new ArrayList<>();
        }
        mInfoResList.addAll(infoResList);
        // Also marks the data ready, so appending to an empty adapter still draws rows.
        mDataReady = true;
        notifyItemRangeInserted(mInfoResList.size() - infoResList.size(), infoResList.size());
    }

    /**
     * 删除position位置的item
     *
     * @param position 下标从0开始
     */
    public void removeItemByPosition(@IntRange(from = 0) int position) {
        // Ignores a null list or an index past the end. A negative index is not checked here and
        // reaches List.remove.
        if (mInfoResList == null || position >= mInfoResList.size()) {
            return;
        }
        mInfoResList.remove(position);
        // Only the removed row is reported, so the holders after it keep their old positions until
        // they are laid out again. For that reason the delete button reads getAdapterPosition.
        notifyItemRemoved(position);
    }

    public void setBusiness(String mBusiness) {
        this.mBusiness = mBusiness;
    }

    public void setKeyType(@KeyType int keyType) {
        this.keyType = keyType;
    }

    public void setLandmark(String landmark) {
        mLandmark = landmark;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        isLocationSuccess = locationSuccess;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated so binds can reuse
     * them.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {
        ImageView hotelBookingOverTag;
        LinearLayout hotellistContent;
        LinearLayout hotelNameContainer;
        TextView hotelScoreText;
        LinearLayout hotelTipsTag;
        LinearLayout hotelAddress;
        LinearLayout hotelScoreTag;
        LinearLayout hotelPriceTag;
        LinearLayout hotelListItem;
        TextView hotelAirService, hotelCheckinService, hotelLundrary, hotelNoNight, hotelCanRoom;
        ImageView recommend;
        ImageView personal,colleague,companyNear;
        ImageView personalFavorite,colleagueFavorite;
        SwipeMenuLayout swipeMenu;
        Button btnDelete;
        Na517ImageView hotelImg;
        TextView hotelName;
        TextView hotelScore;
        TextView hotelStar;
        TextView hotelHasWifi;
        TextView hotelLocatePosition;
        TextView hotelPrice;
        TextView priceInfoTv;
        TextView priceSymbolTv;
        RecyclerView hotelTagView;
        HorizontalScrollView moreTipsLayout;

        BodyViewHolder(View itemView) {
            super(itemView);
            hotellistContent = itemView.findViewById(R.id.list_content);
            hotelNameContainer = itemView.findViewById(R.id.tv_hotel_firstline);
            hotelScoreText = itemView.findViewById(R.id.tv_hotel_list_score_text);
            hotelTipsTag = itemView.findViewById(R.id.more_tips);
            hotelAddress = itemView.findViewById(R.id.tv_hotel_list_addr_layout);
            hotelScoreTag = itemView.findViewById(R.id.ll_hotel_list_center_container);
            hotelPriceTag = itemView.findViewById(R.id.hotel_price_layout);
            hotelListItem = itemView.findViewById(R.id.ll_hotel_list_item);
            swipeMenu = itemView.findViewById(R.id.swipeMenu);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            hotelImg = itemView.findViewById(R.id.iv_hotel_list);
            hotelName = itemView.findViewById(R.id.tv_hotel_list_name);
            hotelScore = itemView.findViewById(R.id.tv_hotel_list_score);
            hotelStar = itemView.findViewById(R.id.tv_hotel_star);
            hotelHasWifi = itemView.findViewById(R.id.iv_hotel_list_wifi);
            hotelLocatePosition = itemView.findViewById(R.id.tv_hotel_list_addr);
            hotelPrice = itemView.findViewById(R.id.tv_hotel_list_price);
            priceInfoTv = itemView.findViewById(R.id.tv_price_info);
            priceSymbolTv = itemView.findViewById(R.id.tv_price_symbol);
            recommend = itemView.findViewById(R.id.iv_hotel_recommend);
            personal = itemView.findViewById(R.id.iv_hotel_personal);
            colleague = itemView.findViewById(R.id.iv_hotel_colleague);
            companyNear=itemView.findViewById(R.id.iv_hotel_company_near);
            personalFavorite = itemView.findViewById(R.id.iv_hotel_personal_favorite);
            colleagueFavorite=itemView.findViewById(R.id.iv_hotel_colleague_favorite);
            hotelTagView = itemView.findViewById(R.id.hotel_tag_list);
            hotelBookingOverTag = itemView.findViewById(R.id.hotel_booking_over_tag);
            hotelAirService = itemView.findViewById(R.id.iv_hotel_list_air_service);
            hotelCheckinService = itemView.findViewById(R.id.iv_hotel_list_checkin);
            hotelLundrary = itemView.findViewById(R.id.iv_hotel_list_lundray);
            hotelNoNight = itemView.findViewById(R.id.iv_hotel_list_nonight_day);
            hotelCanRoom = itemView.findViewById(R.id.iv_hotel_list_canroom);
            moreTipsLayout = itemView.findViewById(R.id.more_tips_layout);
        }
    }

    /**
     * Host callbacks. A row tap passes the bound item and the address text. A delete tap passes
     * the HotelID and the current adapter position.
     */
    public interface OnItemClickCallBackLister {

        void onItemClickCallBack(HotelCollectionListInfoRes hotelCollectionListInfoRes, String position);

        void onItemDeleteClick(String hotelId, int position);
    }

    /**
     * May be set at any time, since the listeners read it at click time. While it is null, taps
     * are dropped.
     */
    public void setOnItemClickCallBackLister(OnItemClickCallBackLister onItemClickCallBackLister) {
        this.onItemClickCallBackLister = onItemClickCallBackLister;
    }

    private String killDouble(double doubleText) {
        int text = (int) doubleText;
        if (doubleText == text) {
            return String.valueOf(text);
        }
        return String.valueOf(doubleText);
    }

    private void initEmptyData() {
        mDataReady = false;
        mInfoResList = new ArrayList<>();
        for (int i = 0; i < EMPTY_DATA_COUNT; i++) {
            mInfoResList.add(new HotelCollectionListInfoRes());
        }
    }
}
