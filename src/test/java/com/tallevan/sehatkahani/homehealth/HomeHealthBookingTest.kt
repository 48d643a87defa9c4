package com.tallevan.sehatkahani.homehealth

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.EditText
import com.sehatkahani.app.R
import com.tallevan.sehatkahani.BackendTestBase
import com.tallevan.sehatkahani.activities.AddressActivity
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.openHomeHealth
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.sees
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.shown
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** Booking a plan through the information step, the address dialog, a date and a slot. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeHealthBookingTest : BackendTestBase() {

    /** Fills the information step, picks the address "Home", a date and a slot, and books. */
    private fun fillInAndBook() {
        HomeHealthSupport.type("Diagnosis", "Fractured hip")
        HomeHealthSupport.type("Condition", "Pain when walking")
        tap("Add address")
        tap("Home")
        assertFalse("Select address" in shown())
        tap("Next")
        tap("28")
        tap(shown().first { Regex("\\d{1,2} : \\d{2} [AP]M").matches(it) })
        tap("Book appointment with case manager")
        HomeHealthSupport.await { backend.table("planBookings").size() == 3 }
    }

    /** Information with two discharge photos, an address from the list, a date and a slot book the plan; it then waits for its payment. */
    @Test
    fun bookingAPlan() {
        val activity = openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book", first = true)
        HomeHealthSupport.addPhoto(activity, Color.RED)
        HomeHealthSupport.addPhoto(activity, Color.BLUE)
        fillInAndBook()
        val booking = backend.table("planBookings")[2].asJsonObject
        assertEquals(listOf("7", "1", "Payment Pending", "Fractured hip", "Pain when walking", "3"),
            listOf(booking["userId"], booking["planId"], booking["status"], booking["diagnosis"], booking["symptoms"],
                booking["address"].asJsonObject["id"]).map { it.asString })
        // Both photos are kept, joined as the booking form splits them.
        assertEquals(2, booking["dischargeSheetUrl"].asString.split(",").size)
        HomeHealthSupport.settle()
        assertTrue(sees("Your appointment with the case manager is booked"))
    }

    /** Beside the current plan, the home's button books the case manager's visit, a booking without a plan. */
    @Test
    fun theCaseManagerIsBookedBesideTheCurrentPlan() {
        openHomeHealth("patient@example.com")
        tap("Book appointment with case manager")
        fillInAndBook()
        val booking = backend.table("planBookings")[2].asJsonObject
        assertEquals(listOf("1", "Pending", "1"), listOf(booking["userId"], booking["status"], booking["address"].asJsonObject["id"]).map { it.asString })
        assertTrue(booking["planId"].isJsonNull)
        assertTrue(sees("Your appointment with the case manager is booked"))
    }

    @Test
    fun bookingWithoutADiagnosisCannotGoOn() {
        openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book", first = true)
        HomeHealthSupport.type("Condition", "Pain when walking")
        tap("Add address")
        tap("Home")
        assertTrue(sees("Diagnosis must not be empty"))
        assertFalse(HomeHealthSupport.canTap("Next"))
    }

    /**
     * Fills in the real address screen that home health opened last, as a person would, and hands its answer back.
     * Robolectric gives the wrap-content address dialog the whole display's width after the platform measured it at its
     * dialog width, so the dialog's list lays out again every frame and the looper never idles while a screen opens (on a
     * device the window keeps the measured width): frames wait for the clock meanwhile.
     */
    private fun fillInAddress(activity: Activity, address: String, title: String? = null, phone: String? = null) {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AddressActivity::class.java.name, request.component!!.className)
        ShadowChoreographer.setPaused(true)
        val form = Robolectric.buildActivity(AddressActivity::class.java, request).setup().get()
        ShadowChoreographer.setPaused(false)
        title?.let { form.findViewById<EditText>(R.id.edit_address_title)!!.setText(it) }
        form.findViewById<EditText>(R.id.edit_address_location)!!.setText(address)
        phone?.let { form.findViewById<EditText>(R.id.edit_address_contact)!!.setText(it) }
        val done = form.findViewById<View>(R.id.btn_done)!!
        assertTrue(done.isEnabled)
        done.performClick()
        shadowOf(activity).receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        HomeHealthSupport.settle()
    }

    /** Two addresses added in the address screen join the list, one edited there changes, one swiped away is deleted, and one is picked. */
    @Test
    fun anAddressIsAddedEditedDeletedAndPicked() {
        val activity = openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book", first = true)
        tap("Add address")
        assertTrue(sees("Select address", "Home"))
        tap("Add address")
        fillInAddress(activity, "Plot 5, Clifton, Karachi", "Office", "03017654321")
        tap("Add address")
        fillInAddress(activity, "Shop 2, Saddar, Karachi", "Clinic", "03017654322")
        assertTrue(sees("Office", "Plot 5, Clifton, Karachi", "Clinic", "Shop 2, Saddar, Karachi"))
        assertEquals(listOf("7", "7"), listOf("Office", "Clinic").map { backend.find("patientAddresses", "addressTitle", it)["userId"].asString })
        HomeHealthSupport.tapIconIn("Home")
        fillInAddress(activity, "Flat 4, Block 2, Gulshan-e-Iqbal, Karachi")
        assertTrue(sees("Flat 4, Block 2, Gulshan-e-Iqbal, Karachi"))
        assertEquals("Flat 4, Block 2, Gulshan-e-Iqbal, Karachi", backend.find("patientAddresses", "id", "3")["address"].asString)
        HomeHealthSupport.swipeToStart("Home")
        HomeHealthSupport.await { backend.find("patientAddresses", "id", "3") == null }
        HomeHealthSupport.settle()
        assertEquals(null, backend.find("patientAddresses", "id", "3"))
        assertFalse("Flat 4, Block 2, Gulshan-e-Iqbal, Karachi" in shown())
        tap("Office")
        assertFalse("Select address" in shown())
        assertTrue(sees("Office", "Plot 5, Clifton, Karachi"))
    }
}
