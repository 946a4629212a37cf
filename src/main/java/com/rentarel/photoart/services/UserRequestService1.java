/*
 * Sends this device's ANDROID_ID and the app package name as one JSON POST when the service is
 * created, then stops itself on success and on failure alike; the response body is ignored. As a
 * side effect it stores the ID in the static Common.devidId.
 */
package com.rentarel.photoart.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rentarel.photoart.exit.services.Common;

import org.json.JSONObject;

/* Registers this device with the app-admin server */
public class UserRequestService1 extends Service {

    private RequestQueue mVolleyQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before the request is sent, so other code sees the ID even if the POST
        // fails.
        Common.devidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("devid", Common.devidId);
            jsonBody.put("packname", getApplicationContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appadmin.example/appAdmin/index.php/api/userrequest", jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        stopSelf();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopSelf();
                    }
                });
        // Each service instance gets its own queue; onDestroy stops it, which halts its dispatcher
        // threads.
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.add(jsonObjRequest);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mVolleyQueue.stop();
        super.onDestroy();
    }
}
