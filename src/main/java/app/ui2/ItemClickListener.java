package app.ui2;

import android.content.Context;
import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;
import com.google.android.material.datepicker.YearGridAdapter;

import java.util.Calendar;

import app.ads.NavigationGate;
import app.model.AppInfoItem;
import app.ui.NavigateAction;

/**
 * mode 0 expects target to be an AppListAdapter and position a row index. Any other mode casts
 * target to YearGridAdapter.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;


    public ItemClickListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Object target = this.target;
        int position = this.position;
        switch (mode) {
            case 0:
                // clicks is static, so it counts across all rows and adapters.
                NavigationGate.clickCount += 1;
                if (NavigationGate.clickCount >= 2) {
                    Context context = ((AppListAdapter) target).context;
                    // When ready, the ad is shown and the selection waits in adClosedHandler, so the
                    // listener is not called on this click.
                    if (NavigationGate.getInstance(context).shouldShowAd()) {
                        NavigationGate.getInstance(context).showAd();
                        NavigationGate.adClosedHandler.setAction(new NavigateAction(8, this));
                        return;
                    }
                    // Otherwise the next ad is prepared and the item is delivered at once.
                    NavigationGate.getInstance(context).prepare();
                    AppInfoItem item = (AppInfoItem) ((AppListAdapter) target).items.get(position);
                    // With no listener set, the click is dropped.
                    if (((AppListAdapter) target).listener == null) {
                        return;
                    }
                    ((AppListAdapter) target).listener.onItemSelected(item);
                    return;
                }
                AppInfoItem item2 = (AppInfoItem) ((AppListAdapter) target).items.get(position);
                if (((AppListAdapter) target).listener == null) {
                    return;
                }
                ((AppListAdapter) target).listener.onItemSelected(item2);
                return;
            default:
                YearGridAdapter adapter = (YearGridAdapter) target;
                Month month = Month.create(position, adapter.materialCalendar.current.month);
                MaterialCalendar materialCalendar = adapter.materialCalendar;
                CalendarConstraints constraints = materialCalendar.calendarConstraints;
                Month limit = constraints.start;
                Calendar start = limit.firstOfMonth;
                Calendar calendar = month.firstOfMonth;
                // Clamps the month: earlier than constraints.start uses that limit, later than
                // constraints.end uses that one.
                if (calendar.compareTo(start) < 0) {
                    month = limit;
                } else {
                    limit = constraints.end;
                    if (calendar.compareTo(limit.firstOfMonth) > 0) {
                        month = limit;
                    }
                }
                materialCalendar.setCurrentMonth(month);
                materialCalendar.setSelector(MaterialCalendar.CalendarSelector.DAY);
                return;
        }
    }
}
