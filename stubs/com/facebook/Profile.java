// Stand-in for the Facebook SDK's profile: the signed-in user's fields and the current profile, which the trackers hear of.
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;
    private final String id;
    private final String firstName;
    private final String lastName;

    public Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /** Makes the profile current and tells every live tracker of the change. */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        // An equal but distinct profile still counts as a change; the SDK compares profiles with
        // equals.
        if (old != profile) {
            p.changed(old, profile);
        }
    }

    public String c() {
        return id;
    }

    public String d() {
        return firstName;
    }

    public String f() {
        return lastName;
    }

    /** The profile picture's address for the given size. */
    public Uri a(int width, int height) {
        return new Uri.Builder().scheme("https").authority("graph.facebook.com")
                .appendPath(id).appendPath("picture")
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build();
    }
}
