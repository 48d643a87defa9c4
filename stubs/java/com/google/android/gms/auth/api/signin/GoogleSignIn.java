// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth), whose sign-in
// needs Google Play services and Google's servers. The sign-in Intent (GoogleSignInClient) opens no
// screen here; whoever answers it (a test) returns a result Intent carrying the chosen
// GoogleSignInAccount as the Parcelable extra EXTRA_ACCOUNT. A result without one is a failed sign-in.
// Written from the app's calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Extra of the sign-in result Intent that holds the signed-in GoogleSignInAccount. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        return Tasks.forResult(account);
    }
}
