// Stand-in for Google sign-in's account: the signed-in user's fields.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Holds no id token or server auth code, which the library's account can carry.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String email, String givenName, String familyName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String b() {
        return id;
    }

    public String d() {
        return email;
    }

    public String g() {
        return familyName;
    }

    public String h() {
        return givenName;
    }

    public Uri i() {
        return photoUrl;
    }
}
