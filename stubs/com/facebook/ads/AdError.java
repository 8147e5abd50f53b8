/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here. Ad services are not
 * rebuilt: no ad ever loads, and each load reports a failure to its listener.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
