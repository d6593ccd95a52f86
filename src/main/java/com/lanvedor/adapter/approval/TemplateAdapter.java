/*
 * Shows approval template names, each cell with an icon above the name, and the cell height is
 * tied to DisplayUtil.WIDTH_PI. getCount pads the item count up to the next multiple of three.
 * getItem returns null for those padding positions, and getView draws such cells blank. Real cells
 * pick their icon by comparing the template name with string resources. setData swaps the list and
 * refreshes the view.
 */
package com.lanvedor.adapter.approval;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.approval.model.TemplateInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;

import java.util.List;

@Instrumented
public class TemplateAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Null until setData is called; getCount and getItem both cope with null.
     */
    private List<TemplateInfo> mdata = null;

    public TemplateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {

        // Rounds the size up to a multiple of three: 4 items give 4 % 3 = 1, so 6; 5 give 2, so 6;
        // 6 give 6; a null list gives 0.
        switch ((DisplayUtil.isNull(mdata) ? 0: mdata.size() ) % 3) {
            case 1:
                return (DisplayUtil.isNull(mdata) ? 0: mdata.size()) + 2;
            case 2:
                return (DisplayUtil.isNull(mdata) ? 0: mdata.size()) + 1;
            case 0:
            default:
                return (DisplayUtil.isNull(mdata) ? 0: mdata.size()) ;
        }
    }

    @Override
    public TemplateInfo getItem(int i) {

        TemplateInfo item = null;

        try {

            // Padding positions lie past the end of the list, and a null list throws as well; both
            // exceptions are caught so the method returns null for them.
            item = mdata.get(i);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_templlate, null);

            // set item height to a third of the screen width
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,  DisplayUtil.WIDTH_PI / 3 - (int)DisplayUtil.DENSITY);
            // The height is DisplayUtil.WIDTH_PI / 3 minus DisplayUtil.DENSITY truncated to int;
            // for example, 1080 and 3.0 give 360 - 3 = 357 px. It is set only when the row is
            // inflated, because recycled views keep their layout params.
            convertView.setLayoutParams(param);

            holder.mTvItem = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // A null item marks a padding cell added by getCount.
        if (getItem(position) == null) {

            holder.mTvItem.setText("");
            // Clears any icon left on a recycled view by a real item.
            holder.mTvItem.setCompoundDrawables(null,null,null,null);

        } else {

            String temName= getItem(position).TemplateInfoName;
            holder.mTvItem.setText(temName);

            Bitmap bm;

            // Names are matched against localized string resources; a name matching none of them
            // gets the approval_tem_goods icon.
            if(mContext.getString(R.string.app_bt).equals(temName)) {
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),R.drawable.approval_tem_bt);

            } else if(mContext.getString(R.string.app_leave).equals(temName)) {
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),R.drawable.approval_tem_leave);

            } else if(mContext.getString(R.string.app_monney).equals(temName)) {
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),R.drawable.approval_tem_leave);

            } else if(mContext.getString(R.string.app_goods).equals(temName)) {
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),R.drawable.approval_tem_goods);

            } else {
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),R.drawable.approval_tem_goods);
            }

            Drawable drawable= new BitmapDrawable(mContext.getResources(), bm);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvItem.setCompoundDrawables(null, drawable, null, null);//只放上面

        }


        return convertView;
    }

    /**
     * Null is allowed, since getCount then reports 0; the call refreshes the list at once.
     */
    public void setData(List<TemplateInfo> data) {
        this.mdata = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mTvItem;

    }
}
