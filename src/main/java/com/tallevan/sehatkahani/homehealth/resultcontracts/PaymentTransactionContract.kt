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
     * The payment screen always finishes with RESULT_OK; only its transactionPaymentCode 0 is a
     * completed payment, as the other payment screens' callers read it.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK && intent?.getIntExtra("transactionPaymentCode", -1) == 0
}
