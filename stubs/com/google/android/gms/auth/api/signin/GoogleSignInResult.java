// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount _account;
    private final Status _status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        _account = account;
        _status = status;
    }

    /**
     * Success here means only that an account is present, while Play services' GoogleSignInResult
     * takes it from its Status.
     */
    public boolean isSuccess() {
        return _account != null;
    }

    public Status getStatus() {
        return _status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return _account;
    }
}
