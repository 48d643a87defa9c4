package com.tallevan.sehatkahani.homehealth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.tallevan.sehatkahani.BackendTestBase
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.openHomeHealth
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.shown
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Discharge photos added and shown full screen through the booking form's photo dialog (uCrop runs from its jetified AAR). Started activities are one list for
 * the whole run (the log-in's MainActivity is still on it), so the test waits for the crop screen by name. Drawn for real,
 * so that what shows full screen is seen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeHealthPhotoTest : BackendTestBase() {

    /** Whether the window is drawn at the point (the middle by default) mostly in the colour's red, green and blue. */
    private fun drawnIn(colour: Int, root: View = HomeHealthSupport.windows().last(), x: Int = root.width / 2, y: Int = root.height / 2): Boolean {
        val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        return listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(drawn.getPixel(x, y)) - it(colour)) < 40 }
    }

    /** Photos picked from the gallery are cropped, added to the booking form and shown full screen, each its own. */
    @Test
    fun aDischargePhotoIsCroppedAddedAndShownFullScreen() {
        val activity = openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book", first = true)
        HomeHealthSupport.addPhoto(activity, Color.RED)
        HomeHealthSupport.addPhoto(activity, Color.BLUE)
        assertEquals(2, shown().count { it == "Close" })
        val thumbnail = HomeHealthSupport.boundsUnder("Close").center
        HomeHealthSupport.await { drawnIn(Color.BLUE, activity.window.decorView, thumbnail.x.toInt(), thumbnail.y.toInt()) }
        assertTrue(drawnIn(Color.BLUE, activity.window.decorView, thumbnail.x.toInt(), thumbnail.y.toInt()))
        // Tapped, the second thumbnail shows its photo full screen once its cross-fade (200 ms of the clock) has run.
        HomeHealthSupport.tapUnder("Close")
        HomeHealthSupport.await { drawnIn(Color.BLUE) }
        assertTrue(drawnIn(Color.BLUE))
    }
}
