// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi:
// the sign-in result is read from the account the result intent carries.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null)
            return null;
        String email = data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT);
        if (email == null)
            return new GoogleSignInResult(null, new Status(12501 /*SIGN_IN_CANCELLED*/));
        return new GoogleSignInResult(GoogleSignIn.signIn(email), new Status(0));
    }
}
