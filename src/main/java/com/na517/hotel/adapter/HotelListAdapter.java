/*
 * Binds HotelListInfoRes records into rows of a RecyclerView inflated from hotel_list_item. It
 * starts with twenty blank placeholder records, which are counted but left unbound until the first
 * non-empty list arrives through setDataList, replaceData or addData. Each bind rebuilds a row
 * from one record: image, name, score, recommendation badge, a tag strip built from signs and
 * themes, star text, up to three service badges, a distance line, and either the price or sold-out
 * styling. The distance line reads adapter-wide state from its setters (keyType, the business,
 * landmark, metro and airport names, and the location flag), so these should be set before data is
 * bound or followed by a refresh. Taps go out through OnItemClickCallBackLister, while updateData,
 * removeItemByPosition and addData change the held list and notify the RecyclerView.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.widget.SwipeMenuLayout;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 酒店列表适配器
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.BodyViewHolder> {

    /**
     * 列表数量为空时在view中填充内容最小数量
     */
    private static final int EMPTY_DATA_COUNT = 20;

    /**
     * 按地标搜索
     */
    public static final int KEY_TYPE_LANDMARK = 3;

    /**
     * Source-retained int annotation, so only lint checks that keyType receives one of these seven
     * constants. At runtime any int is accepted, and a value not listed falls through to the last,
     * location-based branch of the distance text in onBindViewHolder.
     */
    @IntDef(
            {KEY_TYPE_BRAND,
                    KEY_TYPE_BUSI,
                    KEY_TYPE_KEY,
                    KEY_TYPE_LANDMARK,
                    KEY_TYPE_ZONE,
                    KEY_TYPE_METRO,
                    KEY_TYPE_AIRPORT_STATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyType {
    }

    /**
     * 无关键字
     */
    public static final int KEY_TYPE_KEY = 5;
    /**
     * 根据品牌
     */
    public static final int KEY_TYPE_BRAND = 4;
    /**
     * 根据商圈搜索
     */
    public static final int KEY_TYPE_BUSI = 2;
    /**
     * 根据城市搜索
     */
    public static final int KEY_TYPE_ZONE = 1;

    /**
     * 根据地铁搜索
     */
    public static final int KEY_TYPE_METRO = 6;

    /**
     * 根据机场/火车站搜索
     */
    public static final int KEY_TYPE_AIRPORT_STATION = 7;

    /**
     * Backing list for every row. It holds placeholder records until real data is set. Because it
     * is public, changes made to it from outside reach the screen only after a notify call.
     */
    public List<HotelListInfoRes> mInfoResList;
    /**
     * False while only placeholders are held, and in that state onBindViewHolder returns without
     * touching the views. setDataList, replaceData and addData each set it to true.
     */
    private boolean mDataReady;
    private OnItemClickCallBackLister onItemClickCallBackLister;
    /**
     * When false, every bound row has swiping turned off. When true, the adapter leaves the
     * SwipeMenuLayout swipe setting as it is.
     */
    private boolean isNeedSwipeMenu = false;

    /**
     * Name used by the metro branch of the distance text. If it is empty at bind time, the city
     * fallback is written into this field and stays there until the setter is called again.
     */
    public void setMetro(String metro) {
        this.metro = metro;
    }

    private String metro;

    /**
     * Name used by the airport/station branch of the distance text. An empty value is replaced at
     * bind time by the city fallback, which then stays stored in the field.
     */
    public void setAirport(String airport) {
        this.airport = airport;
    }

    private String airport;

    /**
     * 是否定位成功
     */
    private boolean isLocationSuccess = false;

    /**
     * 选择商圈或地标后，显示文案关键字
     */
    private String mBusiness;
    /**
     * Landmark name for the landmark branch. An empty value is overwritten with the city-centre
     * fallback on the first bind and kept.
     */
    private String mLandmark;

    /**
     * Chooses which branch of onBindViewHolder builds the distance line. The default, the
     * no-keyword case, falls to the last branch, which depends on isLocationSuccess.
     */
    @KeyType
    private int keyType = KEY_TYPE_KEY;

    /**
     * Context from the constructor. It supplies string and colour resources and is passed to each
     * row's tag adapter.
     */
    private Context context;

    /**
     * Fills the list with placeholders before the context is stored; building the placeholders
     * does not use the context.
     */
    public HotelListAdapter(Context context) {
        initEmptyData();
        this.context = context;

    }
    /**
     * 设置是否启用滑动菜单
     */
    public void setNeedSwipeMenu(boolean isNeed) {
        // Read on every bind, so a change only affects rows bound afterwards.
        isNeedSwipeMenu = isNeed;
    }

    /**
     * 设置数据
     */
    public void setDataList(List<HotelListInfoRes> datas) {
        // A null or empty list is ignored, so an empty result leaves the previous rows, or the
        // placeholders, on screen.
        if (datas != null && datas.size() > 0) {
            if (mInfoResList == null) {
                mInfoResList = new ArrayList<>();
            }
            // The flag is set before the full refresh so that every rebind renders real data.
            // clear then addAll replaces all placeholders.
            mDataReady = true;
            mInfoResList.clear();
            mInfoResList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        // viewType is not consulted, so every position uses this one layout.
        View v = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.hotel_list_item, parent, false);
        BodyViewHolder viewHolder = new BodyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BodyViewHolder holder, final int position) {
        // A new tag list and a new tag adapter are built on every bind, so no tag state carries
        // over between recycled rows.
        final List<String> mTagAdapterData = new ArrayList<>();
        HotelTagAdapter hotelTagAdapter = new HotelTagAdapter(context);
        // Only real data is bound. At placeholder positions the row keeps whatever the inflated
        // layout shows.
        if (mDataReady) {
            // Views that an earlier bind of this recycled holder may have hidden are shown again,
            // and the record's own values then decide their visibility.
            holder.hotelScore.setVisibility(View.VISIBLE);
            holder.hotelScoreText.setVisibility(View.VISIBLE);
            holder.hotelStar.setVisibility(View.VISIBLE);
            holder.hotelName.setVisibility(View.VISIBLE);
            holder.priceInfoTv.setVisibility(View.VISIBLE);
            holder.hotelPrice.setVisibility(View.VISIBLE);
            holder.priceSymbolTv.setVisibility(View.VISIBLE);
            holder.hotelLocatePosition.setVisibility(View.VISIBLE);
            holder.hotelHasWifi.setVisibility(View.VISIBLE);

            /**
             * 清除各控件的背景
             */
            holder.hotelTagView.setBackground(null);

            holder.hotelNameContainer.setBackground(null);
            holder.hotelName.setBackground(null);
            holder.hotelImg.setBackground(null);
            holder.hotelScoreTag.setBackground(null);
            holder.moreTipsLayout.setBackground(null);
            holder.hotelPriceTag.setBackground(null);
            holder.hotelAddress.setBackground(null);

            // Swiping is only ever switched off here. When isNeedSwipeMenu is true, the row's
            // existing swipe setting is left unchanged.
            if (!isNeedSwipeMenu) {
                holder.swipeMenu.setSwipeEnable(false);
            }

            // Two-decimal pattern for distances. For example, 1.5 becomes "1.50" and 0.126 becomes
            // "0.13".
            final DecimalFormat df = new DecimalFormat("0.00");
            // Captured as final so that the click listener reports the record bound now rather
            // than whatever the holder shows later.
            final HotelListInfoRes hotelListInfoRes = mInfoResList.get(position);

            /**
             * 列表点击事件
             */
            holder.hotelListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HotelListAdapter.class);
                    if (onItemClickCallBackLister != null) {
                        // The distance text is read from the view at tap time, so the callback
                        // receives the line exactly as displayed.
                        onItemClickCallBackLister.onItemClickCallBack(hotelListInfoRes, holder.hotelLocatePosition.getText().toString());
                    }
                }
            });

            holder.hotelImg.setAspectRatio(1.33F);// 设置酒店图片宽高比

            /**
             * 酒店图片
             */
            if (!StringUtils.isEmpty(hotelListInfoRes.pic)) {
                Na517ImageLoader.load(holder.hotelImg
                        ,R.drawable.hotel_list_default_img
                        ,R.drawable.hotel_list_default_img
                        ,hotelListInfoRes.pic);
            } else {
                Uri uri = Uri.parse("res://" + PackageUtils.getPackageName(holder.hotelImg.getContext()) + "/"
                        + R.drawable.hotel_list_default_img);
                holder.hotelImg.setImageURI(uri);
            }
            if (hotelListInfoRes.hName != null) {
                holder.hotelName.setText(hotelListInfoRes.hName);
            }
            // The score is hidden when it is null or equal to zero. Any other value is shown in
            // its own string form through %s.
            if (hotelListInfoRes.score != null) {
                if (hotelListInfoRes.score.doubleValue() == 0) {
                    holder.hotelScore.setVisibility(View.GONE);
                    holder.hotelScoreText.setVisibility(View.GONE);
                } else {
                    holder.hotelScore.setVisibility(View.VISIBLE);
                    holder.hotelScoreText.setVisibility(View.VISIBLE);
                    holder.hotelScore.setText(String.format(Locale.CHINA, "%s", hotelListInfoRes.score));
                }
            } else {
                holder.hotelScore.setVisibility(View.GONE);
                holder.hotelScoreText.setVisibility(View.GONE);
            }

            // 图标显示
            holder.personal.setVisibility(View.GONE);
            holder.colleague.setVisibility(View.GONE);
            holder.personalFavorite.setVisibility(View.GONE);
            holder.colleagueFavorite.setVisibility(View.GONE);
            holder.companyNear.setVisibility(View.GONE);
            holder.recommend.setVisibility(View.GONE);

            // All six badges were hidden above because holders are recycled. This switch then
            // shows at most one; type 5 and any value not listed show none.
            switch (hotelListInfoRes.recomType) {
                case 1:
                    holder.personal.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.colleague.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.personalFavorite.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.colleagueFavorite.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.companyNear.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.recommend.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Sign codes become labels. Code 1 is inserted at the front and codes 2 to 4 are
            // appended, so signs [3, 1] give the agreement label first and the silver_hotel string
            // second. Any other code is skipped.
            if (hotelListInfoRes.signs != null && hotelListInfoRes.signs.size() > 0) {
                for (Integer integer : hotelListInfoRes.signs) {
                    if (integer == 1) {
                        mTagAdapterData.add(0, "协议");
                    } else if (integer == 2) {
                        mTagAdapterData.add(context.getString(R.string.gold_hotel));
                    } else if (integer == 3) {
                        mTagAdapterData.add(context.getString(R.string.silver_hotel));
                    } else if (integer== 4) {
                        mTagAdapterData.add(context.getString(R.string.copper_hotel));
                    }
                }
            } else {
                mTagAdapterData.clear();
            }

            // When the agreement label leads the list and the app runs under one specific package
            // name, another agreement label is put in front of it, so that build shows both.
            if (mTagAdapterData.size() >= 1 && mTagAdapterData.get(0).equals("协议")) {
                if (holder.swipeMenu.getContext().getApplicationContext().getPackageName()
                        .equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
                    mTagAdapterData.add(0, "青松协议");
                }
            }

            // Non-empty theme names are appended after the sign labels, in their list order.
            if (hotelListInfoRes.themeList != null) {
                if (hotelListInfoRes.themeList.size() > 0) {
                    for (String key : hotelListInfoRes.themeList) {
                        if (StringUtils.isNotEmpty(key)) {
                            mTagAdapterData.add(key);
                        }
                    }
                }
            }

            StringBuilder starText = new StringBuilder();
            // The view is made visible first. The star code then hides it for 0, 1, negatives and
            // values above 5, while 2 to 5 produce a star text.
            holder.hotelStar.setVisibility(View.VISIBLE);
            switch (hotelListInfoRes.star) {
                case 0:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;
                case 2:
                    starText.append("二星级");
                    break;
                case 3:
                    starText.append("三星级");
                    break;
                case 4:
                    starText.append("四星级");
                    break;
                case 5:
                    starText.append("五星级");
                    break;
                default:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;
            }

            // Records whether a star text was produced, so the category is joined with a slash
            // only when something precedes it.
            Boolean existStar = starText.length() > 0;

            // A non-empty category name is always appended, but only these four names force the
            // view visible. For example, star 3 with category 舒适型 gives 三星级/舒适型, while star 0 with
            // some other category sets text on a view that stays hidden.
            if (hotelListInfoRes.starN != null && !hotelListInfoRes.starN.isEmpty()) {
                if (hotelListInfoRes.starN.equals("经济型") || hotelListInfoRes.starN.equals("舒适型") || hotelListInfoRes.starN.equals("高档型") || hotelListInfoRes.starN.equals("豪华型")) {
                    holder.hotelStar.setVisibility(View.VISIBLE);
                }
                if (existStar) starText.append("/");
                starText.append(hotelListInfoRes.starN);

            }
            holder.hotelStar.setText(starText.toString());

            /**
             * 几个特殊的服务
             */
            int tag_counter = 0;
            // At most three service badges are counted. They are checked in order: transfer, fast
            // check-in, laundry, meeting room, front desk, wifi. A value of 0 hides the badge, and
            // a value of 1 shows it while fewer than three are counted.
            int TAG_MAX_NUMBER = 3;

            // 接机服务显示
            if (hotelListInfoRes.transfer == 0) {
                holder.hotelAirService.setVisibility(View.GONE);
            } else if (hotelListInfoRes.transfer == 1) {
                if (tag_counter < TAG_MAX_NUMBER) {
                    tag_counter++;
                    holder.hotelAirService.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }
            // 快速入住服务显示
            if (hotelListInfoRes.fastDep == 0) {
                holder.hotelCheckinService.setVisibility(View.GONE);
            } else if (hotelListInfoRes.fastDep == 1) {
                if (tag_counter < TAG_MAX_NUMBER) {
                    tag_counter++;
                    holder.hotelCheckinService.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }

            // 洗熨服务显示
            if (hotelListInfoRes.laundry == 0) {
                holder.hotelLundrary.setVisibility(View.GONE);
            } else if (hotelListInfoRes.laundry == 1) {
                if (tag_counter < TAG_MAX_NUMBER) {
                    tag_counter++;
                    holder.hotelLundrary.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }

            // 会议室服务显示
            if (hotelListInfoRes.conRoom == 0) {
                holder.hotelCanRoom.setVisibility(View.GONE);
            } else if (hotelListInfoRes.conRoom == 1) {
                if (tag_counter < TAG_MAX_NUMBER) {
                    tag_counter++;
                    holder.hotelCanRoom.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }

            // 24小时前台服务显示
            if (hotelListInfoRes.frontDesk == 0) {
                holder.hotelNoNight.setVisibility(View.GONE);
            } else if (hotelListInfoRes.frontDesk == 1) {
                if (tag_counter < TAG_MAX_NUMBER) {
                    tag_counter++;
                    holder.hotelNoNight.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }

            // wifi显示
            if (hotelListInfoRes.wifi == 0) {
                holder.hotelHasWifi.setVisibility(View.GONE);
            } else if (hotelListInfoRes.wifi == 1) {
                // Example: transfer, laundry, meeting room and wifi all equal 1. The first three
                // are shown and the counter reaches 3, so this branch falls to its else and hides
                // wifi.
                if (tag_counter < TAG_MAX_NUMBER) {
                    tag_counter++;
                    holder.hotelHasWifi.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }

            // For a city search with an area name, an example result is 距<zone>中心直线1.50公里·<busi>.
            // The dot suffix is added only when the record has a business area.
            if (keyType == KEY_TYPE_ZONE) {
                //定位根据城市直线距离 dist+zone
                if (TextUtils.isEmpty(hotelListInfoRes.zone)) {
                    // An empty zone is written back into the record as the city fallback, so the
                    // record keeps it for later binds and for the click callback.
                    hotelListInfoRes.zone = "市";
                }
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心直线%s公里", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心直线%s公里·%s", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            } else if (keyType == KEY_TYPE_BUSI) {
                // 定位根据商圈直线距离=后台传的dist+距离名称
                if (TextUtils.isEmpty(mBusiness)) {
                    // The fallback is stored in the field, so it persists until setBusiness is
                    // called again.
                    mBusiness = "市";
                }
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心直线%s公里%s", mBusiness, df.format(hotelListInfoRes.dist),
                        TextUtils.isEmpty(hotelListInfoRes.busi) ? "" : "·" + hotelListInfoRes.busi));
            } else if (keyType == KEY_TYPE_LANDMARK) {
                // 定位根据地标直线距离=后台传的dist+距离名称
                if (TextUtils.isEmpty(mLandmark)) {
                    // Unlike the other branches, this fallback is a complete centre phrase,
                    // because the pattern here does not add 中心 after the name.
                    mLandmark = "市中心";
                }
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s直线%s公里%s", mLandmark, df.format(hotelListInfoRes.dist),
                        TextUtils.isEmpty(hotelListInfoRes.busi) ? "" : "·" + hotelListInfoRes.busi));
            } else if (keyType == KEY_TYPE_BRAND) {
                // 根据品牌搜索 1.定位成功，显示“距您直线x公里”+商圈名
                // 2.定位失败，显示“距市中心直线x公里”+商圈名
                if (isLocationSuccess) {
                    // Brand search: with a location fix, the distance is measured from the user;
                    // otherwise it is labelled as from the city centre. In both cases dist is
                    // printed as the record gives it.
                    if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您直线%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                    }
                } else {
                    if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心直线%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                    }
                }
            } else if (keyType == KEY_TYPE_METRO) {
                // 根据地铁搜索
                if (TextUtils.isEmpty(metro)) {
                    // The fallback persists in the field. The pattern's first and third
                    // placeholders both take the metro name.
                    metro = "市";
                }
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心直线%s公里·%s", metro, df.format(hotelListInfoRes.dist), metro));
            } else if (keyType == KEY_TYPE_AIRPORT_STATION) {
                // 根据机场/火车站搜索
                if (TextUtils.isEmpty(airport)) {
                    // The fallback persists in the field until setAirport is called again. The
                    // name fills both the first and third placeholders of the pattern.
                    airport = "市";
                }
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心直线%s公里·%s", airport, df.format(hotelListInfoRes.dist), airport));
            } else {
                // Any other key type, including the default no-keyword case, uses the same
                // user-versus-city-centre rule as brand search.
                if (isLocationSuccess) {
                    if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您直线%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                    }
                } else {
                    if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心直线%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                    }
                }
            }

            // A null or zero price marks the hotel as sold out: the sold-out tag replaces the
            // price block and the text turns gray. Otherwise the price is formatted with no
            // decimals and half-even rounding, so 368.6 shows 369 and 368.5 shows 368.
            if (hotelListInfoRes.price != null && hotelListInfoRes.price != 0) {
                holder.hotelPrice.setText(new DecimalFormat("###################").format(hotelListInfoRes.price));
                holder.hotelBookingOverTag.setVisibility(View.GONE);
                holder.hotelPriceTag.setVisibility(View.VISIBLE);
                // The colours are reset on this branch because a recycled holder may still be gray
                // from a sold-out record.
                resetAllWidgetColor(holder);
            } else {
                holder.hotelBookingOverTag.setVisibility(View.VISIBLE);
                holder.hotelPriceTag.setVisibility(View.GONE);
                setAllWidgetColor2Gray(holder);
            }
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HotelListAdapter.class);
                    if (onItemClickCallBackLister != null) {
                        // getAdapterPosition is read at tap time, so the index stays correct after
                        // earlier rows were removed with notifyItemRemoved. It returns
                        // RecyclerView.NO_POSITION (-1) while the holder has no current adapter
                        // position.
                        onItemClickCallBackLister.onItemDeleteClick(holder.getAdapterPosition());
                    }
                }
            });

            // A new horizontal layout manager is attached on every bind, replacing the one set by
            // the previous bind of this holder.
            holder.hotelTagView.setLayoutManager(new LinearLayoutManager(holder.hotelTagView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // An empty tag list hides the strip. Otherwise the per-bind adapter receives the
            // labels in the order built above: sign labels first, then themes.
            if (mTagAdapterData == null || mTagAdapterData.size() <= 0) {
                holder.hotelTagView.setVisibility(View.GONE);
            } else {
                holder.hotelTagView.setVisibility(View.VISIBLE);
                hotelTagAdapter.setDataSet(mTagAdapterData);
                holder.hotelTagView.setAdapter(hotelTagAdapter);
                hotelTagAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Sold-out styling turns eight text views gray. resetAllWidgetColor restores exactly these
     * eight, so the two methods must list the same views.
     */
    public void setAllWidgetColor2Gray(BodyViewHolder holder) {
        holder.hotelName.setTextColor(context.getResources().getColor(R.color.gray));
        holder.hotelScore.setTextColor(context.getResources().getColor(R.color.gray));
        holder.priceInfoTv.setTextColor(context.getResources().getColor(R.color.gray));
        holder.hotelPrice.setTextColor(context.getResources().getColor(R.color.gray));
        holder.priceSymbolTv.setTextColor(context.getResources().getColor(R.color.gray));
        holder.hotelLocatePosition.setTextColor(context.getResources().getColor(R.color.gray));
        holder.hotelStar.setTextColor(context.getResources().getColor(R.color.gray));
        holder.hotelScoreText.setTextColor(context.getResources().getColor(R.color.gray));
    }

    /**
     * Restores the normal colour of each view grayed by setAllWidgetColor2Gray. Each bind calls
     * one of the two methods, depending on the price.
     */
    public void resetAllWidgetColor(BodyViewHolder holder) {
        holder.hotelName.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
        holder.hotelScore.setTextColor(context.getResources().getColor(R.color.secondary_link_font));
        holder.priceInfoTv.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        holder.hotelPrice.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        holder.priceSymbolTv.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        holder.hotelLocatePosition.setTextColor(context.getResources().getColor(R.color.color_666666));
        holder.hotelStar.setTextColor(context.getResources().getColor(R.color.better_gray));
        holder.hotelScoreText.setTextColor(context.getResources().getColor(R.color.secondary_link_font));
    }

    /**
     * Maps a recommendation type to a description. Codes 1 to 7 have labels, including 5, which
     * has no badge in onBindViewHolder. Any other code gives the fallback label.
     */
    public String getRecommendContent(int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "个人历史预定";
                break;
            case 2:
                result = "企业历史预定";
                break;
            case 3:
                result = "个人收藏";
                break;
            case 4:
                result = "企业收藏";
                break;
            case 5:
                result = "企业协议酒店";
                break;
            case 6:
                result = "企业分子公司周边酒店";
                break;
            case 7:
                result = "平台推荐酒店";
                break;
            default:
                result = "其他";
                break;
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // Counts placeholders as well, so twenty blank rows are laid out before any data arrives.
        return mInfoResList == null ? 0 : mInfoResList.size();
    }

    /**
     * 查询成功后更新列表数据
     */
    public void replaceData(List<HotelListInfoRes> infoResList) {
        // Same rule as setDataList: null or empty input is ignored and the current rows stay.
        if (infoResList == null || infoResList.size() == 0) return;
        if (mInfoResList == null) {
            mInfoResList = new ArrayList<>();
        }
        mDataReady = true;
        mInfoResList.clear();
        mInfoResList.addAll(infoResList);
        notifyDataSetChanged();
    }

    /**
     * 更新列表显示"可预订"或者"已满房"的标签
     */
    public void updateData(String HotelId) {
        // Finds the first hotel whose id matches, ignoring case, and marks it sold out by zeroing
        // its price. The full refresh then rebinds it with the sold-out tag and gray text. When
        // nothing matches, no notify is sent.
        for (HotelListInfoRes hotelListInfoRes : mInfoResList) {
            if (hotelListInfoRes.hId.equalsIgnoreCase(HotelId)) {
                hotelListInfoRes.price = 0.0;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Appends a page and notifies only the inserted range.
     */
    public void addData(List<HotelListInfoRes> infoResList) {
        if (infoResList == null || infoResList.size() == 0) return;
        if (mInfoResList == null) {
            mInfoResList = new ArrayList<>();
        }
        mInfoResList.addAll(infoResList);
        mDataReady = true;
        // The range start is the old size. For example, with 10 rows and 5 new ones, the range
        // starts at 15 - 5 = 10 and covers 5 items.
        notifyItemRangeInserted(mInfoResList.size() - infoResList.size(), infoResList.size());
    }

    /**
     * 移除指定position的javabean
     */
    public void removeItemByPosition(@IntRange(from = 0) int position) {
        // Only the upper bound is checked at runtime; the @IntRange lower bound is a lint-time
        // annotation. notifyItemRemoved lets the RecyclerView shift later positions instead of
        // rebinding everything.
        if (mInfoResList != null && position < mInfoResList.size()) {
            mInfoResList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setBusiness(String business) {
        mBusiness = business;
    }

    /**
     * Takes effect on the next bind. Rows already shown keep their distance text until they are
     * rebound.
     */
    public void setKeyType(@KeyType int keyType) {
        this.keyType = keyType;
    }

    public void setLandmark(String landmark) {
        mLandmark = landmark;
    }

    /**
     * Read by the brand branch and the default branch to choose between distance from the user and
     * distance from the city centre.
     */
    public void setLocationSuccess(boolean locationSuccess) {
        isLocationSuccess = locationSuccess;
    }

    public void setOnItemClickCallBackLister(OnItemClickCallBackLister onItemClickCallBackLister) {
        this.onItemClickCallBackLister = onItemClickCallBackLister;
    }

    /**
     * 处理double类型，整数值时去掉小数部分
     */
    private String killDouble(double dou) {
        // Truncates toward zero, then compares. For example, 3.0 gives "3" and 3.5 gives "3.5". A
        // value beyond int range is cast to the int limit, so the difference is non-zero and the
        // double form, such as "3.0E10", is returned.
        int intPart = (int) dou;
        if (dou - intPart == 0) {
            return String.valueOf(intPart);
        }
        return String.valueOf(dou);
    }

    /**
     * 设置列表显示的空数据，用于加载数据成功之前占位，确保布局不错位
     */
    private void initEmptyData() {
        // Placeholders are default-constructed records. getItemCount counts them, but they are not
        // bound while mDataReady is false.
        mDataReady = false;
        mInfoResList = new ArrayList<>();
        for (int i = 0; i < EMPTY_DATA_COUNT; i++) {
            mInfoResList.add(new HotelListInfoRes());
        }
    }

    /**
     * Receives row taps with the record and its displayed distance text, and delete-button taps
     * with the holder's adapter position.
     */
    public interface OnItemClickCallBackLister {
        void onItemClickCallBack(HotelListInfoRes hotelListInfoRes, String locatePosition);

        void onItemDeleteClick(int position);
    }

    /**
     * Looks up every view of hotel_list_item once per inflated row, so each later bind works on
     * the stored fields.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hotellistContent;
        LinearLayout hotelNameContainer;
        TextView hotelScoreText;
        LinearLayout hotelTipsTag;
        LinearLayout hotelAddress;
        LinearLayout hotelScoreTag;
        LinearLayout hotelPriceTag;
        LinearLayout hotelListItem;
        SwipeMenuLayout swipeMenu;
        Button btnDelete;
        Na517ImageView hotelImg;//酒店图片
        TextView hotelName;//酒店名称
        TextView hotelScore;//酒店评分
        TextView hotelStar;
        TextView hotelHasWifi;

        TextView hotelLocatePosition;
        TextView hotelPrice;
        TextView priceInfoTv;
        TextView priceSymbolTv;
        ImageView recommend;
        ImageView personal;
        ImageView colleague;
        ImageView companyNear;
        ImageView personalFavorite;
        ImageView colleagueFavorite;
        RecyclerView hotelTagView;
        ImageView hotelBookingOverTag;
        TextView hotelAirService;
        TextView hotelCheckinService;
        TextView hotelLundrary;
        TextView hotelNoNight;
        TextView hotelCanRoom;
        HorizontalScrollView moreTipsLayout;

        /**
         * Each cast assumes the view type declared in the layout. A mismatch throws
         * ClassCastException when the holder is created, and an id missing from the layout leaves
         * its field null.
         */
        BodyViewHolder(View itemView) {
            super(itemView);
            hotellistContent = (LinearLayout) itemView.findViewById(R.id.list_content);
            hotelNameContainer = (LinearLayout) itemView.findViewById(R.id.tv_hotel_firstline);
            hotelScoreText = (TextView) itemView.findViewById(R.id.tv_hotel_list_score_text);
            hotelTipsTag = (LinearLayout) itemView.findViewById(R.id.more_tips);
            hotelAddress = (LinearLayout) itemView.findViewById(R.id.tv_hotel_list_addr_layout);
            hotelScoreTag = (LinearLayout) itemView.findViewById(R.id.ll_hotel_list_center_container);
            hotelPriceTag = (LinearLayout) itemView.findViewById(R.id.hotel_price_layout);
            hotelListItem = (LinearLayout) itemView.findViewById(R.id.ll_hotel_list_item);
            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenu);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
            hotelImg = (Na517ImageView) itemView.findViewById(R.id.iv_hotel_list);
            hotelName = (TextView) itemView.findViewById(R.id.tv_hotel_list_name);
            hotelScore = (TextView) itemView.findViewById(R.id.tv_hotel_list_score);
            hotelStar = (TextView) itemView.findViewById(R.id.tv_hotel_star);
            hotelHasWifi = (TextView) itemView.findViewById(R.id.iv_hotel_list_wifi);
            hotelLocatePosition = (TextView) itemView.findViewById(R.id.tv_hotel_list_addr);
            hotelPrice = (TextView) itemView.findViewById(R.id.tv_hotel_list_price);
            priceInfoTv = (TextView) itemView.findViewById(R.id.tv_price_info);
            priceSymbolTv = (TextView) itemView.findViewById(R.id.tv_price_symbol);
            recommend = (ImageView) itemView.findViewById(R.id.iv_hotel_recommend);
            personal = (ImageView) itemView.findViewById(R.id.iv_hotel_personal);
            colleague = (ImageView) itemView.findViewById(R.id.iv_hotel_colleague);
            companyNear = (ImageView) itemView.findViewById(R.id.iv_hotel_company_near);
            personalFavorite = (ImageView) itemView.findViewById(R.id.iv_hotel_personal_favorite);
            colleagueFavorite = (ImageView) itemView.findViewById(R.id.iv_hotel_colleague_favorite);
            hotelTagView = (RecyclerView) itemView.findViewById(R.id.hotel_tag_list);
            hotelBookingOverTag = (ImageView) itemView.findViewById(R.id.hotel_booking_over_tag);
            hotelAirService = (TextView) itemView.findViewById(R.id.iv_hotel_list_air_service);
            hotelCheckinService = (TextView) itemView.findViewById(R.id.iv_hotel_list_checkin);
            hotelLundrary = (TextView) itemView.findViewById(R.id.iv_hotel_list_lundray);
            hotelNoNight = (TextView) itemView.findViewById(R.id.iv_hotel_list_nonight_day);
            hotelCanRoom = (TextView) itemView.findViewById(R.id.iv_hotel_list_canroom);
            moreTipsLayout = (HorizontalScrollView) itemView.findViewById(R.id.more_tips_layout);
        }
    }
}
