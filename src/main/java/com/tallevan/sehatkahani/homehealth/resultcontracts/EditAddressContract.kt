/*
 * Starts AddressActivity to edit an existing Address and returns the edited one. The input address
 * and a from-Compose flag go in as extras, and the result is read back under the same address key.
 */
package com.tallevan.sehatkahani.homehealth.resultcontracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tallevan.sehatkahani.activities.AddressActivity
import com.tallevan.sehatkahani.entities.models.Address

open class EditAddressContract : ActivityResultContract<Address, Address?>() {
    override fun createIntent(context: Context, input: Address): Intent =
        Intent(context, AddressActivity::class.java).apply {
            putExtra("com.sehatkahani.app.extra_address", input)
            putExtra("com.sehatkahani.app.extra_from_compose", true)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Address? =
        if (resultCode == Activity.RESULT_OK) {
            // This is null when the result intent or its address extra is missing.
            intent?.getParcelableExtra("com.sehatkahani.app.extra_address")
        } else {
            null
        }
}
