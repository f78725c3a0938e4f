// Stand-in for Google sign-in's entry point: makes the client and reads the sign-in result's extras into an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.k;

public final class a {
    /** The status code of a sign-in that ended without an account. */
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";
    public static final String EXTRA_PHOTO_URL = "photo_url";
    static GoogleSignInAccount signedIn;

    private a() {
    }

    public static c a(Activity activity, GoogleSignInOptions options) {
        return new c(options);
    }

    /** The account that the sign-in result carries, or a failed task when it carries none. */
    public static k<GoogleSignInAccount> a(Intent data) {
        // Any Intent without an id extra gives status 12501, while the library reports the status
        // the result carries, such as a network error.
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return k.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_GIVEN_NAME), data.getStringExtra(EXTRA_FAMILY_NAME),
                photo == null ? null : Uri.parse(photo));
        return k.forResult(signedIn);
    }
}
