/*
 * Click handler for AppPreviewAdapter rows. Every mode starts AppLoadTask with the adapter and
 * with the versionName of the item at the stored position.
 */
package app.ui2;

import android.view.View;

import app.ui.AppLoadTask;
import app.ui.AppModel;

public final class RowClickListener implements View.OnClickListener {
    public final int mode;
    public final AppPreviewAdapter adapter;
    public final int position;

    public RowClickListener(AppPreviewAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position2 = this.position;
        AppPreviewAdapter adapter = this.adapter;
        // Mode 0 and every other mode share one branch, so the arrow and the whole row behave the
        // same.
        switch(mode) {
            case 0:
            default:
                String url = ((AppModel) adapter.items.get(position2)).versionName;
                new AppLoadTask(adapter, url).execute(new Void[0]);
                break;
        }
    }
}
