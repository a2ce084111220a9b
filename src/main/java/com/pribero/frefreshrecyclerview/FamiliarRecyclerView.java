/*
 * Wraps the adapter the app sets in an inner adapter that places header views before its rows and
 * footer views after them. Every change the app's adapter reports is forwarded, shifted past the
 * headers. Clicks, long clicks and the divider all work in data positions, which are the wrapped
 * position minus the header count. The divider is an item decoration that reserves space below
 * each data row and paints the drawable there. Headers, listeners and divider settings are read
 * each time a row is laid out, bound or tapped.
 */
package com.pribero.frefreshrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical RecyclerView with header and footer views around its adapter's items, a divider between rows, and item
 * click listeners that get the item's position in the adapter.
 */
public class FamiliarRecyclerView extends RecyclerView {
    /**
     * Header i gets this base plus i and footer j gets TYPE_FOOTER plus j, so the two ranges stay
     * apart while there are fewer than 1000 headers; with 2 headers and 1 footer the types are
     * MIN_VALUE, MIN_VALUE+1 and MIN_VALUE+1000.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private Adapter inner;
    private WrapAdapter wrap;
    private Drawable divider;
    private int dividerHeight;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new Divider());
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        // Makes the list recompute every row's offsets and redraw, so a new drawable or height
        // shows without rebinding.
        invalidateItemDecorations();
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        invalidateItemDecorations();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Adding a header shifts every later position, so the whole wrapped list is refreshed
        // rather than a single insert.
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stops forwarding changes from the adapter being replaced before the new one takes its
        // place.
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        if (adapter instanceof BaseRecyclerAdapter) ((BaseRecyclerAdapter) adapter).setRecyclerView(this);
        wrap = adapter == null ? null : new WrapAdapter();
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrap);
    }

    /** Rows of the adapter that was set, without headers and footers. */
    int getDataItemCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    /**
     * Turns the app adapter's change events into wrapped positions by adding the header count;
     * with 2 headers, 3 rows inserted at 0 become an insert at 2.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrap.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            wrap.notifyItemRangeChanged(start + headers.size(), count);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrap.notifyItemRangeInserted(start + headers.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrap.notifyItemRangeRemoved(start + headers.size(), count);
        }
    };

    /** Headers first, then the adapter's items, then footers; a header or footer is its own view type. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, 5 rows and 1 footer the count is 8: position 1 gives TYPE_HEADER+1,
            // position 3 gives the app adapter's type for row 1, and position 7 gives item 5, past
            // the 5 rows, so TYPE_FOOTER+0.
            if (position < headers.size()) return TYPE_HEADER + position;
            int item = position - headers.size();
            if (item >= inner.getItemCount()) return TYPE_FOOTER + item - inner.getItemCount();
            return inner.getItemViewType(item);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer types map back to the view at that index; every other type goes to
            // the app adapter.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the header view as
                // it is.
                return new ViewHolder(detach(headers.get(viewType - TYPE_HEADER))) { };
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return new ViewHolder(detach(footers.get(viewType - TYPE_FOOTER))) { };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            // A view can have only one parent, so it is taken out of any group still holding it
            // before a new holder gets it.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final ViewHolder holder, int position) {
            int item = position - headers.size();
            // Headers and footers bind nothing here; only data rows reach the app adapter and get
            // click listeners.
            if (item < 0 || item >= inner.getItemCount()) return;
            inner.onBindViewHolder(holder, item);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bind time, so it stays right after
                        // rows move; NO_POSITION means the row has left the data and the tap is
                        // dropped.
                        if (holder.getAdapterPosition() != NO_POSITION) onItemClickListener.onItemClick(FamiliarRecyclerView.this, v, holder.getAdapterPosition() - headers.size());
                    }
                });
            }
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returns false, leaving the long press unconsumed, when the holder has no
                        // position; otherwise returns the listener's answer.
                        return holder.getAdapterPosition() != NO_POSITION && onItemLongClickListener.onItemLongClick(FamiliarRecyclerView.this, v, holder.getAdapterPosition() - headers.size());
                    }
                });
            }
        }
    }

    /** The divider below each item row; headers and footers get none. */
    private class Divider extends ItemDecoration {

        private boolean isItem(View child) {
            // getChildAdapterPosition yields NO_POSITION (-1) for a child being removed, which
            // ends up below zero here and counts as not a data row.
            int position = getChildAdapterPosition(child) - headers.size();
            return inner != null && position >= 0 && position < inner.getItemCount();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Reserves dividerHeight pixels below each data row and none below headers and
            // footers, so onDraw has room to paint.
            outRect.set(0, 0, 0, isItem(view) ? dividerHeight : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            if (divider == null || dividerHeight <= 0) return;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isItem(child)) continue;
                // Paints into the strip that getItemOffsets reserved, from the row's bottom edge
                // down dividerHeight pixels, across the row's width.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight);
                divider.draw(c);
            }
        }
    }
}
