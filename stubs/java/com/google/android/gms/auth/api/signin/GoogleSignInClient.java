// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth). See
// GoogleSignIn for how a sign-in is answered. Written from the app's calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    /** Action of the sign-in Intent; no activity handles it here. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Nothing is kept signed in, so signing out always succeeds. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
