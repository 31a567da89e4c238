// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn.
// The device has one Google account, named by the system property "google.account"; the signed-in
// account is kept for the whole process, until sign-out or revoke.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount _account;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        // This account lives in memory only, while the real one is stored and outlasts app
        // restarts.
        return _account;
    }

    static String deviceAccount() {
        return System.getProperty("google.account", "player@example.org");
    }

    static synchronized GoogleSignInAccount signIn(String email) {
        _account = new GoogleSignInAccount(email, System.currentTimeMillis());
        return _account;
    }

    static synchronized void signOut() {
        _account = null;
    }
}
