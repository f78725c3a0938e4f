// Stand-in for Google sign-in's client: no Google server; its sign-in Intent is the stand-in's own, and the result's extras carry the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.k;

public class c {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    private final GoogleSignInOptions options;

    c(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The sign-in Intent, carrying the server client id. */
    public Intent a() {
        // An activity must answer this action, unlike the library's Intent to Play services'
        // sign-in.
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId);
    }

    /** Signs out. */
    public k<Void> c() {
        a.signedIn = null;
        return k.forResult(null);
    }
}
