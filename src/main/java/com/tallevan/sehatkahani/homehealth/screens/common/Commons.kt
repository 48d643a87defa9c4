/*
 * Provides shared Jetpack Compose pieces for the home-health screens: plan cards with their action
 * buttons, top bars, image pagers, a tab row, a loading animation, an error panel, a zoomable
 * photo dialog and a plan-details bottom sheet. PlanCard is the base card: BookingPlanCard and
 * PlanDetailsBottomSheet build on it, and callers fill its trailing actions slot, for example with
 * ScheduledPlanCardActions or PaymentPendingPlanCardActions. Those action rows go through
 * PlanActions into NormalButton. HomeHealthTabs and the banners take a PagerState from the caller,
 * so one state can drive both a tab row and a pager. Apart from that state and the gesture values
 * that PhotoDisplayDialog keeps, the functions hold no state and only draw what they are given.
 */
package com.tallevan.sehatkahani.homehealth.screens.common

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SkProgress(
    modifier: Modifier = Modifier
) {
    // The same context serves both the loader and the request; the caller sizes and places the
    // animation through modifier.
    val context = LocalContext.current

    // Animated image support: ImageDecoder on API 28+, the GIF decoder below that
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // The request asks Coil to decode the drawable at 64dp converted to pixels and truncated to an
    // Int. At density 2.0 that is 128 px, and at density 2.625 it is 168.0, so 168 px.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(R.drawable.sk_animation)
            .size(with(LocalDensity.current) { 64.dp.toPx() }.toInt())
            .build(),
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier
    )
}

@Composable
fun PlanCard(
    plan: Plan,
    actions: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    status: AppointmentStatus? = null,
    scheduledTime: String? = null
) {
    // The caller's modifier goes on this outer Box, not on the card, so padding or width set by
    // the caller surrounds the card. Only the card itself reacts to clicks.
    Box(modifier = modifier) {

        ElevatedCard(
            modifier = Modifier.clickable(onClick = onClick),
            colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 6.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
            ) {
                // The header row places the title and the optional status chip at opposite ends,
                // centred vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width the chip leaves free. A long title
                    // is cut to two lines with an ellipsis and does not push the chip out of the
                    // row.
                    Text(
                        text = plan.title,
                        modifier = Modifier.weight(1f),
                        color = ThemeColors.color07,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 17.sp)
                    )
                    // With a null status no chip is drawn and the title keeps the full row width.
                    status?.let {
                        BookedPlanStatusChip(bookedPlanStatus = it, modifier = Modifier.wrapContentWidth())
                    }
                }

                // The calendar row appears only when a scheduledTime is supplied. Inside the block
                // the captured parameter is used, and it is known to be non-null there.
                scheduledTime?.let {
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_calendar_clock),
                            contentDescription = null,
                            tint = ThemeColors.color07
                        )

                        Text(
                            text = scheduledTime,
                            modifier = Modifier.padding(start = 6.dp),
                            color = ThemeColors.color07,
                            style = MaterialTheme.typography.bodySmall.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            ),
                        )
                    }
                }

                // This bottom row always shows the plan duration. The weighted Spacer takes up the
                // leftover width, so whatever actions draws sits against the right edge.
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.time_forward),
                        contentDescription = null,
                        tint = ThemeColors.color09
                    )

                    Spacer(modifier = Modifier.size(6.dp))

                    Text(
                        text = plan.duration,
                        color = ThemeColors.color09,
                        style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // actions runs in this Row's RowScope, so callers can use Row-only modifiers
                    // such as weight or align on their buttons.
                    actions()
                }
            }
        }
    }
}

@Composable
fun ScheduledPlanCardActions(
    onCancel: () -> Unit,
    onDetails: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Cancel sits on the left and details on the right, and both buttons share the same colour.
    PlanActions(
        leftActionText = stringResource(R.string.cancel),
        leftActionClick = onCancel,
        leftActionColor = ThemeColors.color09,
        rightActionText = stringResource(R.string.label_details),
        rightActionClick = onDetails,
        rightActionColor = ThemeColors.color09,
        modifier = modifier
    )
}

