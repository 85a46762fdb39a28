/*
 * Looks up the views of one installed-app row once, when the holder is made, so binding code can
 * set the name, size, package and icon without searching the layout again.
 */
package app.extractor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appworld.updateallapps.R;

import recycler.BaseViewHolder;

/**
 * Holder class for currently installed apps recyclerview items
 */
public final class AppViewHolder extends BaseViewHolder {
    public final TextView appName;
    public final TextView appSize;
    public final TextView appPackage;
    public final ImageView appIcon;

    public AppViewHolder(View convertView) {
        super(convertView);

        // The row layout must contain these ids, since findViewById returns null for an id it does
        // not find.
        this.appName = convertView.findViewById(R.id.textView_app_name);
        this.appSize = convertView.findViewById(R.id.textView_app_size);
        this.appPackage = convertView.findViewById(R.id.textView_app_package);

        this.appIcon = convertView.findViewById(R.id.imageViewApp_icon);
        ImageView optionsIcon = convertView.findViewById(R.id.imageViewOptions);
        LinearLayout listItem = convertView.findViewById(R.id.layoutListItemAllApps);
    }
}
