/*
 * Reacts to taps passed on by RecyclerTouchListener; for id 13 the task is an ApkExtractTask whose
 * activity anchors a popup of app options for the tapped row.
 */
package app.extractor.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.apkextractor.MainActivityExtractor;

/**
 * Row taps of the extractor's list, chosen by id. 13 opens the row's app menu.
 */
public final class AppRowClickListener implements RecyclerTouchListener.ClickListener {
    public final int id;
    public final Object task;

    public AppRowClickListener(int id, Object task) {
        this.id = id;
        this.task = task;
    }

    @Override
    public final void onClick(View view, int position) {
        switch (id) {
            case 13: {
                MainActivityExtractor activity = ((ApkExtractTask) task).activity;
                // Anchored on the row's options icon, so the menu opens beside the tapped app.
                PopupMenu popup = new PopupMenu(activity, view.findViewById(R.id.imageViewOptions));
                popup.getMenuInflater().inflate(R.menu.menu_app_options, popup.getMenu());
                // The position indexes MainActivityExtractor.apps, so the list shown must be in
                // the same order as that static list; the chosen menu item is handled with the app
                // at that position.
                popup.setOnMenuItemClickListener(new AppMenuItemClickListener(activity, MainActivityExtractor.apps.get(position)));
                popup.show();
                break;
            }
        }
    }
}
