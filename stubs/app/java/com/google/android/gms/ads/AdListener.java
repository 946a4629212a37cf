// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: ad event callbacks, all no-ops.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
