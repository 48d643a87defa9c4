/*
 * Registers the home-health routes on a BackendServer, each handler reading and changing the
 * in-memory tables patientAddresses, homeHealthPlans, planBookings and homeHealthShifts for the
 * signed-in user, with rows looked up through ServicesRoutes.owned. A booking counts as current
 * while its status is Pending, Payment Pending or Active. current() takes the last such row and
 * turns Payment Pending into Active once ServicesRoutes.paid reports it paid, so reading the
 * current booking can change it. A new booking with a plan gets 409 while one is current, only
 * Pending or Payment Pending bookings can be cancelled, and history returns the rest newest first.
 */
package com.sehatkahani.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.sehatkahani.standin.ProfileRoutes.blank;
import static com.sehatkahani.standin.ProfileRoutes.flag;
import static com.sehatkahani.standin.ProfileRoutes.str;
import static com.sehatkahani.standin.ServicesRoutes.iso;
import static com.sehatkahani.standin.ServicesRoutes.owned;
import static com.sehatkahani.standin.ServicesRoutes.required;
import static com.sehatkahani.standin.ServicesRoutes.text;

/** Stand-in backend: home health's API (homehealth/data/sources/remote). */
final class HomeHealthRoutes {

    /** The bookings that are still running; the others are history. */
    private static final List<String> CURRENT = Arrays.asList("Pending", "Payment Pending", "Active");

    private HomeHealthRoutes() {
    }

    static void register(BackendServer s) {
        addresses(s);
        plans(s);
        bookings(s);
        shifts(s);
    }

    // ---- the patient's addresses (AddressRemoteDataSource) -------------------------------------------------

