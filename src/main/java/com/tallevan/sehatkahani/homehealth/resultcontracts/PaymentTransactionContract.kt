package com.tallevan.sehatkahani.homehealth.resultcontracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tallevan.sehatkahani.activities.HomeHealthPaymentTransactionActivity

class PaymentTransactionContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, HomeHealthPaymentTransactionActivity::class.java).apply {
            // The amount is passed on as the string it was given, without parsing.
            putExtra("com.sehatkahani.app.extra_amount", input)
        }

    /**
     * Only RESULT_OK counts as a successful payment. Any returned data is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK
}
