/*
 * Backs a list of checkable text rows built from CheckBoxModel items. Each row's checkbox
 * container shows the item's flag as its selected state, and tapping it flips that flag in the
 * model and redraws the list. setMdata keeps the caller's list reference, so the caller can read
 * the toggled flags from its own list afterwards.
 */
package com.lanvedor.adapter.approval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.approval.model.CheckBoxModel;
import com.na517.lanvedor.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxDialogAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setMdata is called.
     */
    private List<CheckBoxModel> mdata =new ArrayList<CheckBoxModel>();

    public CheckBoxDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so a list already on screen is not refreshed by this
     * call alone. The list must not be null, since getCount calls size() on it.
     */
    public void setMdata(List<CheckBoxModel> mdata) {
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public CheckBoxModel getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up child views once per new row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_box_dialog_select,null);
            holder.tv = (TextView) convertView.findViewById(R.id.content);
            holder.rlImgCheckBox = (RelativeLayout) convertView.findViewById(R.id.rl_img_check_box);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, because a recycled row still carries the selected state of whichever
        // item it showed before.
        holder.rlImgCheckBox.setSelected(mdata.get(position).ismFlag());

        // A new listener replaces the old one on each bind, so the click always acts on the
        // position this row now shows.
        holder.rlImgCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CheckBoxDialogAdapter.class);
                // Flips the model flag first; the following notifyDataSetChanged rebinds the rows,
                // so the selected state on screen follows the model.
                mdata.get(position).setmFlag(!mdata.get(position).ismFlag());
                notifyDataSetChanged();
            }
        });

        holder.tv.setText(mdata.get(position).getmValue());


        return convertView;
    }

    class ViewHolder{
        TextView tv;
        RelativeLayout rlImgCheckBox;
    }
}
