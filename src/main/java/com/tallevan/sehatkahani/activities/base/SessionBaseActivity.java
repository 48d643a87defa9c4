/*
 * Manages the local broadcast receivers of a logged-in screen and the session calls they lead to.
 * Each receiver has a flag, so every register or unregister method is idempotent.
 * registerAllReceivers covers "unAuthorize" and "refreshToken"; the push receiver is registered
 * separately through registerPushReceivers. Logging out tears the session down in a fixed order
 * and starts AccountActivity in a fresh task. The online-status report can end in a logout.
 */
package com.tallevan.sehatkahani.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.FCMTokenRegisterRequest;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.manager.PubNubManager;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.input.UserStatusRequest;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.utilities.LogoutHelper;

/**
 * Base of the screens used while logged in. An "unAuthorize" broadcast logs the user out,
 * "refreshToken" registers the new push token, and "pushNotification" hands a chat message to
 * onChatMessageReceived.
 */
public abstract class SessionBaseActivity extends BaseActivity {

    /**
     * The three flags mirror which receivers are currently registered with LocalBroadcastManager.
     */
    private boolean unauthorizeRegistered;
    private boolean tokenRegistered;
    private boolean pushRegistered;

    private final BroadcastReceiver unauthorizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes false, so no logout call is sent to the backend for this broadcast.
            logoutUser(false);
        }
    };

    private final BroadcastReceiver refreshTokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFcmToken();
        }
    };

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "message" extra is ignored.
            TextChatMessage message = intent.getParcelableExtra("message");
            if (message != null) {
                onChatMessageReceived(message);
            }
        }
    };

    public void registerUnauthorizeReceiver() {
        if (!unauthorizeRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(unauthorizeReceiver, new IntentFilter("unAuthorize"));
            unauthorizeRegistered = true;
        }
    }

    public void unregisterUnauthorizeReceiver() {
        if (unauthorizeRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unauthorizeReceiver);
            unauthorizeRegistered = false;
        }
    }

    public void registerPushReceivers() {
        if (!pushRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
            pushRegistered = true;
        }
    }

    public void unregisterPushReceivers() {
        if (pushRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
            pushRegistered = false;
        }
    }

    /**
     * Covers the unauthorize and token receivers only; the chat push receiver has its own register
     * call.
     */
    public void registerAllReceivers() {
        registerUnauthorizeReceiver();
        if (!tokenRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshTokenReceiver, new IntentFilter("refreshToken"));
            tokenRegistered = true;
        }
    }

    /**
     * Removes the same two receivers; the push receiver stays until unregisterPushReceivers runs.
     */
    public void unregisterAllReceivers() {
        unregisterUnauthorizeReceiver();
        if (tokenRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshTokenReceiver);
            tokenRegistered = false;
        }
    }

    /**
     * A chat message pushed while a chat or call screen is visible.
     */
    public void onChatMessageReceived(TextChatMessage message) {
    }

    /**
     * Registers the current push token with the backend.
     */
    public void refreshFcmToken() {
        AppConfig.getInstance().fetchFcmToken(token -> {
            // A missing token ends the refresh without any request.
            if (token == null) {
                return;
            }
            // Both callback methods are empty, so the result of the token update is not acted on.
            getServiceFactory().getProfileService().updateUserFCMTokenForPubnub(new FCMTokenRegisterRequest(token))
                    .enqueue(new ServiceCallback(this) {
                        @Override
                        protected void onSuccess(Object result, int statusCode) {
                        }

                        @Override
                        protected void onFailure(ErrorResponse error, int statusCode) {
                        }
                    });
        });
    }

    /**
     * Reports the user online or offline. With logout set, the user is logged out once the
     * report completes, whatever its result.
     */
    public void updateUserOnlineStatus(boolean online, boolean logout) {
        // The report names this device by its id, so the backend can tell devices of the same user
        // apart.
        UserStatusRequest request = new UserStatusRequest(LogoutHelper.getDeviceId(this), online, "APP_CLIENT_ID");
        getServiceFactory().getProfileService().updateUserOnlineOfflineStatus(request)
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object result, int statusCode) {
                        // With logout set, success and failure both end in logoutUser(true), so
                        // the user is logged out even when the report fails.
                        if (logout) {
                            logoutUser(true);
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int statusCode) {
                        if (logout) {
                            logoutUser(true);
                        } else {
                            // A status of -1 shows the internet error string in place of the
                            // server message, through showErrorMessage.
                            showErrorMessage(error.getMessage(), statusCode);
                        }
                    }
                });
    }

    /**
     * Clears the session and opens the account screen in a fresh task. With notifyServer set,
     * the backend is told first; the local logout does not wait for its answer. The screen stops
     * answering "unAuthorize" here, so a call that comes back unauthorized after the logout does
     * not log out a second time.
     */
    public void logoutUser(boolean notifyServer) {
        unregisterUnauthorizeReceiver();
        if (notifyServer) {
            getServiceFactory().getAuthService().onUserLogout().enqueue(new ServiceCallback(this) {
                @Override
                protected void onSuccess(Object result, int statusCode) {
                }

                @Override
                protected void onFailure(ErrorResponse error, int statusCode) {
                }
            });
        }
        // Push subscriptions and notifications are removed before the session is cleared.
        PubNubManager.getInstance().unsubscribeAll();
        PubNubManager.getInstance().removeUserPushChannel();
        NotificationHelper.cancelAllNotifications();
        AppConfig.getInstance().clearSession();
        SessionManager.getInstance().logout();
        // The account screen starts in a fresh task with the existing activities removed; finish
        // then closes this screen too.
        openActivityWithFlags(AccountActivity.class, true);
        finish();
    }
}
