/*
 * Shows flight cabin offers as expandable sections. Each CabinInfoVo in mData is a header row, and
 * its childItemList entries appear as child rows only while that section's mIsExpand flag is set
 * and it has more than one child. Both row kinds fill discount, price and remaining-seat text from
 * the item's policy info, and pass order and details taps to OnCabinItemListener. The round-trip
 * total in headers comes from the forward flight or forward cabin given to the constructor, chosen
 * by mRoundFlag. Before an order tap reaches the listener, the shown provider or supplier name is
 * mapped back to an index through setSelectedPolicy.
 */
package com.na517.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.tools.common.adapter.SectionedRecyclerViewAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.math.BigDecimal;
import java.util.List;

public class FlightCabinSectionListAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, FlightCabinSectionListAdapter.HeaderViewHolder, FlightCabinSectionListAdapter.NormalViewHolder, RecyclerView.ViewHolder> {

  /**
   * Seat counts below this value (0 to 8) show a remaining-seats label; 9 or more hide it.
   */
  private static final int SHOW_REMAINING_VOTES_MIN = 9;
  /**
   * ShowType whose names come from providerInfo and whose choice is kept in selectedProviderIndex.
   */
  public static final int SHOW_TYPE_TWO_TWO = 61;
  /**
   * ShowType whose names come from applyerInfo and whose choice is kept in selectedApplyerIndex.
   */
  public static final int SHOW_TYPE_THREE_TWO = 62;

  /**
   * Picks how headers compute the round-trip total: 1 uses mForwardFlightInfo's price gap, 2 adds
   * mForwardCabinInfo's sale price, and any other value hides the total.
   */
  private int mRoundFlag;
  private FlightInfo mForwardFlightInfo;
  private CabinInfoVo mForwardCabinInfo;

  /**
   * Allocates a new all-false flag array sized to the new list, so every section starts collapsed.
   * A null list gives zero sections. The array must track the list size because the expand lookups
   * check the index against its length.
   */
  public void setData(List<CabinInfoVo> mData) {
    this.mData = mData;
    if (this.mData == null) {
      mIsExpand = new boolean[0];
    } else {
      mIsExpand = new boolean[this.mData.size()];
    }

    notifyDataSetChanged();
  }

  /**
   * Receives taps from both header and child rows. A child row passes its section's parent item,
   * not a child entry.
   */
  public interface OnCabinItemListener {
    void orderClick(CabinInfoVo cabinInfo);

    void regressionDetailsClick(CabinInfoVo cabinInfoVo, FlightInfo flightInfo);
  }

  private Context mContext;
  private final LayoutInflater mLayoutInflater;
  private List<CabinInfoVo> mData;
  //the expand indicator flag
  private boolean mIsExpand[];
  private OnCabinItemListener mOnCabinItemListener;
  /*标注用户是用哪种方式出的行程*/
  private int mTripType;
  /**
   * Passed back with every details tap.
   */
  private FlightInfo mCurrentFlightInfo;

  /**
   * mData may be null. The expand array is sized the same way as in setData.
   */
  public FlightCabinSectionListAdapter(Context context, int tripType, FlightInfo forwardFlightInfo, CabinInfoVo forwardCabinInfo, FlightInfo currentFlightInfo, int roundFlag, @Nullable List<CabinInfoVo> mData) {
    mContext = context;
    mTripType = tripType;
    mForwardFlightInfo = forwardFlightInfo;
    mForwardCabinInfo = forwardCabinInfo;
    mCurrentFlightInfo = currentFlightInfo;
    mRoundFlag = roundFlag;
    this.mData = mData;
    if (this.mData == null) {
      mIsExpand = new boolean[0];
    } else {
      mIsExpand = new boolean[this.mData.size()];
    }
    mLayoutInflater = LayoutInflater.from(context);
  }

  @Override
  public boolean hasHeader() {
    return false;
  }

  @Override
  protected int getSectionCount() {
    return mData == null ? 0 : mData.size();
  }

  @Override
  protected int getItemCountForSection(int section) {
    if (mData != null && mData.size() >= section) {
      CabinInfoVo temp = mData.get(section);
      List<CabinInfoVo> childItemList = temp.childItemList;
      if (childItemList != null && (section < mIsExpand.length && mIsExpand[section] && childItemList.size() != 1)) {
        return childItemList.size();
      } else {
        return 0;
      }
    }
    return 0;
  }

