/*
 * Fetches a JSON catalog from the URL in AppPrefs when the service is created, then reconciles the
 * local tables with it on a background AsyncTask. The fetch runs only from onCreate, so starting a
 * service that is already running does not fetch again. Both paths end in stopSelf: the Volley
 * error listener, or onPostExecute after the database work, whether or not it committed. onDestroy
 * stops the Volley queue.
 */
package com.rentarel.photoart.services;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.adapter.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/* Refreshes the stored catalog: every category whose stored count differs from the server's is replaced */
public class DownloadService extends Service {

    private static final String TAG_REQUEST = "MY_TAG";
    DatabaseAdapter objDb;
    AppPrefs objPref;
    private RequestQueue mVolleyQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("DownloadService", "Created");
        objPref = new AppPrefs(this);
        objDb = new DatabaseAdapter(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        getData();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This is a started-only service; returning null refuses binding.
        return null;
    }

    @Override
    public void onDestroy() {
        mVolleyQueue.stop();
        super.onDestroy();
    }

    private void getData() {
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, objPref.getDownloadURL(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this on the main thread, so parsing and the SQLite
                        // writes are handed to the AsyncTask.
                        new UpdateLatestData(response).execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or parse failure the database is left untouched.
                        stopSelf();
                    }
                });
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    public class UpdateLatestData extends AsyncTask<Object, Integer, String> {
        JSONObject responseAppData;

        public UpdateLatestData(JSONObject response) {
            this.responseAppData = response;
        }

        @Override
        protected String doInBackground(Object... objects) {
            // A separate handle is opened by database name and passed into each DatabaseAdapter
            // call, so the adapter's counts and deletes run inside this handle's transaction.
            SQLiteDatabase myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);
            // All categories share one transaction. An exception anywhere skips
            // setTransactionSuccessful, and endTransaction then rolls back every replacement,
            // including ones already finished.
            myDatabase.beginTransaction();
            try {
                // Each of the three keys must hold an array; a missing key throws and undoes the
                // whole update.
                for (String type : new String[]{"ColorSplash", "CreativeArt", "PhotoArt"}) {
                    JSONArray jsonArr = responseAppData.getJSONArray(type);
                    // Only counts are compared. Stored 12 and server 12 leaves the rows untouched
                    // even if their names differ; server 13 deletes the 12 rows and inserts 13.
                    if (objDb.getNoOfRecordByCategory("PhotoEffects", type, myDatabase) != jsonArr.length()) {
                        objDb.DeleteAllRecordByCategory("PhotoEffects", type, myDatabase);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            // Each item is read under the same key as its category, e.g. items of
                            // "PhotoArt" via getString("PhotoArt"). Every inserted row gets
                            // LockFlag "1".
                            myDatabase.execSQL("INSERT INTO PhotoEffects(CategoryName, DirName, LockFlag) VALUES (?,?,?);",
                                    new Object[]{type, jsonArr.getJSONObject(i).getString(type), "1"});
                        }
                    }
                }
                UpdateCategories(myDatabase, responseAppData.getJSONArray("StickerCategories"), "StickerCategories", "Sticker");
                UpdateCategories(myDatabase, responseAppData.getJSONArray("ABCCategories"), "ABCCategories", "ABC");
                myDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                // The error is only printed; the task still finishes, and onPostExecute stops the
                // service.
                e.printStackTrace();
            } finally {
                myDatabase.endTransaction();
                myDatabase.close();
            }
            return null;
        }

        /**
         * Only categories listed in the response are compared, so a category the server drops
         * keeps its rows. TableName is joined into the SQL text and comes from the two literals
         * above, while the values are bound.
         */
        private void UpdateCategories(SQLiteDatabase myDatabase, JSONArray jsonArr, String TableName, String ListName) throws Exception {
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jObj = jsonArr.getJSONObject(i);
                String CategoryName = jObj.getString(TableName);
                JSONArray jsonItems = jObj.getJSONArray(ListName);
                if (objDb.getNoOfRecordByCategory(TableName, CategoryName, myDatabase) != jsonItems.length()) {
                    objDb.DeleteAllRecordByCategory(TableName, CategoryName, myDatabase);
                    for (int j = 0; j < jsonItems.length(); j++) {
                        myDatabase.execSQL("INSERT INTO " + TableName + "(CategoryName, DirName) VALUES (?,?);",
                                new Object[]{CategoryName, jsonItems.getJSONObject(j).getString("DirName")});
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            stopSelf();
        }
    }
}
