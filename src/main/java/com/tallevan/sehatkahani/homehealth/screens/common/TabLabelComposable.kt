package com.tallevan.sehatkahani.homehealth.screens.common

import androidx.compose.material3.b2
import androidx.compose.runtime.m
import androidx.compose.runtime.o
import androidx.compose.ui.res.f
import androidx.compose.ui.text.font.b0
import androidx.compose.ui.text.i0
import androidx.compose.ui.text.style.u
import androidx.compose.ui.unit.x

class TabLabelComposable(
    private val labelRes: Int
) : (m, Int) -> Unit {
    private fun renderTabLabel(composer: m, key: Int) {
        // Returns without drawing when the key bits masked by 11 equal 2 and composer.t() holds.
        // In that case composer.C() runs instead.
        if ((key and 11) == 2 && composer.t()) {
            composer.C()
            return
        }

        // o.P here and o.O at the end run under the same o.D() check, so they stay paired. An
        // early return must come before this point.
        if (o.D()) {
            o.P(
                2095910900,
                key,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.common.HomeHealthTabs.<anonymous>.<anonymous>.<anonymous> (Commons.kt:256)"
            )
        }

        b2.b(
            f.a(labelRes, composer, 0),
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            u.a.b(),
            false,
            2,
            0,
            null,
            i0(
                0L,
                x.f(16),
                b0.b.c(),
                null,
                null,
                null,
                null,
                x.d(0.2),
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                null,
                x.f(25),
                null,
                null,
                null,
                null,
                null,
                null,
                16646009,
                null
            ),
            composer,
            0,
            3120,
            55294
        )

        if (o.D()) {
            o.O()
        }
    }

    override fun invoke(p1: m, p2: Int) {
        renderTabLabel(p1, p2)
    }
}
