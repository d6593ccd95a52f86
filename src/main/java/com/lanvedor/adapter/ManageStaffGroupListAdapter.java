/*
 * Shows a mixed list where String entries are section titles and every other entry is a CoWorkerVo
 * staff row. getItemViewType sorts positions by that test, getView inflates and tags the matching
 * holder, and isEnabled makes title rows unselectable. mHandleType decides whether staff rows may
 * show an edit icon.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;

import java.util.ArrayList;

/**
 * 管理员管理多组审批员
 */
public class ManageStaffGroupListAdapter extends BaseAdapter {

    private final int TITLE_TYPE = 0;
    private final int CONTENT_TYPE = 1;

    private LayoutInflater mInflater;
    /**
     * Holds the list passed to the constructor; any entry that is not a String must be a
     * CoWorkerVo, since getView casts it.
     */
    private ArrayList<Object> mObjectLists;
    /**
     * 1 hides the edit icon on every staff row; any other value shows it only for coworkers whose
     * haveRange is true.
     */
    private int mHandleType;

    public ManageStaffGroupListAdapter(Context context, ArrayList<Object> objectLists, int handleType) {
        mInflater = LayoutInflater.from(context);
        mObjectLists = objectLists;
        this.mHandleType = handleType;
    }

    @Override
    public int getCount() {
        return mObjectLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjectLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object obj = mObjectLists.get(position);
        TitleHolder titleHolder = null;
        ContentHolder contentHolder = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            // A recycled convertView matches this position's type, since getViewTypeCount reports
            // 2 and the ListView recycles per type; this keeps the tag casts in the else branch
            // valid.
            if (type == TITLE_TYPE) {
                titleHolder = new TitleHolder();
                convertView = mInflater.inflate(R.layout.item_staff_title, null);
                titleHolder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_item_title_name);
                convertView.setTag(titleHolder);
            } else if (type == CONTENT_TYPE) {
                contentHolder = new ContentHolder();
                convertView = mInflater.inflate(R.layout.item_staff_editable_list, null);
                contentHolder.mRoundNameTv = (TextView) convertView.findViewById(R.id.tv_round_name);
                contentHolder.mStaffNameTv = (TextView) convertView.findViewById(R.id.tv_staff_name);
                contentHolder.mEditImg = (ImageView) convertView.findViewById(com.na517.car.R.id.iv_edit_btn);
                convertView.setTag(contentHolder);
            }
        } else {
            if (type == TITLE_TYPE) {
                titleHolder = (TitleHolder) convertView.getTag();
            } else if (type == CONTENT_TYPE) {
                contentHolder = (ContentHolder) convertView.getTag();
            }
        }
        if (type == TITLE_TYPE) {
            titleHolder.mTitleTv.setText((String) obj);
        } else if (type == CONTENT_TYPE) {
            CoWorkerVo coWorker = (CoWorkerVo) obj;
            contentHolder.mStaffNameTv.setText(coWorker.Name);
            // A non-empty DisplayName is appended in parentheses, e.g. Name "A" with DisplayName
            // "B" shows A(B).
            if (coWorker.DisplayName != null && !"".equals(coWorker.DisplayName)) {
                contentHolder.mStaffNameTv.append("(" + coWorker.DisplayName + ")");
            } else {
                contentHolder.mStaffNameTv.append("");
            }
            //头像
            int idx = position % 5;
            // The avatar background cycles through ROUND_SHAPE_IDS by position modulo 5, e.g.
            // position 7 uses index 2, while the text comes from getName2Char of the name.
            contentHolder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(coWorker.Name));
            contentHolder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[idx]);
            if (mHandleType == 1) {
                contentHolder.mEditImg.setVisibility(View.GONE);
            } else {
                if (coWorker.haveRange) {
                    contentHolder.mEditImg.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.mEditImg.setVisibility(View.GONE);
                }

            }

        }
        return convertView;
    }


    class TitleHolder {
        TextView mTitleTv;
    }

    class ContentHolder {
        TextView mRoundNameTv;
        TextView mStaffNameTv;
        ImageView mEditImg;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mObjectLists.get(position);
        // The type depends only on the runtime class: String gives TITLE_TYPE and anything else,
        // including null, gives CONTENT_TYPE.
        if (obj instanceof String) return TITLE_TYPE;
        else return CONTENT_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two holder layouts so the ListView keeps separate recycle pools for titles
        // and staff rows.
        return 2;
    }

    /**
     * 指定某个位置的item选中状态
     */
    @Override
    public boolean isEnabled(int position) {
        // Title rows return false so they cannot be clicked or selected; staff rows defer to
        // BaseAdapter.
        Object obj = mObjectLists.get(position);
        if (obj instanceof String) return false;
        else return super.isEnabled(position);
    }
}
