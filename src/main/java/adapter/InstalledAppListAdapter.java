/*
 * Supplies RecyclerView rows for a list of installed apps, with the id picked at construction
 * deciding which row layout is inflated and how an item is bound. getItemCount sizes the list from
 * items, onCreateViewHolder inflates row_installed_app into an AppViewHolder for id 1, and
 * onBindViewHolder copies one AppItem's name, size, package and icon into that holder's views.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.appworld.updateallapps.R;

import java.util.List;

import app.extractor.ui.AppItem;
import app.extractor.ui.AppViewHolder;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

/**
 * Installed-app list adapters chosen by id. 1 is the APK extractor's rows.
 */
public final class InstalledAppListAdapter extends RecyclerAdapter {
    public final int id;
    public final Object activity;
    public final List items;

    public InstalledAppListAdapter(int id, Object activity, List items) {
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
            case 1:
                // The activity is cast to Context for the inflater; attachToRoot is false because
                // the RecyclerView adds the row itself.
                return new AppViewHolder(LayoutInflater.from((Context) activity).inflate(R.layout.row_installed_app, recyclerView, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (id) {
            case 1: {
                AppViewHolder row = (AppViewHolder) holder;
                AppItem item = (AppItem) items.get(position);
                row.appName.setText(item.appName);
                // The size is shown with its unit, e.g. a sizeMb of 12.5 shows as "12.5 MB".
                row.appSize.setText(item.sizeMb + " MB");
                row.appPackage.setText(item.packageName);
                row.appIcon.setImageDrawable(item.icon);
                break;
            }
        }
    }
}
