/*
 * Shows the onboarding pager and, once the user skips it or finishes it, marks them as no longer
 * new, starts AccountActivity with this activity's own launch extras and finishes itself. A screen
 * view is logged every time the activity resumes.
 */
package com.tallevan.sehatkahani.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.tallevan.sehatkahani.analytics.AnalyticsTracker
import com.tallevan.sehatkahani.homehealth.ui.theme.SehatKahaniAndroidThemeOld
import com.talleno.android.utilities.PreferenceUtils

class BoardingActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SehatKahaniAndroidThemeOld {
                pagerButton(
                    onClick = remember(this) {
                        {
                            PreferenceUtils.putBoolean2(
                                this,
                                "is_new_user",
                                false
                            )
                            val intent = Intent(this, AccountActivity::class.java)
                            // this.intent is the Intent that launched this activity, not the local
                            // one, so whatever extras it came with are passed on to
                            // AccountActivity.
                            this.intent.extras?.let {
                                intent.putExtras(it)
                            }

                            startActivity(intent)
                            // Finishing here takes onboarding off the back stack, so Back from
                            // AccountActivity does not come back to it.
                            finish()
                        }
                    }
                )
            }

        }

    }

    override fun onResume() {
        super.onResume()
        // Logging in onResume records a view each time the screen comes back to the foreground,
        // not only when it is first created.
        AnalyticsTracker.logScreenView(
            "On Boarding Screen",
            BoardingActivity::class.java
        )
    }

}
