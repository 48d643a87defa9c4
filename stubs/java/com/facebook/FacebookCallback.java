// Stand-in for com.facebook.FacebookCallback (facebook-core). See login.LoginManager for what the
// Facebook stand-in does.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
