/*
 * Shows AppModel entries in a RecyclerView using AppItemViewHolder rows. Binding writes the
 * model's label and two prefixed text fields, and loads a preview picture through Glide from the
 * model's versionName. It also wires the arrow and the whole row to RowClickListener, which starts
 * AppLoadTask with that same versionName.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.appworld.updateallapps.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import images.ImageSource;
import app.ui.AppModel;

public final class AppPreviewAdapter extends RecyclerAdapter {
    public final Context context;
    public final List items;
    public final ProgressDialog progressDialog;

    public AppPreviewAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        ProgressDialog progressDialog = new ProgressDialog(this.context);
        this.progressDialog = progressDialog;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        // The row is inflated against the RecyclerView but not attached to it, because the
        // RecyclerView adds it itself.
        return new AppItemViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.apps_show_layout, recyclerView, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        AppItemViewHolder appItemViewHolder = (AppItemViewHolder)baseViewHolder;
        String appLabel = ((AppModel) this.items.get(i)).label;
        MaterialTextView appName = appItemViewHolder.appName;
        appName.setText(appLabel);
        // The appSize view shows packageName after "Ver.", and the appVersion view shows
        // sourcePath after "New Ver.".
        String appSize = ("Ver." + ((AppModel) this.items.get(i)).packageName);
        MaterialTextView appSize2 = appItemViewHolder.appSize;
        appSize2.setText(appSize);
        String newAppVersion = ("New Ver." + ((AppModel) this.items.get(i)).sourcePath);
        MaterialTextView appVersion = appItemViewHolder.appVersion;
        appVersion.setText(newAppVersion);
        // The views are selected so that a marquee set in the layout can scroll long text.
        appName.setSelected(true);
        appSize2.setSelected(true);
        appVersion.setSelected(true);

        // A null context is rejected here, before it reaches Glide.with.
        if (this.context == null)
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

        ImageView image_preview = appItemViewHolder.imagePreview;
        String imageName = ((AppModel) this.items.get(i)).versionName;
        Glide.with(this.context).load(ImageSource.from(imageName)).into(image_preview);
        ImageView imageView = appItemViewHolder.nextArrow;
        // Modes 0 and 1 both run the same load in RowClickListener. The position is captured now,
        // so a moved row keeps its old index until it is bound again.
        RowClickListener clickListener = new RowClickListener(this, i, 0);
        imageView.setOnClickListener(clickListener);
        RelativeLayout view = appItemViewHolder.mainLayout;
        RowClickListener clickListener2 = new RowClickListener(this, i, 1);
        view.setOnClickListener(clickListener2);
    }


}
