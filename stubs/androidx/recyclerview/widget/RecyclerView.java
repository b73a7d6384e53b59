// Stand-in for androidx.recyclerview's RecyclerView: binds every row into a scrollable column (or row); any notify rebinds all rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bind();
            }
        }

        /**
         * Rebinds every row; the real RecyclerView updates only the given range and can animate
         * the change.
         */
        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /** The scroll container (a ScrollView or HorizontalScrollView) holding the rows. */
    protected ViewGroup scroller;
    private LinearLayout rows;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        boolean vertical = !(layout instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layout).orientation == LinearLayoutManager.VERTICAL;
        removeAllViews();
        rows = new LinearLayout(getContext());
        rows.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        scroller.addView(rows);
        addView(scroller);
        bind();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bind();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    private void bind() {
        if (rows == null) {
            return;
        }
        rows.removeAllViews();
        if (adapter != null) {
            bindRows(adapter);
        }
    }

    private <VH extends ViewHolder> void bindRows(Adapter<VH> adapter) {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every row gets a new holder with view type 0; the real RecyclerView asks
            // getItemViewType and recycles holders for visible rows only.
            VH holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }
}
