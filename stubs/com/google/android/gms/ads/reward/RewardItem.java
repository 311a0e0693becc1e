// Stand-in for the ad service (Google Mobile Ads), which is not served here: no ad is shown.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
