/*
 * Shows a payment summary for one booking and starts the payment flow from a button. Pressing the
 * button launches PaymentTransactionContract with the booking id. Its Boolean result decides what
 * happens next: on success the shared HomeHealthState flag is set and the screen navigates back,
 * and a toast reports the outcome in either case.
 */
package com.tallevan.sehatkahani.homehealth.screens.paymentSummary

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.homehealth.HomeHealthState
import com.tallevan.sehatkahani.homehealth.resultcontracts.PaymentTransactionContract
import com.tallevan.sehatkahani.homehealth.screens.book.summary
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.home.FullWidthButton
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

@Composable
fun SummaryScreen(price: Double, discount: Int, bookingId: String, onBackPressed: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The launcher is remembered across recompositions, so the same result callback receives the
    // outcome when the payment activity returns.
    val launcher = rememberLauncherForActivityResult(
        PaymentTransactionContract()
    ) {
        // Only a true result sets the shared flag and leaves the screen. A false result keeps the
        // user here so they can retry.
        if (it) {
            HomeHealthState.INSTANCE.enabled = true
            onBackPressed()
        }
        // The toast uses the captured context and is shown after onBackPressed on success, so the
        // message still appears once the screen has been popped.
        Toast.makeText(
            context,
            if (it) R.string.payment_completed else R.string.payment_cancelled,
            Toast.LENGTH_LONG
        )
            .show()
    }
    Scaffold(modifier = modifier, topBar = {
        ElevatedHomeHealthTopBar(title = stringResource(R.string.book_plan), onBackPressed)
    }) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Scaffold content padding is applied here so the summary is not drawn under the
            // top bar. isPaymentSummary selects the summary's payment variant.
            summary(price = price, discount = discount, modifier.padding(it).padding(16.dp), isPaymentSummary = true)
            // Each tap launches a new payment transaction for the same booking id.
            FullWidthButton(
                text = stringResource(id = R.string.mypaymenttransaction),
                color = ThemeColors.color03,
                onClick = { launcher.launch(bookingId) },
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
