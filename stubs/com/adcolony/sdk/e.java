// Stand-in for the AdColony SDK's app options: keeps what the code sets; nothing here reads them.
package com.adcolony.sdk;

public class e {

    private String userId;
    private boolean d;

    public e f(String userId) {
        this.userId = userId;
        return this;
    }

    public e d(boolean value) {
        this.d = value;
        return this;
    }
}
