// Stand-in for Google's in-app billing sample class IabResult (com.android.vending.billing).
package com.android.vending.billing;

public class IabResult {
    private final int _response;
    private final String _message;

    IabResult(int response, String message) {
        _response = response;
        _message = message;
    }

    public boolean isSuccess() {
        return _response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // The real class gives the response's description here, not its number.
        return "IabResult: " + _message + " (response: " + _response + ")";
    }
}
