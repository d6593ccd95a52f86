/*
 * Shows a list of image URLs in a RecyclerView, one cell per URL, each loaded into its image view
 * with a default drawable. Clicking any cell calls the single onclickCallBack with no position, so
 * the callback cannot tell which image was tapped. The one-argument constructor takes the callback
 * from the Context itself; the two-argument one leaves it unset.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

import java.util.List;

public class ProductDetailImgAdapter extends RecyclerView.Adapter<ProductDetailImgAdapter.ViewHolder> {

    private Context mContext;
    public List<String> covers;
    public onclickCallBack callBack;

    public ProductDetailImgAdapter(Context context) {
        mContext = context;
        // The context must implement onclickCallBack, or this cast throws ClassCastException.
        callBack = (onclickCallBack) context;
    }

    /**
     * The boolean is ignored. callBack stays null, so clicks are only reported to CrashTrail.
     */
    public ProductDetailImgAdapter(Context context, boolean isnotCallback) {
        mContext = context;
    }

    /**
     * Stored by reference without notifying the adapter. It must be called before the list is
     * first laid out, because getItemCount reads covers.
     */
    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.product_detail_img_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String square_url = covers.get(position);
        // The same default drawable is passed for both drawable arguments.
        Na517ImageLoader.load(holder.mImg, R.drawable.img_hotel_priceinfo_default, R.drawable.img_hotel_priceinfo_default, square_url);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ProductDetailImgAdapter.class);
                if (callBack != null) {
                    callBack.onclick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setCovers was never called.
        return covers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Na517ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (Na517ImageView) itemView.findViewById(R.id.img);
        }
    }

    public interface onclickCallBack {
        void onclick();
    }
}
