package com.tallevan.sehatkahani.activities

import com.tallevan.sehatkahani.AppTestSupport.await
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport
import com.tallevan.sehatkahani.ComposeSupport.click
import com.tallevan.sehatkahani.ComposeSupport.texts
import com.talleno.android.utilities.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the first-run intro pager pages through, and its buttons open the account screen. */
@RunWith(RobolectricTestRunner::class)
class BoardingActivityTest {

    @Test
    fun nextPagesThroughThenOpensTheAccountScreen() {
        val activity = Robolectric.buildActivity(BoardingActivity::class.java).setup().get()
        await { texts(activity).contains("Next") }
        repeat(2) {
            click(activity, "Next")
            HomeHealthSupport.settle(1000) // the page animation, with Compose laid out as frames come
            assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        }
        click(activity, "Next")
        HomeHealthSupport.await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(PreferenceUtils.getBoolean2(activity, "is_new_user", true))
    }

    @Test
    fun skipOpensTheAccountScreenAtOnce() {
        val activity = Robolectric.buildActivity(BoardingActivity::class.java).setup().get()
        await { texts(activity).contains("Skip") }
        click(activity, "Skip")
        assertEquals(AccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
