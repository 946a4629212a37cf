// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves: renders a native ad as a plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type { HEIGHT_100, HEIGHT_120, HEIGHT_300, HEIGHT_400 }

    private NativeAdView() {}

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
