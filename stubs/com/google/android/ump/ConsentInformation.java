// Stand-in for the consent service (part of the ad service, not rebuilt here). It answers
// "consent not required". A test may set what the service answers and what the user picks on
// the form.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public static int serviceStatus = ConsentStatus.NOT_REQUIRED;
    public static int userAnswer = ConsentStatus.OBTAINED;
    private int consentStatus = ConsentStatus.UNKNOWN;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        consentStatus = serviceStatus;
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    void answer() {
        consentStatus = userAnswer;
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
