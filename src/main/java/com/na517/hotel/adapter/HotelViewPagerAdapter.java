/*
 * Binds a list of hotel map models into map-card pages for a view pager, one card per position.
 * instantiateItem inflates a fresh card, and initView reads that position's HotelListInfoRes to
 * set the recommendation icon, image, name, score, star text, up to three service labels, tags, a
 * distance line, and the price or full-house state. The distance line depends on shared adapter
 * state: keyType, the location flag, and the business, landmark, metro and airport names. The
 * setters change that state, and the change only reaches cards bound afterwards. A registered
 * callback receives the hotel, with the card's distance text copied into it, when a card is
 * tapped.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.model.HotelLocationMapModel;
import com.tools.common.adapter.BaseViewPagerAdapter;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图模式下酒店列表适配器(地图下方list)
 */
public class HotelViewPagerAdapter extends BaseViewPagerAdapter<HotelLocationMapModel> {

    /**
     * These values select how initView words the distance line. keyType is also compared with the
     * plain literals 6 (metro name) and 7 (airport name). Any other value, including KEY_TYPE_KEY,
     * takes the default branch.
     */
    public static final int KEY_TYPE_BUSI = 2;
    public static final int KEY_TYPE_ZONE = 1;
    public static final int KEY_TYPE_LANDMARK = 3;
    public static final int KEY_TYPE_BRAND = 4;
    public static final int KEY_TYPE_KEY = 5;
    /**
     * Airport name appended after the distance in keyType 7 mode. It stays null until setAirPort
     * runs, which gives the plain distance text.
     */
    private String airPort;
    private OnItemClickCallBackLister onItemClickCallBackLister;
    /**
     * Holds only the most recently inflated card. Each instantiateItem overwrites it, and the
     * returned page object is what the pager tracks.
     */
    private View view;
    /**
     * Used as the center name in KEY_TYPE_BUSI mode. When it is empty at bind time it is replaced
     * by "市", and that value is kept for later cards.
     */
    private String mBusiness;
    /**
     * Landmark name for KEY_TYPE_LANDMARK. When empty it is replaced by "市中心", and that value is
     * kept on the field.
     */
    private String mLandmark;
    private String metro;
    /**
     * 是否获取到当前位置
     */
    private boolean isLocationSuccess = false;
    /**
     * Defaults to KEY_TYPE_KEY, which falls to the default distance branch.
     */
    private int keyType = KEY_TYPE_KEY;
    private Context context;

    public HotelViewPagerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated card views themselves, so an identity comparison matches the
        // object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new card is inflated for every position with no reuse. It is inflated with
        // attachToRoot false and then added manually, and destroyItem later removes this same
        // view.
        view = mInflater.inflate(R.layout.hotel_map_card_item, container, false);
        container.addView(view);
        initView(view, position);

