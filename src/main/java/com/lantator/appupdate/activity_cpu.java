/*
 * Device-info screen showing CPU details and RAM usage under a banner ad. onCreate reads
 * /proc/cpuinfo line by line, turns each "key: value" line into a trimmed CpuInfoItem and hands
 * the list to a RecyclerView adapter. It then queries ActivityManager for memory figures and
 * writes used, available and total RAM as text through formatBytes. A ProgressRunnable is posted
 * to start after 500 ms. The banner is paused, resumed and destroyed along with the activity.
 */
package com.lantator.appupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import adapters.AppListAdapter;

import app.ui.ScreenRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adview.BannerAdView;

import app.ui.BaseActivity;

import com.appworld.updateallapps.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import model.CpuInfoItem;

import text.StringSplitter;

import ui.ProgressRunnable;

public class activity_cpu extends BaseActivity {
    public TextView systemAppsMemoryText, totalRamText, availableRamText;
    public RecyclerView cpuFeatureList;
    public ActivityManager activityManager;
    public ActivityManager.MemoryInfo memoryInfo;
    public ArcProgress ramProgress;
    public static final int DEFAULT_VALUE=0;
    public BannerAdView bannerAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu);

        bannerAd = new BannerAdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_id));
        FrameLayout ad_container = findViewById(R.id.banner_ad_layout);
        ad_container.addView(bannerAd);
        // Posted to the UI thread's queue, so it runs only after onCreate has returned.
        ad_container.post(new ScreenRunnable(18, this));

        ArcProgress arc = findViewById(R.id.arc_cpu);
        ramProgress = findViewById(R.id.arc_ram);
        systemAppsMemoryText = findViewById(R.id.tv_system_apps_memory);
        availableRamText = findViewById(R.id.tv_available_ram);
        totalRamText = findViewById(R.id.tv_total_ram_space);
        cpuFeatureList = findViewById(R.id.rv_cpu_feature_list);
        if (cpuFeatureList != null) {
            cpuFeatureList.setLayoutManager(new LinearLayoutManager(this));
        }

        List cpuFeatures = new ArrayList();

        // try-with-resources closes the Scanner even when reading fails. Any exception is logged,
        // and the list keeps the items read so far.
        try (Scanner s = new Scanner(new File("/proc/cpuinfo"))) {
            while (s.hasNextLine()) {
                String nextLine = s.nextLine();
                List<String> split = StringSplitter.split(nextLine, Pattern.compile(": "));
                // Lines that give fewer than two parts, such as the blank lines between processor
                // blocks, add nothing.
                if (split.size() > 1) {
                    // Trim characters up to ' ' from both ends of key and value.
                    String key = split.get(0);
                    int start = 0;
                    int end = key.length() - 1;
                    boolean atEnd = false;
                    // The loop first moves start past leading characters <= ' ', then switches to
                    // moving end back over trailing ones. For "model name\t", start stays 0 and
                    // end stops before the tab, giving "model name".
                    while (start <= end) {
                        boolean isBlank = key.charAt(atEnd ? end : start) <= ' ';
                        if (!atEnd) {
                            if (!isBlank) {
                                atEnd = true;
                            } else {
                                start++;
                            }
                        } else if (!isBlank) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    // An all-blank key leaves start past end, so subSequence(start, end + 1)
                    // yields an empty string rather than failing.
                    String substring = key.subSequence(start, end + 1).toString();
                    String value = split.get(1);
                    int start2 = 0;
                    int end2 = value.length() - 1;
                    boolean atEnd2 = false;
                    while (start2 <= end2) {
                        boolean isBlank2 = value.charAt(atEnd2 ? end2 : start2) <= ' ';
                        if (!atEnd2) {
                            if (!isBlank2) {
                                atEnd2 = true;
                            } else {
                                start2++;
                            }
                        } else if (!isBlank2) {
                            break;
                        } else {
                            end2--;
                        }
                    }
                    // The value is trimmed the same way, and only the second part of the split is
                    // kept.
                    cpuFeatures.add(new CpuInfoItem(substring, value.subSequence(start2, end2 + 1).toString()));
                }
            }
        } catch (Exception e) {
            Log.e("getCpuInfoMap", Log.getStackTraceString(e));
        }

        AppListAdapter cpuFeatureListAdapter = new AppListAdapter(0, this, cpuFeatures);
        if (cpuFeatureList != null) {
            cpuFeatureList.setAdapter(cpuFeatureListAdapter);
        }

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            // If the service is unavailable, memoryInfo keeps its zero fields and every figure
            // below shows "0".
            activityManager.getMemoryInfo(memoryInfo);
        }

        //POPULATING DATA
        Long availableRam = memoryInfo != null ? (memoryInfo.availMem) : null;
        Long totalRam = memoryInfo != null ? (memoryInfo.totalMem) : null;
        // Used RAM is total minus available: 4 GB total with 1.5 GB available gives 2.5 GB used.
        Long usedRam = availableRam != null && totalRam != null ? (totalRam - availableRam) : null;
        if (systemAppsMemoryText != null) {
            systemAppsMemoryText.setText(getString(R.string.system_and_apps).toString() + (":  " + formatBytes(usedRam.longValue() )));
        }
        if (availableRamText != null) {
            availableRamText.setText(getString(R.string.available_ram) + (":  " + formatBytes(availableRam)));
        }
        if (totalRamText != null) {
            totalRamText.setText(getString(R.string.total_ram_space).toString() + (":  " + formatBytes(totalRam.longValue() )));
        }

        Handler handler = new Handler();
        // The first run comes 500 ms after onCreate, and the handler is passed along with the
        // runnable.
        handler.postDelayed(new ProgressRunnable(this, 11, handler), 500);
    }

    /**
     * Picks the largest 1024-based unit not above the value. The truncated
     * log10(bytes)/log10(1024) gives the unit index, and the value is divided by 1024 to that
     * power and shown with at most one decimal. For 5,000,000 bytes the index is 2 (2.22
     * truncated), and 5,000,000 / 1,048,576 = 4.77, shown as "4.8 MB". Zero or negative input
     * returns "0".
     */
    public String formatBytes(long bytes) {
        if (bytes <= 0) {
            return "0";
        }
        double d = (double) bytes;
        int log10 = (int) (Math.log10(d) / Math.log10(1024.0d));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        Double.isNaN(d);
        return decimalFormat.format(d / Math.pow(1024.0d, (double) log10)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[log10];
    }

    /**
     * The banner follows the activity's life: it is paused before super.onPause, resumed after
     * super.onResume and destroyed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
