// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: ad size marker.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}
