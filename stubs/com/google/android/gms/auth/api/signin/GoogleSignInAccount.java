// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount.
// The id token is derived from the account alone, so the game server knows a returning player by it.
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInAccount {
    final String _email;
    private final long _signInTime;

    GoogleSignInAccount(String email, long signInTime) {
        _email = email;
        _signInTime = signInTime;
    }

    public String getIdToken() {
        return UUID.nameUUIDFromBytes(("idToken:" + _email).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getDisplayName() {
        // The real account gives the person's name here, not the email.
        return _email;
    }

    /** An id token lasts one hour. */
    public boolean isExpired() {
        return System.currentTimeMillis() - _signInTime > 3600 * 1000L;
    }
}
