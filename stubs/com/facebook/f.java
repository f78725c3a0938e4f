// Stand-in for the Facebook SDK's result callback: hears how a login ended.
package com.facebook;

public interface f<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
