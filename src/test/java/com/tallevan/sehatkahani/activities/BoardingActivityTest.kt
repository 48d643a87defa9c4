/*
 * Pages through the first-run intro and checks where its buttons lead. The Compose pager is found
 * and clicked by its texts. Each Next moves one page on, which is checked by the new title being
 * shown, the previous one being gone and no screen having started. The third Next starts the
 * account screen and stores the new-user flag as false, while Skip starts the account screen
 * straight from the first page.
 */
package com.tallevan.sehatkahani.activities

import com.tallevan.sehatkahani.AppTestSupport.await
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport
import com.tallevan.sehatkahani.ComposeSupport.click
import com.tallevan.sehatkahani.ComposeSupport.texts
import com.sehatkahani.app.R
import com.talleno.android.utilities.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-run intro pager pages through, and its buttons open the account screen. */
@RunWith(RobolectricTestRunner::class)
class BoardingActivityTest {

    @Test
    fun nextPagesThroughThenOpensTheAccountScreen() {
        val activity = Robolectric.buildActivity(BoardingActivity::class.java).setup().get()
        await { texts(activity).contains("Next") }
        // The three titles are indexed 0 to 2, so page p's title is titles[p] and the one it
        // replaces is titles[p - 1].
        val titles = listOf(R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3)
            .map { activity.getString(it) }
        for (page in 1..2) {
            click(activity, "Next")
            // the page animation ends with the next page alone in view, Compose laid out as frames come
            HomeHealthSupport.await {
                // Each poll first lets 100 of settling pass, so the animation can move on between
                // checks of the texts.
                HomeHealthSupport.settle(100)
                texts(activity).let { titles[page] in it && titles[page - 1] !in it }
            }
            // No screen may start while pages remain.
            assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        }
        click(activity, "Next")
        HomeHealthSupport.await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The default passed in is true, so reading false means the flag was actually stored as
        // false.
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
