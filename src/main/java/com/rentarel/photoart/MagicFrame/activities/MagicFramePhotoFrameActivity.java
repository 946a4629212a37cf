/*
 * Hosts the magic-frame editing screen. onCreate stores the instance in the static activity field
 * and fills the Container view with a MagicFrameMainFragment. While that fragment is showing, back
 * asks for confirmation first. Confirming clears the path lists shared with DrawingView and the
 * CommonUtilities mask, then finishes and opens MainActivity. Any other fragment gets the default
 * back behavior. startWithUri is the entry point and carries the chosen image Uri as the intent's
 * data.
 */
package com.rentarel.photoart.MagicFrame.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rentarel.photoart.DrawingView;
import com.rentarel.photoart.MagicFrame.MagicFrameMainFragment;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.bean.ShimmerBean;

import java.util.ArrayList;

public class MagicFramePhotoFrameActivity extends AppCompatActivity {
    /**
     * Static reference assigned in onCreate; the confirm listener uses it as the Context for the
     * MainActivity intent.
     */
    public static AppCompatActivity activity;
    public static int Counter = 0;
    ArrayList<ShimmerBean> arrayList;
    AppPrefs appPrefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typo_activity_main2);
        activity = this;
        this.arrayList = new ArrayList<>();
        this.appPrefs = new AppPrefs(this);
        new AddOptimization();
        MagicFrameMainFragment mainFragment = new MagicFrameMainFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace keeps only one fragment in Container, and because nothing is added to the back
        // stack, the default back handling has no fragment entry to pop.
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
    }

    public void onBackPressed() {
        Fragment defaultFragment = getSupportFragmentManager()
                .findFragmentById(R.id.Container);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // instanceof is false for null, so an empty Container falls through to the default back
        // behavior.
        if (defaultFragment instanceof MagicFrameMainFragment) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Resets static drawing state shared with DrawingView and
                            // CommonUtilities, so the next edit starts with no paths and no mask;
                            // any exception is swallowed so that navigation below still runs.
                            try {
                                DrawingView.paths.clear();
                                DrawingView.undonePaths.clear();
                                CommonUtilities.BitmapMask = null;
                            } catch (Exception e) {
                            }
                            finish();
                            startActivity(new Intent(MagicFramePhotoFrameActivity.activity, MainActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * On low memory the editor is abandoned rather than trimmed: it requests a collection, returns
     * to MainActivity and finishes itself.
     */
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Static so callers need only a Context; the Uri travels as the intent data, not as an extra.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, MagicFramePhotoFrameActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }
}
