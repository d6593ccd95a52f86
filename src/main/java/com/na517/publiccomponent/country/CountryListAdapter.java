/*
 * Feeds a RecyclerView with a single-column country list: an optional header view at position 0,
 * then rows from dataList that are either letter index rows or clickable country rows. The row
 * type comes from the model: an empty Cn marks an index row, and anything else is a country row.
 * Data rows sit one position behind the header. A tap on a country row hands its model to the
 * ICommonCountryItemLisenter given at construction.
 */
package com.na517.publiccomponent.country;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 普通的listview ，非grid
public class CountryListAdapter extends RecyclerView.Adapter {

    /**
     * Replaced wholesale by setDataList, which keeps the caller's list reference rather than
     * copying it.
     */
    private List<CountryInfoModel> dataList = new ArrayList<>();
    /**
     * View type constants; setHeaderView also uses HEADER as the header's adapter position.
     */
    private static final int HEADER = 0;
    private static final int INDEX = 1;
    private static final int CITY = 2;

    private Context context;
    private View headerView;
    private ICommonCountryItemLisenter mCountryItemListener;

    public CountryListAdapter(Context context, ICommonCountryItemLisenter countryItemListener) {
        this.context = context;
        this.mCountryItemListener = countryItemListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports the header as an insertion at position 0, so an attached list shows it without a
        // full refresh.
        notifyItemInserted(HEADER);
    }

    public void setDataList(List<CountryInfoModel> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The supplied header view is reused as-is rather than inflated.
        if (headerView != null && viewType == HEADER) {
            return new HeaderHolder(headerView);
        }

        if (viewType == INDEX) {
            return new IndexViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_char_index, parent, false));
        }
        return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and binds nothing; any other position maps to dataList index
        // position minus one, e.g. position 3 binds dataList.get(2).
        if (position > 0) {
            final CountryInfoModel item = dataList.get(position - 1);
            // Index rows show the upper-cased first letter of the pinyin, e.g. a py of "bahamas"
            // shows "B".
            if (holder instanceof IndexViewHolder) {
                ((IndexViewHolder) holder).tvIndex.setText(item.getPy().substring(0, 1).toUpperCase());
            } else if (holder instanceof CountryViewHolder) {
                ((CountryViewHolder) holder).tvCity.setText(item.getCn());
                ((CountryViewHolder) holder).countryCode.setText(item.getCode() + "");
                // The listener is set again on every bind so a recycled holder reports the item it
                // now shows, not the one captured at an earlier bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, CountryListAdapter.class);
                        if (mCountryItemListener != null) {
                            mCountryItemListener.onCountryItemClicked(item);
                        }
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts one extra slot for the header when one is set.
        return headerView == null ? dataList.size() : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0)
            return HEADER;
        // An empty Cn marks an index row; the lookup subtracts one to step past the header.
        return (StringUtils.isEmpty(dataList.get(position - 1).getCn())) ? INDEX : CITY;
    }

    public class IndexViewHolder extends RecyclerView.ViewHolder {

        private TextView tvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            // Leaves tvIndex null when handed the header view instead of an inflated index row.
            if (itemView == headerView) {
                return;
            }
            tvIndex = (TextView) itemView.findViewById(R.id.tv_item_city_title);
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCity, countryCode;

        public CountryViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city_name);
            countryCode = (TextView) itemView.findViewById(R.id.tv_country_code);
        }
    }


    /**
     * Callback for a country row tap, receiving that row's model.
     */
    public interface ICommonCountryItemLisenter {
        void onCountryItemClicked(CountryInfoModel countryInfoModel);
    }

}