@Composable
fun BookedPlanStatusChip(
    bookedPlanStatus: AppointmentStatus,
    modifier: Modifier = Modifier
) {
    // Label text and colours all come from the status value, so each status draws its own look
    // without any branching here.
    Text(
        text = stringResource(bookedPlanStatus.labelRes),
        color = bookedPlanStatus.contentColor,
        style = MaterialTheme.typography.bodyMedium,
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(bookedPlanStatus.backgroundColor)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}

@Composable
fun BookingPlanCard(
    plan: Plan,
    onClick: () -> Unit,
    onBook: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No status or scheduledTime is passed, so the card has no chip and no calendar row. The
    // single Book button keeps NormalButton's default container colour.
    PlanCard(modifier = modifier, plan = plan, onClick = onClick, actions = {

        NormalButton(text = stringResource(R.string.book), onClick = onBook)
    })
}

@Composable
fun PaymentPendingPlanCardActions(
    onDetails: () -> Unit,
    onPayNow: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The details button is on the left; pay now is on the right in a different colour from the
    // details button.
    PlanActions(
        leftActionText = stringResource(R.string.label_details),
        leftActionClick = onDetails,
        leftActionColor = ThemeColors.color09,
        rightActionText = stringResource(R.string.pay_now),
        rightActionClick = onPayNow,
        rightActionColor = ThemeColors.color08,
        modifier = modifier
    )
}

@Composable
fun PlanActions(
    leftActionText: String,
    leftActionClick: () -> Unit,
    leftActionColor: Color,
    rightActionText: String,
    rightActionClick: () -> Unit,
    rightActionColor: Color,
    modifier: Modifier = Modifier
) {
    // The buttons are always laid out left, then a 6dp gap, then right. The caller's modifier
    // applies to the Row only, not to the buttons.
    Row(
        modifier = modifier
    ) {
        NormalButton(
            text = leftActionText,
            onClick = leftActionClick,
            containerColor = leftActionColor
        )

        Spacer(modifier = Modifier.size(6.dp))

        NormalButton(
            text = rightActionText,
            onClick = rightActionClick,
            containerColor = rightActionColor
        )
    }
}

@Composable
fun NormalButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = ThemeColors.color08
) {
    // The label is always white whatever containerColor is passed, so a light container needs a
    // different component.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor)
    ) {
        Text(
            text = text,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun MediumSizeTitle(
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.color08,
    maxLines: Int = 1,
    text: String
) {
    // With the default maxLines of 1, a long title is cut with an ellipsis instead of wrapping.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
fun CircularAsyncImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // Coil shows the placeholder drawable while the URL loads and crossfades to the image when it
    // arrives.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .placeholder(R.drawable.ic_placeholder)
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier
            .size(60.dp)
            .clip(CircleShape)
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElevatedHomeHealthTopBar(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The Surface adds a 1dp shadow under the bar. No scrollBehavior is passed on, so this variant
    // never collapses or changes with scrolling.
    Surface(shadowElevation = 1.dp) {
        HomeHealthTopBar(
            title = title,
            onBackPressed = onBackPressed,
            modifier = modifier,
            actions = actions
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeHealthTopBar(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // The white container and theme colours apply to the back icon and the title; action icons
    // keep TopAppBar's default action colour.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.White,
        navigationIconContentColor = ThemeColors.color08,
        titleContentColor = ThemeColors.color08
    )
    // The back button is always present; it has no way to be hidden and just calls onBackPressed.
    // A null scrollBehavior keeps the bar fixed.
    TopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

@Composable
fun NetworkError(
    onTryAgain: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The message and button are centred horizontally. Vertical centring only matters when the
    // caller's modifier gives the column more height than its content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.internet_error),
            modifier = Modifier.padding(8.dp),
            color = ThemeColors.color07,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp)
        )

        // The lambda wraps onTryAgain, so a retry calls the callback fresh on each click with no
        // further checks.
        Button(
            onClick = { onTryAgain() },
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.color08)
        ) {
            Text(text = "Try Again")
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImagesBanner(
    modifier: Modifier = Modifier,
    images: List<Int> = emptyList(),
    pagerState: PagerState = rememberPagerState { images.size },
    contentScale: ContentScale = ContentScale.Crop
) {
    // Each page is read as images[page], so the pager's page count must not be larger than
    // images.size. The default pagerState counts images.size, so an empty list gives zero pages
    // and nothing is drawn. A caller-supplied state with more pages would index past the end of
    // the list.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth()
    ) { page ->
        Image(
            painter = painterResource(images[page]),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = contentScale
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AsyncImagesBanner(
    modifier: Modifier = Modifier,
    imageUrls: List<String> = emptyList(),
    pagerState: PagerState = rememberPagerState { imageUrls.size },
    onPageClick: ((Int) -> Unit)? = null
) {
    // The same page-count rule holds for imageUrls as in ImagesBanner. Each page loads its URL
    // through Coil with a crossfade and is cropped to fill the width.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth()
    ) { page ->
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrls[page])
                .crossfade(true)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onPageClick?.invoke(page) }
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeHealthTabs(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    tabs: List<Int> = emptyList(),
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // The selected tab follows pagerState.currentPage, so swiping the pager moves the highlight
    // without any extra wiring. The indicator reads the tab position at currentPage, so tabs must
    // have an entry for every page the pager can reach.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        containerColor = Color.White,
        indicator = {
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(it[pagerState.currentPage]),
                height = 2.dp,
                color = ThemeColors.color08
            )
        }
    ) {
        // Each Int in tabs is passed to TabLabelComposable, and whatever it returns fills the
        // tab's text slot.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                text = TabLabelComposable(tab),
                selectedContentColor = ThemeColors.color08,
                unselectedContentColor = ThemeColors.color10
            )
        }
    }
}

@Composable
fun PhotoDisplayDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    imageUrl: String
) {
    // Scale starts at 1 and rotation and both offsets at 0, so the photo first shows unchanged.
    // These states are remembered by this composable and survive recomposition. They reset to
    // these values whenever the dialog leaves composition and is shown again.
    val scale = remember { mutableFloatStateOf(1f) }
    val rotation = remember { mutableFloatStateOf(0f) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }

    Dialog(onDismissRequest = onDismissRequest) {
        // The card is a fixed 600dp tall whatever the image's aspect ratio. PhotoDisplayCard draws
        // the image and handles the gestures.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .height(600.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = Color.Black),
            content = PhotoDisplayCard(scale, rotation, offsetX, offsetY, imageUrl)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanDetailsBottomSheet(
    plan: Plan,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // skipPartiallyExpanded on the default sheetState makes the sheet open fully in one step, with
    // no half-open stop.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest, modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.White
    ) {
        MediumSizeTitle(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(R.string.plan_details),
            color = ThemeColors.color07
        )

        // The card is drawn without actions, status or time, so only the title and duration rows
        // show. Its default onClick does nothing.
        PlanCard(
            modifier = Modifier
                .padding(16.dp),
            plan = plan,
            actions = {}
        )

        MediumSizeTitle(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp),
            text = stringResource(R.string.title_description)
        )

        Text(
            text = plan.description,
            color = ThemeColors.color07,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp)
        )

        MediumSizeTitle(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            text = stringResource(R.string.consultations)
        )

        // The count is placed before a fixed word, so a plan with 3 consultations reads "3
        // Consultations".
        Text(
            text = "${plan.consultations} Consultations",
            color = ThemeColors.color07,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp)
        )

        MediumSizeTitle(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            text = stringResource(R.string.plan_type)
        )

        // The 32dp bottom padding on this last item leaves space at the foot of the sheet.
        Text(
            text = plan.planType,
            color = ThemeColors.color07,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 32.dp)
        )
    }
}

@Composable
fun ProgressBar(modifier: Modifier = Modifier, color: Color = ThemeColors.color08) {
    // The 32dp size comes after the caller's modifier, and the thin 1.5dp stroke has rounded ends.
    CircularProgressIndicator(
        modifier = modifier.size(32.dp),
        color = color,
        strokeWidth = 1.5.dp,
        strokeCap = StrokeCap.Round
    )
}

/**
 * A status name drawn in its status colour, as a heading for a group of items.
 */
@Composable
fun StatusLabel(modifier: Modifier = Modifier, color: Color, text: String) {
    // No maxLines or overflow is set, so long status text wraps onto more lines instead of being
    // cut.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = MaterialTheme.typography.titleMedium
    )
}
