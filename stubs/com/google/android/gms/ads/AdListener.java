// Plain stand-in for Google Mobile Ads' listener (see InterstitialAd).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
