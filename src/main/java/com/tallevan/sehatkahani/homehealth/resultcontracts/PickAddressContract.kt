/*
 * Starts AddressActivity with no starting address, flagged as coming from Compose, and returns the
 * Address it hands back under the same extra key the edit contract uses.
 */
package com.tallevan.sehatkahani.homehealth.resultcontracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tallevan.sehatkahani.activities.AddressActivity
import com.tallevan.sehatkahani.entities.models.Address

open class PickAddressContract : ActivityResultContract<Unit, Address?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, AddressActivity::class.java).apply {
            putExtra("com.sehatkahani.app.extra_from_compose", true)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Address? =
        if (resultCode == Activity.RESULT_OK) {
            // A cancel, a missing result intent or a missing extra all give null.
            intent?.getParcelableExtra("com.sehatkahani.app.extra_address")
        } else {
            null
        }
}
