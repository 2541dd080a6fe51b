// Stand-in for androidx.recyclerview's RecyclerView (not served by a reachable registry): a vertical
// list that creates and binds one holder per item, in position order, and keeps them all.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Rows are always laid out vertically, so the layout manager changes nothing. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.attached.add(this);
            bindAll();
        }
    }

    /** Binds the existing holders again; creates holders for new items and drops those past the end. */
    @SuppressWarnings("unchecked")
    void bindAll() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder last = holders.remove(holders.size() - 1);
            removeView(last.itemView);
        }
        for (int position = 0; position < count; position++) {
            ViewHolder holder;
            if (position < holders.size()) {
                holder = holders.get(position);
            } else {
                holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            adapter.onBindViewHolder(holder, position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                view.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
