/*
 * Turns a pager scroll into a no-argument action: each invocation starts an animated scroll to the
 * fixed page in the given scope.
 */
package com.tallevan.sehatkahani.homehealth.screens.common

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int
) : () -> Unit {
    private fun launchScrollToPage() {
        // animateScrollToPage suspends, so it runs in a launched coroutine and invoke returns
        // before the scroll finishes.
        scope.launch {
            pagerState.animateScrollToPage(page)
        }
    }

    override fun invoke() {
        launchScrollToPage()
    }
}
