/*
 * Row holder for the app preview list. The constructor looks up the six child views of the
 * inflated item once, so AppPreviewAdapter can bind them on every use without searching again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appworld.updateallapps.R;
import com.google.android.material.textview.MaterialTextView;

import recycler.BaseViewHolder;

public final class AppItemViewHolder extends BaseViewHolder {
  public final ImageView imagePreview;
  public final ImageView nextArrow;
  public final RelativeLayout mainLayout;
  public final MaterialTextView appName;
  public final MaterialTextView appSize;
  public final MaterialTextView appVersion;

  /**
   * Every id must exist in the apps_show_layout item that AppPreviewAdapter inflates.
   */
  public AppItemViewHolder(View view) {
      super(view);
      MaterialTextView _appName = view.findViewById(R.id.appName);
      appName = _appName;
      MaterialTextView _appSize = view.findViewById(R.id.appSize);
      appSize = _appSize;
      MaterialTextView _appVersion = view.findViewById(R.id.appVersion);
      appVersion = _appVersion;
      ImageView _imgPreview = view.findViewById(R.id.imagePreview);
      imagePreview = _imgPreview;
      RelativeLayout _mainLayout = view.findViewById(R.id.mainLayout);
      mainLayout = _mainLayout;
      ImageView _nextArrow = view.findViewById(R.id.nextArrow);
      nextArrow = _nextArrow;

  }
}
