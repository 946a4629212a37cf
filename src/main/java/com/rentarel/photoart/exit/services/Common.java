package com.rentarel.photoart.exit.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The lists are static and shared across the whole process.
 */
public class Common {

    public static ArrayList<CommonAllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<WithBanner> withBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> commonAllAppsArrayList = new ArrayList<>();
    public static String devidId = "";
    public static String PreviewURL = "http://appadmin.example/appAdmin/uploads/";

    public static void getDataSetDown(Context context, String packageName) {
        String url = "http://api.example/appAdmin/index.php/api/setdownload";
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("aId", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call gets its own queue. Both callbacks stop it, so the queue serves this one
        // request.
        final RequestQueue queue = Volley.newRequestQueue(context);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                    }
                });
        // The request runs asynchronously and its result is ignored.
        queue.add(jsonObjRequest);
    }

    public static void getApp(Context context, String packageName) {
        try {
            // This tries the store app's market scheme first. With no app to handle it, the
            // store's web page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
