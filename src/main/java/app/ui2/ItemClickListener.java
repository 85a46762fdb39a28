package app.ui2;

import android.content.Context;
import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.k_2;
import com.google.android.material.datepicker.m_2;
import com.google.android.material.datepicker.u_2;

import java.util.Calendar;

import app.ads.NavigationGate;
import app.model.AppInfoItem;
import app.ui.NavigateAction;

/**
 * mode 0 expects target to be an AppListAdapter and position a row index. Any other mode casts
 * target to u_2.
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
                    NavigationGate.getInstance(context);
                    // When ready, show() runs and the selection is stored in ClickCounter.pending,
                    // so the listener is not called on this click.
                    if (NavigationGate.getInstance(context).shouldShowAd()) {
                        NavigationGate.getInstance(context).showAd();
                        NavigationGate.getInstance(context);
                        NavigationGate.adClosedHandler.setAction(new NavigateAction(8, this));
                        return;
                    }
                    // Otherwise load() is called and the item is delivered at once.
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
                u_2 adapter = (u_2) target;
                m_2 month = m_2.b(position, adapter.c.g0.l);
                MaterialCalendar materialCalendar = adapter.c;
                com.google.android.material.datepicker.c_2 constraints = materialCalendar.f0;
                m_2 limit = constraints.k;
                Calendar start = limit.k;
                Calendar calendar = month.k;
                // Clamps the month: earlier than constraints.k uses that limit, later than
                // constraints.l uses that one.
                if (calendar.compareTo(start) < 0) {
                    month = limit;
                } else {
                    limit = constraints.l;
                    if (calendar.compareTo(limit.k) > 0) {
                        month = limit;
                    }
                }
                materialCalendar.L(month);
                materialCalendar.M(k_2.DAY);
                return;
        }
    }
}
