/*
 * Builds a RecyclerView adapter that works out which row sits at each position on every call, from
 * the current data size and a few flags, instead of storing it. getItemCount and getItemViewType
 * share the same arithmetic. onCreateViewHolder turns each view type into a holder, reusing the
 * single header, footer, empty and loading views, and onBindViewHolder hands data rows to the
 * subclass's convert. Load-more is a handshake: binding the loading row calls the listener once,
 * and the caller must end that round with setNewData, isNextLoad or notifyDataChangedAfterLoadMore
 * before another request can fire.
 */
package com.garnevel.garnevel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器。条目顺序：头部（所有头部 view 放在一个条目里）、数据条目、加载更多条目、
 * 底部（所有底部 view 放在一个条目里）。数据为空且设置了空布局时显示空布局（头部按 setEmptyView 的参数保留）。
 * 子类只需提供条目布局并实现 convert。
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type codes. They only need to differ from each other, and any type not handled in
     * onCreateViewHolder is inflated from mLayoutResId.
     */
    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;
    protected static final int EMPTY_VIEW = 0x00000555;
    protected static final int CONTENT_VIEW = 0x00000666;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    /**
     * Header and footer containers are created on the first add. Each takes one adapter row,
     * however many views it holds.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;
    private View mLoadingView;
    private boolean mHeadAndEmptyEnable;

    /**
     * 是否开启加载更多
     */
    private boolean mNextLoadEnable = false;
    /**
     * 是否正在加载更多（已回调，尚未结束）
     */
    private boolean mLoadingMoreEnable = false;
    /**
     * -1 means openLoadMore was never called, which keeps isLoadMore false.
     */
    private int pageSize = -1;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /**
     * 条目点击回调，position 为数据下标（已减去头部）
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 滑到加载更多条目时回调
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * 开启加载更多：数据不少于一页（pageSize）时，在数据末尾显示加载条目
     */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        this.mNextLoadEnable = enable;
    }

    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Clearing the in-progress flag lets the loading row request again after a refresh.
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 加载更多结束，追加一页数据
     */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        // data must not be null. The new items go after the existing ones and ahead of the loading
        // and footer rows, into the same list the caller passed in earlier.
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    /**
     * 加载更多结束，isNextLoad 为是否还能继续加载
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        isNextLoad(isNextLoad);
    }

    public void isNextLoad(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        // Ends the current load-more round, so the next bind of the loading row can call the
        // listener again.
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    /**
     * @param isHeadAndEmpty 空布局显示时是否同时显示头部
     */
    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        this.mHeadAndEmptyEnable = isHeadAndEmpty;
        this.mEmptyView = emptyView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view can have only one parent, so the header is pulled out of any previous parent
        // before addView.
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout == null) return;
        // The container is kept, but with no children getHeaderViewsCount returns 0 and the header
        // row disappears.
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout == null) return;
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * 头部条目数：有头部 view 时为 1（所有头部 view 在同一条目中）
     */
    public int getHeaderViewsCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isShowEmpty() {
        return mData.size() == 0 && mEmptyView != null;
    }

    private boolean isLoadMore() {
        // All four conditions must hold. For example, pageSize 10 with 9 items shows no loading
        // row, while 10 items with the flag enabled and a listener set do show one.
        return mNextLoadEnable && pageSize != -1 && mRequestLoadMoreListener != null && mData.size() >= pageSize;
    }

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            // With no data and an empty view set, only the empty row shows, plus the header row
            // when headers are kept. For example, one header with isHeadAndEmpty true gives 2
            // rows.
            return (mHeadAndEmptyEnable ? getHeaderViewsCount() : 0) + 1;
        }
        // Example: a header, 20 items, pageSize 20, load-more on and no footer gives 1 + 20 + 1 +
        // 0 = 22 rows.
        return getHeaderViewsCount() + mData.size() + (isLoadMore() ? 1 : 0) + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderViewsCount();
        if (isShowEmpty()) {
            if (mHeadAndEmptyEnable && position < headerCount) return HEADER_VIEW;
            return EMPTY_VIEW;
        }
        if (position < headerCount) return HEADER_VIEW;
        // Uses the same layout as getItemCount. In the 22-row example, position 21 gives index 20,
        // which becomes 0 after subtracting the data size, so it is the loading row.
        int index = position - headerCount;
        if (index < mData.size()) return CONTENT_VIEW;
        index -= mData.size();
        if (isLoadMore() && index == 0) return LOADING_VIEW;
        // Anything past the data and loading rows can only be the single footer row, because
        // getItemCount allows at most one.
        return FOOTER_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                // The same header container serves every header holder, so it is detached from
                // whichever parent still holds it.
                detach(mHeaderLayout);
                return new BaseViewHolder(mHeaderLayout);
            case FOOTER_VIEW:
                detach(mFooterLayout);
                return new BaseViewHolder(mFooterLayout);
            case EMPTY_VIEW:
                detach(mEmptyView);
                return new BaseViewHolder(mEmptyView);
            case LOADING_VIEW:
                if (mLoadingView == null) {
                    mLoadingView = new ProgressBar(mContext);
                }
                detach(mLoadingView);
                return new BaseViewHolder(mLoadingView);
            default:
                return new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case CONTENT_VIEW:
                if (onRecyclerViewItemClickListener != null) {
                    // The position is read at click time, so it stays correct after rows shift.
                    // Subtracting the header row turns it into a data index.
                    holder.itemView.setOnClickListener(v -> onRecyclerViewItemClickListener
                            .onItemClick(v, holder.getLayoutPosition() - getHeaderViewsCount()));
                }
                convert(holder, mData.get(position - getHeaderViewsCount()));
                break;
            case LOADING_VIEW:
                // 加载条目出现时请求下一页，结束前不重复请求
                if (isLoadMore() && !mLoadingMoreEnable) {
                    // The flag is set before calling the listener, so a synchronous callback or a
                    // rebind cannot start a second request.
                    mLoadingMoreEnable = true;
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
                break;
            default:
                break;
        }
    }

    private void detach(View view) {
        // Only a ViewGroup parent can remove a child. A view with no parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 绑定一个数据条目
     */
    protected abstract void convert(BaseViewHolder helper, T item);
}
