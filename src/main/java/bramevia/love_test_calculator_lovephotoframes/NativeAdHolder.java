package bramevia.love_test_calculator_lovephotoframes;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds one native ad from the splash screen's loads. show() marks it ready, so the result screen
 * can tell a filled holder from one whose load has not come back.
 */
public class NativeAdHolder {
    private NativeAd nativeAd;
    private boolean loaded;

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void show() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
