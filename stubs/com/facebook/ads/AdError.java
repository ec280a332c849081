/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that this app calls, and every request answers "no ad" through its listener.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
