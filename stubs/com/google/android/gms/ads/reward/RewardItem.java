// Stand-in for the Google Mobile Ads SDK's reward: the code reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
