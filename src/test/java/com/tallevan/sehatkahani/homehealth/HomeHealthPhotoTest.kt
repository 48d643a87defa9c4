package com.tallevan.sehatkahani.homehealth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tallevan.sehatkahani.BackendTestBase
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.openHomeHealth
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.shown
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.tap
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Job 68 through the booking form's photo dialog (uCrop runs from its jetified AAR). Started activities are one list for
 * the whole run (the log-in's MainActivity is still on it), so the test waits for the crop screen by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeHealthPhotoTest : BackendTestBase() {

    /** Job 68: a discharge photo picked from the gallery is cropped, added to the booking form and shown full screen. */
    @Test
    fun aDischargePhotoIsCroppedAddedAndShownFullScreen() {
        val activity = openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book", first = true)
        tap("Select photo")
        tap("Gallery")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(activity.cacheDir, "discharge.jpg")
        ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        HomeHealthSupport.await {
            shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == UCropActivity::class.java.name
        }
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        HomeHealthSupport.settle()
        assertFalse("Gallery" in shown())
        assertTrue("Close" in shown())
        // Tapping the thumbnail shows the photo full screen.
        val picker = ShadowDialog.getLatestDialog()
        HomeHealthSupport.tapUnder("Close")
        assertTrue(ShadowDialog.getLatestDialog() !== picker && ShadowDialog.getLatestDialog().isShowing)
    }
}
