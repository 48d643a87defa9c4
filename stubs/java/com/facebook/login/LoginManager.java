// Stand-in for com.facebook.login.LoginManager (facebook-login), whose login needs the Facebook app or
// web login and Facebook's servers. No login screen opens: the login finishes at once, with the current
// AccessToken when one is set (a test sets it with AccessToken.setCurrentAccessToken) and as cancelled
// otherwise. The registered FacebookCallback hears the outcome on the main thread.
// Written from the app's calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.contract.ActivityResultContract;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    /** Request code under which the login reports to the CallbackManager. */
    public static final int LOGIN_REQUEST_CODE = 64206;
    /** Action of the login Intent; no activity handles it here. */
    public static final String ACTION_LOGIN = "com.facebook.login.STAND_IN_LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public FacebookLoginActivityResultContract createLogInActivityResultContract(CallbackManager callbackManager) {
        return new FacebookLoginActivityResultContract(callbackManager);
    }

    public static class FacebookLoginActivityResultContract
            extends ActivityResultContract<Collection<String>, CallbackManager.ActivityResultParameters> {
        private final CallbackManager callbackManager;

        FacebookLoginActivityResultContract(CallbackManager callbackManager) {
            this.callbackManager = callbackManager;
        }

        @Override
        public Intent createIntent(Context context, Collection<String> permissions) {
            return new Intent(ACTION_LOGIN);
        }

        /** The login is answered without opening anything; see the class comment. */
        @Override
        public SynchronousResult<CallbackManager.ActivityResultParameters> getSynchronousResult(
                Context context, Collection<String> permissions) {
            int resultCode = AccessToken.getCurrentAccessToken() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            new Handler(Looper.getMainLooper()).post(
                    () -> callbackManager.onActivityResult(LOGIN_REQUEST_CODE, resultCode, null));
            return new SynchronousResult<>(new CallbackManager.ActivityResultParameters(LOGIN_REQUEST_CODE, resultCode, null));
        }

        @Override
        public CallbackManager.ActivityResultParameters parseResult(int resultCode, Intent intent) {
            callbackManager.onActivityResult(LOGIN_REQUEST_CODE, resultCode, intent);
            return new CallbackManager.ActivityResultParameters(LOGIN_REQUEST_CODE, resultCode, intent);
        }
    }
}