    private static void addresses(BackendServer s) {
        s.on("GET", "api/v1/patient-address", call -> {
            String userId = str(call.user(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("patientAddresses")) {
                if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                    out.add(address(e.getAsJsonObject()));
                }
            }
            return out;
        });
        s.on("POST", "api/v1/patient-address", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("patientAddresses"));
            row.add("userId", call.user().get("id"));
            fillAddress(call, row);
            s.table("patientAddresses").add(row);
            return address(row);
        });
        s.on("PUT", "api/v1/patient-address/{id}", call -> {
            fillAddress(call, owned(s, call, "patientAddresses", call.param("id")));
            return new JsonObject();
        });
        s.on("DELETE", "api/v1/patient-address/{id}", call -> {
            s.table("patientAddresses").remove(owned(s, call, "patientAddresses", call.param("id")));
            return new JsonObject();
        });
    }

    private static void fillAddress(BackendServer.Call call, JsonObject row) throws BackendServer.Failure {
        row.addProperty("addressTitle", required(call, "addressTitle"));
        row.addProperty("address", required(call, "address"));
        row.addProperty("phone", call.field("phone") == null ? "" : call.field("phone"));
        row.addProperty("isPrimary", Boolean.parseBoolean(call.field("isPrimary")));
    }

    /** PatientAddress: id, addressTitle, address, phone, isPrimary. */
    private static JsonObject address(JsonObject row) {
        JsonObject out = row.deepCopy();
        out.remove("userId");
        return out;
    }

    // ---- plans (PlansRemoteDataSource) ---------------------------------------------------------------------

    private static void plans(BackendServer s) {
        s.on("GET", "api/v1/home-health/plan", call -> {
            call.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("homeHealthPlans")) {
                if (flag(e.getAsJsonObject(), "isActive")) {
                    out.add(e);
                }
            }
            return out;
        });
        s.on("GET", "api/v1/home-health/plan/{id}", call -> {
            call.user();
            JsonObject plan = s.find("homeHealthPlans", "id", call.param("id"));
            if (plan == null) {
                throw new BackendServer.Failure(404, "Plan not found");
            }
            return plan;
        });
    }

    // ---- bookings (BookingRemoteDataSource) ----------------------------------------------------------------

    private static void bookings(BackendServer s) {
        // A booking with a chosen plan waits for its payment; one without (the case manager's
        // appointment, booked beside the current plan) waits for the assessment visit.
        s.on("POST", "api/v1/home-health/planBooking", call -> {
            JsonObject user = call.user();
            String planId = text(call, "planId");
            if (!blank(planId) && current(s, str(user, "id")) != null) {
                throw new BackendServer.Failure(409, "You already have a booking");
            }
            JsonObject address = owned(s, call, "patientAddresses", text(call, "addressId"));
            if (!blank(planId) && s.find("homeHealthPlans", "id", planId) == null) {
                throw new BackendServer.Failure(404, "Plan not found");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("planBookings"));
            row.add("userId", user.get("id"));
            row.addProperty("planId", blank(planId) ? null : planId);
            row.addProperty("status", blank(planId) ? "Pending" : "Payment Pending");
            row.addProperty("diagnosis", required(call, "diagnosis"));
            row.addProperty("symptoms", required(call, "symptoms"));
            row.addProperty("notes", text(call, "notes") == null ? "" : text(call, "notes"));
            row.add("address", address(address));
            // Every photo's URL, joined with "," as the app splits them (BookAppointmentViewModel.loadCurrentBooking).
            List<String> photos = call.fields("files");
            row.addProperty("dischargeSheetUrl", photos.isEmpty() ? null : String.join(",", photos));
            row.addProperty("appointmentTime", appointmentTime(text(call, "appointmentTime")));
            row.addProperty("createdAt", iso(System.currentTimeMillis()));
            s.table("planBookings").add(row);
            return new JsonObject();
        });
        s.on("GET", "api/v1/home-health/planBooking/my", call -> {
            JsonObject booking = current(s, str(call.user(), "id"));
            if (booking == null) {
                throw new BackendServer.Failure(404, "No current booking");
            }
            return bookedPlan(s, booking);
        });
        s.on("GET", "api/v1/home-health/planBooking/myHistory", call -> {
            String userId = str(call.user(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("planBookings")) {
                JsonObject row = e.getAsJsonObject();
                if (userId.equals(str(row, "userId")) && !CURRENT.contains(str(row, "status"))) {
                    out.add(bookedPlan(s, row));
                }
            }
            return ServicesRoutes.newestFirst(out);
        });
        // The patient can cancel a booking that has not started.
        s.on("PUT", "api/v1/home-health/planBooking/{id}/status", call -> {
            JsonObject booking = owned(s, call, "planBookings", call.param("id"));
            if (!"Cancelled".equals(call.field("status"))) {
                throw new BackendServer.Failure(400, "Invalid status");
            }
            if (!"Pending".equals(str(booking, "status")) && !"Payment Pending".equals(str(booking, "status"))) {
                throw new BackendServer.Failure(400, "This booking can't be cancelled");
            }
            booking.addProperty("status", "Cancelled");
            return new JsonObject();
        });
    }

    /** The user's running booking; a paid "Payment Pending" one becomes Active. */
    private static JsonObject current(BackendServer s, String userId) {
        JsonObject found = null;
        for (JsonElement e : s.table("planBookings")) {
            JsonObject row = e.getAsJsonObject();
            if (userId.equals(str(row, "userId")) && CURRENT.contains(str(row, "status"))) {
                found = row;
            }
        }
        if (found != null && "Payment Pending".equals(str(found, "status")) && ServicesRoutes.paid(s, "planBookingId", str(found, "id"))) {
            found.addProperty("status", "Active");
        }
        return found;
    }

    /** BookedPlan: the booking with its plan (null until one is chosen). */
    private static JsonObject bookedPlan(BackendServer s, JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(row, "id"));
        out.add("plan", blank(str(row, "planId")) ? JsonNull.INSTANCE : s.find("homeHealthPlans", "id", str(row, "planId")));
        for (String key : new String[]{"status", "diagnosis", "symptoms", "notes", "address", "dischargeSheetUrl", "appointmentTime"}) {
            out.add(key, row.get(key));
        }
        return out;
    }

    /** The app's local "yyyy-MM-dd'T'HH:mm:ss" as ISO UTC. */
    private static String appointmentTime(String text) throws BackendServer.Failure {
        try {
            return iso(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text).getTime());
        } catch (ParseException | NullPointerException e) {
            throw new BackendServer.Failure(400, "Invalid appointment time");
        }
    }

    // ---- shifts (ShiftsRemoteDataSource) -------------------------------------------------------------------

    private static void shifts(BackendServer s) {
        // The shifts of one of the user's bookings (ShiftSummary), by start time.
        s.on("GET", "api/v1/home-health/shiftSchedule/{id}/shifts", call -> {
            JsonObject booking = owned(s, call, "planBookings", call.param("id"));
            List<JsonObject> shifts = new ArrayList<>();
            for (JsonElement e : s.table("homeHealthShifts")) {
                if (str(booking, "id").equals(str(e.getAsJsonObject(), "planBookingId"))) {
                    shifts.add(e.getAsJsonObject());
                }
            }
            shifts.sort((a, b) -> str(a, "startTime").compareTo(str(b, "startTime")));
            JsonArray out = new JsonArray();
            for (JsonObject shift : shifts) {
                JsonObject summary = shift.deepCopy();
                summary.remove("planBookingId");
                out.add(summary);
            }
            return out;
        });
        // The patient confirms a shift as closed.
        s.on("PUT", "api/v1/home-health/shiftSchedule/{id}/completed", call -> {
            JsonObject shift = s.find("homeHealthShifts", "id", call.param("id"));
            if (shift == null) {
                throw new BackendServer.Failure(404, "Shift not found");
            }
            owned(s, call, "planBookings", str(shift, "planBookingId"));
            shift.addProperty("completed", true);
            return new JsonObject();
        });
    }
}
