/*
 * Keeps a list of promoted apps in one table of a private SQLite file. Each method opens the file
 * through the stored Context, runs its statement and closes the handle in finally, so no
 * connection stays open between calls. Callers create the table first, may empty it, and then read
 * every row back as CommonAllApp objects.
 */
package com.rentarel.photoart.exit.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public class SettingDatabaseAdapter {
    public static String DATABASE_NAME = "Setting.db";
    /**
     * Static handle that each method reopens and closes, so it is only usable during a call.
     */
    static SQLiteDatabase myDatabase;
    private static Context context;
    public String TAG = "SettingDatabaseAdapter";
    /**
     * IF NOT EXISTS makes repeated createDatabase calls harmless. The column order here fixes the
     * cursor indexes used in getAllData.
     */
    private static final String CREATE_CommonAllApps = "CREATE TABLE IF NOT EXISTS CommonAllAppsMaster(Id INTEGER,AppName Text,PackageName Text,PromoBanner Text,Logo Text, Icon Text, ShortDesc Text);";

    public SettingDatabaseAdapter(Context c) {
        this.context = c;
    }

    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_CommonAllApps);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    public void DeleteAllApps() {
        String query = "DELETE FROM CommonAllAppsMaster";
        try {
            // Deleting every row leaves the table in place, so later inserts need no new
            // createDatabase call.
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Maps columns by position 0 to 6 (Id, AppName, PackageName, PromoBanner, Logo, Icon,
     * ShortDesc). An empty table, or a failure that is caught, gives an empty or partial list and
     * never null.
     */
    public Collection<? extends CommonAllApp> getAllData() {

        ArrayList<CommonAllApp> appDataBeanses = new ArrayList<>();
        String query = "SELECT * FROM CommonAllAppsMaster";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            while (resultset.moveToNext()) {
                appDataBeanses.add(new CommonAllApp(
                        resultset.getString(0),
                        resultset.getString(1),
                        resultset.getString(2),
                        resultset.getString(3),
                        resultset.getString(4),
                        resultset.getString(5),
                        resultset.getString(6)));

            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }
}
