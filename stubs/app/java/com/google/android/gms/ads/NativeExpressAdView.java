// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: an empty native ad view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
