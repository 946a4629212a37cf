/*
 * Shows a blinking label, a native ad in a banner frame, a smart banner, and a shuffled
 * five-column grid of apps from a shared list; the start button leads to MainActivity, usually
 * through an interstitial ad. onCreate starts only the Google interstitial load, and only when
 * that load fails does loadInterstitialAd attach a listener to the Facebook interstitial and load
 * it. Closing the Google interstitial, dismissing the Facebook one, or a Facebook load error each
 * opens MainActivity, so navigation hangs off ad callbacks. The Google interstitial sits in a
 * static field that the static displayInterstitial also reads.
 */
package com.rentarel.photoart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.adapter.ImageViewPagerAdapter;
import com.rentarel.photoart.exit.adapter.AllAppsAdapter3;
import com.rentarel.photoart.exit.adapter.WithoutBannerAdapter;
import com.rentarel.photoart.exit.services.Common;

import java.util.Collections;

/**
 * Serves as the Facebook AdListener for the native ad only; onAdLoaded checks the placement id
 * before rendering.
 */
public class BlankActivity extends AppCompatActivity implements AdListener {
    TextView textallapp;
    NativeExpressAdView nativeAdView;
    FrameLayout frameLayout;
    ImageView imgAdd;
    com.facebook.ads.InterstitialAd interstitialAd;
    ImageView start;
    private ViewPager _mViewPager;
    private ImageViewPagerAdapter _adapter;
    private ImageView _btn1, _btn2;
    TextView Trending;
    /**
     * Assigned in onCreate, so it points at the most recently created instance of this screen.
     */
    public static AppCompatActivity activity;
    public static int Cat = 0;
    public static int counter = 0;
    /**
     * Static, and read back in onAdLoaded, which renders whatever ad object is stored here when
     * the callback fires.
     */
    public static NativeAd nativeAd;
    ViewPager imageviewPager;
    Context context;
    AppPrefs objPref;
    RecyclerView AllApps_recycler_view;
    RecyclerView horizontal_recycler_view;
    WithoutBannerAdapter horizontalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        activity = this;
        objPref = new AppPrefs(this);
//----------------------------------------------------------------- FB AD----------------------------------------------------------------------
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
//-----------------------------------------------------------------  FB AD  ----------------------------------------------------------------------
        //-----------------------------------------------------------------AM AD  ----------------------------------------------------------------------
        displayAdMobInAd();
//-----------------------------------------------------------------AM AD  ----------------------------------------------------------------------
        //-----------------------------------------------------------------FB AD  ----------------------------------------------------------------------
        interstitialAd = new com.facebook.ads.InterstitialAd(this, CommonUtilities.BG_Intertitial_KEY); // Facebook interstitial ad placement id
        //-----------------------------------------------------------------FB AD  ----------------------------------------------------------------------
        Handler handler = new Handler();
        // Runs after onCreate returns, by which point horizontal_recycler_view has been assigned
        // further down; called directly here, it would still be null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AllAppsData();
            }
        }, 100);
        imageviewPager = (ViewPager) findViewById(R.id.imageviewPager);
        imgAdd = (ImageView) findViewById(R.id.imgAdd);
        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a Google interstitial present, it is tried first, then the Facebook one,
                // and with neither ready MainActivity opens at once. Showing an ad does not
                // navigate by itself; the close or dismiss callbacks start MainActivity.
                if (interstitial != null) {
                    if (interstitial.isLoaded()) {
                        displayInterstitial();
                    } else if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(BlankActivity.this, MainActivity.class));
                    }
                } else {
                    // This branch tries the Facebook ad before the Google one.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else if (interstitial.isLoaded()) {
                        displayInterstitial();
                    }
                }
            }
        });

        frameLayout = (FrameLayout) findViewById(R.id.BannerContainer);
        Trending = (TextView) findViewById(R.id.Trending);
        textallapp = (TextView) findViewById(R.id.textallapp);
        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        Trending.startAnimation(animAlpha);
        try {
            // The load result arrives in this class's onAdLoaded, which needs imgAdd and
            // frameLayout; both are assigned above, before the load starts.
            nativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

            // The banner is built in code and put into the container only once it has loaded.
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Clears the container first, so a repeat load leaves exactly one banner
                        // view.
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed banner load is only logged; the container keeps whatever it already
                    // held.
                    Log.e("ADError", "Ad Error");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        context = this;
    }

    //-----------------------------------------------------------------AllAppsData-----------------------------------------------------------------
    private void AllAppsData() {

        // Five columns, scrolling vertically, despite the view's name.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 5
                , GridLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(gridLayoutManager1);

        // With an empty shared list no adapter is set, and the grid stays blank.
        if (Common.commonAllAppsArrayList.size() > 0) {

            // Shuffles the shared list in place, so any other screen reading
            // Common.commonAllAppsArrayList afterwards sees this new order.
            Collections.shuffle(Common.commonAllAppsArrayList);
            AllAppsAdapter3 doubleAdapter = new AllAppsAdapter3(Common.commonAllAppsArrayList, this);
            horizontal_recycler_view.setAdapter(doubleAdapter);
        }


    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Prefixing "" turns the key into a String before equals, so only callbacks for the native
        // placement are rendered.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            // Renders the 300-height template, then hides the placeholder image and adds the
            // rendered view to the banner frame.
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            imgAdd.setVisibility(View.GONE);
            frameLayout.addView(adView);
        }
    }

    /**
     * A native ad error does nothing, so the placeholder image stays visible.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Drops the shared static bitmaps so they can be collected if nothing else holds them;
            // code that reads these fields later must cope with null.
            CommonUtilities.bitmap = null;
            CommonUtilities.Orizanal = null;
            CommonUtilities.BlurBitmap = null;
            CommonUtilities.BitmapMask = null;
            CommonUtilities.mBitmapBrush = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the Google interstitial's onAdFailedToLoad, as the fallback ad source.
     */
    public void loadInterstitialAd() {
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB", "Add displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB", "Add Dismissed");
                // Dismissing the ad is what moves the user on to MainActivity.
                startActivity(new Intent(BlankActivity.this, MainActivity.class));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.e("FB", "Add Error");
                Log.e("FB", adError.getErrorMessage() + "");
                // A load error also opens MainActivity. Because loading starts from a failure
                // callback, this can happen without the user tapping start.
                startActivity(new Intent(BlankActivity.this, MainActivity.class));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB", "Add onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("FB", "Add onLoggingImpression");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Static and replaced each time onCreate runs, so displayInterstitial always acts on the
     * latest instance's ad.
     */
    static private InterstitialAd interstitial;

    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("BlanKAM", "Add Closed");
                startActivity(new Intent(BlankActivity.this, MainActivity.class));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Switches to the Facebook interstitial as soon as the Google one fails to load.
                loadInterstitialAd();
                Log.e("AM", "Add Error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Blank AM", "Add Loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the ad only if it has loaded. Any exception is swallowed, including one from a null
     * field, so the call then does nothing.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }
}
