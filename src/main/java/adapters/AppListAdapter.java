/*
 * Feeds a RecyclerView with key/value rows, the id passed to the constructor choosing the layout
 * and the binding. For id 0 a plain BaseViewHolder wraps an inflated row_cpu_info row, and binding
 * looks up its two TextViews on each call and fills them from the CpuInfoItem at that position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appworld.updateallapps.R;

import java.util.List;

import model.CpuInfoItem;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

/**
 * List adapters chosen by id. 0 is the CPU screen's key/value rows.
 */
public final class AppListAdapter extends RecyclerAdapter {
    public final int id;
    public final Object activity;
    public final List items;

    public AppListAdapter(int id, Object activity, List items) {
        this.id = id;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        switch (id) {
            case 0:
                // There is no custom holder here, so the two text views are found again every time
                // a row is bound.
                return new BaseViewHolder(LayoutInflater.from((Context) activity).inflate(R.layout.row_cpu_info, recyclerView, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (id) {
            case 0: {
                // For id 0, items must hold CpuInfoItem objects, or this cast throws.
                CpuInfoItem item = (CpuInfoItem) items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tvCpuKey)).setText(item.key);
                ((TextView) holder.itemView.findViewById(R.id.tvCpuValue)).setText(item.value);
                break;
            }
        }
    }
}
