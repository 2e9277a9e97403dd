// Stand-in for the ad service's SDK: no ad server exists here. Only the members the app calls.
package com.facebook.ads;

/** Why no ad was shown. */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
