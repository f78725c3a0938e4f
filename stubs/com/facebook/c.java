// Stand-in for the Facebook SDK's access-token tracker: no Facebook server hands out tokens, so there is nothing to track.
package com.facebook;

public abstract class c {
}
