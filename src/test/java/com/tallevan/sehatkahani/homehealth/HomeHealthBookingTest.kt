package com.tallevan.sehatkahani.homehealth

import android.app.Activity
import android.content.Intent
import com.tallevan.sehatkahani.BackendTestBase
import com.tallevan.sehatkahani.activities.AddressActivity
import com.tallevan.sehatkahani.entities.models.Address
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.openHomeHealth
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.sees
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.shown
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 60 and 67: booking a plan through the information step, the address dialog, a date and a slot. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeHealthBookingTest : BackendTestBase() {

    /** Job 60: information, an address from the list, a date and a slot book the plan; it then waits for its payment. */
    @Test
    fun bookingAPlan() {
        openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book", first = true)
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
        val booking = backend.table("planBookings")[2].asJsonObject
        assertEquals(listOf("7", "1", "Payment Pending", "Fractured hip", "Pain when walking", "3"),
            listOf(booking["userId"], booking["planId"], booking["status"], booking["diagnosis"], booking["symptoms"],
                booking["address"].asJsonObject["id"]).map { it.asString })
        HomeHealthSupport.settle()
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

    /** Job 67: an address added in the address screen joins the list, one edited there changes, one swiped away is deleted, and one is picked. */
    @Test
    fun anAddressIsAddedEditedDeletedAndPicked() {
        val activity = openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book", first = true)
        tap("Add address")
        assertTrue(sees("Select address", "Home"))
        tap("Add address")
        val add = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AddressActivity::class.java.name, add.intent.component!!.className)
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, Intent().putExtra("com.sehatkahani.app.extra_address",
            Address(0, "Office", "Plot 5, Clifton, Karachi", "03017654321", 24.8, 67.0)))
        HomeHealthSupport.await { backend.find("patientAddresses", "addressTitle", "Office") != null }
        HomeHealthSupport.settle()
        assertEquals("7", backend.find("patientAddresses", "addressTitle", "Office")["userId"].asString)
        HomeHealthSupport.tapIconIn("Home")
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals("Home", edit.intent.getParcelableExtra<Address>("com.sehatkahani.app.extra_address")!!.title)
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, Intent().putExtra("com.sehatkahani.app.extra_address",
            Address(3, "Home", "Flat 4, Block 2, Gulshan-e-Iqbal, Karachi", "03017654320", 24.9, 67.1)))
        HomeHealthSupport.await { backend.find("patientAddresses", "id", "3")["address"].asString.startsWith("Flat 4") }
        HomeHealthSupport.settle()
        assertTrue(sees("Flat 4, Block 2, Gulshan-e-Iqbal, Karachi"))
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
