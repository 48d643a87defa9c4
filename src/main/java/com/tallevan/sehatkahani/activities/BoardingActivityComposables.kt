/*
 * Builds the onboarding screen in Compose: a horizontal pager over a fixed list of image, title
 * and description pages, with a bottom row holding Skip, one dot per page and Next. The pager
 * state and a composition-bound coroutine scope live in pagerButton. Next advances through
 * scrollToNextPage until the last page is showing. From then on, Next and Skip both hand control
 * to the caller's onClick, which BoardingActivity uses to leave onboarding.
 */
package com.tallevan.sehatkahani.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.sehatkahani.app.R
import kotlinx.coroutines.launch

/**
 * Holds the Skip and Next button contents as reusable composable lambdas, plus a pagerButton
 * instance built with an empty action.
 */
object BoardingActivityComposables {

    /**
     * Skip text uses the Urbanist family in bold, colored with color13, so it sits as a plain text
     * action beside the filled Next button.
     */
    val skipButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.label_skip),
            color = ThemeColors.color13,
            style = TextStyle(
                fontFamily = ThemeTypography.urbanistFontFamily,
                fontWeight = FontWeight.Bold,
            ),
        )
    }

    /**
     * Next text is white because it sits on the color08 container that the Next Button sets.
     */
    val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.next),
            color = Color.White,
            style = TextStyle(
                fontFamily = ThemeTypography.urbanistFontFamily,
                fontWeight = FontWeight.Bold,
            ),
        )
    }

    /**
     * Draws the full pager with a click action that does nothing, so Skip and
     * Next-on-the-last-page have no effect here.
     */
    val previewButtonContent = @Composable {
        pagerButton(
            onClick = {

            }
        )
    }

}

/**
 * The onboarding pages, each an image with a title and a description, in the order they are shown.
 */
private val boardingPages = listOf<Triple<Int, Int, Int>>(
    Triple(R.drawable.png_onboarding_1, R.string.onboarding_title_1, R.string.onboarding_description_1),
    Triple(R.drawable.png_onboarding_2, R.string.onboarding_title_2, R.string.onboarding_description_2),
    Triple(R.drawable.png_onboarding_3, R.string.onboarding_title_3, R.string.onboarding_description_3),
)

/**
 * Moves the pager one page on, from the last page back to the first.
 */
suspend fun scrollToNextPage(pagerState: PagerState) {
    // Without this guard an empty pager would reach the modulo below with a divisor of zero and
    // throw ArithmeticException.
    if (pagerState.pageCount == 0) return
    // With three pages: from page 0 it goes to 1, and from page 2 (2 + 1) % 3 = 0. pagerButton
    // only calls this before the last page, so that path never reaches the wrap.
    pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
}

/**
 * The onboarding pager with its page dots, Skip and Next. Skip, and Next on the last page, call
 * onClick; Next on any other page moves to the following page.
 */
@Composable
fun pagerButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The page count comes from boardingPages.size, which is three here. Keeping the state in
    // remember holds the current page across recompositions.
    val pagerState = rememberPagerState { boardingPages.size }
    // Button callbacks are not suspending, so the animated scroll has to be launched in a scope
    // tied to this composition.
    val scope = rememberCoroutineScope()

    Column(modifier = modifier.fillMaxSize()) {
        // weight(1f) lets the pager take all the height left after the button row is measured.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val (image, title, description) = boardingPages[page]
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription makes accessibility services treat the picture as
                // decorative; the title and description carry the meaning.
                Image(
                    painter = painterResource(image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                Text(
                    text = stringResource(title),
                    modifier = Modifier.padding(top = 24.dp),
                    color = ThemeColors.color08,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = stringResource(description),
                    modifier = Modifier.padding(top = 8.dp),
                    color = ThemeColors.color07,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Skip calls onClick on every page, so it leaves onboarding as directly as Next does
            // on the last page.
            TextButton(onClick = onClick, content = BoardingActivityComposables.skipButtonContent)

            Row(horizontalArrangement = Arrangement.Center) {
                // Draws one 8dp dot per page. The dot whose index equals currentPage takes color08
                // and the others take color12, so the highlight follows swipes as well as Next.
                repeat(pagerState.pageCount) { index ->
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(if (pagerState.currentPage == index) ThemeColors.color08 else ThemeColors.color12)
                            .size(8.dp)
                    )
                }
            }

            // With three pages, a tap on page 2 satisfies currentPage == pageCount - 1 and calls
            // onClick, while a tap on page 0 or 1 launches a scroll instead.
            Button(
                onClick = {
                    if (pagerState.currentPage == pagerState.pageCount - 1) {
                        onClick()
                    } else {
                        scope.launch { scrollToNextPage(pagerState) }
                    }
                },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.color08),
                content = BoardingActivityComposables.nextButtonContent
            )
        }
    }
}
