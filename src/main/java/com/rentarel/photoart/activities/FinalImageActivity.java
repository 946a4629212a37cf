/*
 * Shows the finished image from CommonUtilities.FinalBitmap with share buttons, a native ad and a
 * vertical list of apps from a shared list. Each app-specific share button builds an ACTION_SEND
 * intent with promo text and a file Uri made from the "FinalURI" extra, aimed at one fixed
 * package. If that app is missing, a toast is shown, and for three of the four buttons the generic
 * chooser in shareImage follows. onCreate also advances the shared counter CommonUtilities.Pos and
 * calls AddOptimization.loadADAudiounce a second time when the count is even.
 */
package com.rentarel.photoart.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.exit.adapter.WithoutBannerAdapter;
import com.rentarel.photoart.exit.services.Common;

import java.io.File;

/**
 * The interstitial listener interface makes this instance the native ad's listener as well; only
 * onAdLoaded does any work.
 */
public class FinalImageActivity extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {

    ImageView profile_image;
    Bundle bundle;
    ImageView imgWhatsup, imgfacebook, imgInsta, imgSnapchat, imgMoreApp;
    /**
     * Set in onCreate and used by the static SingleIn to load its animation; SingleIn needs
     * onCreate to have run first.
     */
    private static Context mContext;

    RecyclerView AppAddRecyclerView;

    /**
     * Shared by every SingleIn call, so each new call replaces the one stored by the last.
     */
    private static Animation animation = null;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Same placement filter as BlankActivity: only the native placement is rendered into the
        // banner frame.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            // imgAdd and frameLayout are assigned in onCreate before the native load starts, so
            // they are set when this runs.
            imgAdd.setVisibility(View.GONE);
            frameLayout.addView(adView);
        }
    }

    FrameLayout frameLayout;
    ImageView imgAdd;
    NativeExpressAdView nativeAdView;
    public static NativeAd nativeAd;

    /**
     * Generic share through a system chooser. If the extras bundle or its "FinalURI" entry is
     * missing, the exception is printed and no chooser appears.
     */
    private void shareImage() {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            // The wildcard MIME type lets any app that accepts ACTION_SEND appear in the chooser.
            share.setType("*/*");
            share.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());

            String s = bundle.get("FinalURI").toString();
            File imageFileToShare = new File(s);
            // Treats the extra as a filesystem path and wraps it as a file Uri.
            Uri uri = Uri.fromFile(imageFileToShare);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, MainActivity is started with a
        // slide transition.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    //All Apps Data
    private void AppData() {
        // No adapter is set when the shared list is empty. The list is not shuffled here, so it
        // keeps whatever order the shared list currently has.
        if (Common.commonAllAppsArrayList.size() > 0) {
            WithoutBannerAdapter horizontalAdapter = new WithoutBannerAdapter(Common.commonAllAppsArrayList, this);
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            AppAddRecyclerView.setLayoutManager(gridLayoutManager);
            AppAddRecyclerView.setAdapter(horizontalAdapter);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        // Always called once; the instance created on the line before is discarded, since the
        // method is static.
        new AddOptimization();
        AddOptimization.loadADAudiounce();
        // The counter is shared and never reset here. For example, Pos going from 1 to 2 is even,
        // so the method runs twice; going from 2 to 3 it runs once.
        CommonUtilities.Pos++;
        if (CommonUtilities.Pos % 2 == 0) {
            new AddOptimization();
            AddOptimization.loadADAudiounce();
        }
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();

        imgAdd = (ImageView) findViewById(R.id.imgAdd);
        frameLayout = (FrameLayout) findViewById(R.id.BannerContainer);

        imgWhatsup = (ImageView) findViewById(R.id.imgWhatsup);
        imgfacebook = (ImageView) findViewById(R.id.imgfacebook);
        imgInsta = (ImageView) findViewById(R.id.imgInsta);
        imgSnapchat = (ImageView) findViewById(R.id.imgSnapchat);
        imgMoreApp = (ImageView) findViewById(R.id.imgMoreApp);

        imgWhatsup.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgSnapchat.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);


        ImageView imgButtonImage = (ImageView) findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
        TextView view = (TextView) findViewById(R.id.txtHeaderName);

        // Null when the intent has no extras; every share path reads "FinalURI" from this.
        bundle = getIntent().getExtras();

        profile_image = (ImageView) findViewById(R.id.profile_image);

        profile_image.setOnClickListener(this);

        mContext = this;

        AppAddRecyclerView = (RecyclerView) findViewById(R.id.AppAddRecyclerView);

        // A square 45 percent of the screen width, centred horizontally; for example, w = 1080
        // gives 1080 * 45 / 100 = 486 px a side.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w * 45 / 100, w * 45 / 100);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        try {
            profile_image.setImageBitmap(CommonUtilities.FinalBitmap);

            //Handler
            Handler handler0 = new Handler();
            // The app list fills one second after creation; AppAddRecyclerView is already assigned
            // above.
            handler0.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppData();
                }
            }, 1000);

            // Sits in the same try block as the bitmap call, so an exception there skips the
            // native ad load.
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays holder_bottom_fast on the view and makes the view visible only when the animation
     * ends.
     */
    public static void SingleIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Detaches the listener so the shared static animation keeps no reference to this
                // view.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // The header button finishes this screen and returns to MainActivity.
                finish();
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.profile_image:
                // Tapping the image opens GalleryView and closes this screen.
                startActivity(new Intent(this, GalleryView.class));
                finish();
                break;
            case R.id.imgWhatsup:

                try {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    // setPackage limits delivery to one app; if it is absent, startActivity throws
                    // ActivityNotFoundException. This button only shows a toast and offers no
                    // chooser fallback.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    // The extra's string form is used as a file path. A missing bundle or key
                    // lands in the outer catch, which does nothing.
                    String s = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(s);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.imgfacebook:
                try {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    // Same intent as above, aimed at a different package.
                    whatsappIntent.setPackage("com.facebook.katana");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String s = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(s);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "FaceBook have not been installed.", Toast.LENGTH_LONG).show();
                        // When the target app is missing, the generic chooser is offered after the
                        // toast.
                        shareImage();
                    }
                } catch (Exception e) {
                }

                break;
            case R.id.imgInsta:
                try {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    // Same intent aimed at another package; a missing app gives a toast, then the
                    // chooser.
                    whatsappIntent.setPackage("com.instagram.android");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String s = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(s);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.imgSnapchat:
                try {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    // Same pattern again: a toast, then the shareImage fallback.
                    whatsappIntent.setPackage("com.snapchat.android");
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String s = bundle.get("FinalURI").toString();
                    File imageFileToShare = new File(s);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Snapchat have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.imgMoreApp:
                // Goes straight to the chooser without naming any package.
                shareImage();
                break;
        }
    }
}
