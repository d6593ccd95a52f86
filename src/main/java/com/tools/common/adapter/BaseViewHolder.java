/*
 * Row holder for the ListView adapters. getInstance either inflates a new row and stores the
 * holder in its tag, or takes the holder back out of a recycled row and updates its position.
 * getView finds each child once and caches it by id. Every setter uses that lookup and returns the
 * holder, so calls can be chained.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.common.util.Na517ImageLoader;

/**
 * ViewHolder of the list adapters: the row view (made once, then reused through its tag) and
 * its child views cached by id.
 */
public class BaseViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    private final View mConvertView;

    private int mPosition;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // attachToRoot is false: the parent supplies the layout params, and the list adds the row
        // itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static BaseViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A row without a holder tag is not reused. layoutId is read only when inflating, so a
        // reused row keeps the layout it was built with.
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            return new BaseViewHolder(context, parent, layoutId, position);
        }
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // For a missing id, null is cached. SparseArray reads a stored null as absent, so the
        // search is repeated on each call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // The cast happens at this assignment: an id that is not a TextView throws
        // ClassCastException, and an unknown id gives NullPointerException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextWithColor(int viewId, String text, int color) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Shows the view, or removes it from the layout.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Views that are not Checkable are left unchanged without error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setViewBackgroundColor(int viewId, int color) {
        // Has the same effect as setBackgroundColor.
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroudResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the image at this address in the ImageView; an empty address clears it, and a late
     * answer for an earlier address is then dropped.
     */
    public BaseViewHolder setHeadImageView(int viewId, String url) {
        ImageView view = getView(viewId);
        Na517ImageLoader.load(view, url);
        return this;
    }
}
