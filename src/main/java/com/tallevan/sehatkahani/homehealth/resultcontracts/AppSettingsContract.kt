/*
 * Opens the system app-details settings screen for the URI given as input; the result is always 0,
 * whatever that screen reports.
 */
package com.tallevan.sehatkahani.homehealth.resultcontracts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

class AppSettingsContract : ActivityResultContract<Uri, Int>() {
    override fun createIntent(context: Context, input: Uri): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(input)

    override fun parseResult(resultCode: Int, intent: Intent?): Int = 0
}
