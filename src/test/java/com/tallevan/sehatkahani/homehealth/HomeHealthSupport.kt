@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package com.tallevan.sehatkahani.homehealth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tallevan.sehatkahani.AppTestSupport
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Home health test steps: opens the module as the dashboard card does and reads every window (dialogs, sheets too). */
object HomeHealthSupport {

    /** Logs in, then opens home health with the intent the dashboard's card builds. */
    fun openHomeHealth(user: String): HomeHealthActivity {
        AppTestSupport.logIn(user, "Secret123")
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeHealthActivity::class.java)
        val activity = Robolectric.buildActivity(HomeHealthActivity::class.java, intent).setup().get()
        waitFor(activity, "Services")
        return activity
    }

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return ArrayList(field.get(instance) as List<View>)
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { tree(it) }

    private fun nodes(): List<SemanticsNode> =
        windows().flatMap { roots(it) }.flatMap { tree(it.semanticsOwner.rootSemanticsNode) }

    private fun textsOf(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Texts and icon descriptions on every window shown. */
    fun shown(): List<String> = nodes().flatMap { textsOf(it) }

    fun layoutDump(): String {
        val sb = StringBuilder()
        fun walk(n: Any, d: Int) {
            val kids = n.javaClass.getMethod("getChildren\$ui_release").invoke(n) as List<*>
            val mp = n.javaClass.getMethod("getMeasurePolicy").invoke(n)
            sb.append("\n" + " ".repeat(d) + mp.javaClass.name.substringAfterLast('.') + " w=" + n.javaClass.getMethod("getWidth").invoke(n) + " placed=" + n.javaClass.getMethod("isPlaced").invoke(n) + " kids=" + kids.size)
            if (d < 40) kids.forEach { walk(it!!, d + 1) }
        }
        windows().flatMap { roots(it) }.forEach { r -> walk(r.javaClass.getMethod("getRoot").invoke(r), 0) }
        return sb.toString()
    }

    fun debug(): String = windows().joinToString { w -> w.javaClass.simpleName + ":" + roots(w).joinToString { r ->
        val u = r.semanticsOwner.unmergedRootSemanticsNode
        "root ch=" + r.semanticsOwner.rootSemanticsNode.children.size + " unmerged=" + tree(u).size + " " + tree(u).take(40).map { it.config.toString().take(120) } }
    }

    /** Runs the looper and lays every window out (Compose measures what changed when it draws, and nothing draws here). */
    fun settle(millis: Long = 800) {
        repeat((millis / 100).toInt()) {
            AppTestSupport.idle(100)
            draw()
        }
    }

    private fun draw() {
        windows().flatMap { roots(it) }.forEach { it.measureAndLayoutForTest() }
    }

    /** Waits until the label shows. */
    fun waitFor(activity: Activity, label: String) {
        AppTestSupport.await { draw(); label in shown() }
        settle(500)
    }

    /** Taps the last clickable node (the top-most window's) that shows the label, then lets the screen settle. */
    fun tap(label: String) {
        val node = nodes().last { label in textsOf(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
