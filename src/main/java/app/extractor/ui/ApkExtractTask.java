/*
 * Extracts one APK, or loads the installed apps, in the background for the main extractor screen,
 * choosing by mode. Mode 0 copies activity.sourceFile to activity.extractedFile. Then, on the main
 * thread, it either shows a snackbar with the outcome or, when the activity's menuOpen flag is set
 * and the copy succeeded, opens a share chooser for the file. Any other mode calls
 * loadInstalledApps, then binds the static apps list to the recycler view with a new adapter and a
 * row touch listener. The snackbar is built by hand and queued directly through the library's
 * SnackbarManager.
 */
package app.extractor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.apkextractor.MainActivityExtractor;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

import adapter.InstalledAppListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Async task to extract the selected apk or load the installed apps
 */
public final class ApkExtractTask extends AsyncTask<String, Void, Void> {

    /**
     * 0 extracts the APK, then shares it or reports the result; every other value loads the
     * installed apps.
     */
    public final int mode;
    public final MainActivityExtractor activity;
    /** Set when the copy of mode 0 fails. */
    public boolean failed;

    /**
     * Async task for apk file extraction
     *
     * @param mode action performed by this task
     */
    public ApkExtractTask(MainActivityExtractor activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Void doInBackground(String... strings) {
        switch (this.mode) {
            case 0: {
                performExtraction();
                break;
            }

            default: {
                try {
                    // Load failures are swallowed, so the finish step still binds whatever
                    // MainActivityExtractor.apps holds.
                    MainActivityExtractor.loadInstalledApps(this.activity);
                } catch (Exception e) {

                }
                break;
            }
        }
        return null;
    }

    private void performExtraction() {
        switch (this.mode) {

            case 0: {
                try {
                    // The activity must set both files before running mode 0. Any exception in the
                    // copy marks it failed, and the finish step then reports the failure.
                    File source = this.activity.sourceFile;
                    File destination = this.activity.extractedFile;

                    try (InputStream in = new FileInputStream(source);
                         OutputStream out = new FileOutputStream(destination)) {
                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of file, which ends the loop; a 1500 byte file is
                        // copied as 1024 bytes, then 476.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    }
                } catch (Exception e) {
                    this.failed = true;
                }
                break;
            }

            default: {

            }
            break;

        }
    }

    @Override
    public final void onPostExecute(Void result) {
        onExtractionFinished();
    }

    private void onExtractionFinished() {
        switch (this.mode) {

            case 0: {
                if (this.activity.extractionDialog.isShowing()) {
                    // The progress dialog is closed before the result is shown, so it does not
                    // stay on screen over the snackbar or the chooser.
                    this.activity.extractionDialog.dismiss();
                }

                // Without the menu flag, or when the copy failed, the user only gets a snackbar.
                // Otherwise the share chooser below opens instead.
                if (!this.activity.menuOpen || this.failed) {
                    View view = this.activity.recyclerView;
                    // Example of the walk below: recycler view, inside FrameLayout A, inside a
                    // LinearLayout, inside the content frame. A is remembered first, then the
                    // content frame replaces it and ends the walk.
                    ViewGroup targetParent = null;

                    // find the nearest CoordinatorLayout or content frame to host the snackbar
                    while (true) {
                        // Each pass stops at a CoordinatorLayout or at the FrameLayout whose id is
                        // android.R.id.content. Any other FrameLayout is kept as a fallback while
                        // the walk goes on to the parent.
                        if (!(view instanceof CoordinatorLayout)) {
                            if (view instanceof FrameLayout) {
                                if (view.getId() == android.R.id.content) {
                                    targetParent = (ViewGroup) view;
                                    break;
                                }

                                targetParent = (ViewGroup) view;
                            }

                            if (view != null) {
                                ViewParent parent = view.getParent();
                                // A parent that is not a View, as at the top of the window, makes
                                // view null. The walk then ends with the last FrameLayout seen, or
                                // with null.
                                view = parent instanceof View ? (View) parent : null;
                            }

                            if (view != null) {
                                continue;
                            }
                        } else {
                            targetParent = (ViewGroup) view;
                        }
                        break;
                    }

                    // null means no CoordinatorLayout or FrameLayout lies above the recycler view.
                    if (targetParent == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }

                    Context context = targetParent.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TypedArray a = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
                    // -1 is the default returned when the theme does not define the attribute.
                    int snackbarButtonStyleResId = a.getResourceId(0, -1);
                    int snackbarTextViewStyleResId = a.getResourceId(1, -1);
                    a.recycle();
                    boolean hasSnackbarStyleAttr = snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1;
                    // When the theme defines both snackbar styles, the Material layout is
                    // inflated; otherwise the older design layout is used.
                    int layoutId = hasSnackbarStyleAttr ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include;
                    SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(layoutId, targetParent, false);
                    // The inflated layout is passed twice, as the content view and as the content
                    // view callback.
                    Snackbar snackbar = new Snackbar(context, targetParent, content, content);
                    ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView()
                            .setText(this.failed ? "APK could not be extracted" : "APK Extracted and stored in Internal Memory -> \"APK Extracted\" folder");
                    // 0 is Snackbar.LENGTH_LONG.
                    snackbar.duration = 0;
                    snackbar.view.setBackgroundColor(this.activity.getColor(R.color.colorPrimaryDark));
                    SnackbarManager manager = SnackbarManager.getInstance();
                    int duration = snackbar.duration;
                    // -2 is Snackbar.LENGTH_INDEFINITE, which is kept as it is; any other duration
                    // goes through the adjustment below.
                    int finalDuration = -2;

                    if (duration != -2) {
                        // On API 29 and later, the accessibility manager may lengthen the timeout
                        // for users who asked for more time to read text. Earlier versions keep
                        // the duration unchanged.
                        finalDuration = Build.VERSION.SDK_INT >= 29 ? snackbar.accessibilityManager.getRecommendedTimeoutMillis(duration, AccessibilityManager.FLAG_CONTENT_TEXT) : duration;
                    }

                    SnackbarManager.Callback callback = snackbar.managerCallback;

                    // show the snackbar through the snackbar manager
                    synchronized (manager.lock) {
                        // If this snackbar is already the one showing, only its duration changes
                        // and its timeout is rescheduled.
                        if (manager.isCurrentSnackbarLocked(callback)) {
                            SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                            current.duration = finalDuration;
                            manager.handler.removeCallbacksAndMessages(current);
                            manager.scheduleTimeoutLocked(manager.currentSnackbar);
                        } else {
                            SnackbarManager.SnackbarRecord next = manager.nextSnackbar;
                            // An existing next record with the same callback is reused, so the
                            // same snackbar is not queued twice.
                            if (next != null && callback != null && next.callback.get() == callback) {
                                manager.nextSnackbar.duration = finalDuration;
                            } else {
                                manager.nextSnackbar = new SnackbarManager.SnackbarRecord(finalDuration, callback);
                            }
                            SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                            // Event 4 is Snackbar's DISMISS_EVENT_CONSECUTIVE. If nothing is
                            // showing, or the current one cannot be cancelled, the next snackbar
                            // is shown at once. Otherwise it follows once the current one is
                            // dismissed.
                            if (current == null || !manager.cancelSnackbarLocked(current, 4)) {
                                manager.currentSnackbar = null;
                                manager.showNextSnackbarLocked();
                            }
                        }
                    }
                }

                // This is the exact opposite of the snackbar condition above, so exactly one of
                // the two outcomes happens.
                if (this.activity.menuOpen && !this.failed) {
                    // share apk file to other apps
                    this.activity.shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(this.activity.extractedFile));

                    this.activity.startActivity(Intent.createChooser(this.activity.shareIntent, "Share apk"));
                }
                break;
            }

            default: {
                if (this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }


                // Adapter mode 1 shows the static apps list that loadInstalledApps worked on.
                InstalledAppListAdapter appsListAdapter = new InstalledAppListAdapter(1, this.activity, MainActivityExtractor.apps);
                this.activity.adapter = appsListAdapter;

                this.activity.recyclerView.setHasFixedSize(true);

                this.activity.recyclerView.setLayoutManager(this.activity.layoutManager);

                // adapter is RecyclerView.Adapter object
                this.activity.recyclerView.setAdapter(this.activity.adapter);

                // Row touches go through RecyclerTouchListener to an AppRowClickListener in mode
                // 13, which holds this task.
                this.activity.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.activity, this.activity.recyclerView, new AppRowClickListener(13, this)));
                break;
            }
        }
    }
}
