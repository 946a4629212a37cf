/*
 * Hosts the photo editor: onCreate puts a PhotoEditorFiltersFragment into the Container view, and
 * onBackPressed steps back through that fragment's panels one level at a time using its static
 * Counter. The activity shares state through statics. It stores itself in activity. It also reads
 * and writes Counter, view fields and helper methods of PhotoEditorFiltersFragment and the two
 * supplier fragments directly, so those statics must refer to live views whenever back is pressed.
 * At Counter 0, back asks for confirmation before returning to MainActivity; onLowMemory returns
 * there without asking. startWithUri is the entry point that carries an image Uri as the Intent
 * data.
 */
package com.rentarel.photoart.PhotoEditor.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rentarel.photoart.PhotoEditor.fragments.NClgAbcSupplierFragment;
import com.rentarel.photoart.PhotoEditor.fragments.NClgStickerSupplierFragment;
import com.rentarel.photoart.PhotoEditor.fragments.PhotoEditorFiltersFragment;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.bean.ShimmerBean;

import java.util.ArrayList;

public class PhotoEditorActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate so the confirm listener in onBackPressed can build its Intent from
     * it. It points at the most recently created instance.
     */
    public static AppCompatActivity activity;
    public static int Counter = 0;
    ArrayList<ShimmerBean> arrayList;
    AppPrefs appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typo_activity_main2);
        activity = this;
        arrayList = new ArrayList<>();
        appPrefs = new AppPrefs(this);

        new AddOptimization();
        // replace rather than add, so a recreated activity swaps the restored fragment in
        // Container for a fresh one instead of stacking a second one over it; no back stack entry
        // is recorded.
        Fragment mainFragment = new PhotoEditorFiltersFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
    }


    /**
     * Leaves the editor entirely: it requests a garbage collection, opens MainActivity and
     * finishes, dropping any edits without the confirmation that back shows.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();

        startActivity(new Intent(this, MainActivity.class));
        finish();
        // Called right after startActivity and finish so the slide animations apply to this exit.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {

        // The fragment currently in Container picks the route. Only PhotoEditorFiltersFragment
        // gets the Counter handling; anything else falls to the default back behaviour.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        FragmentManager fm = getSupportFragmentManager();

        if (currentFragment instanceof PhotoEditorFiltersFragment) {

            // Counter records which panel is open, with 0 meaning the main menu. Each case passes
            // two of the fragment's views to flyOut and sets Counter to the state that back leads
            // to. States 1, 2, 3, 5 and 11 go to 0; 4 and 14 go to 3; 6, 7 and 8 go to 5; 12 goes
            // to 1; 15 goes to 11; 10 goes to 9; and 9 goes to 3 or 11 by category. A nonzero
            // value with no case, such as 13, changes nothing.
            if (PhotoEditorFiltersFragment.Counter != 0) {
                switch (PhotoEditorFiltersFragment.Counter) {
                    case 1:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.LL_FilterMainMenu, PhotoEditorFiltersFragment.LL_MainMenu);
                        PhotoEditorFiltersFragment.Counter = 0;
                        // Landing on 0 shows ic_next. Every nonzero state this switch lands on
                        // shows ic_true, except case 14, which leaves the icon as it was.
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 2:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.fragment_Blur, PhotoEditorFiltersFragment.LL_MainMenu);
                        PhotoEditorFiltersFragment.Counter = 0;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 3:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.StickerCategory, PhotoEditorFiltersFragment.LL_MainMenu);
                        PhotoEditorFiltersFragment.Counter = 0;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 4:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.Sticker_recycler_view, PhotoEditorFiltersFragment.StickerCategory);
                        PhotoEditorFiltersFragment.Counter = 3;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 5:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.LL_TextMainLayout, PhotoEditorFiltersFragment.LL_MainMenu);
                        PhotoEditorFiltersFragment.Counter = 0;
                        // Only the exit from the text panel also hides imgTextClose.
                        PhotoEditorFiltersFragment.imgTextClose.setVisibility(View.GONE);
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 6:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.top_recycler_view, PhotoEditorFiltersFragment.LL_TextMainLayout);
                        PhotoEditorFiltersFragment.Counter = 5;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 7:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.fragment_Blur, PhotoEditorFiltersFragment.LL_TextMainLayout);
                        PhotoEditorFiltersFragment.Counter = 5;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 8:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.Fonts_recycler_view, PhotoEditorFiltersFragment.LL_TextMainLayout);
                        PhotoEditorFiltersFragment.Counter = 5;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 9:
                        // CategoryName selects the branch, and equals is called on it, so it must
                        // be non-null when Counter is 9 or 10. With "Sticker", back from 9 flies
                        // out DownloadFragment, sets Counter to 3 and reloads the sticker
                        // categories. Any other name goes to 11 and reloads through
                        // ABCCategoryData.
                        if (PhotoEditorFiltersFragment.CategoryName.equals("Sticker")) {
                            PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.DownloadFragment, PhotoEditorFiltersFragment.MainContainerArea);
                            PhotoEditorFiltersFragment.Counter = 3;
                            PhotoEditorFiltersFragment.StickerCategoryData();
                            PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        } else {
                            PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.DownloadabcFragment, PhotoEditorFiltersFragment.MainContainerArea);
                            PhotoEditorFiltersFragment.Counter = 11;
                            PhotoEditorFiltersFragment.ABCCategoryData();
                            PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        }

                        break;

                    case 10:
                        // Both branches from 10 land on 9 and call the supplier fragment's static
                        // BindData, so that fragment's static views and data must already be set.
                        if (PhotoEditorFiltersFragment.CategoryName.equals("Sticker")) {
                            PhotoEditorFiltersFragment.flyOut(NClgStickerSupplierFragment.BackGroundFragment, NClgStickerSupplierFragment.RL_SupplierMainFragment);
                            NClgStickerSupplierFragment.BindData();
                            PhotoEditorFiltersFragment.Counter = 9;
                            PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        } else {
                            PhotoEditorFiltersFragment.flyOut(NClgAbcSupplierFragment.BackGroundFragment, NClgAbcSupplierFragment.RL_SupplierMainFragment);
                            NClgAbcSupplierFragment.BindData();
                            PhotoEditorFiltersFragment.Counter = 9;
                            PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        }
                        break;

                    case 11:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.abcCategory, PhotoEditorFiltersFragment.LL_MainMenu);
                        PhotoEditorFiltersFragment.Counter = 0;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;

                    case 12:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.LL_FilterSubMenu, PhotoEditorFiltersFragment.LL_FilterMenu);
                        PhotoEditorFiltersFragment.Counter = 1;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;

                    case 14:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.Sticker_recycler_view, PhotoEditorFiltersFragment.StickerCategory);
                        PhotoEditorFiltersFragment.Counter = 3;
                        break;

                    case 15:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.abc_recycler_view, PhotoEditorFiltersFragment.abcCategory);
                        PhotoEditorFiltersFragment.Counter = 11;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                }
            } else {
                // At the main menu, back does not leave at once. No only cancels the dialog. Yes
                // finishes the activity and opens MainActivity, discarding the edits.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to Reset All Changes ...!")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // finish only marks the activity to close once the listener
                                // returns, so the startActivity after it still launches
                                // MainActivity from the static activity reference.
                                finish();
                                PhotoEditorActivity.this.startActivity(new Intent(activity, MainActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        })
                        .show();
            }
        } else {
            // A fragment other than the filters fragment gets the platform's default back
            // handling.
            super.onBackPressed();
        }
    }

    /**
     * Puts _uri in the Intent's data field, and onCreate does not read it itself. Because no
     * FLAG_ACTIVITY_NEW_TASK is added, context should be an Activity.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }
}
