/*
 * Storage screen that reports RAM, internal storage and, when present, removable storage, each as
 * used, free and total figures plus a percentage ring. RAM comes from ActivityManager.MemoryInfo
 * and internal storage from StatFs on the data directory. Removable storage is detected by
 * scanning the output of the mount command for writable lines mentioning vold. Only when such a
 * mount is found is the external section shown and filled from the second entry of
 * getExternalFilesDirs; otherwise the section is hidden. All byte counts go through formatBytes,
 * and the banner is paused, resumed and destroyed with the activity.
 */
package com.lantator.appupdate;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ScreenRunnable;

import adview.BannerAdView;

import app.ui.BaseActivity;

import com.appworld.updateallapps.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Locale;

public class storage extends BaseActivity {
    public static final int DEFAULT_VALUE=0;
    /**
     * The pattern "#" formats with no fraction and no grouping, so a percent of 75 becomes "75".
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#");
    public TextView usedRamText, freeRamText, totalRamText,
            usedInternalText, freeInternalText, totalInternalText,
            usedExternalText, freeExternalText, totalExternalText;
    public DonutProgress ramDonutProgress, internalDonutProgress, externalDonutProgress;
    public LinearLayout externalStorageLayout;
    public BannerAdView bannerAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storage);

        bannerAd = new BannerAdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_id));
        FrameLayout ad_container = findViewById(R.id.banner_ad_layout);
        ad_container.addView(bannerAd);
        // Queued on the UI thread, so it runs only after onCreate has returned.
        ad_container.post(new ScreenRunnable(20, this));

        ramDonutProgress = (DonutProgress) findViewById(R.id.donut_ram_usage);
        internalDonutProgress = (DonutProgress) findViewById(R.id.donut_internal_storage);
        externalDonutProgress = (DonutProgress) findViewById(R.id.donut_external_storage);
        usedRamText = (TextView) findViewById(R.id.tv_used_memory);
        freeRamText = (TextView) findViewById(R.id.tv_free_memory);
        totalRamText = (TextView) findViewById(R.id.tv_total_memory);
        usedInternalText = (TextView) findViewById(R.id.tv_used_intmemory);
        freeInternalText = (TextView) findViewById(R.id.tv_free_intmemory);
        totalInternalText = (TextView) findViewById(R.id.tv_total_intmemory);
        usedExternalText = (TextView) findViewById(R.id.tv_used_extmemory);
        freeExternalText = (TextView) findViewById(R.id.tv_free_extmemory);
        totalExternalText = (TextView) findViewById(R.id.tv_total_extmemory);
        externalStorageLayout = (LinearLayout) findViewById(R.id.ll_ext_memory);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Without the service, the MemoryInfo keeps zero fields, and every RAM text then reads
        // "0".
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        long totalMemory = memoryInfo.totalMem;

        ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
        ActivityManager activityManager2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager2 != null) {
            activityManager2.getMemoryInfo(memoryInfo2);
        }
        long availableMemory = memoryInfo2.availMem;

        // Used RAM is total minus available: 4 GB total with 1 GB available gives 3 GB used.
        long usedRam = totalMemory - availableMemory;
        if (usedRamText != null) {
            usedRamText.setText(getString(R.string.used_memory) + "\t" + formatBytes(usedRam));
        }
        if (freeRamText != null) {
            freeRamText.setText(getString(R.string.free) + "\t" + formatBytes(availableMemory));
        }
        if (totalRamText != null) {
            totalRamText.setText(getString(R.string.total) + "\t" + formatBytes(totalMemory));
        }
        if (ramDonutProgress != null) {
            // Percent used, truncated by the int cast: 3 GB of 4 GB gives 75. With a total of 0
            // the division gives NaN, which casts to 0.
            ramDonutProgress.setProgress((int) ((((double) usedRam) * 100.0d) / ((double) totalMemory)));
        }

        File dataDir = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDir.getPath());

        long totalBlocks = statFs.getBlockCountLong();
        // Total bytes are block count times block size: 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000, shown as "3.8 GB".
        long totalInternalStorage = totalBlocks * statFs.getBlockSizeLong();

        File dataDir2 = Environment.getDataDirectory();
        StatFs statFs2 = new StatFs(dataDir2.getPath());
        // getAvailableBlocksLong counts only blocks usable by apps, so reserved blocks fall into
        // the used figure.
        long freeBlocks = statFs2.getAvailableBlocksLong();
        long freeInternalStorage = statFs2.getBlockSizeLong() * freeBlocks;
        long usedInternalStorage = totalInternalStorage - freeInternalStorage;
        if (usedInternalText != null) {
            usedInternalText.setText(getString(R.string.used_memory) + "\t" + formatBytes(usedInternalStorage));
        }
        if (freeInternalText != null) {
            freeInternalText.setText(getString(R.string.free) + "\t" + formatBytes(freeInternalStorage));
        }
        if (totalInternalText != null) {
            totalInternalText.setText(getString(R.string.total) + "\t" + formatBytes(totalInternalStorage));
        }
        if (internalDonutProgress != null) {
            internalDonutProgress.setProgress((int) ((((double) usedInternalStorage) * 100.0d) / ((double) totalInternalStorage)));
        }

        // Look for writable removable volumes in the output of "mount".
        String readMountInfo = "";
        HashSet hashSet = new HashSet();
        try {
            // redirectErrorStream merges stderr into the same stream, so error text is read along
            // with the normal output.
            Process start = new ProcessBuilder(new String[0]).command("mount").redirectErrorStream(true).start();
            InputStream inputStream = start.getInputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Read to the end before waiting, so a long output never fills the pipe and stalls.
            while ((count = inputStream.read(buffer)) != -1) {
                readMountInfo = readMountInfo + new String(buffer, 0, count);
            }
            inputStream.close();
            start.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] split = readMountInfo.split("\n");
        int length = split.length;
        int i = 0;
        while (i < length) {
            String line = split[i];
            String lowerLine = line.toLowerCase(Locale.US);
            // A line must mention vold, then one of the listed filesystems, then rw, in any case,
            // and must not contain asec. For "/dev/block/vold/x /mnt/media_rw/sd vfat rw", the
            // only slash token without vold is /mnt/media_rw/sd, and it is kept.
            if (!lowerLine.contains("asec") && line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                for (String part : line.split(" ")) {
                    if (part.startsWith("/") && !part.toLowerCase(Locale.US).contains("vold")) {
                        // The set drops repeated mount points. Below, only its size is used, to
                        // decide whether the external section appears.
                        hashSet.add(part);
                    }
                }
            }
            i++;
        }
        if (hashSet.size() > 0) {
            File[] externalFilesDirs = getExternalFilesDirs(null);
            LinearLayout linearLayout = externalStorageLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            long noStorage = 0;
            // getExternalFilesDirs lists primary storage first, so index 1 is the first secondary
            // volume. With one entry or none, total and free are both 0.
            long totalExternal = externalFilesDirs.length <= 1 ? 0 : externalFilesDirs.length > 1 ? new StatFs(externalFilesDirs[1].getPath()).getBlockCountLong() * new StatFs(externalFilesDirs[1].getPath()).getBlockSizeLong() : noStorage;
            long availableBlocksLong = externalFilesDirs.length > 1 ? new StatFs(externalFilesDirs[1].getPath()).getAvailableBlocksLong() * new StatFs(externalFilesDirs[1].getPath()).getBlockSizeLong() : 0;
            long usedExternal = totalExternal - availableBlocksLong;
            if (usedExternalText != null) {
                usedExternalText.setText(getString(R.string.used_memory) + "\t" + formatBytes(usedExternal));
            }
            if (freeExternalText != null) {
                freeExternalText.setText(getString(R.string.free) + "\t" + formatBytes(availableBlocksLong));
            }
            if (totalExternalText != null) {
                totalExternalText.setText(getString(R.string.total) + "\t" + formatBytes(totalExternal));
            }
            if (externalDonutProgress != null) {
                // The percent is truncated to int, formatted with "#" and parsed back to a float.
                // A usage of 0 out of 0 gives NaN, which casts to 0.
                externalDonutProgress.setProgress(Float.parseFloat(integerFormat.format(Integer.valueOf((int) ((((double) usedExternal) * 100.0d) / ((double) totalExternal))))));
                return;
            }
            return;
        }
        // No qualifying mount was found, so the external section is hidden.
        LinearLayout linearLayout2 = externalStorageLayout;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * The truncated base-1024 logarithm picks the unit, and one decimal is kept. For 1536 bytes
     * the index is 1, and 1536 / 1024 gives "1.5 KB". Values at or below zero return "0".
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


    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Banner pause comes before super.onPause and resume comes after super.onResume, so the ad's
     * state tracks the visible activity. Destroy runs before super.onDestroy.
     */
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