        return view;
    }

    /**
     * 初始化各种view
     */
    private void initView(View view, int position) {
        // Tags are collected in a fixed order: agreement first, then medal levels, then theme
        // names. The list is handed to a new horizontal tag adapter at the end.
        final List<String> mTagAdapterData = new ArrayList<String>();// tag 数据集合,使用adapter，方便数据更新

        // ViewHolder looks up every child view by id on this card. It is not cached, so each bind
        // repeats the lookups.
        final ViewHolder holder = new ViewHolder(view);
        if (mList.size() <= 0 || mList == null)
            return;
        // position must lie within mList. The model's hotelListInfoRes must be non-null, since the
        // code below dereferences it throughout.
        final HotelListInfoRes hotelListInfoRes = mList.get(position).hotelListInfoRes;

        //设置每一项的监听事件
        holder.hotelListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelViewPagerAdapter.class);
                if (onItemClickCallBackLister != null) {
                    // Copies the displayed distance text into the model before the callback, so
                    // the receiver sees exactly what the card showed, e.g. "距您直线1.50公里·<busi>".
                    // This writes into the list entry itself.
                    hotelListInfoRes.content = holder.hotelLocatePosition.getText()
                            .toString();//位置信息,距离信息,距商圈,距地铁等
                    onItemClickCallBackLister.onItemClickCallBack(hotelListInfoRes);
                }
            }
        });

        // 设置业务端icon (企业、个人预订或收藏)
        holder.personal.setVisibility(View.GONE);
        holder.colleague.setVisibility(View.GONE);
        holder.personalFavorite.setVisibility(View.GONE);
        holder.colleagueFavorite.setVisibility(View.GONE);
        holder.companyNear.setVisibility(View.GONE);
        holder.recommend.setVisibility(View.GONE);
        // All six icons were hidden just above, so at most one shows. recomType 5, or any value
        // outside 1–7, leaves all of them hidden, although getRecommendContent has a label for 5.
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
            case 6:// 企业分子公司周边酒店
                holder.companyNear.setVisibility(View.VISIBLE);
                break;
            case 7:// 推荐
                holder.recommend.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // A null picture URL skips loading and leaves whatever the layout shows. Otherwise the
        // loader uses hotel_list_default_img as its placeholder.
        if (hotelListInfoRes.pic != null) {
            Na517ImageLoader.load(holder.hotelImg, R.drawable.hotel_list_default_img, hotelListInfoRes.pic);
        }

        if (hotelListInfoRes.hName != null) {
            holder.hotelName.setText(hotelListInfoRes.hName);
        }


        //设置评分
        if (hotelListInfoRes.score != null) {
            // A null or zero score hides both the number and its label. Any other value is shown
            // through "%s", e.g. 4.6 shows "4.6".
            if (hotelListInfoRes.score == 0) {
                holder.hotelScore.setVisibility(View.GONE);
                holder.hotelScoreText.setVisibility(View.GONE);
            } else {
                holder.hotelScore.setVisibility(View.VISIBLE);
                holder.hotelScoreText.setVisibility(View.VISIBLE);
                holder.hotelScore.setText(String.format(Locale.CHINA,"%s",hotelListInfoRes.score));
            }
        } else {
            holder.hotelScore.setVisibility(View.GONE);
            holder.hotelScoreText.setVisibility(View.GONE);
        }

        // 酒店标签
        if (hotelListInfoRes.signs != null && hotelListInfoRes.signs.size() > 0) {
            // Agreement (1) is inserted at index 0 so it leads whatever the order, e.g. signs [3,
            // 1] gives ["协议", "银牌酒店"]. Unknown sign values are ignored, and duplicate signs add
            // duplicate tags.
            for (Integer signs : hotelListInfoRes.signs) {
                if (signs == 1) {
                    mTagAdapterData.add(0, "协议");// 协议放第一位
                } else if (signs == 2) {
                    mTagAdapterData.add("金牌酒店");
                } else if (signs == 3) {
                    mTagAdapterData.add("银牌酒店");
                } else if (signs == 4) {
                    mTagAdapterData.add("铜牌酒店");
                }
            }
        }
        //如果在定制项目中
        if (mTagAdapterData.size() >= 1 && mTagAdapterData.get(0).equals("协议") && context.getApplicationContext().getPackageName()
                .equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
            // This runs only when the first tag is the agreement tag and the app's package name
            // matches one customized build. Another agreement label is then inserted ahead of it,
            // so both appear, e.g. ["示例集团协议", "协议", ...].
            mTagAdapterData.add(0, "示例集团协议");// 协议放第一位
        }

        // Starts visible so the starN check below can still show a type label after the star
        // switch hides the view.
        holder.hotelStar.setVisibility(View.VISIBLE);
        StringBuilder starText = new StringBuilder();
        // Stars 2–5 produce a Chinese star label. Stars 0, 1 and any other value hide the view and
        // add no text.
        switch (hotelListInfoRes.star) {
            case 0:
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

        // The "/" separator is added only when star text was produced. For example, star 4 with starN
        // "高档型" gives "四星级/高档型".
        Boolean existStar = starText.length() > 0;
        if (!(hotelListInfoRes.starN == null || hotelListInfoRes.starN.isEmpty())) {
            // Only these four starN values force the view visible. Any other non-empty starN is
            // still appended, but the view stays hidden if the star switch hid it. E.g. star 1
            // with "经济型" shows "经济型", while star 0 with another value sets text on a hidden view.
            if (hotelListInfoRes.starN.equals("经济型") || hotelListInfoRes.starN.equals("舒适型") ||
                    hotelListInfoRes.starN.equals("高档型") || hotelListInfoRes.starN.equals("豪华型")) {
                holder.hotelStar.setVisibility(View.VISIBLE);
            }
            if (existStar) {
                starText.append("/");
            }
            starText.append(hotelListInfoRes.starN);
        }
        holder.hotelStar.setText(starText.toString());

        // Counts the service labels made visible, capped at three, checked in this order: airport
        // shuttle, fast check-in, laundry, conRoom, front desk, wifi. A flag of 0 hides its label.
        // A flag of 1 shows it while fewer than three are shown; once three are shown, later flags
        // of 1 do not make their label visible here.
        int appendNum = 0;

        //机场班车
        if (hotelListInfoRes.transfer == 0) {
            holder.hotelAirService.setVisibility(View.GONE);
        } else {
            if (hotelListInfoRes.transfer == 1) {
                if (appendNum < 3) {
                    appendNum++;
                    holder.hotelAirService.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }
        }

        //CHECK_IN
        if (hotelListInfoRes.fastDep == 0) {
            holder.hotelCheckinService.setVisibility(View.GONE);
        } else {
            if (hotelListInfoRes.fastDep == 1) {
                if (appendNum < 3) {
                    appendNum++;
                    holder.hotelCheckinService.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }
        }

        //送洗衣服务
        if (hotelListInfoRes.laundry == 0) {
            holder.hotelLundrary.setVisibility(View.GONE);
        } else {
            if (hotelListInfoRes.laundry == 1) {
                if (appendNum < 3) {
                    appendNum++;
                    holder.hotelLundrary.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }
        }

        if (hotelListInfoRes.conRoom == 0) {
            holder.hotelCanRoom.setVisibility(View.GONE);
        } else {
            if (hotelListInfoRes.conRoom == 1) {
                if (appendNum < 3) {
                    appendNum++;
                    holder.hotelCanRoom.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }
        }

        //前台服务
        if (hotelListInfoRes.frontDesk == 0) {
            holder.hotelNoNight.setVisibility(View.GONE);
        } else {
            if (hotelListInfoRes.frontDesk == 1) {
                if (appendNum < 3) {
                    appendNum++;
                    holder.hotelNoNight.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }
        }

        //wifi
        if (hotelListInfoRes.wifi == 0) {
            holder.hotelHasWifi.setVisibility(View.GONE);
        } else {
            if (hotelListInfoRes.wifi == 1) {
                if (appendNum < 3) {
                    appendNum++;
                    holder.hotelHasWifi.setVisibility(View.VISIBLE);
                } else {
                    holder.hotelHasWifi.setVisibility(View.GONE);
                }
            }
        }

        // Distances are formatted to two decimals, e.g. dist 1.5 gives "1.50" and 0.126 gives
        // "0.13".
        DecimalFormat df = new DecimalFormat("0.00");
        //距区域中心直线距离
        if (keyType == KEY_TYPE_ZONE) {
            // An empty zone is written back into the model as "市", so later reads of this hotel
            // also see it. E.g. empty zone, dist 3.2 and empty busi give "距市中心直线3.20公里".
            if (TextUtils.isEmpty(hotelListInfoRes.zone)) {
                hotelListInfoRes.zone = "市";
            }
            if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                holder.hotelLocatePosition.setText(
                        String.format(Locale.CHINA,"距%s中心直线%s公里", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist)));
            } else {
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                        "距%s中心直线%s公里·%s", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
            }

            //距商圈 直线距离M 商圈
        } else if (keyType == KEY_TYPE_BUSI) {
            // Unlike zone mode, the center name comes from the adapter's mBusiness rather than
            // from the hotel, so every card in this mode shares it.
            if (TextUtils.isEmpty(mBusiness)) {
                // Like zone mode, "·" and busi are appended only when busi is not empty.
                mBusiness = "市";
            }
            holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                    "距%s中心直线%s公里%s", mBusiness, df.format(hotelListInfoRes.dist),
                    TextUtils.isEmpty(hotelListInfoRes.busi) ? "" : "·" + hotelListInfoRes.busi));

            //距地标直线距离M 地标名
        } else if (keyType == KEY_TYPE_LANDMARK) {
            // The landmark text is likewise adapter-wide, e.g. no landmark, dist 1 and busi "X"
            // give "距市中心直线1.00公里·X".
            if (TextUtils.isEmpty(mLandmark)) {
                mLandmark = "市中心";
            }
            holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                    "距%s直线%s公里%s", mLandmark, df.format(hotelListInfoRes.dist),
                    TextUtils.isEmpty(hotelListInfoRes.busi) ? "" : "·" + hotelListInfoRes.busi));

            //距当前城市中心直线M 商圈名  品牌
        } else if (keyType == KEY_TYPE_BRAND) {
            // Brand mode and the default branch word the line the same way. The distance is
            // measured from the user when location succeeded, otherwise from the city center, and
            // busi is appended after "·" when present.
            if (isLocationSuccess) {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,"距您直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距您直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            } else {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            }

        } else if (keyType == 6) {

            // Metro mode appends the adapter's metro name instead of the hotel's busi, and still
            // switches between "距您" and "距市中心" on the location flag.
            if (isLocationSuccess) {
                if (TextUtils.isEmpty(metro)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距您直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距您直线%s公里·%s", df.format(hotelListInfoRes.dist), metro));
                }
            } else {
                if (TextUtils.isEmpty(metro)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里·%s", df.format(hotelListInfoRes.dist), metro));
                }
            }

        } else if (keyType == 7) {

            // Same wording as metro mode, with airPort as the suffix.
            if (isLocationSuccess) {
                if (TextUtils.isEmpty(airPort)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距您直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距您直线%s公里·%s", df.format(hotelListInfoRes.dist), airPort));
                }
            } else {
                if (TextUtils.isEmpty(airPort)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里·%s", df.format(hotelListInfoRes.dist), airPort));
                }
            }

        } else {
            // Reached for KEY_TYPE_KEY and for any value other than 1–4, 6 and 7. It is identical
            // to brand mode.
            if (isLocationSuccess) {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,"距您直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距您直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            } else {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA,
                            "距市中心直线%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            }
        }

        if (hotelListInfoRes != null && hotelListInfoRes.themeList != null) {

            // Non-empty theme names are appended after the sign tags, so they never come before
            // the agreement tag.
            for (String themeName : hotelListInfoRes.themeList) {
                if (StringUtils.isNotEmpty(themeName))
                    mTagAdapterData.add(themeName);
            }
        }

        // tag
        if (mTagAdapterData != null && mTagAdapterData.size() > 0) {
            // A new tag adapter and horizontal layout manager are created on each bind. With no
            // tags, the list is hidden rather than left empty.
            HotelTagAdapter hotelTagAdapter = new HotelTagAdapter(holder.hotelTagView.getContext());
            hotelTagAdapter.setDataSet(mTagAdapterData);
            holder.hotelTagView.setVisibility(View.VISIBLE);
            holder.hotelTagView.setLayoutManager(new LinearLayoutManager(
                    holder.hotelTagView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.hotelTagView.setAdapter(hotelTagAdapter);
        } else {
            holder.hotelTagView.setVisibility(View.GONE);
        }

        // 设置最低的价格
        if (hotelListInfoRes.price == null || hotelListInfoRes.price == 0) {
            //当前酒店满房
            holder.mbookOverImg.setVisibility(View.VISIBLE);
            // A null or zero price marks the hotel as full: the full-house image shows, the price
            // text is not set, and the texts turn gray. Otherwise the price shows as its string
            // value and the normal colors are restored.
            setAllWidgetColor2Gray(holder);
        } else {
            holder.hotelPrice.setText(String.valueOf(hotelListInfoRes.price));
            holder.mbookOverImg.setVisibility(View.GONE);
            resetAllWidgetColor(holder);
        }
    }

    /**
     * Grays the name, score, score label, star, location and the three price views. It uses the
     * single-argument getColor on this adapter's context.
     */
    public void setAllWidgetColor2Gray(ViewHolder bodyViewHolder) {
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
     * Restores the normal palette. The location text is gray in both states, so only the other
     * seven views actually change color.
     */
    public void resetAllWidgetColor(ViewHolder bodyViewHolder) {
        bodyViewHolder.hotelName.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
        bodyViewHolder.hotelScore.setTextColor(context.getResources().getColor(R.color.secondary_link_font));
        bodyViewHolder.priceInfoTv.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        bodyViewHolder.hotelPrice.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        bodyViewHolder.priceSymbolTv.setTextColor(context.getResources().getColor(R.color.the_amount_of_the_font));
        bodyViewHolder.hotelLocatePosition.setTextColor(context.getResources().getColor(R.color.gray));
        bodyViewHolder.hotelStar.setTextColor(context.getResources().getColor(R.color.better_gray));
        bodyViewHolder.hotelScoreText.setTextColor(context.getResources().getColor(R.color.secondary_link_font));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the card that instantiateItem returned as its page object.
        container.removeView((View) object);
    }

    /**
     * Maps a recomType to a Chinese label. Type 5 is covered here even though initView shows no
     * icon for it, and anything outside 1–7 gives "其他".
     */
    public String getRecommendContent(int recommendType) {
        String recommendContent;
        switch (recommendType) {
            case 1:
                recommendContent = "个人历史预定";
                break;
            case 2:
                recommendContent = "企业历史预定";
                break;
            case 3:
                recommendContent = "个人收藏";
                break;
            case 4:
                recommendContent = "企业收藏";
                break;
            case 5:
                recommendContent = "企业协议酒店";
                break;
            case 6:
                recommendContent = "企业分子公司周边酒店";
                break;
            case 7:
                recommendContent = "平台推荐酒店";
                break;
            default:
                recommendContent = "其他";
                break;
        }
        return recommendContent;
    }

    /**
     * Drops the fraction only for whole values: 3.0 gives "3", 3.5 gives "3.5". The int cast
     * truncates toward zero, so values outside int range never compare equal and print in double
     * form, e.g. 1e10 gives "1.0E10".
     */
    private String killDouble(double value) {
        int after = (int) value;
        if (value == after) {
            return String.valueOf(after);
        }
        return String.valueOf(value);
    }

    /**
     * Per-card lookups of every bound child view. Each id must exist in hotel_map_card_item,
     * because findViewById returns null otherwise and initView would throw on first use.
     */
    static class ViewHolder {
        RecyclerView hotelTagView;
        LinearLayout hotelListItem;
        Na517ImageView hotelImg;
        TextView hotelName;
        TextView hotelScore;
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
        ImageView mbookOverImg;
        TextView hotelScoreText;

        TextView hotelAirService;   //机场班车
        TextView hotelCheckinService;   //CHECK_IN
        TextView hotelLundrary;     //送洗衣服务
        TextView hotelNoNight;      //前台服务
        TextView hotelCanRoom;

        ViewHolder(View view) {
            hotelTagView = (RecyclerView) view.findViewById(R.id.hotel_tag_list);
            hotelListItem = (LinearLayout) view.findViewById(R.id.ll_hotel_list_item);
            hotelImg = (Na517ImageView) view.findViewById(R.id.iv_hotel_list);
            hotelName = (TextView) view.findViewById(R.id.tv_hotel_list_name);
            hotelScore = (TextView) view.findViewById(R.id.tv_hotel_list_score);
            hotelStar = (TextView) view.findViewById(R.id.tv_hotel_star);
            hotelHasWifi = (TextView) view.findViewById(R.id.iv_hotel_list_wifi);
            hotelLocatePosition = (TextView) view.findViewById(R.id.tv_hotel_list_addr);
            hotelPrice = (TextView) view.findViewById(R.id.tv_hotel_list_price);
            priceInfoTv = (TextView) view.findViewById(R.id.tv_price_info);
            priceSymbolTv = (TextView) view.findViewById(R.id.tv_price_symbol);
            recommend = (ImageView) view.findViewById(R.id.iv_hotel_recommend);
            personal = (ImageView) view.findViewById(R.id.iv_hotel_personal);
            colleague = (ImageView) view.findViewById(R.id.iv_hotel_colleague);
            companyNear = (ImageView) view.findViewById(R.id.iv_hotel_company_near);
            personalFavorite = (ImageView) view.findViewById(R.id.iv_hotel_personal_favorite);
            colleagueFavorite = (ImageView) view.findViewById(R.id.iv_hotel_colleague_favorite);
            mbookOverImg = (ImageView) view.findViewById(R.id.hotel_booking_over_tag_map);
            hotelScoreText = (TextView) view.findViewById(R.id.tv_hotel_list_score_text);

            hotelAirService = (TextView) view.findViewById(R.id.iv_hotel_list_air_service);
            hotelCheckinService = (TextView) view.findViewById(R.id.iv_hotel_list_checkin);
            hotelLundrary = (TextView) view.findViewById(R.id.iv_hotel_list_lundray);
            hotelNoNight = (TextView) view.findViewById(R.id.iv_hotel_list_nonight_day);
            hotelCanRoom = (TextView) view.findViewById(R.id.iv_hotel_list_canroom);
        }
    }

    /**
     * The listener is read at click time, so setting it later still affects cards already built.
     */
    public void setOnItemClickCallBackLister(OnItemClickCallBackLister onItemClickCallBackLister) {
        this.onItemClickCallBackLister = onItemClickCallBackLister;
    }

    /**
     * Receives the tapped hotel with its content already set to the card's distance text.
     */
    public interface OnItemClickCallBackLister {
        void onItemClickCallBack(HotelListInfoRes hotelListInfoRes);
    }

    public void setBusiness(String busi) {
        this.mBusiness = busi;
    }

    /**
     * Changes the wording only for cards bound afterwards. Pages already instantiated keep their
     * text until they are instantiated again.
     */
    public void setKeyType(int type) {
        this.keyType = type;
    }

    public void setLandmark(String landmark) {
        this.mLandmark = landmark;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }

    /**
     * Chooses between the "距您" (from the user) and "距市中心" wordings in brand, metro, airport and
     * default modes. Zone, business and landmark modes ignore it.
     */
    public void setLocationSuccess(boolean locationSuccess) {
        isLocationSuccess = locationSuccess;
    }
}
