// Stand-in for com.facebook.FacebookException (facebook-core). See login.LoginManager for what the
// Facebook stand-in does.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
