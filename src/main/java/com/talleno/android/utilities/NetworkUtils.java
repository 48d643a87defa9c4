package com.talleno.android.utilities;

/**
 * Another name for the connectivity checks of LogoutHelper (isNetworkAvailable, isConnected).
 */
public final class NetworkUtils extends LogoutHelper {

    private NetworkUtils() {
    }
}
