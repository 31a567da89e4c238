// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient.
// The sign-in intent carries the device account; its result (the same intent) is read by
// Auth.GoogleSignInApi.getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra(EXTRA_ACCOUNT, GoogleSignIn.deviceAccount());
    }

    /** Renews the signed-in account; fails when nobody is signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        return account == null ? new Task<>(false, null) : new Task<>(true, GoogleSignIn.signIn(account._email));
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        return new Task<>(true, null);
    }

    public Task<Void> revokeAccess() {
        // The real call also withdraws the app's granted access on Google's side, while here it
        // only signs out.
        return signOut();
    }
}
