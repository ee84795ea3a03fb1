// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: why a load failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
