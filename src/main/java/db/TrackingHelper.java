/*
 * Opens the on-device database AppList.db at schema version 1. SQLiteOpenHelper runs onCreate only
 * when the file does not exist yet, and it creates both tables there. track appends a row stamped
 * with the current time in ms. Nothing here removes duplicates, so a package looked up twice has
 * two rows.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: APPLIST holds the apps the last version check found outdated (one row per
 * app, written by the check's handler), TRACKED holds the packages a person looked up in the store
 * from the detail screen.
 */
public class TrackingHelper extends SQLiteOpenHelper {
    public final int mode;

    public TrackingHelper(Context context, int mode) {
        // Every instance uses the same file and version, whatever its mode.
        super(context, "AppList.db", null, 1);
        this.mode = mode;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE APPLIST (AppName TEXT, AppPackageName TEXT, AppSourceDir TEXT, AppVersion TEXT, AppUpdateVersion TEXT, AppInstalledDate INTEGER, AppUpdateDate INTEGER, AppType INTEGER, AppUpdateStatus INTEGER)");
        db.execSQL("CREATE TABLE TRACKED (PackageName TEXT, TrackedDate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There has only been version 1 so far, so there is nothing to migrate.
    }

    /**
     * Records that the package was looked up (it is unpublished, or the store was opened for it).
     */
    public void track(String packageName) {
        ContentValues values = new ContentValues();
        values.put("PackageName", packageName);
        values.put("TrackedDate", System.currentTimeMillis());
        // getWritableDatabase opens the file, creating it on first use; insert reports a failure
        // as -1 rather than throwing, and that result is not used.
        getWritableDatabase().insert("TRACKED", null, values);
    }
}
