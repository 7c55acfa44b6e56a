/*
 * Abstract RecyclerView adapter that puts an optional header view at position 0 and an optional
 * footer view at the last position around a list of items. Each item row goes to subclasses
 * through bindConvert with its index in the list. A scroll listener tracks whether the list is
 * idle and rebinds all rows when scrolling stops. Subclasses can therefore bind cheaply while
 * isScrolling is false and fully once it is true.
 */
package com.garnevel.garnevel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.garnevel.ui.baseui.TextViewHolder;

import java.util.List;

public abstract class RiskAdapter<T> extends RecyclerView.Adapter<TextViewHolder> {

    private View footerView;
    private View headerView;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOT = 2;
    private Context context;
    // 是否已停止滑动
    private boolean isScrolling = true;
    private List<T> lists;
    private int itemLayoutId;

    private int totalList;


    public RiskAdapter(RecyclerView recyclerView, List<T> lists, int itemLayoutId) {
        this.lists = lists;
        this.itemLayoutId = itemLayoutId;
        this.context = recyclerView.getContext();
        // 滚动的监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滑动了
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
                // 刷新数据
                if (isScrolling) {
                    // Rebinding every row each time scrolling stops lets rows bound during a fling
                    // be bound again with isScrolling true.
                    notifyDataSetChanged();
                }
            }
        });
    }

    private onItemViewClickListener onItemViewClickListener;

    public void setonItemViewClickListener(onItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    // 给每一个需要点击的 view 添加点击事件
    public interface onItemViewClickListener {
        /**
         * Called on every bind of an item row, not on a click, so implementations attach their own
         * listeners to the holder's views. The position is the list index, with the header already
         * subtracted.
         */
        void onItemViewClick(TextViewHolder holder, int position);
    }


    // 自定义尾部
    public void setFooterView(View view) {
        // Neither setter notifies the adapter, so the caller must refresh after adding or removing
        // a header or footer.
        this.footerView = view;
    }

    // 自定义头部
    public void setHeaderView(View view) {
        this.headerView = view;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer types are only returned when their view exists, so the fallback
        // inflation below only serves item rows.
        if (viewType == TYPE_HEAD && headerView != null) {
            return new TextViewHolder(headerView);
        }
        if (viewType == TYPE_FOOT && footerView != null) {
            return new TextViewHolder(footerView);
        }
        View itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                break;
            case TYPE_ITEM:
                int realPosition = getRealPosition(position);
                bindConvert(holder, realPosition, lists.get(realPosition), isScrolling);
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(holder, realPosition);
                }
                break;
            case TYPE_FOOT:
                break;
        }
    }

    // 返回相应的位置
    private int getRealPosition(int position) {
        // With a header, adapter position 1 maps to list index 0; without one, positions match
        // list indexes.
        return headerView != null ? position - 1 : position;
    }


    public abstract void bindConvert(TextViewHolder holder, int position, T item, boolean isScrolling);

    @Override
    public int getItemCount() {
        // A null list gives zero rows, even if a header or footer is set.
        if (lists == null) {
            return 0;
        }
        // 全部的 Item
        if (headerView != null && footerView != null) {
            // Example: 3 items with both a header and a footer give 5 rows. The header is at 0,
            // the items at 1 to 3 (list indexes 0 to 2) and the footer at 4.
            totalList = lists.size() + 2;
        } else if (headerView == null && footerView == null) {
            totalList = lists.size();
        } else {
            totalList = lists.size() + 1;
        }
        return totalList;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return TYPE_HEAD;
        }
        // The footer always takes the last row. With both views and an empty list, position 0 is
        // the header and position 1 the footer.
        if ((position + 1) == getItemCount() && footerView != null) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

}
