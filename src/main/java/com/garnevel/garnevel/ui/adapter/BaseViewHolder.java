/*
 * Wraps an item view for BaseQuickAdapter and remembers child lookups by id in a SparseArray, so
 * convert can call chained setters on every bind without repeating findViewById.
 */
package com.garnevel.garnevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BaseQuickAdapter 使用的 ViewHolder，按 id 缓存查找过的子 view。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views;

    /**
     * 条目的根 view，与 itemView 相同
     */
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        this.convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 按 id 查找子 view，找到后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, which SparseArray.get cannot tell apart from an absent
            // key, so that lookup is repeated on every call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        // The unchecked cast fails here: an id that is not a TextView throws ClassCastException.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }
}
