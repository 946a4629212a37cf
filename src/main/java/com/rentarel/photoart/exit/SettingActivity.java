/*
 * Screen that shows apps from the shared Common.commonAllAppsArrayList twice, as a single-column
 * list and as a three-column grid, plus an optional exit menu. When a connection is found in
 * onCreate, both lists are scheduled to fill 500 ms later and the activity held in
 * MainActivity.activity is closed. With no connection, a warning dialog appears instead; its
 * confirm button closes this screen and starts SettingService. The intent string extra "Exit
 * Dialog" sets the mode: when it equals "Exit", the ExitMenu is shown at start and on Back, and
 * otherwise Back returns to MainActivity. In the exit menu, Yes only finishes, while No finishes
 * and reopens MainActivity.
 */
package com.rentarel.photoart.exit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.ConnectionDetector;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.exit.adapter.AllAppsAdapter1;
import com.rentarel.photoart.exit.adapter.WithoutBannerAdapter;
import com.rentarel.photoart.exit.services.Common;
import com.rentarel.photoart.exit.services.SettingService;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    ConnectionDetector cd;
    Display display;
    public static int displayWidth;
    RecyclerView AllApps_recycler_view;
    WithoutBannerAdapter horizontalAdapter;
    RecyclerView horizontal_recycler_view;
    LinearLayout ExitMenu;
    TextView btnNo, btnYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        //-------------Display---------------//
        display = getWindowManager().getDefaultDisplay();
        // The width is kept in a static field, so it can be read from the class after this
        // instance ends. Every onCreate overwrites it with the current default display width in
        // pixels.
        displayWidth = display.getWidth();
        //----------------Internet Connection-----------//
        cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            // A Handler made with no arguments binds to the calling thread's looper, here the main
            // thread, so the runnable touches views on the UI thread. The shared list is checked
            // only when the runnable runs, 500 ms later. If the list is still empty then, neither
            // view gets an adapter and nothing retries.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    AllAppWithoutBanner();
                    AllAppsData();
                }
            }, 500);
            // This runs right after scheduling, without waiting for the lists, and only on the
            // connected path.
            MainActivity.activity.finish();

        } else {
            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("Network / Internet Problem !")
                    .setContentText("Themes might not work properly!")
                    .setConfirmText("Continue!")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The dialog shows no cancel button, so confirm is its only button. It
                            // dismisses the dialog, closes this screen and then starts
                            // SettingService.
                            sDialog.cancel();
                            finish();
                            startService(new Intent(SettingActivity.this, SettingService.class));
                        }
                    })
                    .show();
        }

        ExitMenu = (LinearLayout) findViewById(R.id.ExitMenu);
        btnYes = (TextView) findViewById(R.id.btnYes);
        btnNo = (TextView) findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);

        try {
            String exitExtra = getIntent().getStringExtra("Exit Dialog");
            // Calling equals on the literal keeps a missing extra, which is null, from throwing.
            // Any other value leaves ExitMenu at the visibility the layout gives it.
            if ("Exit".equals(exitExtra)) {
                ExitMenu.setVisibility(View.VISIBLE);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Fills the grid. The 3-column vertical GridLayoutManager is attached even when the list is
     * empty, but the AllAppsAdapter1 is attached only when the list holds at least one app.
     */
    private void AllAppsData() {
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SettingActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(gridLayoutManager);
        if (Common.commonAllAppsArrayList.size() > 0) {
            AllAppsAdapter1 doubleAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, SettingActivity.this);
            horizontal_recycler_view.setAdapter(doubleAdapter);
        }
    }

    /**
     * Fills the single-column list with a WithoutBannerAdapter over the same shared list. Unlike
     * AllAppsData, both the layout manager and the adapter are set only when the list is
     * non-empty.
     */
    private void AllAppWithoutBanner() {
        AllApps_recycler_view = (RecyclerView) findViewById(R.id.AllApps_recycler_view);
        if (Common.commonAllAppsArrayList.size() > 0) {
            horizontalAdapter = new WithoutBannerAdapter(Common.commonAllAppsArrayList, SettingActivity.this);
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(SettingActivity.this, LinearLayoutManager.VERTICAL, false);
            AllApps_recycler_view.setLayoutManager(horizontalLayoutManagaer);
            AllApps_recycler_view.setAdapter(horizontalAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            String exitExtra = getIntent().getStringExtra("Exit Dialog");
            // In exit mode Back does not close the screen; it only shows the exit menu, so leaving
            // needs the Yes or No button.
            if ("Exit".equals(exitExtra)) {
                ExitMenu.setVisibility(View.VISIBLE);
            } else {
                // Otherwise this screen closes and MainActivity starts again with the
                // right_in/left_out slide, the same transition the No button uses.
                finish();
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                overridePendingTransition( R.anim.right_in,R.anim.left_out);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Yes closes only this screen and opens nothing else. Clicks from any other view id
            // match no case and do nothing.
            case R.id.btnYes:
                finish();
                break;
            case R.id.btnNo:
                finish();
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                overridePendingTransition( R.anim.right_in,R.anim.left_out);
                break;
        }
    }
}
