/*
 * Shows an interstitial as soon as one finishes loading. loadInterstitialAdFB builds a Facebook ad
 * with the key from CommonUtilities and shows it in onAdLoaded. If that ad reports an error, or
 * the Facebook SDK has no application context, control passes to loadAdMob, which reuses the
 * static AM1 object. The fallback does nothing while AM1 is null.
 */
package com.rentarel.photoart.Utils;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/* Loads the interstitial ads: Facebook Audience Network first, AdMob (AM1) when it has none */
public class AddOptimization {

    /**
     * Must be assigned from outside; loadAdMob returns at once while it is null.
     */
    public static InterstitialAd AM1;
    /**
     * Replaced with a new ad on every load call.
     */
    static com.facebook.ads.InterstitialAd interstitialAd;

    public static void loadInterstitialAdFB() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            loadAdMob();
            return;
        }
        interstitialAd = new com.facebook.ads.InterstitialAd(context, CommonUtilities.BG_Intertitial_KEY);
        // Only onError and onAdLoaded act; the other callbacks are empty.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdMob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Only delegates to loadInterstitialAdFB.
     */
    public static void loadADAudiounce() {
        loadInterstitialAdFB();
    }

    private static void loadAdMob() {
        if (AM1 == null) {
            return;
        }
        try {
            // Any exception from these calls is logged and swallowed, so the fallback then shows
            // nothing.
            AM1.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
            AM1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AM1.show();
                }
            });
            // The request registers TestDeviceID as a test device.
            AM1.loadAd(new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
