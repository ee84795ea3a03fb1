/*
 * Wraps the consent library's two asynchronous steps: checkConsent first asks for a status update,
 * and only when the refreshed status is REQUIRED does it load and show the form. The status is
 * read again after the form closes to pick which callback method runs. The callback field is read
 * only at that moment, so setCallback may come before or after checkConsent, as long as it comes
 * before the user closes the form. When the status request fails, the callback hears nothing.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks the consent service for the user's consent status. Only when consent is required is the
 * form shown, and the user's answer then reaches the callback: granted when consent was obtained,
 * denied otherwise. When it is not required, or already given, nothing is reported.
 */
public class ConsentHelper {
    /**
     * Each closing of a shown form leads to exactly one of these two calls, and only if a callback
     * is set by then.
     */
    public interface ConsentCallback {
        void onConsentGranted();

        void onConsentDenied();
    }

    private final Activity activity;
    /**
     * May stay null; then a closed form reports nothing.
     */
    private ConsentCallback callback;

    public ConsentHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ConsentCallback callback) {
        this.callback = callback;
    }

    public void checkConsent() {
        // Held in a final local so the listeners below can read its status after the asynchronous
        // calls return.
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // NOT_REQUIRED, OBTAINED and UNKNOWN all stop here, so no form is shown
                        // and nothing is reported.
                        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
                            return;
                        }
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError error) {
                                        if (callback == null) {
                                            return;
                                        }
                                        // The FormError is not looked at. Any status other than
                                        // OBTAINED, including one still REQUIRED after a form
                                        // error, counts as denied.
                                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                            callback.onConsentGranted();
                                        } else {
                                            callback.onConsentDenied();
                                        }
                                    }
                                });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError error) {
                    }
                });
    }
}
