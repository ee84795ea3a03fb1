// Stand-in for the consent service (part of the ad service, not rebuilt here). What the form
// reports when it is dismissed.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
