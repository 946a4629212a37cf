/*
 * Shows the launch screen, prepares local storage and ads, and on a first run downloads the app's
 * catalog of effects and stickers into SQLite before opening BlankActivity. onCreate opens the
 * database, starts the key task and background services, records installed non-system packages,
 * and, when online, starts a Facebook interstitial alongside getData2. On a first run getData2
 * posts the set-download request and runs DHKEY_AGREEMENT_CIPHER, whose completion calls getData.
 * getData fetches a JSON object whose five arrays are kept in fields and written by a chain of
 * DecodeLatestData tasks, each starting the next from onPostExecute. The ad callbacks, the end of
 * the chain and the offline dialog all lead to callHome, whose isFinishing check turns any call
 * after the first launch into a no-op.
 */
package com.rentarel.photoart.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.BASEKey;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.Utils.ConnectionDetector;
import com.rentarel.photoart.Utils.DHKeyAgreement;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.exit.services.Common;
import com.rentarel.photoart.exit.services.SettingService;
import com.rentarel.photoart.services.DownloadService;
import com.rentarel.photoart.services.UserRequestService1;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {

    /**
     * Both Volley requests carry this tag, which RequestQueue.cancelAll accepts to drop them as a
     * group.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    public static String name = "";
    public static String email = "";
    String requestBody;
    String AppDataSuccess;
    String TodayTrandingSuccess;
    ConnectionDetector cd;
    JSONObject responseAppData;
    JsonObjectRequest jsonObjRequest;
    JSONArray jsonArraybokeh;
    /**
     * These arrays are set together in getData's response and read later by
     * DecodeLatestData.onPostExecute to start each next stage, so they must keep their values
     * until the PhotoArt stage finishes.
     */
    JSONArray jsonArrayphotoframes;
    JSONArray jsonlightframe;
    JSONArray jsonmagicframe;
    JSONArray jsonstickerdata;
    JSONArray jsontypo,jsonABCdata;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Static so that the static displayInterstitial can reach it; holds the AdMob interstitial
     * most recently created by displayAdMobInAd.
     */
    private static InterstitialAd interstitial;

    /**
     * Created in loadInterstitialAd and shown from its own onAdLoaded callback.
     */
    com.facebook.ads.InterstitialAd interstitialAd;

    private RequestQueue mVolleyQueue;
    DatabaseAdapter objDb;
    /**
     * Opened at the start of each DecodeLatestData.doInBackground and closed in its finally block;
     * the stages run one at a time because each is started from the previous stage's
     * onPostExecute.
     */
    SQLiteDatabase myDatabase;
    AppPrefs objPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        objPref = new AppPrefs(this);
        cd = new ConnectionDetector(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        objDb = new DatabaseAdapter(this);
        // The database must exist before getData2 asks objDb for the sticker category count.
        objDb.createDatabase();
        // Runs the BASEKey generator off the main thread; its onPostExecute does nothing, so no
        // later step waits for it.
        new BASE_AGREEMENT_CIPHER().execute();
        // Resets the shared Common lists to empty on every creation of this screen; any exception
        // here is discarded.
        try {
            Common.allAppsArrayList = new ArrayList<>();
            Common.withBannersArrayList = new ArrayList<>();
            Common.withoutBannersArrayList = new ArrayList<>();
            Common.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception e) {
        }
        // Both services start whether or not the device is online.
        startService(new Intent(this, SettingService.class));
        startService(new Intent(this, UserRequestService1.class));
        // The list is kept in CommonUtilities.ArrayListPackageName for other code to read.
        getInstalledApps();
        new AddOptimization();
        // The static ad state in AddOptimization is set up before the connectivity check, so it
        // runs on the offline path too; AM1 gets a new AdMob interstitial bound to the application
        // context.
        AddOptimization.loadInterstitialAdFB();
        AddOptimization.AM1 = new InterstitialAd(getApplicationContext());
        try {
            // Online, the Facebook ad and the data download run side by side and either may reach
            // callHome first. Offline, only the warning dialog appears: getData2 is skipped, so
            // the database is not filled and DownloadService is not started on this launch.
            if (cd.isConnectingToInternet()) {
                ProgressDialog();
                loadInterstitialAd();
                getData2();
                Log.e("Service", "Started from splash");
            } else {
                alertDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every installed package, keeps those without the system flag, and stores each one's
     * PackageInfo.toString() text, which is not just the bare package name, into a new static list
     * that it also returns.
     */
    private List<String> getInstalledApps() {
        CommonUtilities.ArrayListPackageName = new ArrayList<String>();

        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);

            if (!isSystemPackage(p)) {

                String appName = p.toString();
                Log.e("Pachage Name : ", p.toString());
                CommonUtilities.ArrayListPackageName.add(appName);
            }
        }
        return CommonUtilities.ArrayListPackageName;
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // A package counts as a system package when the FLAG_SYSTEM bit is set in its application
        // flags.
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true
                : false;
    }

    /**
     * An empty StickerCategories table marks a first run. On a fresh install the count is 0, so
     * the set-download POST is queued, the preference is set and the key task runs before getData;
     * on a later launch the count is above 0 and only DownloadService starts.
     */
    private void getData2() {
        if (objDb.getStickerCategoryCount() == 0) {
            getDataSetDown();
            // The flag is written as soon as the POST is queued, before its response or any insert
            // has happened.
            objPref.setIsFirstTimeLoading("false");
            // getData is reached only from this task's onPostExecute, so the catalog fetch starts
            // after both generator calls have returned.
            new DHKEY_AGREEMENT_CIPHER().execute();
        } else {
            Log.e("Service", "Started from splash");
            startService(new Intent(this, DownloadService.class));
        }
    }

    ////////////////////// get API DATA //////////////////////////////////////
    private void getData() {
        // The download URL is read from AppPrefs each time this runs.
        String url = objPref.getDownloadURL();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Log.e("URl ", url);
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray throws JSONException when a key is missing; the catch
                            // below swallows it, so no DecodeLatestData stage starts and the data
                            // chain never reaches callHome.
                            jsonArrayphotoframes = response.getJSONArray("ColorSplash");
                            jsonlightframe = response.getJSONArray("CreativeArt");
                            jsonmagicframe = response.getJSONArray("PhotoArt");
                            jsonstickerdata = response.getJSONArray("StickerCategories");
                            jsonABCdata=response.getJSONArray("ABCCategories");


                            // Only the first stage starts here; onPostExecute passes the remaining
                            // arrays on one stage at a time.
                            new DecodeLatestData(jsonArrayphotoframes, "ColorSplash").execute();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    /**
                     * Callback method that an error has been occurred with the provided error code and optional
                     * user-readable message.
                     */
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No branch takes any action, so a failed fetch leaves the chain unstarted
                        // and the screen relies on the ad callbacks to reach callHome.
                        if (error instanceof NetworkError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        }
                    }

                });
        // 30-second initial timeout with Volley's default retry count and backoff multiplier; the
        // set-download POST uses the same policy.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Calls the DHKeyAgreement generator twice on a background thread, each call in its own try
     * block so that a failure in the first does not skip the second; onPostExecute then starts
     * getData on the main thread.
     */
    public class DHKEY_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {

            try {
                DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash128", "MODE_BASE_64_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash128", "MODE_BASE_64_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            getData();
        }
    }

    /**
     * Runs the BASEKey generator once on a background thread; exceptions are only printed.
     */
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {

            try {
                BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * One stage of the catalog import: type selects the target table and the JSON key read from
     * each element, doInBackground inserts the whole array in a single transaction, and
     * onPostExecute starts the next stage.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr, jsonarrayColorLensBokeh, jsonArrayabc;
        String type;

        public DecodeLatestData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... objects) {

            JSONObject jObj;

            try {
                // Each stage opens its own connection by database name and closes it in the
                // finally block.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);
                // Each category object holds a "Sticker" array, and one row is written per inner
                // item with the category name repeated. For example, a category "A" with DirNames
                // "x" and "y" produces the rows (A, x) and (A, y).
                if (type.equalsIgnoreCase("StickerCategories")) {
                    String InsertImageMasterQuery = "INSERT INTO StickerCategories(CategoryName, DirName) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jObj1;

                            jObj = jsonArr.getJSONObject(i);
                            // Bindings are cleared once per category; the inner loop rebinds both
                            // parameters before every execute, so no value carries over from the
                            // previous row.
                            InsertImageMasterStatement.clearBindings();
                            jsonArrayabc = jObj.getJSONArray("Sticker");
                            for (int j = 0; j < jsonArrayabc.length(); j++) {
                                jObj1 = jsonArrayabc.getJSONObject(j);
                                InsertImageMasterStatement.bindString(1, jObj.getString("StickerCategories").toString());
                                InsertImageMasterStatement.bindString(2, jObj1.getString("DirName").toString());
                                InsertImageMasterStatement.execute();
                            }
                        }
                        // Logs the last category only; on an empty array, index -1 makes
                        // getJSONObject throw JSONException, which the catch below absorbs.
                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("StickerCategories ", " :: " + jObj.getString("StickerCategories").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("ABCCategories")) {
                    // Same nested layout as the sticker branch, reading the "ABC" inner array and
                    // the "ABCCategories" name.
                    String InsertImageMasterQuery = "INSERT INTO ABCCategories(CategoryName, DirName) VALUES (?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jObj1;

                            jObj = jsonArr.getJSONObject(i);
                            InsertImageMasterStatement.clearBindings();
                            jsonArrayabc = jObj.getJSONArray("ABC");
                            for (int j = 0; j < jsonArrayabc.length(); j++) {
                                jObj1 = jsonArrayabc.getJSONObject(j);
                                InsertImageMasterStatement.bindString(1, jObj.getString("ABCCategories").toString());
                                InsertImageMasterStatement.bindString(2, jObj1.getString("DirName").toString());
                                InsertImageMasterStatement.execute();
                            }
                        }
                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("ABCCategories ", " :: " + jObj.getString("ABCCategories").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("ColorSplash")) {
                    // One PhotoEffects row per element, with CategoryName fixed to the stage name,
                    // DirName taken from the element's key of the same name, and LockFlag "1". For
                    // example, {"ColorSplash":"d1"} becomes (ColorSplash, d1, 1).
                    String InsertImageMasterQuery = "INSERT INTO PhotoEffects(CategoryName, DirName, LockFlag) VALUES (?,?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            InsertImageMasterStatement.clearBindings();
                            InsertImageMasterStatement.bindString(1, "ColorSplash");
                            InsertImageMasterStatement.bindString(2, jObj.getString("ColorSplash").toString());
                            InsertImageMasterStatement.bindString(3, "1");
                            InsertImageMasterStatement.execute();
                        }
                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("ColorSplash ", " :: " + jObj.getString("ColorSplash").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("CreativeArt")) {
                    // Same single-level insert as ColorSplash, tagged CreativeArt.
                    String InsertImageMasterQuery = "INSERT INTO PhotoEffects(CategoryName, DirName, LockFlag) VALUES (?,?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            InsertImageMasterStatement.clearBindings();
                            InsertImageMasterStatement.bindString(1, "CreativeArt");
                            InsertImageMasterStatement.bindString(2, jObj.getString("CreativeArt").toString());
                            InsertImageMasterStatement.bindString(3, "1");
                            InsertImageMasterStatement.execute();
                        }
                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("CreativeArt ", " :: " + jObj.getString("CreativeArt").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("PhotoArt")) {
                    // Same single-level insert as ColorSplash, tagged PhotoArt.
                    String InsertImageMasterQuery = "INSERT INTO PhotoEffects(CategoryName, DirName, LockFlag) VALUES (?,?,?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            InsertImageMasterStatement.clearBindings();
                            InsertImageMasterStatement.bindString(1, "PhotoArt");
                            InsertImageMasterStatement.bindString(2, jObj.getString("PhotoArt").toString());
                            InsertImageMasterStatement.bindString(3, "1");
                            InsertImageMasterStatement.execute();
                        }
                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("PhotoArt ", " :: " + jObj.getString("PhotoArt").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Commits whatever the selected branch inserted, including a partial run cut short
                // by its inner catch.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Data Success");
                myDatabase.close();
            }
            return null;
        }

        /**
         * Fixed order: ColorSplash, Stickercategories, ABCCategories, CreativeArt, PhotoArt, then
         * callHome. Because matching ignores case, "Stickercategories" still selects the
         * StickerCategories branch in doInBackground. Every stage moves on even if its inserts
         * failed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (type.equalsIgnoreCase("ColorSplash")) {
                new DecodeLatestData(jsonstickerdata, "Stickercategories").execute();
            } else if (type.equalsIgnoreCase("Stickercategories")) {
                new DecodeLatestData(jsonABCdata, "ABCCategories").execute();
            }else if (type.equalsIgnoreCase("ABCCategories")) {
                new DecodeLatestData(jsonlightframe, "CreativeArt").execute();
            } else if (type.equalsIgnoreCase("CreativeArt")) {
                new DecodeLatestData(jsonmagicframe, "PhotoArt").execute();

            } else if (type.equalsIgnoreCase("PhotoArt")) {
                callHome();
            } else {
                callHome();
            }
        }
    }

    /**
     * Posts the move to BlankActivity after a 500 ms delay. Several paths call this method (ad
     * dismissed or failed, chain finished, offline dialog), and a runnable that arrives after
     * finish() sees isFinishing() and returns, so only the first launch happens. For example, if
     * the ad is dismissed before the chain ends, the later call does nothing.
     */
    public void callHome() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(Splash.this, BlankActivity.class));
                finish();
                // Called right after startActivity and finish, so these animations replace the
                // default transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }

    /**
     * Offline path: a warning dialog with a single Continue button, which closes the dialog and
     * proceeds to callHome.
     */
    public void alertDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(Splash.this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Network / Internet Problem !")
                .setContentText("Themes might not work properly!")
                .setConfirmText("Continue!")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        callHome();
                    }
                })
                .show();
    }

    /**
     * Builds a progress-style dialog titled "Loading" with a green bar that the user cannot
     * cancel.
     */
    public void ProgressDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(Splash.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
    }

    /**
     * POSTs a JSON body holding this app's package name under "aId" to the set-download endpoint.
     * Because the request is built with a null JSON body, getBody supplies the bytes. The success
     * response is ignored.
     */
    private void getDataSetDown() {
        String url = "http://api.example/appAdmin/index.php/api/setdownload";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aId", this.getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse can be null when no HTTP response arrived, so it is
                        // checked before the body is read.
                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError && response != null) {
                            try {
                                // Decodes the error body using the charset from the response
                                // headers before parsing it as JSON.
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers));
                                // Now you can use any deserializer to make sense of data
                                JSONObject obj = new JSONObject(res);
                                Log.e("", "");
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                        }
                        if (error instanceof NetworkError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        }
                    }

                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {

                try {
                    // requestBody is null only when building the JSON above failed, in which case
                    // the request is sent without a body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads. Dismissal continues to
     * callHome, and a load error falls back to the AdMob interstitial.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(Splash.this, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Splash FB", "Add Displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Splash FB", "Add Dismissed");
                callHome();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Splash FB", "Add Error");
                Log.e("Splash FB", "" + adError.getErrorMessage());
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                Log.e("Splash FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("Splash FB", "Add Clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("Splash FB", "Add onLoggingImpression");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * AdMob fallback: builds an interstitial for the configured unit, loads it with the configured
     * test device, shows it on load, and continues to callHome when it closes or fails to load.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(Splash.this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                super.onAdClosed();
                // Builds the progress dialog again, then moves on to the next screen.
                ProgressDialog();
                callHome();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                callHome();
                Log.e("AM", "Add Error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("SplashAM", "Add Loaded");
                displayInterstitial();
            }


            @Override
            public void onAdOpened() {

                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the AdMob interstitial only when it has loaded; any exception, including one from an
     * interstitial that was never assigned, is discarded.
     */
    static public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }
}
