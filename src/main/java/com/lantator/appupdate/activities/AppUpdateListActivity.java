/*
 * Shows the apps in AppController's list and opens AppDetailActivity for a tapped one. onCreate
 * sets up the toolbar and resets the launcher badge. Then it either shows the empty-list view or
 * starts loadTask on a new thread, leaving the loading layout visible. loadTask and handler are
 * each built with this activity, whose list and adapter fields are public.
 */
package com.lantator.appupdate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.ui.ScreenRunnable;
import androidx.appcompat.widget.Toolbar;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.AppController;

import java.util.ArrayList;
import java.util.List;

import util.BadgeUtils;

import app.ui.BaseActivity;
import app.ui.UpdateHandler;

import app.ui2.AppListAdapter;
import app.ui2.SelectionListener;

import badge.BadgeException;

import app.model.AppInfoItem;

import app.util.AppInfoLookup;

public class AppUpdateListActivity extends BaseActivity implements SelectionListener {
    public ListView appList;
    public AppListAdapter adapter;
    public AppInfoItem appModel = new AppInfoItem();
    public final ArrayList updatableApps = new ArrayList();
    public AppInfoLookup appInfoLookup;
    public List apps = new ArrayList();
    public RelativeLayout loadingLayout;
    public final UpdateHandler handler = new UpdateHandler(this, 0);
    public final ScreenRunnable loadTask = new ScreenRunnable(13, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_updated_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setTitle(R.string.title_update_list);
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        this.appInfoLookup = new AppInfoLookup(this);
        // Update the launcher badge count
        try {
            // The badge is set to 0 twice through the lookup's context, then set to 5 on this
            // activity. Each call has its own catch, so a failure in the first try block does not
            // skip the second.
            BadgeUtils.setBadgeCount(this.appInfoLookup.context, 0);
            BadgeUtils.setBadgeCount(this.appInfoLookup.context, 0);
        } catch (BadgeException e) {
            Log.d("Badge Error :", e.getMessage());
        }
        try {
            BadgeUtils.setBadgeCount(this, 5);
        } catch (BadgeException e2) {
            Log.d("Badge Error :", e2.getMessage());
        }
        RelativeLayout bodyLayout = findViewById(R.id.llBody);
        this.loadingLayout = findViewById(R.id.llLoading);
        this.appList = findViewById(R.id.updatedList);
        // An empty list shows rlEmptyList and returns before any thread starts, so loadTask never
        // runs in that case.
        this.apps = AppController.getStringList();
        if (this.apps.size() == 0) {
            this.loadingLayout.setVisibility(View.GONE);
            findViewById(R.id.rlEmptyList).setVisibility(View.VISIBLE);
            return;
        }
        // loadTask runs on a new plain Thread, off the main thread, once for each onCreate.
        new Thread(this.loadTask).start();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only Up closes the screen. Other items count as handled and do nothing.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onItemSelected(AppInfoItem appInfoItem) {
        // Uses the same extra key as AppListActivity, so the detail screen finds the package the
        // same way.
        Intent intent = new Intent(this, AppDetailActivity.class);
        intent.putExtra("AppModel", appInfoItem.packageName);
        startActivity(intent);
    }
}
