package com.tallevan.sehatkahani.homehealth

import com.sehatkahani.standin.BackendServer
import com.tallevan.sehatkahani.AppTestSupport
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.openHomeHealth
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.shown
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.tap
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeHealthProbeTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() { backend = BackendServer.start(); org.robolectric.shadows.ShadowLog.stream = System.out
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> println("PROBE UNCAUGHT"); e.printStackTrace(System.out) } }

    @After
    fun tearDown() { backend.stop() }

    private fun step(a: android.app.Activity, label: String, tag: String) {
        tap(label)
        for (i in 0 until 6) { HomeHealthSupport.settle(500); println("PROBE $tag $i " + shown()); if (i == 5) { println("PROBE debug " + HomeHealthSupport.debug())
            val d = a.window.decorView; println("PROBE dv " + d.width + "x" + d.height + " req=" + d.isLayoutRequested + " attached=" + d.isAttachedToWindow)
            d.measure(android.view.View.MeasureSpec.makeMeasureSpec(d.width, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(d.height, android.view.View.MeasureSpec.EXACTLY)); d.layout(0, 0, d.width, d.height)
            AppTestSupport.idle(500); println("PROBE after layout " + shown()); println("PROBE LAYOUT " + HomeHealthSupport.layoutDump()) } }
    }

    @Test fun history() {
        val a = openHomeHealth("patient@example.com")
        println("PROBE home " + shown()); println("PROBE LAYOUT home" + HomeHealthSupport.layoutDump())
        step(a, "See all", "history")
    }

    @Test fun plans() {
        val a = openHomeHealth("bilal.ahmed@example.com")
        println("PROBE home " + shown())
        step(a, "Post-acute care", "plans")
    }
}
