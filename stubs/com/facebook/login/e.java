// Stand-in for the Facebook SDK's login manager: no Facebook server; a log-in starts the stand-in's own login Intent for a result, whose extras carry the profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class e {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 0xFB;
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_BEHAVIOR = "behavior";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    private static e instance;
    private LoginBehavior behavior;

    /** The login manager. */
    public static synchronized e d() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    public e a(LoginBehavior behavior) {
        this.behavior = behavior;
        return this;
    }

    /** Registers the callback that hears how each login ends. */
    public void a(com.facebook.e callbackManager, final com.facebook.f<f> callback) {
        ((com.facebook.e.a) callbackManager).register(REQUEST_CODE, new com.facebook.e() {
            @Override
            public boolean a(int requestCode, int resultCode, Intent data) {
                return finish(resultCode, data, callback);
            }
        });
    }

    /** Logs in: starts the login Intent for a result. */
    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions))
                .putExtra(EXTRA_BEHAVIOR, String.valueOf(behavior));
        // An activity must answer this action, or ActivityNotFoundException; the SDK opens its own
        // login screen.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Logs out: there is no current profile any more. */
    public void h() {
        Profile.setCurrentProfile(null);
    }

    private boolean finish(int resultCode, Intent data, com.facebook.f<f> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_ID)) {
            Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_ID),
                    data.getStringExtra(EXTRA_FIRST_NAME), data.getStringExtra(EXTRA_LAST_NAME)));
            callback.onSuccess(new f());
        } else {
            callback.onError(new FacebookException("Login failed with result " + resultCode));
        }
        return true;
    }
}
