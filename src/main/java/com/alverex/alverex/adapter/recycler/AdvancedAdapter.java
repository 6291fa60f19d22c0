/*
 * Wraps a subclass's list of items with an optional header view at adapter position 0 and an
 * optional footer view at the last position. Each RecyclerView callback first checks whether the
 * position falls on the header or footer and serves those through a plain HolderBase. Any other
 * position is shifted down by one when a header exists, then passed to the abstract getAdvance and
 * onBindAdvanceViewHolder hooks. Clicks and long clicks report the same header-adjusted index, so
 * callers always see indexes into their own data. The header and footer setters only store the
 * view and do not notify the adapter.
 */
package com.alverex.alverex.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description recycleview 头部适配器
 */
public abstract class AdvancedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When non-null, this view takes position 0 and pushes every item one position further down.
     */
    protected View mHeaderView = null;
    /**
     * When non-null, this view takes the last position, getItemCount() - 1, after all items.
     */
    View mFooterView = null;
    /**
     * 点击事件监听
     **/
    protected OnItemClickListener mOnItemClickListener;
    /**
     * 长按事件监听
     **/
    protected OnItemLongClickListener mOnLongItemClickListener;
    protected OnClickCallBackListener mOnClickCallBackListener;

    public AdvancedAdapter() {
        // Stable ids let RecyclerView match holders across data changes, so getItemId must give
        // each position's content a consistent id; the header and footer use their view's
        // hashCode.
        setHasStableIds(true);
    }

    public void addHeaderView(View headerView) {
        // Only stores the view; replacing an existing header leaves the count unchanged, and
        // adding one needs a notify call from the caller.
        mHeaderView = headerView;
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
    }

    public void removeFooterView() {
        // the footer's position has to be taken before the footer is dropped from the count
        int footerPosition = getItemCount() - 1;
        mFooterView = null;
        notifyItemRemoved(footerPosition);
    }

    @Override
    public long getItemId(int position) {
        // Example: with a header, a footer and 3 items the count is 5, so position 4 is the
        // footer, 0 is the header, and positions 1 to 3 ask for item ids 0 to 2.
        if (mFooterView != null && position == getItemCount() - 1) {
            return mFooterView.hashCode();
        } else if (mHeaderView != null && position == 0) {
            return mHeaderView.hashCode();
        } else {
            // Subtracting one for the header gives subclasses zero-based item indexes.
            if (mHeaderView != null)
                return getAdvanceItemId(position - 1);
            else
                return getAdvanceItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer use the negative constants -1 and -3, so a subclass view type equal to
        // one of them would be built as a HolderBase while that view is set.
        if (mFooterView != null && position == (getItemCount() - 1))
            return VIEW_TYPES.FOOTER;
        else if (mHeaderView != null && position == 0)
            return VIEW_TYPES.HEADER;
        else {
            if (mHeaderView != null)
                return getAdvanceViewType(position - 1);
            else
                return getAdvanceViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null checks send a HEADER or FOOTER type to the subclass once that view has been
        // cleared.
        if (viewType == VIEW_TYPES.HEADER && mHeaderView != null)
            return new HolderBase(mHeaderView);
        else if (viewType == VIEW_TYPES.FOOTER && mFooterView != null)
            return new HolderBase(mFooterView);
        else
            return onCreateAdvanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Layout params are adjusted only for staggered grids; other layout managers leave them
        // untouched.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // && binds tighter than ||, so this reads as (header at 0) or (footer at the last
        // position).
        if (mHeaderView != null && position == 0 || mFooterView != null && position == getItemCount() - 1) {
            // Full span stretches the header or footer across every column of a staggered grid.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            // Cleared explicitly so that every item view takes exactly one column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(false);
            }
            // Uses getAdapterPosition() rather than the position argument, minus one when a header
            // exists, so the hook receives a zero-based item index.
            onBindAdvanceViewHolder(holder, holder.getAdapterPosition()-(mHeaderView != null ? 1 : 0));
            //add click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read when the click happens, not when the holder was
                        // bound, so it follows any later inserts or moves.
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition()-(mHeaderView != null ? 1 : 0));
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onLongItemClick(v, holder.getAdapterPosition()-(mHeaderView != null ? 1 : 0));
                    }
                    // Returning true consumes the long press even when no listener is set, so no
                    // normal click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: a header, no footer and 4 items give 1 + 4 = 5.
        int count = 0;
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return count + getAdvanceCount();
    }


    public boolean isHeader(int position) {
        return mHeaderView != null && position == 0;
    }

    public boolean isFooter(int position) {
        return mFooterView != null && position == getItemCount() - 1;
    }

    public boolean hasHeader() {
        return mHeaderView != null;
    }

    public boolean hasFooter() {
        return mFooterView != null;
    }

    public View getFooter() {
        return mFooterView;
    }

    public void notifyInsert(int position) {
        // Turns an item index into an adapter position: with a header, inserting item 2 notifies
        // position 3.
        if (hasHeader())
            notifyItemInserted(position + 1);
        else
            notifyItemInserted(position);
    }

    public void notifyInsert(int fromPosition, int toPosition) {
        // Only the start index is shifted for the header; the second argument goes to
        // notifyItemRangeInserted unchanged, which reads it as an item count.
        if (hasHeader())
            notifyItemRangeInserted(fromPosition + 1, toPosition);
        else
            notifyItemRangeInserted(fromPosition, toPosition);
    }

    /**
     * click item click abstract class
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * long item click
     */
    public interface OnItemLongClickListener {
        void onLongItemClick(View view, int position);
    }

    /**
     * click item call back
     */
    public interface OnClickCallBackListener {
        void clickLockAnimCallBack();
    }

    /**
     * view types class
     */
    public static class VIEW_TYPES {
        /**
         * Negative values keep these apart from the non-negative view types a subclass may return.
         */
        public static final int HEADER = -1;
        public static final int ITEM = -2;
        public static final int FOOTER = -3;
        public static final int OTHER = -4;
    }


    /**
     * holder for the header and footer views
     */
    public static class HolderBase extends RecyclerView.ViewHolder {
        public HolderBase(View itemView) {
            super(itemView);
        }
    }

    /**
     * init item view
     * @param parent
     * @param viewType
     * @return holder for a view that is neither header nor footer
     */
    protected abstract VH onCreateAdvanceViewHolder(ViewGroup parent, int viewType);

    /**
     *  get item view type
     * @param position
     *                  add sub item view
     * @return
     */
    public abstract int getAdvanceViewType(int position);

    /**
     * Receives the header-adjusted item index and must return an id that stays with that item,
     * because the adapter uses stable ids.
     */
    protected abstract long getAdvanceItemId(int position);

    /**
     * set item View value
     * @param holder
     * @param position
     */
    protected abstract void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * get item count for recycleview
     * @return
     */
    protected abstract int getAdvanceCount();

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    public void setOnLongItemClickListener(OnItemLongClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
    }

    public void setmOnClickCallBackListener(OnClickCallBackListener mOnClickCallBackListener) {
        this.mOnClickCallBackListener = mOnClickCallBackListener;
    }
}
