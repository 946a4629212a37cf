/*
 * Background service that clears the stored app table, posts the device id and package name as
 * JSON to a remote API, and stores the app lists that come back. The response payload holds three
 * arrays. They are handled one after another by chained DecodeLatestData tasks, WithBanner then
 * AllApp then WithoutBanner, and each task is started from the previous task's onPostExecute. The
 * WithBanner step also fills Common.withBannersArrayList. The last step loads every stored row
 * into Common.commonAllAppsArrayList through the adapter and stops the service. A request error
 * stops the service without writing rows.
 */
package com.rentarel.photoart.exit.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingService extends Service {
    public static String name = "";
    public static String email = "";
    private static final String TAG_REQUEST = "MY_TAG";
    public String CurveMastersuccess = "1";
    AsyncTask<Void, Void, Void> mRegisterTask;
    JSONObject responseAppData;
    String TodayTrandingSuccess;
    String AppDataSuccess;

    /**
     * Payload arrays are kept as fields so that later tasks in the chain can reach them after the
     * response callback returns.
     */
    JSONArray jsonAllApp;
    JSONArray jsonWithBanner;
    JSONArray jsonWithoutBanner;
    JSONArray jsonGifData;

    SettingDatabaseAdapter adapter;

    /**
     * Shared by every DecodeLatestData instance. Tasks do not overlap because each one is started
     * only from the previous task's onPostExecute.
     */
    SQLiteDatabase myDatabase;
    /**
     * JSON text built in getData and read by getBody when Volley sends the request. If building
     * the body fails, it stays null and the request goes out with no body.
     */
    String requestBody;
    JsonObjectRequest jsonObjRequest;
    private RequestQueue mVolleyQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        mVolleyQueue = Volley.newRequestQueue(this);
        adapter = new SettingDatabaseAdapter(this);
        // Order matters here: the table must exist before it is cleared, and it is cleared before
        // getData so that it holds only rows from this response.
        adapter.createDatabase();
        adapter.DeleteAllApps();
        getData();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        // Stops the queue's dispatchers so that no queued request is sent after the service ends.
        mVolleyQueue.stop();
        super.onDestroy();
        stopSelf();
    }

    private void getData() {
        String url = "http://appadmin.example/appAdmin/index.php/api/getappdata";
        try {
            JSONObject jsonBody = new JSONObject();
            // A failure while building the body is swallowed by the empty catch, and the request
            // is still queued.
            jsonBody.put("devid", Common.devidId);
            jsonBody.put("packname", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception e) {

        }
        Uri.Builder builder = Uri.parse(url).buildUpon();

        // The JSON argument is null because getBody below supplies the payload from requestBody.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST,
                builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects payload.AllApp, payload.WithBanner and
                            // payload.WithoutBanner. If any key is missing, a JSONException is
                            // caught here and no decode task starts.
                            JSONObject jsonObject = response.getJSONObject("payload");
                            jsonAllApp = jsonObject.getJSONArray("AllApp");
                            jsonWithBanner = jsonObject.getJSONArray("WithBanner");
                            jsonWithoutBanner = jsonObject.getJSONArray("WithoutBanner");
                            // Starts the chain. AllApp and WithoutBanner follow from
                            // onPostExecute.
                            new DecodeLatestData(jsonWithBanner, "WithBanner").execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // For a server error that carries a body, decodes it using the charset named in
                // the response headers, then parses it as JSON.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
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
                // Every error type ends the service. The table was already emptied in onCreate, so
                // it stays empty for this run.
                stopSelf();
            }
        }

        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // Encoded as UTF-8 to match the content type declared above.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        // Per-attempt timeout in milliseconds. With 1 retry and backoff 1.0, the retry's timeout
        // becomes 30000 + 30000 × 1.0 = 60000 ms, so there are at most two attempts.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjRequest.setRetryPolicy(policy);
        // The tag lets the queue cancel this request by TAG_REQUEST.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }

    /**
     * Writes one payload array into the table on a background thread. The type string picks the
     * branch and the next step of the chain.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        String type;
        JSONArray jsonArr;
        JSONArray jsonArraySticker;
        JSONArray jsonArrayABC;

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
            try {
                // Uses the same file name through the service's Context, so it writes to the table
                // the adapter created.
                myDatabase = openOrCreateDatabase(SettingDatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);

                if (type.equalsIgnoreCase("AllApp")) {
                    try {
                        String InsertImageMasterQuery = "INSERT INTO CommonAllAppsMaster(Id, AppName,PackageName,PromoBanner, Logo, Icon, ShortDesc) VALUES (?,?,?,?,?,?,?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        // Runs from the last index to the first, so for three items the rows are
                        // inserted as index 2, 1, 0.
                        for (int i = jsonArr.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject = jsonArr.getJSONObject(i);
                            // getString throws on a missing key and ends the loop. Rows already
                            // executed stay inside the open transaction and are committed below,
                            // because this catch lets control continue.
                            InsertImageMasterStatement.bindString(1, jsonObject.getString("Id").toString());
                            InsertImageMasterStatement.bindString(2, jsonObject.getString("AppName").toString());
                            InsertImageMasterStatement.bindString(3, jsonObject.getString("PackageName").toString());
                            InsertImageMasterStatement.bindString(4, jsonObject.getString("PromoBanner").toString());
                            InsertImageMasterStatement.bindString(5, jsonObject.getString("Logo").toString());
                            InsertImageMasterStatement.bindString(6, jsonObject.getString("Icon").toString());
                            // The JSON key ShortDiscription fills the ShortDesc column.
                            InsertImageMasterStatement.bindString(7, jsonObject.getString("ShortDiscription").toString());
                            InsertImageMasterStatement.execute();
                        }
                        // For an empty array, length() - 1 is -1 and getJSONObject throws. That is
                        // caught here, and the commit below still runs.
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("AllApp ", " :: " + jObj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (type.equalsIgnoreCase("WithBanner")) {
                    try {
                        String InsertImageMasterQuery = "INSERT INTO CommonAllAppsMaster(Id, AppName,PackageName,PromoBanner, Logo, Icon, ShortDesc) VALUES (?,?,?,?,?,?,?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObject = jsonArr.getJSONObject(i);
                            InsertImageMasterStatement.bindString(1, jsonObject.getString("Id").toString());
                            InsertImageMasterStatement.bindString(2, jsonObject.getString("AppName").toString());
                            InsertImageMasterStatement.bindString(3, jsonObject.getString("PackageName").toString());
                            InsertImageMasterStatement.bindString(4, jsonObject.getString("PromoBanner").toString());
                            InsertImageMasterStatement.bindString(5, jsonObject.getString("Logo").toString());
                            InsertImageMasterStatement.bindString(6, jsonObject.getString("Icon").toString());
                            InsertImageMasterStatement.bindString(7, jsonObject.getString("ShortDiscription").toString());
                            InsertImageMasterStatement.execute();
                            // Each banner entry is also added to the shared list along with
                            // AcName, Views and Downloads, which are not stored in the table. The
                            // list is only added to here, never cleared.
                            Common.withBannersArrayList.add(new WithBanner(jsonObject.getString("Id"), jsonObject.getString("AcName"), jsonObject.getString("AppName"), jsonObject.getString("PackageName"), jsonObject.getString("ShortDiscription"), jsonObject.getString("Logo"), jsonObject.getString("Icon"), jsonObject.getString("PromoBanner"), jsonObject.getString("Views"), jsonObject.getString("Downloads")));
                        }
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("WithBanner ", " :: " + jObj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("WithoutBanner")) {
                    try {
                        myDatabase.beginTransaction();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObject = jsonArr.getJSONObject(i);
                        }
                        JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("WithoutBanner ", " :: " + jObj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A single commit covers whichever branch ran, including rows inserted before an
                // error that an inner catch handled.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                // Runs in finally, so it logs on failure too.
                Log.e("Insert ", "Data Success");
                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The chain runs WithBanner, then AllApp, then WithoutBanner. Any other type just
            // stops the service.
            if (type.equalsIgnoreCase("WithBanner")) {
                new DecodeLatestData(jsonAllApp, "AllApp").execute();
            } else if (type.equalsIgnoreCase("AllApp")) {
                new DecodeLatestData(jsonWithoutBanner, "WithoutBanner").execute();
            } else if (type.equalsIgnoreCase("WithoutBanner")) {
                // Reads the table back after both inserting steps, so the list gets the stored
                // WithBanner and AllApp rows, added after any existing entries.
                Common.commonAllAppsArrayList.addAll(adapter.getAllData());
                stopSelf();
            } else {
                stopSelf();
            }

        }
    }
}
