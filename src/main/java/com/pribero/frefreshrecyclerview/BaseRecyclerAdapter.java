/*
 * Backs a RecyclerView with a single list of items and builds each row from a layout id that a
 * subclass chooses by view type. When a menu creator is set, each new row may be wrapped in a
 * swipe layout with left and/or right menu views. Binding first hands the holder to any menu views
 * in that wrapper, then passes the item at that position to the subclass. The menu creator, click
 * listener and recycler view are read only while rows are being created, so they must be set
 * before the adapter creates its first holder.
 */
package com.pribero.frefreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribero.frefreshrecyclerview.swipe.SwipeMenu;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuClickListener;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuLayout;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the row layout per view type and fill a row in onBindItem; onItemClick may be
 * overridden to react to taps.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Holds the item references that getItemCount, binding, isBoundTo and click handling all read
     * by index.
     */
    protected List<T> items = new ArrayList<>();
    protected boolean enabled = true;
    protected int position = -1;

    /**
     * 上下文
     */
    protected Context context;

    public abstract int getItemLayout(int viewType);

    /**
     * The row is inflated with attachToRoot false, so it has no parent yet and can still be added
     * into the swipe content container later.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        if (menuCreator != null) {
            SwipeMenuLayout contentView = (SwipeMenuLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.yanzhenjie_item_default, parent, false);
            SwipeMenu leftMenu = new SwipeMenu(contentView, viewType);
            SwipeMenu rightMenu = new SwipeMenu(contentView, viewType);
            // The creator fills both menus for this view type, and their item counts decide which
            // menu views get set up.
            menuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            //获取左滑菜单数量
            int leftCount = leftMenu.getMenuItems().size();
            //获取右滑数量
            int rightCount = rightMenu.getMenuItems().size();

            if (leftCount > 0) {
                SwipeMenuView leftView = (SwipeMenuView) contentView.findViewById(R.id.swipe_left);
                leftView.setOrientation(leftMenu.getOrientation());
                leftView.createMenu(leftMenu, 1);
                leftView.setRecyclerView(recyclerView);
                leftView.setMenuClickListener(menuClickListener, contentView);
            }
            if (rightCount > 0) {
                SwipeMenuView rightView = (SwipeMenuView) contentView.findViewById(R.id.swipe_right);
                rightView.setOrientation(rightMenu.getOrientation());
                rightView.createMenu(rightMenu, -1);
                rightView.setRecyclerView(recyclerView);
                rightView.setMenuClickListener(menuClickListener, contentView);
            }
            //获取内容布局
            ViewGroup viewById = (ViewGroup) contentView.findViewById(R.id.swipe_content);

            //当左侧或右侧任意一个想要存在时,
            if (leftCount > 0 || rightCount > 0) {
                //那我你的itemView 应该加上去
                viewById.addView(itemView);
                // The wrapper becomes the holder's root, so rootView is the SwipeMenuLayout rather
                // than the subclass's own row view.
                return new BaseViewHolder(contentView);
            }
        }
        // This is reached with no creator, or when the creator added no items to either menu; in
        // that case the inflated wrapper is discarded and the plain row is used.
        return new BaseViewHolder(itemView);
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Element references are copied into the adapter's own list, so adding or removing entries in
     * the caller's list later does not change the adapter.
     */
    public BaseRecyclerAdapter(Context context, List<T> lists) {
        this.context = context;
        items.clear();
        if (lists != null && lists.size() > 0) {
            items.addAll(lists);
        }
    }

    /**
     * Returns the live backing list; changes made through it do not show until a notify method is
     * called.
     */
    public List<T> getItems() {
        return items;
    }

    private FamiliarRecyclerView recyclerView;

    void setRecyclerView(FamiliarRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        Log.e("========>>>>>>>>>>>","===onBindViewHolder====="+position);
        View itemView = holder.rootView;
        // Only direct children of the wrapper are checked, and each SwipeMenuView among them is
        // given the current holder.
        if (itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) itemView;
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                if (child instanceof SwipeMenuView) {
                    SwipeMenuView menuView = (SwipeMenuView) child;
                    menuView.bindViewHolder(holder);
                }
            }
        }
        // With an empty list the menus are still bound, but onBindItem is skipped.
        if (items != null && items.size() > 0) {
            onBindItem(holder, items.get(position), position);
        }
    }

    protected abstract void onBindItem(BaseViewHolder holder, T item, int position);

    /**
     * Whether the holder still shows the item; an answer that comes late checks this before it
     * binds, since a recycled holder may show another item by then.
     */
    protected boolean isBoundTo(BaseViewHolder holder, T item) {
        int position = holder.getAdapterPosition();
        // Items are compared by reference, so an equal but different object counts as not bound.
        return position != RecyclerView.NO_POSITION && items.get(position) == item;
    }

    private SwipeMenuClickListener menuClickListener;

    void setMenuClickListener(SwipeMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    private SwipeMenuCreator menuCreator;

    /**
     * Holders that already exist keep the menus they were built with; only rows created after this
     * call use the new creator.
     */
    void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }


    /**
     * item item点击事件
     *
     * @param item item
     */
    protected void onItemClick(T item, int position) {
    }

    /**
     * Replaces all items and redraws every row; null or an empty list leaves the adapter empty.
     */
    public void setData(List<T> lists) {
        items.clear();
        if (lists != null && lists.size() > 0) {
            items.addAll(lists);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items; the full refresh runs even when nothing was added.
     */
    public void addAll(List<T> lists) {
        if (lists != null && lists.size() > 0) {
            items.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The field is protected and can be replaced by a subclass, so null is counted as zero
        // rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * An inner class, so each holder can read the adapter's items and call onItemClick.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        private final SparseArray<View> views;

        public BaseViewHolder(View rootView) {
            super(rootView);
            this.views = new SparseArray<>();
            this.rootView = rootView;
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is -1 (RecyclerView.NO_POSITION) while a layout update is
                    // pending or the item is being removed; such a tap is dropped.
                    if (items != null && items.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClick(items.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }

        /**
         * The first lookup of an id is cached, but a null result is looked up again on each call
         * because the cache returns null as a miss; the cast is unchecked, so a wrong target type
         * fails at the caller's assignment.
         */
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }


        public void setText(int viewId, String text) {
            TextView textView = getView(viewId);
            // The concatenation turns a null argument into the literal text "null".
            textView.setText("" + text);
        }
    }
}
