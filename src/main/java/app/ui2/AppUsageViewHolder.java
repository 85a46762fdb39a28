/*
 * Holds the views of one usage row. They are found once by id in the inflated layout, so
 * AppUsageAdapter can set the name, launch count, time spent, last launch time and icon on each
 * bind.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.appworld.updateallapps.R;

import recycler.BaseViewHolder;

public final class AppUsageViewHolder  extends BaseViewHolder {
      public final TextView appName;
      public final TextView launchCount;
      public final TextView spentTime;
      public final TextView lastLaunchTime;
      public final ImageView icon;


    public AppUsageViewHolder(View view) {
        super(view);

        ConstraintLayout constraintLayout = view.findViewById(R.id.appRecyclerviewItemMain_CL);
        icon = view.findViewById(R.id.appUsage_iv);
        launchCount = view.findViewById(R.id.launchAmount_tv);
        spentTime = view.findViewById(R.id.spentTime_tv);
        lastLaunchTime = view.findViewById(R.id.LastLaunchTime_tv);
        appName = view.findViewById(R.id.usedAppName_tv);
    }
}
