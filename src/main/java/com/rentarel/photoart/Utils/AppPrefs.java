/*
 * Wraps one private SharedPreferences file holding the app's string settings, with one key per
 * getter/setter pair. Every setter writes through the shared editor and calls commit(), so it
 * blocks until the value is saved. Getters return an empty string when a key is absent, except the
 * tutorial flag, which defaults to "false".
 */
package com.rentarel.photoart.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private static final String PREFS_NAME = "PhotoArtPrefs";
    private SharedPreferences appSharedPrefs;
    /**
     * Created once per instance and reused by all setters; each put is followed by commit().
     */
    private SharedPreferences.Editor prefsEditor;

    public AppPrefs(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public String getBIT128() {
        return appSharedPrefs.getString("BIT128", "");
    }

    public void setBIT128(String BIT128) {
        prefsEditor.putString("BIT128", BIT128).commit();
    }

    public String getDownloadURL() {
        return appSharedPrefs.getString("DownloadURL", "");
    }

    public void setDownloadURL(String DownloadURL) {
        prefsEditor.putString("DownloadURL", DownloadURL).commit();
    }

    /**
     * No getter in this class reads IsFirstTimeLoading.
     */
    public void setIsFirstTimeLoading(String IsFirstTimeLoading) {
        prefsEditor.putString("IsFirstTimeLoading", IsFirstTimeLoading).commit();
    }

    public String getPipName() {
        return appSharedPrefs.getString("PipName", "");
    }

    public void setPipName(String PipName) {
        prefsEditor.putString("PipName", PipName).commit();
    }

    public String getFrameName() {
        return appSharedPrefs.getString("FrameName", "");
    }

    public void setFrameName(String FrameName) {
        prefsEditor.putString("FrameName", FrameName).commit();
    }

    /**
     * No setter in this class writes Title.
     */
    public String getTitle() {
        return appSharedPrefs.getString("Title", "");
    }

    /**
     * Stored as a string rather than a boolean; an absent key reads as "false".
     */
    public String getisTutorialDialog() {
        return appSharedPrefs.getString("isTutorialDialog", "false");
    }

    public void setisTutorialDialog(String isTutorialDialog) {
        prefsEditor.putString("isTutorialDialog", isTutorialDialog).commit();
    }
}
