@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package com.tallevan.sehatkahani.homehealth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tallevan.sehatkahani.AppTestSupport
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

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

    fun windows(): List<View> {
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

    /** Runs the looper and lays every window out (Compose measures what changed when it draws, and nothing draws here). */
    fun settle(millis: Long = 800) {
        repeat((millis / 100).toInt()) {
            idle(100)
            draw()
        }
    }

    /**
     * Runs the main looper's tasks due within the next millis, one by one, then moves the clock on. Unlike the looper's
     * own idling, this ends while a screen asks for frames without end (a progress ring, the address dialog): Robolectric's
     * free-running frames move the clock on each frame, so that idling never runs out of due tasks.
     */
    private fun idle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + millis
        var budget = 2000
        while (budget-- > 0) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (looper.isIdle && (next == 0L || next > end)) break
            looper.runOneTask()
        }
        val now = SystemClock.uptimeMillis()
        if (now < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - now))
    }

    /** Waits (20 s of wall time at most, as long as a person would) until the condition holds, idling as above. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            idle(100)
            Thread.sleep(10)
        }
    }

    private fun draw() {
        windows().flatMap { roots(it) }.forEach { it.measureAndLayoutForTest() }
    }

    /** Waits until the label shows. */
    fun waitFor(activity: Activity, label: String) {
        await { draw(); label in shown() }
        settle(500)
    }

    private fun clickable(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.OnClick) != null &&
        node.config.getOrNull(SemanticsProperties.Disabled) == null

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Waits until an enabled clickable node shows the label, taps the last (the top-most window's) or the first such node,
     * then lets the screen settle.
     */
    fun tap(label: String, first: Boolean = false) {
        await { draw(); canTap(label) }
        val found = nodes().filter { label in textsOf(it) && clickable(it) }
        click(if (first) found.first() else found.last())
    }

    /** Whether all the labels show, waiting a while for them. */
    fun sees(vararg labels: String): Boolean {
        await { draw(); shown().containsAll(labels.toList()) }
        return shown().containsAll(labels.toList())
    }

    /** Whether an enabled clickable node shows the label. */
    fun canTap(label: String): Boolean = nodes().any { label in textsOf(it) && clickable(it) }

    /** Taps the unlabelled icon button inside the item that shows the label. */
    fun tapIconIn(label: String) {
        await { draw(); canTap(label) }
        val item = nodes().last { label in textsOf(it) && clickable(it) }
        click(tree(item).first { it !== item && clickable(it) && textsOf(it).isEmpty() })
    }

    /** The unlabelled clickable (an image) lying under the node that shows the label, e.g. a thumbnail's close icon. */
    private fun under(label: String): SemanticsNode {
        val over = nodes().last { label in textsOf(it) }.boundsInWindow.center
        return nodes().last { clickable(it) && textsOf(it).isEmpty() && it.boundsInWindow.contains(over) }
    }

    /** Taps the unlabelled clickable lying under the node that shows the label. */
    fun tapUnder(label: String) = click(under(label))

    /** Where the unlabelled clickable lying under the node that shows the label is in its window. */
    fun boundsUnder(label: String) = under(label).boundsInWindow

    /** Picks a photo of one colour from the gallery; the crop screen keeps it whole (the test copies it, as uCrop would). */
    fun addPhoto(activity: Activity, colour: Int) {
        tap("Select photo")
        tap("Gallery")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File.createTempFile("discharge", ".jpg", activity.cacheDir)
        FileOutputStream(photo).use { Bitmap.createBitmap(IntArray(60 * 80) { colour }, 60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        await {
            shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == UCropActivity::class.java.name
        }
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        File(crop.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!.path!!).copyTo(File(crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!.path!!), true)
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent())
        settle()
    }

    /** Types into the text field that shows the label, once it shows (the screen may still be loading). */
    fun type(label: String, text: String) {
        await { draw(); nodes().any { label in textsOf(it) && it.config.getOrNull(SemanticsActions.SetText) != null } }
        val field = nodes().last { label in textsOf(it) && it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        settle(300)
    }

    /** Taps the right-most unlabelled icon button of the top bar. */
    fun tapTopBarAction() {
        val icons = nodes().filter { clickable(it) && textsOf(it).isEmpty() }
        val top = icons.minOf { it.boundsInRoot.top }
        click(icons.filter { it.boundsInRoot.top == top }.maxBy { it.boundsInRoot.left })
    }

    /** Drags the clickable row that shows the label from its end to its start, as a finger swipes it away. */
    fun swipeToStart(label: String) {
        await { draw(); canTap(label) }
        val root = windows().flatMap { roots(it) }.last { r -> tree(r.semanticsOwner.rootSemanticsNode).any { label in textsOf(it) } }
        val row = tree(root.semanticsOwner.rootSemanticsNode).last { label in textsOf(it) && clickable(it) }.boundsInRoot
        val screen = IntArray(2).also { (root as View).getLocationOnScreen(it) }
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) {
            // Compose reads the position on the screen (raw), as the system hands it over, and takes off the window's place.
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + screen[0], row.center.y + screen[1], 0)
            event.offsetLocation(-screen[0].toFloat(), -screen[1].toFloat())
            (root as View).dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, row.right - 1)
        for (step in 1..10) {
            idle(16)
            draw()
            touch(MotionEvent.ACTION_MOVE, row.right - 1 - row.width * step / 10)
        }
        touch(MotionEvent.ACTION_UP, row.left)
        settle()
    }
}
