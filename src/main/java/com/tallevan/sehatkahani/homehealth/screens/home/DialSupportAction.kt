package com.tallevan.sehatkahani.homehealth.screens.home

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the dialer with the help line number filled in.
 */
internal fun dialSupportAction(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only prefills the dialer, so the user must still press call.
            data = Uri.parse("tel:0123456789")
        }
    )
}
