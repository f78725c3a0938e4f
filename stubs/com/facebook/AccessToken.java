// Stand-in for the Facebook SDK's access token: no Facebook server hands one out, so it holds nothing.
package com.facebook;

public final class AccessToken {
}
