/* Stand-in for Google Mobile Ads (see AdRequest): what an ad reports. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
