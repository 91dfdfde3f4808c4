// Stand-in for the support library's android.support.v7.widget.RecyclerView (not on Maven Central).
// A framework ListView shows the adapter's view holders, one item per row: the layout of a vertical
// LinearLayoutManager, or of a GridLayoutManager with one span (the only span count the app uses).
// Rows are bound when they come into view, so binding the last item happens when the list is
// scrolled to its end; the notify methods make the list rebind the rows it shows.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class RecyclerView extends ListView {
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RecyclerView draws no dividers between its items.
        setDivider(null);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new HolderListAdapter(adapter));
    }

    /** The list always lays its items out in one vertical column (see the class comment). */
    public void setLayoutManager(LayoutManager layout) {
    }

    /** A size hint only; the list measures itself in any case. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** The list changes without item animations. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    @Override
    protected void layoutChildren() {
        // A RecyclerView reads the adapter's item count at each layout; a ListView insists on a
        // notification first, so one is given when the count changed without it.
        if (adapter != null && getCount() != adapter.getItemCount()) {
            adapter.notifyDataSetChanged();
        }
        super.layoutChildren();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        /** Rebinds the rows on show, the changed one among them. */
        public final void notifyItemChanged(int position) {
            observable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    /**
     * Shows a RecyclerView.Adapter in the ListView: a row is a holder's itemView, created by
     * onCreateViewHolder, reused for rows of the same view type and bound by onBindViewHolder.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class HolderListAdapter extends BaseAdapter {
        private static final int MAX_VIEW_TYPES = 8;
        private final Adapter adapter;
        private final WeakHashMap<View, ViewHolder> holders = new WeakHashMap<>();
        private final List<Integer> viewTypes = new ArrayList<>();

        HolderListAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }

        /** The ListView wants view types 0..n-1: the adapter's types are numbered as they come. */
        @Override
        public int getItemViewType(int position) {
            Integer type = adapter.getItemViewType(position);
            int index = viewTypes.indexOf(type);
            if (index < 0) {
                if (viewTypes.size() == MAX_VIEW_TYPES) {
                    // Past eight types the rows are not reused; a real RecyclerView takes any
                    // number of view types.
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                viewTypes.add(type);
                index = viewTypes.size() - 1;
            }
            return index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
                holders.put(holder.itemView, holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.observable.unregisterObserver(observer);
        }
    }
}
