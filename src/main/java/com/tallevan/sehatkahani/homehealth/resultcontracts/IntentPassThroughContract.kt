/*
 * Launches whatever Intent the caller builds, unchanged, and reports only whether that screen
 * finished with RESULT_OK; any returned data is ignored.
 */
package com.tallevan.sehatkahani.homehealth.resultcontracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class IntentPassThroughContract : ActivityResultContract<Intent, Boolean>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK
}
