package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.y0
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.j
import androidx.compose.runtime.t2
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.y3
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.x
import androidx.compose.ui.node.ComposeUiNode
import com.tallevan.sehatkahani.homehealth.screens.common.networkError
import com.tallevan.sehatkahani.homehealth.screens.common.skProgress
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Nested [AnimatedContentScope] renderer that shows the content for the current [BookingsState].
 */
internal class TabContentSwitcher(
    private val viewModel: MyBookingsViewModel,
    private val onShiftAction: Function2<String, AppointmentsFilter, Unit>,
    private val onReload: Function0<Unit>,
    private val onUnauthorized: Function0<Unit>,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, BookingsState, Composer, Int, Unit> {
    /**
     * Picks the view for the current BookingsState. Each branch opens and closes its own
     * replaceable group, so each state keeps separate group keys.
     */
    override fun invoke(
        p1: AnimatedContentScope,
        p2: BookingsState,
        p3: Composer,
        p4: Int,
    ) {
        val composer = p3
        if (isTraceInProgress()) {
            traceEventStart(
                -1419561677,
                p4,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingsScreen.<anonymous>.<anonymous>.<anonymous> (MyBookingsScreen.kt:138)",
            )
        }

        when (p2) {
            is BookingsState.Error -> {
                // The Error and Loading branches build the same full-size box. Only the centered
                // child differs.
                composer.startReplaceableGroup(1451912214)
                // Full-size box holding the centered network error view
                val boxModifier = y0.f(Modifier, 0.0f, 1, null)
                // Three groups open here and must close in reverse order after endNode.
                composer.startReplaceableGroup(733328855)
                val measurePolicy = f.h(Alignment.Companion.n(), false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = j.a(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Companion.a()
                val materializer = x.b(boxModifier)
                if (composer.applier !is Applier<*>) {
                    j.c()
                }
                composer.startReusableNode()
                // A node is created only while inserting. On recomposition the existing node is
                // reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = y3.a(composer)
                y3.c(updater, measurePolicy, ComposeUiNode.Companion.e())
                y3.c(updater, localMap, ComposeUiNode.Companion.g())
                val setCompositeKeyHash = ComposeUiNode.Companion.b()
                // The key hash is written only for a new node or when it differs, so unchanged
                // recompositions skip the update.
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                materializer.invoke(t2.a(t2.b(composer)), composer, 0)
                composer.startReplaceableGroup(2058660585)
                networkError(
                    RetryBookingsAction(viewModel),
                    h.a.c(Modifier, Alignment.Companion.d()),
                    composer,
                    0,
                    0,
                )
                // The closes mirror the opens: the inner group, then the node, then the two box
                // groups, then the branch group.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // This runs during composition after the box has closed. It fires on every
                // composition of an unauthorized error, not just once.
                if (p2.unauthorized) onUnauthorized()
                composer.endReplaceableGroup()
            }

            is BookingsState.Success -> {
                // Shifts and appointments come from the state itself. The view model is passed
                // along for the actions.
                composer.startReplaceableGroup(1451911703)
                ShiftsAndAppointments(
                    p2.shifts,
                    p2.appointments,
                    viewModel,
                    onShiftAction,
                    onReload,
                    null,
                    composer,
                    584,
                    32,
                )
                composer.endReplaceableGroup()
            }

            // This has the same box structure as the Error branch, with the progress indicator as
            // the centered child.
            BookingsState.Loading -> {
                composer.startReplaceableGroup(1451912856)
                // Full-size box holding the centered progress indicator
                val boxModifier = y0.f(Modifier, 0.0f, 1, null)
                composer.startReplaceableGroup(733328855)
                val measurePolicy = f.h(Alignment.Companion.n(), false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = j.a(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Companion.a()
                val materializer = x.b(boxModifier)
                if (composer.applier !is Applier<*>) {
                    j.c()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = y3.a(composer)
                y3.c(updater, measurePolicy, ComposeUiNode.Companion.e())
                y3.c(updater, localMap, ComposeUiNode.Companion.g())
                val setCompositeKeyHash = ComposeUiNode.Companion.b()
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                materializer.invoke(t2.a(t2.b(composer)), composer, 0)
                composer.startReplaceableGroup(2058660585)
                skProgress(h.a.c(Modifier, Alignment.Companion.d()), composer, 0, 0)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // These four closes match the four opens in this branch. Removing one leaves the
                // composer unbalanced.
                composer.endReplaceableGroup()
            }

            else -> {
                // Any other state draws nothing but still opens and closes a group, so the group
                // structure stays consistent.
                composer.startReplaceableGroup(1451913050)
                composer.endReplaceableGroup()
            }
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
