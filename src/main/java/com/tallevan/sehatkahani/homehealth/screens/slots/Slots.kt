package com.tallevan.sehatkahani.homehealth.screens.slots

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

/**
 * Renders available time slots grouped by day period.
 * 
 * @param onClick Callback invoked when a slot is selected
 * @param modifier Modifier for the container
 * @param selectable Whether slots can be selected
 * @param slotsByPeriod Map of time periods to their available slots
 */
@Composable
fun Slots(
    onClick: (TimeSlot2) -> Unit,
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    slotsByPeriod: Map<TimeSlot, List<TimeSlot2>> = emptyMap()
) {
    // Layout is forced to left-to-right so time labels and grid columns keep their order under
    // right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The message shows only for an empty map. A period mapped to an empty list still gets
            // its title and an empty grid.
            if (slotsByPeriod.isEmpty()) {
                Text(
                    text = stringResource(R.string.error_no_time_slots),
                    modifier = Modifier.padding(top = 16.dp),
                    color = ThemeColors.color07,
                    style = MaterialTheme.typography.titleMedium
                )
            } else {
                // Periods render in the map's iteration order. The remembered lambda is rebuilt
                // only when selectable or onClick changes, so each group receives a stable
                // callback across recompositions.
                slotsByPeriod.forEach { entry ->
                    DayTimeSlots(
                        entry,
                        // Clicks are forwarded only while the slots are selectable
                        onClick = remember<(TimeSlot2) -> Unit>(selectable, onClick) {
                            { if (selectable) onClick(it) }
                        },
                        modifier = Modifier.padding(top = 16.dp)
                    )
                }
            }
        }
    }
}

/**
 * Renders the slots of one day period as a titled four-column grid.
 *
 * @param entry Day period and its slots
 * @param onClick Callback invoked when a slot is clicked
 * @param modifier Modifier for the container
 */
@Composable
fun DayTimeSlots(
    entry: Map.Entry<TimeSlot, List<TimeSlot2>>,
    onClick: (TimeSlot2) -> Unit,
    modifier: Modifier = Modifier
) {
    // Horizontal padding is added after the caller's modifier, so it combines with the caller's
    // top padding rather than replacing it.
    Column(modifier = modifier.padding(horizontal = 16.dp)) {
        // The title is the key's name as it stands, not a string resource.
        Text(
            text = entry.key.name,
            modifier = Modifier,
            color = ThemeColors.color07,
            style = MaterialTheme.typography.titleMedium
        )
        // Four fixed columns, so a full day of 48 slots fills 12 rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Clipping comes first so both the click ripple and the background get rounded
            // corners. Padding comes last so the background fills the padded area. The click
            // lambda is remembered per slot and callback.
            items(entry.value) { slot ->
                Text(
                    text = slot.formatTime(use24Hour = false),
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = remember(onClick, slot) { { onClick(slot) } })
                        .background(
                            color = if (slot.available) ThemeColors.color09 else ThemeColors.color12
                        )
                        .padding(6.dp),
                    color = if (slot.available) Color.White else ThemeColors.color07,
                    style = MaterialTheme.typography.titleSmall,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
