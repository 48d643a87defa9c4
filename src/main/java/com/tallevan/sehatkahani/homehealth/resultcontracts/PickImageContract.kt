package com.tallevan.sehatkahani.homehealth.resultcontracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class PickImageContract : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Intent.ACTION_PICK).setType("image/*")

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancel or a missing intent gives null. An OK result whose intent has no data also gives
        // null.
        return if (resultCode != Activity.RESULT_OK || intent == null) null else intent.data
    }
}
