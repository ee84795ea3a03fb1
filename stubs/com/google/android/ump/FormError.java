// Stand-in for the consent service (part of the ad service, not rebuilt here). Why a consent
// request or form failed.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
