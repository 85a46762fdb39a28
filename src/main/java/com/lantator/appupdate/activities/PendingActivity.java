/*
 * Shows a list handed over by the launching screen in a RecyclerView through AppPreviewAdapter,
 * with a banner ad loaded into the layout's banner container. Pressing back goes to MainActivity
 * and finishes this screen.
 */
package com.lantator.appupdate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;
import app.ui2.AppPreviewAdapter;

import com.appworld.updateallapps.R;

import recycler.RecyclerAdapter;

import java.util.ArrayList;

import app.ads.AdManager;

public class PendingActivity extends BaseActivity {

    public ArrayList pendingItems;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);
        // The list comes from the launching Intent under the key "arrayList". If the sender left
        // it out, getSerializableExtra returns null and the adapter gets that null.
        pendingItems=(ArrayList)getIntent().getSerializableExtra("arrayList");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayout adcontaner = (LinearLayout) findViewById(R.id.banner_ad);

        AdManager.getInstance(this).loadBanner(this, adcontaner);


       RecyclerAdapter adapter = new AppPreviewAdapter(this,pendingItems);
        recyclerView.setAdapter(adapter);
        adapter.observable.notifyChanged();
    }
    @Override
    public final void onBackPressed() {
        // Back starts MainActivity explicitly and then finishes this activity, so it goes to the
        // main screen instead of just popping this one.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
