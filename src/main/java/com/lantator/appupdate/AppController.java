/*
 * Process-wide Application that, in onCreate, stores itself in a static field and opens the
 * private "MyPref" preferences file with one shared editor. Static accessors then read a
 * Gson-encoded string list, a store URL prefix and a selected-activity index from that file, so
 * they need onCreate to have run first.
 */
package com.lantator.appupdate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.util.List;

public class AppController extends Application {

    public static AppController instance;
    public final Gson gson = new Gson();
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public PackageManager packageManager;

    /**
     * Returns whatever onCreate stored, which is null before onCreate runs.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        this.packageManager = getPackageManager();
    }

    /**
     * Decodes the JSON saved under "ArrayListModel" as an ArrayList<String>. With nothing saved,
     * Gson is handed null and returns null.
     */
    public static List getStringList() {

        return new Gson().fromJson(prefs.getString("ArrayListModel", null),
                new StringListTypeToken().getType());

    }

    /**
     * Every network request to the store starts with this prefix, so a setting can point the
     * checks at another store; intents and shared texts keep the public link.
     */
    public static String getStoreUrl() {
        return prefs.getString("StoreUrl", "https://play.google.com/store/apps/details?id=");
    }

    public static int getSelectedActivity() {
        return prefs.getInt("SelectedActivity", 0);
    }

    /**
     * commit() writes to disk before returning, unlike apply().
     */
    public static void setSelectedActivity(int selectedActivity) {
        editor.putInt("SelectedActivity", selectedActivity);
        editor.commit();
    }

}
