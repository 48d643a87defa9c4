/*
 * Builds the item lambda for a lazy list of numbered chips. Each position looks up its number and
 * compares it with the selected id. It then draws a rounded, padded Text and highlights the match.
 * A tap sends the chip's number, not its list position, to onSelect through a remembered
 * IndexClickAction.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors

/**
 * Example: with ids = [3, 4, 5] and selectedId = "4", position 1 gives id 4, which matches. That
 * chip gets the color09 background and white text, and a tap calls onSelect(4). selectedId must
 * parse as an integer, because Integer.parseInt throws otherwise, and an index outside ids also
 * throws.
 */
fun LazyItemContent(
    ids: List<Number>,
    selectedId: String,
    onSelect: (Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val id = ids[index].toInt()
    val isSelected = id == Integer.parseInt(selectedId)
    val spacing = 8f
    val cardModifier = Modifier
        .clip(RoundedCornerShape(spacing.dp))
        .background(
            if (isSelected)
                ThemeColors.color09
            else
                Color.Transparent
        )
        .padding(spacing.dp)
    // Remembered click action, rebuilt when the callback or the id changes
    val clickAction = remember(onSelect, id) {
        // Keeping one instance per callback and id hands clickable the same object across
        // recompositions.
        IndexClickAction(
            onClick = onSelect,
            index = id
        )
    }
    Text(
        id.toString(),
        modifier = cardModifier.clickable(onClick = clickAction),
        color = if (isSelected)
            Color.White
        else
            ThemeColors.color07,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium.copy(letterSpacing = 0.05.sp),
    )
}
