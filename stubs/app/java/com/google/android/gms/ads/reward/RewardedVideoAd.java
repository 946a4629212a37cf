// Stand-in for Google Mobile Ads rewarded video (com.google.android.gms.ads.reward), which no registry serves: a type only.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
