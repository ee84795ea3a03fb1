// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: a blank full screen ad
// whose show() reports shown, then dismissed. Shown ads are listed for tests to read.
package com.google.android.gms.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FullScreenAd {
    public static final List<FullScreenAd> shownAds = new ArrayList<FullScreenAd>();
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        shownAds.add(this);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
