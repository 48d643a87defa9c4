package com.tallevan.sehatkahani.homehealth.screens.common

import android.content.Context

import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.h0
import androidx.compose.foundation.layout.n
import androidx.compose.foundation.layout.y0
import androidx.compose.runtime.j
import androidx.compose.runtime.j1
import androidx.compose.runtime.m
import androidx.compose.runtime.o
import androidx.compose.runtime.t2
import androidx.compose.runtime.y3
import androidx.compose.ui.draw.f
import androidx.compose.ui.graphics.a4
import androidx.compose.ui.graphics.b4
import androidx.compose.ui.graphics.u4
import androidx.compose.ui.i
import androidx.compose.ui.input.pointer.i0
import androidx.compose.ui.input.pointer.n0
import androidx.compose.ui.layout.x
import androidx.compose.ui.node.g
import androidx.compose.ui.platform.c1
import androidx.compose.ui.unit.e

import kotlin.math.roundToInt

/**
 * The four states are written by the gesture handler below and read again when the image is placed
 * and drawn.
 */
class PhotoDisplayCard(
    private val scaleState: j1<Float>,
    private val rotationState: j1<Float>,
    private val offsetXState: j1<Float>,
    private val offsetYState: j1<Float>,
    private val imageUrl: String
) : (n, m, Int) -> Unit {
    private fun renderCard(
        cardScope: n,
        composer: m,
        key: Int
    ) {
        // This early return sits before o.P, so o.O is never left unmatched.
        if ((key and 81) == 16 && composer.t()) {
            composer.C()
            return
        }

        if (o.D()) {
            o.P(
                -891922821,
                key,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.common.PhotoDisplayDialog.<anonymous>.<anonymous> (Commons.kt:692)"
            )
        }

        val baseModifier = y0.f(f.a(i.a_4, u4.a()), 0.0f, 1, null)
        composer.e(-1643759590)
        var gestureHandler = composer.f()
        // The handler is built only on the first pass and stored with composer.K. Later passes
        // reuse it, so it keeps the state objects captured first.
        if (gestureHandler === m.a_4.a()) {
            val gestureHandler2: suspend i0.() -> Unit = {
                androidx.compose.foundation.gestures.k0.h(this, false) { _, pan, zoom, rotation ->
                    val scale = getScale(scaleState)
                    // The stored scale is never clamped. For example, 2.0 followed by a zoom of
                    // 2.0 stores 4.0, which still draws at 3.0.
                    setScale(scaleState, scale * zoom)

                    val rotationAngle = getRotation(rotationState) + rotation
                    setRotation(rotationState, rotationAngle)

                    // Pan is rotated by the gesture rotation before being added to the offset
                    val offsetX = androidx.compose.ui.geometry.f.o(pan) * zoom
                    val offsetY = androidx.compose.ui.geometry.f.p(pan) * zoom
                    // rotation is in degrees, so 90 becomes about 1.5708 radians.
                    val radians = rotation * 3.141592653589793 / 180
                    val cos = kotlin.math.cos(radians)
                    val sin = kotlin.math.sin(radians)

                    val currentOffsetX = getOffsetX(offsetXState)
                    // For example, pan (10, 0) with zoom 1 and rotation 90 adds about (0, 10) to
                    // the offset.
                    val newOffsetX = offsetX.toDouble() * cos - offsetY.toDouble() * sin
                    setOffsetX(offsetXState, currentOffsetX + newOffsetX.toFloat())

                    val currentOffsetY = getOffsetY(offsetYState)
                    val newOffsetY = offsetX.toDouble() * sin + offsetY.toDouble() * cos
                    setOffsetY(offsetYState, currentOffsetY + newOffsetY.toFloat())
                }
            }
            composer.K(gestureHandler2)
            gestureHandler = gestureHandler2
        }
        composer.P()

        // The slot holds either the handler just built or one stored on an earlier pass, which is
        // why the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        val boxModifier = n0.d(baseModifier, Unit, gestureHandler as suspend i0.() -> Unit)

        val boxAlignment = androidx.compose.ui.b.a_4
        composer.e(733328855)
        val boxMeasurePolicy = androidx.compose.foundation.layout.f.h(
            boxAlignment.n(),
            false,
            composer,
            0
        )
        composer.e(-1323940314)
        val compositeKeyHash = j.a(composer, 0)
        val localMap = composer.G()
        val nodeContent = g.j.a()
        val layoutModifier = x.b(boxModifier)

        if (composer.w() !is androidx.compose.runtime.f) {
            j.c()
        }
        composer.s()
        if (composer.n()) {
            composer.z(nodeContent)
        } else {
            composer.I()
        }
        val updater = y3.a(composer)
        val modifierSetter = g.j.e()
        y3.c(updater, boxMeasurePolicy, modifierSetter)
        val localMapSetter = g.j.g()
        y3.c(updater, localMap, localMapSetter)
        val keyHashSetter = g.j.b()
        if (updater.n() || updater.f() != compositeKeyHash) {
            updater.K(compositeKeyHash)
            updater.B(compositeKeyHash, keyHashSetter)
        }
        layoutModifier.invoke(t2.a(t2.b(composer)), composer, 0)
        composer.e(2058660585)

        val boxMod = h.a.c(i.a_4, boxAlignment.d())
        composer.e(-257603309)
        val offsetGestureHandler = composer.f()
        @Suppress("UNCHECKED_CAST")
        val offsetLambda = if (offsetGestureHandler !== m.a_4.a()) {
            offsetGestureHandler as (e) -> androidx.compose.ui.unit.o
        } else {
            // Offsets are read when the lambda runs, not when it is built. They are rounded to
            // whole pixels, so 12.6 becomes 13.
            val newHandler: (e) -> androidx.compose.ui.unit.o = { _ ->
                androidx.compose.ui.unit.p.a(
                    getOffsetX(offsetXState).roundToInt(),
                    getOffsetY(offsetYState).roundToInt()
                )
            }
            composer.K(newHandler)
            newHandler
        }
        composer.P()

        val offsetBox = h0.a(boxMod, offsetLambda)
        composer.e(-257603160)
        val graphicsLambda = composer.f()
        @Suppress("UNCHECKED_CAST")
        val graphicsHandler = if (graphicsLambda !== m.a_4.a()) {
            graphicsLambda as (b4) -> Unit
        } else {
            // Scale is clamped to 0.5x..3x
            val newHandler: (b4) -> Unit = { layer ->
                layer.r(Math.max(0.5f, Math.min(3.0f, getScale(scaleState))))
                layer.k(Math.max(0.5f, Math.min(3.0f, getScale(scaleState))))
                layer.g(getRotation(rotationState))
            }
            composer.K(newHandler)
            newHandler
        }
        composer.P()

        val graphicsModifier = a4.a(offsetBox, graphicsHandler)
        val context = composer.D(c1.g()) as Context
        val request = coil.request.h.a(context).d(imageUrl).c(true).a()
        coil.compose.i.a(
            request,
            null,
            graphicsModifier,
            null,
            null,
            null,
            androidx.compose.ui.layout.f.a_4.b(),
            0.0f,
            null,
            0,
            composer,
            1572920,
            952
        )

        // These close, in reverse order, the three groups opened by composer.e before the image
        // and the one opened by composer.s(). Dropping or reordering any of them leaves the
        // composer unbalanced.
        composer.P()
        composer.Q()
        composer.P()
        composer.P()

        if (o.D()) {
            o.O()
        }
    }

    override fun invoke(p1: n, p2: m, p3: Int) {
        renderCard(p1, p2, p3)
    }
}
