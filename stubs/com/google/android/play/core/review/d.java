// Stand-in for Play's review manager factory: gives the review manager c for a context.
package com.google.android.play.core.review;

import android.content.Context;

public class d {
    public static c a(Context context) {
        return new c(context);
    }
}
