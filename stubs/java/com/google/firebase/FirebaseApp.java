// Stand-in for com.google.firebase.FirebaseApp (firebase-common). The Firebase services used by the app
// are local stand-ins that need no configuration, so initialising only hands back the app object.
// Written from the app's calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
