package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.foundation.layout.l0
import androidx.compose.foundation.lazy.c
import androidx.compose.foundation.p
import androidx.compose.material3.b2
import androidx.compose.material3.k0
import androidx.compose.runtime.m
import androidx.compose.runtime.o
import androidx.compose.ui.graphics.v1
import androidx.compose.ui.text.i0
import androidx.compose.ui.unit.x
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors

/**
 * Renders one selectable label per id. The callback receives the id value, not the list position.
 */
class LazyItemContent(
    private val ids: List<Number>,
    private val selectedId: String,
    private val onSelect: (Int) -> Unit
) : (c, Int, m, Int) -> Unit {
    override fun invoke(p1: c, p2: Int, p3: m, p4: Int) {
        renderItem(
            itemScope = p1,
            index = p2,
            composer = p3,
            changed = p4
        )
    }

    fun renderItem(
        itemScope: c,
        index: Int,
        composer: m,
        changed: Int
    ) {
        // Fill in the change flags of the scope and the index when the caller left them open
        var flags = changed
        if ((changed and 0xe) == 0) {
            flags = flags or (if (composer.S(itemScope)) 4 else 2)
        }
        if ((changed and 0x70) == 0) {
            flags = flags or (if (composer.i(index)) 32 else 16)
        }
        // Skipping needs scope flag 2, index flag 16 and the caller's bit 128 together, since 2 +
        // 16 + 128 = 146.
        if ((flags and 0x2db) == 146 && composer.t()) {
            composer.C()
            return
        }
        if (o.D()) {
            o.P(
                -632812321,
                flags,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
            )
        }
        // toInt truncates, so an id of 3.7 compares as 3. selectedId is parsed again for every
        // item and must be an integer string, or parseInt throws NumberFormatException.
        val id = ids[index].toInt()
        val isSelected = id == Integer.parseInt(selectedId)
        // The same 8 is used for the corner radius and the padding, so changing it changes both.
        val spacing = 8f
        val cardModifier = l0.i(
            androidx.compose.foundation.f.d(
                androidx.compose.ui.draw.f.a(
                    androidx.compose.ui.i.a,
                    androidx.compose.foundation.shape.g.c(androidx.compose.ui.unit.i.h(spacing))
                ),
                if (isSelected)
                    ThemeColors.color09
                else
                    v1.b.d(), null, 2, null
            ),
            androidx.compose.ui.unit.i.h(spacing)
        )
        composer.e(1286172147)
        // Remembered click action, rebuilt when the callback or the id changes
        val invalid = composer.l(onSelect) or composer.i(id)
        val rememberedValue = composer.f()
        var result: Any? = rememberedValue
        if (invalid || rememberedValue == m.a.a()) {
            result = IndexClickAction(
                onClick = onSelect,
                index = id
            )
            composer.K(result)
        }
        composer.P()
        val label = id.toString()
        b2.b(
            label,
            p.e(cardModifier, false, null, null, result as () -> Unit, 7, null),
            if (isSelected)
                v1.b.f()
            else
                ThemeColors.color07,
            0L, null, null, null, 0L, null,
            androidx.compose.ui.text.style.j.g(androidx.compose.ui.text.style.j.b.a()),
            0L, 0, false, 0, 0, null,
            i0.e(
                k0.a.c(composer, k0.b).n(),
                0L, 0L, null, null, null, null, null, x.d(0.05), null, null, null, 0L,
                null, null, null, null, null, 0L, null, null, null, null, null, null,
                16777087, null
            ),
            composer, 0, 0, 65016
        )
        if (o.D()) {
            o.O()
        }
    }
}
