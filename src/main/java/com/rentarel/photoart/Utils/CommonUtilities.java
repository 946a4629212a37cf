/*
 * Global state and helpers shared across the app. It holds static settings for the content server,
 * storage folders and ad units, plus static bitmaps and values that screens pass to one another.
 * Its helpers check for or write files under external storage, and open the rating dialog and the
 * more-apps screen. All fields are mutable statics, so a value one screen writes is what the next
 * screen reads.
 */
package com.rentarel.photoart.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rentarel.photoart.exit.SettingActivity;
import com.rentarel.photoart.exit.services.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CommonUtilities {

    // Content server: catalog, pack previews and zips, sticker and letter packs
    public static String url = "http://api.example/content/";
    public static String urlframes = "http://api.example/content/";
    public static String Previews = "Previews/";

    // Folders under the external storage
    public static String SDCardPath = "/RentaRel/";
    /**
     * Like SDCardPath, it starts and ends with a slash, so it concatenates cleanly between the
     * storage root and a folder. For example, the root plus /RentaRel/ plus Stickers/ plus a
     * category name.
     */
    public static String SDCardPath1 = "/RentaRel/";
    public static String Frames = "Frames/";
    public static String Stickers = "Stickers/";
    public static String Abc = "ABC/";

    // Ad units
    public static String AM_BANNER_ON_HOME = "ca-app-pub-0000000000000000/0000000001";
    /**
     * Ad unit that AddOptimization.loadAdMob sets on AM1.
     */
    public static String AM_INTERTITIAL = "ca-app-pub-0000000000000000/0000000002";
    public static String BG_BANNER_ON_HOME = "000000000000000_000000000000001";
    /**
     * Placement key for the Facebook interstitial in AddOptimization.loadInterstitialAdFB.
     */
    public static String BG_Intertitial_KEY = "000000000000000_000000000000002";
    public static String BG_Native_KEY = "000000000000000_000000000000003";
    /**
     * Passed to AdMob requests as a test device.
     */
    public static String TestDeviceID = "00000000000000000000000000000000";
    public static String TestDeviceFB = "00000000000000000000000000000000";

    /**
     * Bitmaps handed between screens. MagicFrameMainFragment reads bitmap as the photo and
     * BitmapMask or mBitmapBrush as the mask, and writes FinalBitmap before opening the editor.
     */
    public static Bitmap bitmap, Orizanal, BlurBitmap, BitmapMask, mBitmapBrush, FinalBitmap;
    public static int canvasWidth, canvasHeight;
    public static int Pos = 0;
    public static ArrayList<String> ArrayListPackageName = new ArrayList<>();

    /**
     * dirName is appended directly to the storage root, so it must begin with a slash. The result
     * reflects only whether the file exists at the moment of the call.
     */
    public static boolean isFileFound(String dirName, String fileName) {
        return new File(Environment.getExternalStorageDirectory() + dirName, fileName).exists();
    }

    public static boolean isStickersFileFound(String categoryName, String fileName) {
        return isFileFound(SDCardPath + Stickers + categoryName, fileName);
    }

    public static boolean isabcFileFound(String categoryName, String fileName) {
        return isFileFound(SDCardPath + Abc + categoryName, fileName);
    }

    public static boolean isBannerFound(String packageName, String fileName) {
        // Banner previews are kept per package in a dot-prefixed folder under the storage root;
        // saveImageToSD writes to the same folder.
        return isFileFound("/.Banner/.Prev/" + packageName, fileName);
    }

    /**
     * Creates the package folder when needed and compresses at quality 100, which lossless formats
     * such as PNG ignore. Any I/O error is logged and swallowed, so the caller gets no signal.
     */
    public static void saveImageToSD(Bitmap bmp, String packageName, String fileName, Bitmap.CompressFormat format) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/.Banner/.Prev/" + packageName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
            bmp.compress(format, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ratingDialog(final Activity activity) {
        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Rate Us")
                .setContentText("Do you like this app? Please rate it!")
                .setCancelText("Later")
                .setConfirmText("Rate")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog closes before Common.getApp runs with this app's own package
                        // name.
                        sDialog.cancel();
                        Common.getApp(activity, activity.getPackageName());
                    }
                })
                .show();
    }

    public static void moreApps(Activity activity) {
        // MainActivity's back press uses the same extra key with "Exit"; here the key carries
        // "More Apps".
        activity.startActivity(new Intent(activity, SettingActivity.class).putExtra("Exit Dialog", "More Apps"));
    }
}
