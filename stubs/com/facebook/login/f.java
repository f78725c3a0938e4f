// Stand-in for the Facebook SDK's login result: there is no access token to carry, so it holds nothing.
package com.facebook.login;

public class f {
    f() {
    }
}
