/*
 * Robolectric tests that drive the home-health screens against the backend held by the base class.
 * Each test seeds rows into that backend's tables and then logs in through openHomeHealth, or
 * seeds only after opening when the test needs a later load to see the change. It acts with tap
 * and reads the visible text with sees and shown, then reads the backend rows back after taps.
 * Times are taken from the current clock and written by iso as UTC ISO strings, so seeded bookings
 * and shifts always fall near the day the test runs. Screen launches are read from the
 * application's shadow queue; forgetStartedScreens empties that queue, so nextScreenName sees only
 * a launch that follows the event under test.
 */
package com.tallevan.sehatkahani.homehealth

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonParser
import com.tallevan.sehatkahani.AppTestSupport
import com.tallevan.sehatkahani.BackendTestBase
import com.tallevan.sehatkahani.activities.AccountActivity
import com.tallevan.sehatkahani.activities.HomeHealthPaymentTransactionActivity
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.openHomeHealth
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.sees
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.shown
import com.tallevan.sehatkahani.homehealth.HomeHealthSupport.tap
import com.tallevan.sehatkahani.utils.DateTimeHelper
import com.sehatkahani.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The home-health module, opened from the dashboard's card after logging in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeHealthTest : BackendTestBase() {

    /**
     * Adds booking 9 for user 7, due in two days and created now. A given planId is written as a
     * quoted string, for example "1" becomes "planId": "1", and a null planId becomes JSON null.
     * The id is fixed, so each test adds at most one such booking.
     */
    private fun addBooking(status: String, planId: String?) {
        backend.table("planBookings").add(JsonParser.parseString("""{"id": 9, "userId": 7, "planId": ${planId?.let { "\"$it\"" }},
            "status": "$status", "diagnosis": "Fracture", "symptoms": "Pain", "notes": "",
            "address": {"id": 3, "addressTitle": "Home", "address": "Flat 3", "phone": "0301", "isPrimary": true},
            "dischargeSheetUrl": null, "appointmentTime": "${iso(inDays(2))}", "createdAt": "${iso(inDays(0))}"}"""))
    }

    /** A one-hour shift of the patient's active booking (2), starting at the given time. */
    private fun addShift(id: String, start: Long, attendant: String) {
        // The end is the start plus 3,600,000 ms, so a shift starting at 10:10 UTC ends at 11:10.
        // The shift has no check-in or check-out and is not completed.
        backend.table("homeHealthShifts").add(JsonParser.parseString("""{"id": "$id", "planBookingId": 2,
            "startTime": "${iso(start)}", "endTime": "${iso(start + 3_600_000L)}", "checkInTime": null, "checkOutTime": null,
            "completed": false, "attendant": {"name": "$attendant", "photo": null, "speciality": "Registered Nurse"},
            "appointments": [], "vitals": {}, "medications": [], "extraMedication": null}"""))
    }

    /**
     * The Long literal makes the product Long, so a large day count cannot overflow Int. For
     * example, inDays(2) is now plus 172,800,000 ms, and inDays(0) is now.
     */
    private fun inDays(days: Int) = System.currentTimeMillis() + days * 86_400_000L

    /**
     * The literal 'Z' is correct only because the formatter's zone is set to UTC. The US locale
     * keeps the digits ASCII. For example, millis 0 gives "1970-01-01T00:00:00.000Z".
     */
    private fun iso(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(millis)

    /** Forgets the screens started so far (the login's). */
    private fun forgetStartedScreens() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each read of nextStartedActivity removes one queued launch, and the loop stops when the
        // queue returns null.
        while (app.nextStartedActivity != null) continue
    }

    private fun nextScreenName(): String? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Waits until a launch is queued before taking it. The safe calls yield null when no
        // intent is left or the intent has no component.
        HomeHealthSupport.await { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity?.component?.className
    }

    @Test
    fun homeShowsTheCurrentPlan() {
        openHomeHealth("patient@example.com")
        // This account is seeded with an active plan, so its home shows the current-plan card.
        assertTrue(sees("Current plan", "Diabetes Care", "Active", "Services"))
    }

    @Test
    fun homeWithoutAPlanOffersThePlans() {
        openHomeHealth("bilal.ahmed@example.com")
        assertTrue(sees("Explore", "Explore our home health plans and get care at home."))
        // shown() gives the visible texts, and the check is for an exact match of the heading.
        assertFalse("Current plan" in shown())
    }

    @Test
    fun plansAreBrowsedByType() {
        openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        assertTrue(sees("Post-Surgery Recovery", "Stroke Rehabilitation"))
        tap("Chronic")
        assertTrue(sees("Diabetes Care"))
    }

    /** The information step of booking a plan. */
    @Test
    fun bookingAPlanAsksForInformation() {
        openHomeHealth("bilal.ahmed@example.com")
        tap("Post-acute care")
        // Several plans show a Book button; the test takes the first one and expects it to open
        // that plan's information step alone.
        tap("Book", first = true)
        assertTrue(sees("Post-Surgery Recovery", "Diagnosis", "Condition", "Notes", "Discharge sheet", "Next"))
        assertFalse("Stroke Rehabilitation" in shown())
    }

    /** A booking waiting for its assessment visit is cancelled from the home card. */
    @Test
    fun cancellingAPendingBooking() {
        // With no plan id, the card shows the plan as "To be decided".
        addBooking("Pending", null)
        openHomeHealth("bilal.ahmed@example.com")
        assertTrue(sees("To be decided", "Scheduled"))
        tap("Cancel")
        tap("Yes, cancel")
        // The cancel request completes asynchronously, so the test polls the backend row first.
        // settle then lets the screen redraw before the card is checked for the Explore offer.
        HomeHealthSupport.await { backend.find("planBookings", "id", "9").get("status").asString == "Cancelled" }
        HomeHealthSupport.settle()
        assertEquals("Cancelled", backend.find("planBookings", "id", "9").get("status").asString)
        assertTrue(sees("Explore"))
    }

    /** A booking waiting for payment opens the stand-in's payment page; unpaid, the summary says cancelled and stays. */
    @Test
    fun payNowOpensThePayment() {
        // Plan "1" gives the summary its price and discount figures.
        addBooking("Payment Pending", "1")
        val activity = openHomeHealth("bilal.ahmed@example.com")
        assertTrue(sees("Payment pending"))
        tap("Pay now")
        assertTrue(sees("Payment summary", "45000.0", "Discount (10)"))
        tap("Payment")
        // The payment page is started for a result, so its intent is taken from the home
        // activity's shadow rather than the application queue.
        val payment = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(HomeHealthPaymentTransactionActivity::class.java.name, payment.component!!.className)
        val page = AppTestSupport.open<HomeHealthPaymentTransactionActivity>(payment)
        AppTestSupport.followPaymentPage(page.findViewById(R.id.webView))
        // Robolectric does not carry a result between activities, so the page's result code and
        // intent are handed back to the home activity by hand.
        shadowOf(activity).receiveResult(payment, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        HomeHealthSupport.settle()
        // No paid answer was set, so the page ends unpaid: a toast says cancelled, the summary
        // stays, and the booking keeps its status.
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast())
        assertTrue(sees("Payment summary"))
        assertEquals("Payment Pending", backend.find("planBookings", "id", "9").get("status").asString)
    }

    @Test
    fun myPlansShowTheCurrentPlanAndTheHistory() {
        openHomeHealth("patient@example.com")
        tap("See all")
        assertTrue(sees("My plans", "Diabetes Care"))
        tap("History")
        assertTrue(sees("Post-Surgery Recovery"))
    }

    /** Shifts by status; a visited shift is marked closed on the server. */
    @Test
    fun myBookingsListShiftsAndCloseAVisitedOne() {
        // Adds an upcoming shift so that the Pending list has an entry beside the seeded visited
        // shifts.
        addShift("8", inDays(2), "Nurse Sana Tariq")
        openHomeHealth("patient@example.com")
        tap("Details")
        assertTrue(sees("My bookings", "Pending", "Visited", "Nurse Sana Tariq"))
        tap("Mark as closed")
        // Shift "4" is a seeded shift that the Mark as closed tap acts on; the test waits for the
        // server to record it as completed.
        HomeHealthSupport.await { backend.find("homeHealthShifts", "id", "4").get("completed").asBoolean }
        assertTrue(backend.find("homeHealthShifts", "id", "4").get("completed").asBoolean)
    }

    /** The calendar of the booking's shifts lists the shifts of the day picked, each with its own times. */
    @Test
    fun theShiftCalendarListsTheShiftsOfADay() {
        // Shifts are filed by the day of their ISO (UTC) start: today's at 10:10, another day's of this month at 13:10.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The other day is the day before today, or the 2nd when today is the 1st, so both days
        // stay in the current month's page. For example, today 15 gives 14, and today 1 gives 2.
        val today = utc[Calendar.DAY_OF_MONTH]
        val other = if (today > 1) today - 1 else today + 1
        // Works on a clone so utc is left unchanged. Only day, hour and minute are set, and
        // seconds and milliseconds keep their current values.
        fun at(day: Int, hour: Int) = (utc.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 10) }.timeInMillis
        addShift("8", at(today, 10), "Nurse Sana Tariq")
        addShift("9", at(other, 13), "Nurse Sana Tariq")
        openHomeHealth("patient@example.com")
        tap("Details")
        HomeHealthSupport.tapTopBarAction()
        // The heading is expected in the default locale, for the current month.
        val month = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        assertTrue(sees("Shift calendar", month))
        // Until a day is picked, no shift's attendant is listed.
        assertFalse("Nurse Sana Tariq" in shown())
        fun showsTimeOf(millis: Long) = shown().any { DateTimeHelper.formatShortTime(millis) in it }
        // Days are tapped by their number as shown in the calendar.
        tap(today.toString())
        assertTrue(sees("Nurse Sana Tariq") && showsTimeOf(at(today, 10)))
        tap(other.toString())
        // Picking another day reloads the list, so the test waits for that day's 13:10 shift to
        // appear.
        HomeHealthSupport.await { showsTimeOf(at(other, 13)) }
        assertTrue(showsTimeOf(at(other, 13)))
        assertFalse(showsTimeOf(at(today, 10)))
    }

    /** A closed shift's summary, then its vitals. */
    @Test
    fun aShiftSummaryShowsTheAttendantAndTheVitals() {
        // The closed shift's details are the first; drop the seed's later shifts, which would be active while they run.
        listOf("6", "7").forEach { backend.table("homeHealthShifts").remove(backend.find("homeHealthShifts", "id", it)) }
        // With the later shifts removed, the first Details entry on the bookings screen is the
        // closed shift.
        openHomeHealth("patient@example.com")
        tap("Details")
        tap("Details", first = true)
        assertTrue(sees("Shift summary", "Assigned attendant", "Nurse Rabia Aslam", "Vitals", "Medications", "Doctor appointments"))
        tap("Vitals")
        assertTrue(sees("130/85"))
    }

    /** A logout push while in home health opens the account screen. */
    @Test
    fun aLogoutPushLogsOut() {
        val activity = openHomeHealth("patient@example.com")
        forgetStartedScreens()
        // The logout push is delivered as a local broadcast, and idling gives the receiver time to
        // start the account screen.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("push_logout"))
        AppTestSupport.idle(500)
        assertEquals(AccountActivity::class.java.name, nextScreenName())
    }

    /** A session the server no longer knows logs out as soon as a screen loads. */
    @Test
    fun anExpiredSessionLogsOut() {
        openHomeHealth("patient@example.com")
        forgetStartedScreens()
        // Clearing the tokens makes the server reject the session on the next request, which the
        // See all tap sends.
        backend.tokens.clear()
        tap("See all")
        assertEquals(AccountActivity::class.java.name, nextScreenName())
    }
}
