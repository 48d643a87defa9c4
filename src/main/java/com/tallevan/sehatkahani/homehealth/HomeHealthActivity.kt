/*
 * Hosts the home-health Compose navigation inside an activity. Its context is switched to Urdu or
 * English from the saved language preference before any resources load. attachBaseContext swaps in
 * the localized context, using createConfigurationContext on API 24 and later and
 * updateConfiguration on earlier versions. While the activity is started, the companion object
 * listens for "push_logout" local broadcasts. Both that broadcast and the navigation graph's
 * unauthorized callback run the same logout sequence. It unsubscribes from PubNub, cancels
 * notifications, clears the session and reopens AccountActivity in a new task.
 */
package com.tallevan.sehatkahani.homehealth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tallevan.sehatkahani.activities.AccountActivity
import com.tallevan.sehatkahani.config.AppConfig
import com.tallevan.sehatkahani.homehealth.navigation.AppNav
import com.tallevan.sehatkahani.homehealth.ui.theme.SehatKahaniAndroidThemeOld
import com.tallevan.sehatkahani.manager.PubNubManager
import com.tallevan.sehatkahani.utils.AppPreferences
import com.tallevan.sehatkahani.utils.NotificationHelper
import java.util.Locale

class HomeHealthActivity : HomeHealthBaseActivity() {

    private fun applyLocale(context: Context): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createLocaleContext(context)
        } else {
            updateLocaleLegacy(context)
        }
    }

    private fun createLocaleContext(context: Context): Context {
        // Any stored language other than exactly "Urdu", including null, falls back to English.
        // setDefault also changes the process-wide default locale.
        val locale = if (AppPreferences.getLanguage() == "Urdu") Locale("ur") else Locale("en")
        Locale.setDefault(locale)

        val config = context.resources.configuration
        config.setLocale(locale)
        // Setting the layout direction from the locale switches Urdu to right-to-left layouts.
        config.setLayoutDirection(locale)

        return context.createConfigurationContext(config)
    }

    private fun updateLocaleLegacy(context: Context): Context {
        val locale = if (AppPreferences.getLanguage() == "Urdu") Locale("ur") else Locale("en")
        Locale.setDefault(locale)

        val resources = context.resources
        val config = resources.configuration
        config.locale = locale

        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)

        return context
    }


    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed to super unchanged, with no locale applied.
        super.attachBaseContext(newBase?.let { applyLocale(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SehatKahaniAndroidThemeOld {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.White)
                ) {
                    // Only onNavigateToAppointmentsScreen reports RESULT_OK. onFinish leaves the
                    // default result.
                    AppNav(
                        onUnauthorized = { LogoutReceiver.logout(this) },
                        onFinish = { this.finish() },
                        onNavigateToAppointmentsScreen = {
                            setResult(RESULT_OK)
                            this.finish()
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means logout broadcasts are handled
        // only while this activity is started.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(LogoutReceiver, IntentFilter("push_logout"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(LogoutReceiver)
    }

    // Shared receiver that clears the session when a logout broadcast arrives.
    companion object LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null context cannot start AccountActivity, so the broadcast is ignored.
            if (context == null) return
            logout(context)
        }

        private fun logout(context: Context) {
            PubNubManager.getInstance().unsubscribeAll()
            PubNubManager.getInstance().removeUserPushChannel()
            NotificationHelper.cancelAllNotifications()
            AppConfig.getInstance().clearSession()
            val intent = Intent(context, AccountActivity::class.java)
            // NEW_TASK allows starting from a non-activity context such as a receiver. CLEAR_TASK
            // drops the existing back stack, so the user cannot navigate back into the logged-out
            // screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
