/*
 * Lists per-app usage records in a RecyclerView. Each AppUsageEntry supplies the package name,
 * launch count, time of last use and total time spent. The app's label and icon come from
 * AppInfoCache, keyed by package name, and the icon is loaded into the row through Glide.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.appworld.updateallapps.R;
import com.bumptech.glide.Glide;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cache.AppInfoCache;
import entries.AppUsageEntry;

public final class AppUsageAdapter extends RecyclerAdapter {
    public final Context context;
    public final List items;
    public final AppInfoCache cache;

    public AppUsageAdapter(Context context,  ArrayList items) {

        this.context = context;
        this.items = items;

        if(context != null)
            context.getPackageManager();
       this.cache= new AppInfoCache(context, 0);

    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        AppUsageViewHolder viewHolder = ((AppUsageViewHolder) holder);

        String packageName = ((AppUsageEntry)items.get(position)).packageName;
        // lastUsed is in milliseconds and is shown as 12-hour time with AM or PM, using the
        // default locale and time zone.
        String usageTime = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(new Date(((AppUsageEntry)items.get(position)).lastUsed));
        // No space is inserted, so a launchCount of 3 shows as "3Times".
        String dayCount = new StringBuilder().append(((AppUsageEntry)items.get(position)).launchCount).append("Times").toString();

        viewHolder.launchCount.setText(dayCount);
        viewHolder.lastLaunchTime.setText(usageTime);

        // The label and the icon are both read from the cache by package name, each under its own
        // fixed key.
        String appName = (String) cache.get(packageName, "APP_NAME");
        viewHolder.appName.setText(appName);

        String launchDuration;
        long spentTime = ((AppUsageEntry)items.get(position)).usageTime;
        // The time is shown in whole minutes, truncated: 150000 ms, which is 2.5 minutes, shows as
        // "2 m".
        launchDuration = TimeUnit.MILLISECONDS.toMinutes(spentTime) + " m";
        viewHolder.spentTime.setText(launchDuration);

        if(this.context == null)
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Drawable icon_drawable = (Drawable) cache.get(packageName, "APP_ICON");
        Glide.with(this.context).load(icon_drawable).j().into(viewHolder.icon);

    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new AppUsageViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.apps_usage_adaper_layout,recyclerView,false));
    }
}
