package com.tallevan.sehatkahani.homehealth

import com.google.gson.JsonParser
import com.sehatkahani.standin.BackendServer
import com.tallevan.sehatkahani.AppTestSupport
import com.tallevan.sehatkahani.activities.HomeHealthPaymentTransactionActivity
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.openHomeHealth
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.shown
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 58 to 69: the home-health module, opened from the dashboard's card after logging in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeHealthTest {

    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun addBooking(status: String, planId: String?) {
        backend.table("planBookings").add(JsonParser.parseString("""{"id": 9, "userId": 7, "planId": ${planId?.let { "\"$it\"" }},
            "status": "$status", "diagnosis": "Fracture", "symptoms": "Pain", "notes": "",
            "address": {"id": 3, "addressTitle": "Home", "address": "Flat 3", "phone": "0301", "isPrimary": true},
            "dischargeSheetUrl": null, "appointmentTime": "2026-12-20T05:00:00.000Z", "createdAt": "2026-12-14T10:00:00.000Z"}"""))
    }

    /** Job 58. */
    @Test
    fun homeShowsTheCurrentPlan() {
        openHomeHealth("patient@example.com")
        assertTrue(shown().containsAll(listOf("Current plan", "Diabetes Care", "Active", "Services")))
    }

    @Test
    fun homeWithoutAPlanOffersThePlans() {
        openHomeHealth("bilal.ahmed@example.com")
        assertTrue("Explore" in shown())
        assertFalse("Current plan" in shown())
    }

    /** Job 59. */
    @Test
    fun plansAreBrowsedByType() {
        openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        assertTrue(shown().containsAll(listOf("Post-Surgery Recovery", "Stroke Rehabilitation")))
        tap("Chronic")
        assertTrue(shown().contains("Diabetes Care"))
    }

    /** Job 60: the information step of booking a plan. */
    @Test
    fun bookingAPlanAsksForInformation() {
        openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        tap("Book")
        assertTrue(shown().containsAll(listOf("Diagnosis", "Condition", "Notes", "Discharge sheet", "Next")))
    }

    /** Job 62: a booking waiting for payment opens the payment screen; the page itself answers unpaid. */
    @Test
    fun payNowOpensThePayment() {
        addBooking("Payment Pending", "1")
        val activity = openHomeHealth("bilal.ahmed@example.com")
        assertTrue("Payment pending" in shown())
        tap("Pay now")
        assertTrue(shown().containsAll(listOf("Payment summary", "45000.0")))
        tap("Payment")
        assertEquals(HomeHealthPaymentTransactionActivity::class.java.name,
            AppTestSupport.nextScreen(activity).component!!.className)
    }

    /** Job 63. */
    @Test
    fun myPlansShowTheCurrentPlanAndTheHistory() {
        openHomeHealth("patient@example.com")
        tap("See all")
        assertTrue(shown().containsAll(listOf("My plans", "Diabetes Care")))
        tap("History")
        assertTrue(shown().contains("Post-Surgery Recovery"))
    }

    /** Job 64: shifts by status; a visited shift is marked closed on the server. */
    @Test
    fun myBookingsListShiftsAndCloseAVisitedOne() {
        openHomeHealth("patient@example.com")
        tap("Details")
        assertTrue(shown().containsAll(listOf("My bookings", "Pending", "Visited", "Nurse Rabia Aslam")))
        tap("Mark as closed")
        AppTestSupport.await { backend.find("homeHealthShifts", "id", "4").get("completed").asBoolean }
        assertTrue(backend.find("homeHealthShifts", "id", "4").get("completed").asBoolean)
    }
}
