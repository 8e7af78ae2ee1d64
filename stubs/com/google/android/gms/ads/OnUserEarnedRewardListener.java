// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told when a shown rewarded ad gives
// its reward (RewardedAdManager implements it).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
