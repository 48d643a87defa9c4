/*
 * Shows a paging image banner inside a ComposeView so View-based code can host it. Both public
 * entry points pass a slot composable to setBannerContent, which sets how the composition is
 * disposed, creates one pager state sized to the list, and hands that state to the slot. With more
 * than one banner it also starts a timed auto-advance loop and overlays page-indicator dots. The
 * list is captured when the call is made, so showing different banners means calling again.
 */
package com.tallevan.sehatkahani

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.activities.scrollToNextPage
import com.tallevan.sehatkahani.entities.models.DashboardBanner
import com.tallevan.sehatkahani.homehealth.screens.common.AsyncImagesBanner
import com.tallevan.sehatkahani.homehealth.screens.common.ImagesBanner
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color08
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color09
import kotlinx.coroutines.delay

object ComposeBridge {
    /**
     * Used both as the first wait after composition starts and as the pause after each advance.
     */
    private const val AUTO_SCROLL_DELAY_MS = 1_200L

    /**
     * JvmStatic lets Java callers reach these methods directly on ComposeBridge, without going
     * through INSTANCE.
     */
    @JvmStatic
    fun setResourceImagesBanner(
        composeView: ComposeView,
        banners: List<Int>,
    ) {
        setBannerContent(composeView, banners.size) { bannerState ->
            ImagesBanner(images = banners, pagerState = bannerState)
        }
    }

    @JvmStatic
    fun setAsyncImagesBanner(
        composeView: ComposeView,
        banners: List<DashboardBanner>,
        onBannerClick: (DashboardBanner) -> Unit,
    ) {
        // The URLs are mapped in list order, so the clicked page index points back to the matching
        // DashboardBanner.
        setBannerContent(composeView, banners.size) { bannerState ->
            AsyncImagesBanner(
                imageUrls = banners.map(DashboardBanner::getBannerImage),
                pagerState = bannerState,
                onPageClick = { index -> onBannerClick(banners[index]) },
            )
        }
    }

    private fun setBannerContent(
        view: ComposeView,
        count: Int,
        content: @Composable (PagerState) -> Unit,
    ) {
        // Disposing on detach or pool release also cancels the LaunchedEffect below, which is the
        // only thing that ends its endless loop.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        view.setContent {
            // The page count is fixed to the size captured at call time.
            val pagerState = rememberPagerState(pageCount = { count })

            // Auto-scroll only when there are multiple banners.
            if (count > 1) {
                // The Unit key starts the loop once per composition. For 3 banners, the first
                // advance comes after 1,200 ms, and each later advance waits another 1,200 ms.
                LaunchedEffect(Unit) {
                    delay(AUTO_SCROLL_DELAY_MS)
                    while (true) {
                        scrollToNextPage(pagerState)
                        delay(AUTO_SCROLL_DELAY_MS)
                    }
                }
            }

            Box(
                modifier = Modifier.clip(RoundedCornerShape(16.dp)),
            ) {
                // The slot is drawn first, so the indicator row added after it sits on top inside
                // the Box.
                content(pagerState)

                if (count > 1) {
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // There is one dot per page, and reading currentPage recomposes the dots
                        // on each page change. For 3 pages on page 1, the colors are color08,
                        // color09, color08.
                        repeat(pagerState.pageCount) { index ->
                            val color =
                                if (pagerState.currentPage == index) {
                                    color09
                                } else {
                                    color08
                                }
                            Box(
                                modifier = Modifier
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .background(color)
                                    .size(8.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
