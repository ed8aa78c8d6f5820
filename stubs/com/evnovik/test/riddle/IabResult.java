/* Part of the in-app billing stand-in (see IabHelper): the outcome of one billing call. */
package com.evnovik.test.riddle;

public class IabResult {

    private final boolean success;
    private final String message;

    IabResult(boolean success, String call) {
        this.success = success;
        this.message = call + (success ? ": ok" : ": billing service unavailable");
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
