// Stand-in for com.facebook.CallbackManager (facebook-core): routes an activity result to the callback
// registered for its request code. See login.LoginManager for what the Facebook stand-in does.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one callback per request code for each manager; onActivityResult passes the result to the
 * callback for that code and returns false when none is registered, and registering the same code
 * again replaces the earlier callback.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Lets a Facebook feature (the login) handle results for its request code. */
    void registerCallback(int requestCode, Callback callback);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, Callback> callbacks = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Callback callback = callbacks.get(requestCode);
                    return callback != null && callback.onActivityResult(resultCode, data);
                }

                @Override
                public void registerCallback(int requestCode, Callback callback) {
                    callbacks.put(requestCode, callback);
                }
            };
        }
    }

    final class ActivityResultParameters {
        private final int requestCode;
        private final int resultCode;
        private final Intent data;

        public ActivityResultParameters(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Intent getData() {
            return data;
        }
    }
}