  @Override
  protected boolean hasFooterInSection(int section) {
    return false;
  }

  @Override
  protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.flight_item_cabin_list_header, parent, false);
    FlightCabinSectionListAdapter.HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
    // Headers are kept out of the recycle pool, so each header holder is not reused for another
    // section.
    headerViewHolder.setIsRecyclable(false);
    return headerViewHolder;
  }

  @Override
  protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  protected FlightCabinSectionListAdapter.NormalViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.flight_item_cabin_list_child, parent, false);
    return new NormalViewHolder(view);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
    CabinInfoVo item = mData.get(section);
    //1 init Discount
    int discount = item.getPolicyInfo().ProductDiscount;
    String tempStr = "";
    String a = (discount / 10) + "." + discount % 10;
    if ((a).equals("0.0")) {
      // 不显示折扣
    } else {
      tempStr = (discount / 10) + "." + discount % 10 + "折";
    }
    holder.cabinTypeAndDiscountTv.setText(item.ClassName + item.SeatCode + " " + tempStr);
    //2 init offerLayout
    boolean needShowLabel = false;//only a common showLabel= true,then set true
    if (item.getPolicyInfo().needShowYH) {
      needShowLabel = true;
      holder.cabinItemOfferLayout.setVisibility(View.VISIBLE);
      holder.offerOriginalPriceTv.setText("原价¥ " + item.getPolicyInfo().OriginalPrice);
      holder.offerSomeTv.setText("优惠" + item.getPolicyInfo().PercentageOfDiscount);
    } else {
      holder.cabinItemOfferLayout.setVisibility(View.GONE);
    }
    final LinearLayout commonLabelContainerLl = holder.commonLabelContainerLl;
    // Old icons are removed first because toggling a section calls notifyDataSetChanged, which
    // binds this header again.
    commonLabelContainerLl.removeAllViews();
    if (item.getPolicyInfo().getProductShowImgUrlList() != null && item.getPolicyInfo().getProductShowImgUrlList().size() != 0) {
      needShowLabel = true;
      commonLabelContainerLl.setVisibility(View.VISIBLE);
      for (String iconUrl : item.getPolicyInfo().getProductShowImgUrlList()) {
        if (!TextUtils.isEmpty(iconUrl)) {
          // The icon is inflated without a parent, so its 80×15 dp size is set by explicit layout
          // params.
          Na517ImageView na517ImageView = (Na517ImageView) mLayoutInflater.inflate(R.layout.flight_layout_cabin_common_label, null);
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(80), DisplayUtil.dp2px(15));
          na517ImageView.setLayoutParams(layoutParams);
          commonLabelContainerLl.addView(na517ImageView, layoutParams);
          // 此包名下图片地址换用另一域名
          if ("com.na517.lanvedor.donghange".equals(mContext.getPackageName())) {
            Na517ImageLoader.loadNoDefaultImage(na517ImageView, iconUrl.replace("http://www.vendor.example", "https://obt.partner.example:12130"));
          } else {
            Na517ImageLoader.loadNoDefaultImage(na517ImageView, iconUrl);
          }
          LogUtils.e("cabinlist", "iconUrl=" + iconUrl + " commonLabelContainerLl=" + commonLabelContainerLl.getWidth());
        }
      }
    } else {
      commonLabelContainerLl.setVisibility(View.GONE);
    }
    holder.commonlyUsedLabelLl.setVisibility(needShowLabel ? View.VISIBLE : View.GONE);
    //3 init cabinItemPriceTv
    holder.cabinItemPriceTv.setText(StringUtils.subZeroAndDot(String.valueOf(item.PolicyInfo.SalePrice)));
    // Example for flag 1: a sale price of 500, RtTotalMinPrice 1200 and FlightMinPrice 480 give
    // 500 + 720 = 1220. Example for flag 2: a sale price of 500 plus a forward cabin sale price of
    // 600 gives 1100.
    if (mRoundFlag == 1 && mForwardFlightInfo != null) {
      holder.listItemCabinTv.setVisibility(View.VISIBLE);
      holder.listItemCabinTv.setText("往返总价¥" + StringUtils.subZeroAndDot(item.getPolicyInfo().SalePrice.add(BigDecimal.valueOf(mForwardFlightInfo.RtTotalMinPrice - mForwardFlightInfo.FlightMinPrice)) + ""));
    } else if (mRoundFlag == 2 && mForwardCabinInfo != null) {
      holder.listItemCabinTv.setVisibility(View.VISIBLE);
      holder.listItemCabinTv.setText("往返总价¥" + StringUtils.subZeroAndDot((item.PolicyInfo.SalePrice.add(mForwardCabinInfo.PolicyInfo.SalePrice)) + ""));
    } else {
      holder.listItemCabinTv.setVisibility(View.GONE);
    }
    if (item.SeatNum < SHOW_REMAINING_VOTES_MIN) {
      holder.orderRemainderCountTv.setVisibility(View.VISIBLE);
      holder.orderRemainderCountTv.setText("剩" + item.SeatNum + "张");
    } else {
      holder.orderRemainderCountTv.setVisibility(View.GONE);
    }
    // childItemList is dereferenced here, so it must be non-null for every header. With 0 or more
    // than 1 child, the expand toggle shows and ordering is hidden. With exactly 1 child, the
    // order button, supplier label and details link show directly.
    if (item.childItemList.size() == 0) {
      holder.cabinOrderLl.setVisibility(View.GONE);
      holder.listItemExpandTv.setVisibility(View.VISIBLE);
      holder.supplierLabelTv.setVisibility(View.GONE);
      holder.regressionDetailsTv.setVisibility(View.GONE);
    } else if (item.childItemList.size() == 1) {
      // The single child is selected as index 0, and its name fills the label. Any other ShowType
      // leaves the label text untouched.
      if (item.getPolicyInfo().ShowType == SHOW_TYPE_TWO_TWO) {
        item.getPolicyInfo().selectedProviderIndex = 0;
        holder.supplierLabelTv.setText("服务商:" + item.getPolicyInfo().providerInfo.get(item.getPolicyInfo().selectedProviderIndex) + " | ");
      } else if (item.getPolicyInfo().ShowType == SHOW_TYPE_THREE_TWO) {
        item.getPolicyInfo().selectedApplyerIndex = 0;
        holder.supplierLabelTv.setText("供应商:" + item.getPolicyInfo().applyerInfo.get(item.getPolicyInfo().selectedApplyerIndex) + " | ");
      }
      holder.cabinOrderLl.setVisibility(View.VISIBLE);
      holder.listItemExpandTv.setVisibility(View.GONE);
      holder.supplierLabelTv.setVisibility(View.VISIBLE);
      holder.regressionDetailsTv.setVisibility(View.VISIBLE);
    } else {
      holder.cabinOrderLl.setVisibility(View.GONE);
      holder.listItemExpandTv.setVisibility(View.VISIBLE);
      holder.supplierLabelTv.setVisibility(View.GONE);
      holder.regressionDetailsTv.setVisibility(View.GONE);
    }
    // The arrow icon reflects the current flag. It is set only on API 17 and above, where relative
    // compound drawables exist.
    if (section < mIsExpand.length && mIsExpand[section]) {
      // 合并项使用收缩按钮
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        holder.listItemExpandTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.flight_icon_collapse, 0);
      }
    } else {
      // 合并项使用展开按钮
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        holder.listItemExpandTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.flight_icon_expand, 0);
      }
    }
    // Flipping the flag and calling notifyDataSetChanged makes getItemCountForSection add or drop
    // this section's children, and every header is bound again.
    holder.listItemExpandTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each click handler reports the view to CrashTrail before doing its own work.
        CrashTrail.getInstance().onClickEventEnter(v, FlightCabinSectionListAdapter.class);
        if (section < mIsExpand.length) {
          mIsExpand[section] = !mIsExpand[section];
          notifyDataSetChanged();
        }
      }
    });
    final TextView flightSupplierLabelHeaderTv = holder.supplierLabelTv;
    // The label text is read once at bind time, after it may have been filled above. The details
    // handler later uses it to tell whether a name was shown.
    final String supplierLabel = flightSupplierLabelHeaderTv.getText().toString();
    holder.cabinOrderLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightCabinSectionListAdapter.class);
        // The shown name is turned back into an index in the supplier-provider list before the
        // listener gets the item.
        if (item.getPolicyInfo().ShowType == SHOW_TYPE_TWO_TWO) {
          setSelectedPolicy(item, item.getPolicyInfo().providerInfo.get(item.getPolicyInfo().selectedProviderIndex));
        } else if (item.getPolicyInfo().ShowType == SHOW_TYPE_THREE_TWO) {
          setSelectedPolicy(item, item.getPolicyInfo().applyerInfo.get(item.getPolicyInfo().selectedApplyerIndex));
        }
        if (mOnCabinItemListener != null) {
          mOnCabinItemListener.orderClick(item);
        }
      }
    });
    holder.regressionDetailsTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightCabinSectionListAdapter.class);
        if (mOnCabinItemListener != null) {
          // Both flags need all four conditions. For example, ShowType 61,
          // currentSelectServiceProvider -1, an empty label and 3 providers set
          // noServiceProviderSelected. The flags are stored on the item so the listener can read
          // them.
          boolean noServiceProviderSelected = item.getPolicyInfo().ShowType == SHOW_TYPE_TWO_TWO
              && item.getPolicyInfo().currentSelectServiceProvider == -1
              && TextUtils.isEmpty(supplierLabel)
              && item.getPolicyInfo().providerInfo.size() > 1;
          boolean noSupplierSelected = item.getPolicyInfo().ShowType == SHOW_TYPE_THREE_TWO
              && item.getPolicyInfo().currentSelectSupplier == -1
              && TextUtils.isEmpty(supplierLabel)
              && item.getPolicyInfo().applyerInfo.size() > 1;
          item.noServiceProviderSelected = noServiceProviderSelected;
          item.noSupplierSelected = noSupplierSelected;
          mOnCabinItemListener.regressionDetailsClick(item, mCurrentFlightInfo);
        }
      }
    });
  }

  /**
   * Does a linear scan of the supplier-provider list and stores the first index whose name matches
   * info for the current ShowType. If nothing matches, the earlier index stays. info is the
   * receiver of equals, so it must be non-null.
   */
  private void setSelectedPolicy(CabinInfoVo item, String info) {
    for (int i = 0; i < item.getPolicyInfo().getSupplierProviderInfos().size(); i++) {
      ProductInfoVo policyInfo = item.getPolicyInfo();
      SupplierProviderInfo supplierProviderInfo = policyInfo.getSupplierProviderInfos().get(i);
      if (item.getPolicyInfo().ShowType == SHOW_TYPE_TWO_TWO
          && info.equals(supplierProviderInfo.ServiceProviderName)) {
        policyInfo.selectedProviderIndex = i;
        break;
      } else if (item.getPolicyInfo().ShowType == SHOW_TYPE_THREE_TWO
          && info.equals(supplierProviderInfo.SupplierName)) {
        policyInfo.selectedApplyerIndex = i;
        break;
      }
    }
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onBindItemViewHolder(NormalViewHolder holder, int section, final int position) {
    final CabinInfoVo item = mData.get(section);
    //1 init Discount
    int discount = item.getPolicyInfo().ProductDiscount;
    String tempStr = "";
    String a = (discount / 10) + "." + discount % 10;
    if ((a).equals("0.0")) {
      // 不显示折扣
    } else {
      tempStr = (discount / 10) + "." + discount % 10 + "折";
    }
    holder.cabinTypeAndDiscountTv.setText(item.ClassName + item.SeatCode + " " + tempStr);
    //3 init cabinItemPriceTv
    holder.cabinItemPriceTv.setText(StringUtils.subZeroAndDot(String.valueOf(item.PolicyInfo.SalePrice)));
    holder.regressionDetailsTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightCabinSectionListAdapter.class);
        if (mOnCabinItemListener != null) {
          mOnCabinItemListener.regressionDetailsClick(item, mCurrentFlightInfo);
        }
      }
    });
    // Each child bind writes its own position into the selected index. The stored value therefore
    // reflects the last row bound until a tap resolves it again through setSelectedPolicy.
    if (item.getPolicyInfo().ShowType == SHOW_TYPE_TWO_TWO) {
      item.getPolicyInfo().selectedProviderIndex = position;
      holder.supplierLabelTv.setText("服务商:" + item.getPolicyInfo().providerInfo.get(item.getPolicyInfo().selectedProviderIndex) + " | ");
    } else if (item.getPolicyInfo().ShowType == SHOW_TYPE_THREE_TWO) {
      item.getPolicyInfo().selectedApplyerIndex = position;
      holder.supplierLabelTv.setText("供应商:" + item.getPolicyInfo().applyerInfo.get(item.getPolicyInfo().selectedApplyerIndex) + " | ");
    }
    if (item.SeatNum < SHOW_REMAINING_VOTES_MIN) {
      holder.orderRemainderCountTv.setVisibility(View.VISIBLE);
      holder.orderRemainderCountTv.setText("剩" + item.SeatNum + "张");
    } else {
      holder.orderRemainderCountTv.setVisibility(View.GONE);
    }
    holder.cabinOrderLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightCabinSectionListAdapter.class);
        if (mOnCabinItemListener != null) {
          if (item.getPolicyInfo().ShowType == SHOW_TYPE_TWO_TWO) {
            // Uses the row position captured at bind time to pick the name.
            setSelectedPolicy(item, item.getPolicyInfo().providerInfo.get(position));
          } else if (item.getPolicyInfo().ShowType == SHOW_TYPE_THREE_TWO) {
            setSelectedPolicy(item, item.getPolicyInfo().applyerInfo.get(position));
          }
          // Unlike the header, this row calls setSelectedPolicy only when a listener is set.
          mOnCabinItemListener.orderClick(item);
        }
      }
    });
    // The last child hides its bottom divider. For example, with 3 children the row at position 2
    // has no line.
    if (item.childItemList != null && item.childItemList.size() - 1 == position) {
      holder.cabinItemBottomLineView.setVisibility(View.GONE);
    } else {
      holder.cabinItemBottomLineView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
  }

  @Override
  protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
  }

  /**
   * Looks up each header view once when the holder is created; onBindSectionHeaderViewHolder then
   * only sets text, visibility and listeners.
   */
  static class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView cabinTypeAndDiscountTv;
    LinearLayout commonlyUsedLabelLl;
    ConstraintLayout cabinItemOfferLayout;
    TextView offerOriginalPriceTv;
    TextView offerSomeTv;
    LinearLayout commonLabelContainerLl;
    TextView supplierLabelTv;
    TextView regressionDetailsTv;
    LinearLayout cabinOrderLl;
    TextView orderRemainderCountTv;
    TextView listItemExpandTv;
    TextView cabinItemPriceTv;
    TextView listItemCabinTv;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      cabinTypeAndDiscountTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_cabin_type_and_discount_header);
      commonlyUsedLabelLl = (LinearLayout) itemView.findViewById(R.id.ll_flight_cabin_item_commonly_used_label_header);
      cabinItemOfferLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_cabin_item_offer_header);
      offerOriginalPriceTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_offer_original_price_header);
      offerSomeTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_offer_some_header);
      commonLabelContainerLl = (LinearLayout) itemView.findViewById(R.id.ll_flight_cabin_item_common_label_container_header);
      supplierLabelTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_supplier_label_header);
      regressionDetailsTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_regression_details_header);
      cabinOrderLl = (LinearLayout) itemView.findViewById(R.id.ll_flight_cabin_order_header);
      orderRemainderCountTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_order_remainder_count_header);
      listItemExpandTv = (TextView) itemView.findViewById(R.id.tv_flight_list_item_expand_header);
      cabinItemPriceTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_price_header);
      listItemCabinTv = (TextView) itemView.findViewById(R.id.tv_flight_list_item_cabin_header);
    }
  }

  /**
   * Holds a smaller set of views than the header: no offer block, icon labels or expand toggle,
   * but it adds the bottom divider.
   */
  static class NormalViewHolder extends RecyclerView.ViewHolder {

    TextView cabinTypeAndDiscountTv;
    TextView supplierLabelTv;
    TextView regressionDetailsTv;
    LinearLayout cabinOrderLl;
    TextView orderRemainderCountTv;
    TextView cabinItemPriceTv;
    TextView listItemCabinTv;
    View cabinItemBottomLineView;

    public NormalViewHolder(View itemView) {
      super(itemView);
      cabinTypeAndDiscountTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_cabin_type_and_discount_child);
      supplierLabelTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_supplier_label_child);
      regressionDetailsTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_regression_details_child);
      cabinOrderLl = (LinearLayout) itemView.findViewById(R.id.ll_flight_cabin_order_child);
      orderRemainderCountTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_order_remainder_count_child);
      cabinItemPriceTv = (TextView) itemView.findViewById(R.id.tv_flight_cabin_item_price_child);
      listItemCabinTv = (TextView) itemView.findViewById(R.id.tv_flight_list_item_cabin_child);
      cabinItemBottomLineView = itemView.findViewById(R.id.view_flight_cabin_item_bottom_line);
    }
  }

  /**
   * With no listener set, taps only reach the click report and the header's index mapping.
   */
  public void setOnCabinItemListener(OnCabinItemListener onCabinItemListener) {
    mOnCabinItemListener = onCabinItemListener;
  }
}
