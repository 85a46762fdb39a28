/*
 * Backs a ListView of installed apps in which each row has a checkbox, and keeps the checked state
 * outside the rows so that reused views show the right state. selections starts with one "F" per
 * item, getView copies a position's state into the reused row, and onCheckedChanged writes the
 * change back, counts the selected rows and pushes that count to the counter button of the screen
 * named by id. Row taps are passed on to the checkbox, so they take the same path.
 */
package app.extractor.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.apkextractor.ActivityShareAmultipleAppsAPK;
import com.lantator.appupdate.apkextractor.ActivityShareAmultipleAppsLink;

import java.util.ArrayList;
import java.util.List;

/**
 * The share-many screens' rows, one checkbox each: 0 for the APK screen, 1 for the link screen.
 * selections holds "T" or "F" per position, which the screens read when exporting or sharing.
 */
public final class AppListAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final Activity activity;
    public final List items;
    /**
     * Index-aligned with items and filled only in the constructor, so items must not change size
     * afterwards.
     */
    public final ArrayList<String> selections = new ArrayList<>();

    public AppListAdapter(int id, Activity activity, List items) {
        this.id = id;
        this.activity = activity;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            selections.add("F");
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row is inflated only when the ListView has none to reuse.
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.row_app_checkbox, parent, false);
        }
        AppItem item = (AppItem) items.get(position);
        ((ImageView) row.findViewById(R.id.checkboxRowIcon)).setImageDrawable(item.icon);
        ((TextView) row.findViewById(R.id.checkboxRowName)).setText(item.appName);
        ((TextView) row.findViewById(R.id.checkboxRowPackage)).setText(item.packageName);
        CheckBox checkBox = row.findViewById(R.id.checkboxRowCheck);
        // The listener is detached while a reused row shows its new position's state, so the
        // old position's selection is not changed by it.
        checkBox.setOnCheckedChangeListener(null);
        // The tag carries the position to onCheckedChanged, which has only the checkbox to go on.
        checkBox.setTag(position);
        checkBox.setChecked(selections.get(position).equals("T"));
        checkBox.setOnCheckedChangeListener(this);
        row.setOnClickListener(this);
        return row;
    }

    // A tap anywhere on the row toggles its checkbox.
    @Override
    public void onClick(View row) {
        ((CheckBox) row.findViewById(R.id.checkboxRowCheck)).toggle();
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        // The tag was set in getView before the listener was attached, so it always names the
        // row's current position.
        selections.set((Integer) checkBox.getTag(), checked ? "T" : "F");
        // The count is recomputed from every entry instead of being adjusted by one, e.g. three
        // "T" entries give 3 however often the boxes were toggled.
        int count = 0;
        for (String selection : selections) {
            if (selection.equals("T")) {
                count++;
            }
        }
        // The counters are static fields of the two screens, so a screen must have set its
        // counterFab before any box is checked.
        switch (id) {
            case 0:
                ActivityShareAmultipleAppsAPK.counterFab.setCount(count);
                break;
            case 1:
                ActivityShareAmultipleAppsLink.counterFab.setCount(count);
                break;
        }
    }
}
