package com.inmobi.ads;

/**
 * Stand-in for the InMobi ad SDK: the outcome of an ad request.
 */
public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
