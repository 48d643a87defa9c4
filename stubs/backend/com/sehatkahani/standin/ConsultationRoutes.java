package com.sehatkahani.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.sehatkahani.standin.ProfileRoutes.blank;
import static com.sehatkahani.standin.ProfileRoutes.flag;
import static com.sehatkahani.standin.ProfileRoutes.str;

/** Stand-in backend: consultations, time slots, appointments, promotions and the payment pages (ConsultationService, TimeSlotsService, PastAppointmentService, PromoService). */
public final class ConsultationRoutes {

    /**
     * The payment pages answer unpaid. Only a test calls this to make them answer paid; the setting
     * lives in the server's state, so the next BackendServer.start() is unpaid again.
     */
    public static void answerPaid(BackendServer server, boolean paid) {
        JsonObject settings = new JsonObject();
        settings.addProperty("paid", paid);
        server.db.add("paymentSettings", settings);
    }

    private static final long DAY = 86_400_000L;

    private ConsultationRoutes() {
    }

    static void register(BackendServer s) {
        consultations(s);
        timeSlots(s);
        appointments(s);
        promotions(s);
        pages(s);
    }

    // ---- consultations (ConsultationService) ---------------------------------------------------

    private static void consultations(BackendServer s) {
        // Free consultations left, the running free-consultation promotion and the running plan of the patient.
        s.on("GET", "api/v1/profile/patient/consultations", call -> {
            JsonObject user = patient(call);
            JsonObject data = new JsonObject();
            data.addProperty("freeConsultations", freeConsultations(user));
            data.addProperty("firstFreeConsultation", freeConsultations(user) > 0);
            JsonObject application = freeApplication(s, user);
            if (application != null) {
                JsonObject promotion = s.find("promotions", "id", str(application, "promotionId"));
                JsonObject out = new JsonObject();
                out.add("id", application.get("id"));
                out.add("totalFree", application.get("totalFree"));
                out.add("remainingFree", application.get("remainingFree"));
                out.add("doctors", promotion.get("doctors"));
                out.add("specialities", promotion.get("specialities"));
                data.add("promotions", out);
            }
            JsonObject subscription = ServicesRoutes.activeSubscription(s, str(user, "id"));
            if (subscription != null) {
                JsonObject out = new JsonObject();
                out.add("id", subscription.get("id"));
                out.add("consultations", subscription.get("remainingNoOfConsultations"));
                out.add("specialities", s.find("subscriptionPackages", "id", str(subscription, "packageId")).get("specialityIds"));
                data.add("subscription", out);
            }
            return data;
        });
        // How the patient pays this doctor: a free consultation left, a running subscription that covers the
        // doctor, a free doctor, or the fee less the patient's fee adjustment (with no transaction where the
        // adjustment covers the whole fee).
        s.on("POST", "api/v1/profile/patient/consultation-options", call -> {
            JsonObject user = patient(call);
            JsonObject doctor = doctor(s, call.field("otherUserId"));
            int fee = fee(doctor);
            JsonObject info = new JsonObject();
            JsonObject payload = new JsonObject();
            for (String key : new String[]{"promotionApplicationId", "feesAdjustmentId", "userFreeConsultationId", "userSubscriptionId"}) {
                payload.addProperty(key, 0);
            }
            boolean proceed = false;
            JsonObject subscription = coveringSubscription(s, user, doctor);
            JsonObject adjustment = s.find("feesAdjustments", "patientId", str(user, "id"));
            if (freeConsultations(user) > 0) {
                info.addProperty("userFirstFree", true);
                info.addProperty("amount", 0);
                info.addProperty("message", "Your first consultation is free.");
                payload.add("userFreeConsultationId", user.get("id"));
            } else if (subscription != null) {
                info.addProperty("amount", 0);
                info.addProperty("message", "This consultation is covered by your subscription.");
                payload.add("userSubscriptionId", subscription.get("id"));
            } else if (fee == 0) {
                info.addProperty("amount", 0);
                info.addProperty("message", "This consultation is free.");
            } else {
                int adjusted = adjustment == null ? 0 : Math.min(fee, adjustment.get("amount").getAsInt());
                proceed = adjusted < fee;
                info.addProperty("amount", fee - adjusted);
                info.addProperty("amountAdjusted", adjusted);
                if (adjustment != null) {
                    payload.add("feesAdjustmentId", adjustment.get("id"));
                }
                info.addProperty("message", proceed ? "The consultation fee is Rs. " + (fee - adjusted) + "."
                        : "Your fee adjustment covers this consultation.");
            }
            payload.addProperty("message", info.get("message").getAsString());
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.addProperty("proceedWithTransaction", proceed);
            data.add("payload", payload);
            return data;
        });
        // The caller's consultations (as patient or doctor), with ?userId= a patient's ones for a
        // doctor or a patient's own ones with that doctor; newest first, filtered by the
        // comma-separated statuses.
        s.on("GET", "api/v1/consultations", call -> {
            JsonObject user = call.user();
            String id = str(user, "id");
            String of = call.query.get("userId");
            boolean withDoctor = of != null && !"doctor".equals(str(user, "role")) && !of.equals(id);
            JsonObject other = withDoctor ? s.find("users", "id", of) : null;
            if (withDoctor && (other == null || !"doctor".equals(str(other, "role")))) {
                throw new BackendServer.Failure(403, "Forbidden");
            }
            List<String> statuses = statuses(call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("consultations")) {
                JsonObject row = e.getAsJsonObject();
                boolean mine = withDoctor ? id.equals(str(row, "patientId")) && of.equals(str(row, "doctorId"))
                        : of != null ? of.equals(str(row, "patientId"))
                        : id.equals(str(row, "patientId")) || id.equals(str(row, "doctorId"));
                if (mine && (statuses == null || statuses.contains(str(row, "status")))) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createdAt").getAsLong()).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows) {
                out.add(consultation(s, row, id));
            }
            return ProfileRoutes.page(call, out, null);
        });
        // The caller's Active consultation, or an empty one (id 0).
        s.on("GET", "api/v1/consultations/active", call -> {
            String id = str(call.user(), "id");
            for (JsonElement e : s.table("consultations")) {
                JsonObject row = e.getAsJsonObject();
                if ("Active".equals(str(row, "status")) && (id.equals(str(row, "patientId")) || id.equals(str(row, "doctorId")))) {
                    return consultation(s, row, id);
                }
            }
            return new JsonObject();
        });
        s.on("PUT", "api/v1/consultations/{id}/status", call -> {
            JsonObject row = participant(s, call, "consultations", call.param("id"));
            String status = call.field("status");
            if (blank(status)) {
                throw new BackendServer.Failure(400, "Status is required");
            }
            row.addProperty("status", status);
            if (call.field("cancelReason") != null) {
                row.addProperty("cancelReason", call.field("cancelReason"));
            }
            long now = System.currentTimeMillis();
            if (status.equals("Active")) {
                row.addProperty("startTime", now);
                MedicalRoutes.chatSession(s, str(row, "id"), str(call.user(), "id"));
            } else if (status.equals("Consulted") || status.equals("Dropped")) {
                row.addProperty("endTime", now);
                JsonObject appointment = s.find("appointments", "id", str(row, "appointmentId"));
                if (appointment != null) {
                    appointment.addProperty("status", status);
                }
            }
            return new JsonObject();
        });
        s.on("PUT", "api/v1/consultations/{id}", call -> {
            JsonObject row = participant(s, call, "consultations", call.param("id"));
            if (!str(call.user(), "id").equals(str(row, "doctorId"))) {
                throw new BackendServer.Failure(403, "Only the doctor writes notes");
            }
            row.addProperty("notes", call.field("notes"));
            return new JsonObject();
        });
        // Every create variant: form fields or the JSON ConsultationCreateRequest. Free consultations and
        // free-consultation promotions are used up here. A consultation is created only where nothing is owed:
        // an Upcoming appointment, a free consultation or promotion left, what covered() finds, or this patient's
        // unused payment for this doctor on the payment page.
        s.on("POST", "api/v1/consultations", call -> {
            JsonObject user = patient(call);
            JsonObject doctor = doctor(s, call.field("otherUserId"));
            JsonObject appointment = null;
            if (number(call.field("appointmentId")) > 0) {
                appointment = participant(s, call, "appointments", call.field("appointmentId"));
            }
            if (number(call.field("userFreeConsultationId")) > 0) {
                if (freeConsultations(user) <= 0) {
                    throw new BackendServer.Failure(400, "No free consultation left");
                }
                user.addProperty("freeConsultations", String.valueOf(freeConsultations(user) - 1));
            }
            if (number(applicationId(call)) > 0) {
                JsonObject application = s.find("promotionApplications", "id", applicationId(call));
                if (application == null || !str(application, "userId").equals(str(user, "id"))
                        || application.get("remainingFree").getAsInt() <= 0) {
                    throw new BackendServer.Failure(400, "This promotion can't be used");
                }
                application.addProperty("remainingFree", application.get("remainingFree").getAsInt() - 1);
            }
            if (appointment != null ? !"Upcoming".equals(str(appointment, "status"))
                    : number(call.field("userFreeConsultationId")) <= 0 && number(applicationId(call)) <= 0
                    && !covered(s, call, user, doctor) && !paid(s, call, user, doctor)) {
                throw new BackendServer.Failure(402, "This consultation has not been paid");
            }
            long now = System.currentTimeMillis();
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("consultations"));
            row.add("patientId", user.get("id"));
            row.add("doctorId", doctor.get("id"));
            row.addProperty("status", "Pending");
            row.add("appointmentId", appointment == null ? JsonNull.INSTANCE : appointment.get("id"));
            row.add("description", appointment == null ? JsonNull.INSTANCE : appointment.get("description"));
            row.add("notes", JsonNull.INSTANCE);
            row.addProperty("startTime", now);
            row.add("endTime", JsonNull.INSTANCE);
            row.addProperty("createdAt", now);
            row.add("cancelReason", JsonNull.INSTANCE);
            row.addProperty("isForCovid", Boolean.parseBoolean(call.field("isForCovid")));
            for (String key : new String[]{"transactionCode", "promotionId", "promoApplicationId", "userFreeConsultationId",
                    "userSubscriptionId", "feesAdjustmentId", "free", "subscription", "freeReason", "isPatientForCovid",
                    "covidPatientSideEffects"}) {
                if (call.field(key) != null) {
                    row.addProperty(key, call.field(key));
                }
            }
            s.table("consultations").add(row);
            return new JsonObject();
        });
    }

    /**
     * Consultation (and, for the lists read as PastAppointment, its status, date and instant flag), with the other
     * party of the caller: the patient for its doctor, the doctor for its patient, both for anyone else.
     */
    static JsonObject consultation(BackendServer s, JsonObject row, String callerId) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "appointmentId", "description", "notes", "startTime", "endTime", "createdAt", "cancelReason"}) {
            out.add(key, row.has(key) ? row.get(key) : JsonNull.INSTANCE);
        }
        if (!str(row, "patientId").equals(callerId)) {
            out.add("patient", ProfileRoutes.profileOf(s, row.get("patientId")));
        }
        if (!str(row, "doctorId").equals(callerId)) {
            out.add("doctor", ProfileRoutes.profileOf(s, row.get("doctorId")));
        }
        JsonObject session = s.find("chatSessions", "consultationId", str(row, "id"));
        if (session != null) {
            out.add("chatSession", session);
        }
        JsonObject prescription = s.find("prescriptions", "consultationId", str(row, "id"));
        if (prescription != null) {
            out.add("prescription", prescription);
        }
        JsonObject appointment = s.find("appointments", "id", str(row, "appointmentId"));
        if (appointment != null) {
            out.add("appointment", appointmentDetail(appointment));
        }
        out.add("status", statusLookup(s, str(row, "status")));
        out.addProperty("instantConsultation", appointment == null);
        out.add("date", row.get("startTime"));
        return out;
    }

    // ---- time slots (TimeSlotsService.getTimeSlotsByTime) ----------------------------------------

    private static void timeSlots(BackendServer s) {
        // Free slots between startTime and endTime (millis): the doctor's weekly roster, or the
        // date-specific schedules where a day has them; each slot lasts duration plus the doctor's
        // slack before the next. Minutes are UTC minutes of the day.
        s.on("GET", "api/v1/schedules/time-slots", call -> {
            call.user();
            JsonObject doctor = doctor(s, call.query.get("doctorId"));
            String doctorId = str(doctor, "id");
            long from = Long.parseLong(call.query("startTime", "0"));
            long to = Long.parseLong(call.query("endTime", "0"));
            long now = System.currentTimeMillis();
            int slack = doctor.has("schedulerSlackTime") ? doctor.get("schedulerSlackTime").getAsInt() : 0;
            List<JsonObject> slots = new ArrayList<>();
            for (long day = from - Math.floorMod(from, DAY); day <= to; day += DAY) {
                for (JsonObject entry : schedulesOn(s, doctorId, day)) {
                    int start = entry.get("timeStart").getAsInt();
                    int duration = entry.get("duration").getAsInt();
                    int count = entry.get("consultationCount").getAsInt();
                    for (int k = 0; k < count; k++) {
                        int minute = start + k * (duration + slack);
                        long at = day + minute * 60_000L;
                        if (at < from || at > to || at < now || booked(s, doctorId, at)) {
                            continue;
                        }
                        JsonObject slot = new JsonObject();
                        slot.addProperty("timeStart", minute % 1440);
                        slot.addProperty("timeEnd", (minute + duration) % 1440);
                        slot.addProperty("duration", duration);
                        slot.addProperty("date", at);
                        slot.addProperty("scheduleId", str(entry, "id"));
                        slot.addProperty("consultationCount", k + 1);
                        slots.add(slot);
                    }
                }
            }
            slots.sort(Comparator.comparingLong(o -> o.get("date").getAsLong()));
            JsonArray list = new JsonArray();
            slots.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("schedulesMessages", new JsonArray());
            data.add("slots", list);
            data.add("scheduleRange", doctor.get("scheduleRange"));
            return data;
        });
    }

    /** The schedule entries of a UTC day: its date-specific schedules if it has any, else the roster of its weekday. */
    private static List<JsonObject> schedulesOn(BackendServer s, String doctorId, long day) {
        List<JsonObject> custom = new ArrayList<>();
        boolean hasCustom = false;
        for (JsonElement e : s.table("customSchedules")) {
            JsonObject row = e.getAsJsonObject();
            if (doctorId.equals(str(row, "doctorId")) && row.get("dateStart").getAsLong() < day + DAY
                    && row.get("dateEnd").getAsLong() >= day) {
                hasCustom = true;
                if (!row.has("isAvailable") || flag(row, "isAvailable")) {
                    custom.add(row);
                }
            }
        }
        if (hasCustom) {
            return custom;
        }
        int weekday = Instant.ofEpochMilli(day).atZone(ZoneOffset.UTC).getDayOfWeek().getValue() % 7;
        List<JsonObject> roster = new ArrayList<>();
        for (JsonElement e : s.table("rosterSchedules")) {
            JsonObject row = e.getAsJsonObject();
            if (doctorId.equals(str(row, "doctorId")) && row.get("day").getAsInt() == weekday
                    && (blank(str(row, "dateStart")) || row.get("dateStart").getAsLong() <= day)
                    && (blank(str(row, "dateEnd")) || row.get("dateEnd").getAsLong() >= day)) {
                roster.add(row);
            }
        }
        return roster;
    }

    /** Whether an upcoming (or payment-pending) appointment holds this doctor's slot. */
    private static boolean booked(BackendServer s, String doctorId, long at) {
        for (JsonElement e : s.table("appointments")) {
            JsonObject row = e.getAsJsonObject();
            if (doctorId.equals(str(row, "doctorId")) && row.get("startTime").getAsLong() == at
                    && ("Upcoming".equals(str(row, "status")) || "Pending".equals(str(row, "status")))) {
                return true;
            }
        }
        return false;
    }

    // ---- appointments (TimeSlotsService.addAppointment*, PastAppointmentService) -----------------

    private static void appointments(BackendServer s) {
        // Books a slot. It is Upcoming at once where nothing is to be paid (see covered); any other stays
        // Pending until the payment page is paid.
        s.on("POST", "api/v1/appointments", call -> {
            JsonObject user = patient(call);
            JsonObject doctor = doctor(s, call.field("doctorId"));
            long startTime = Long.parseLong(call.field("startTime"));
            if (booked(s, str(doctor, "id"), startTime)) {
                throw new BackendServer.Failure(409, "This slot is already booked");
            }
            if (number(applicationId(call)) > 0) {
                JsonObject application = s.find("promotionApplications", "id", applicationId(call));
                if (application == null || !str(application, "userId").equals(str(user, "id"))) {
                    throw new BackendServer.Failure(400, "This promotion can't be used");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("appointments"));
            row.add("patientId", user.get("id"));
            row.add("doctorId", doctor.get("id"));
            row.addProperty("startTime", startTime);
            row.addProperty("timeStart", Integer.parseInt(call.field("timeStart")));
            row.addProperty("timeEnd", Integer.parseInt(call.field("timeEnd")));
            row.addProperty("scheduleId", call.field("scheduleId"));
            row.addProperty("relationId", number(call.field("relationId")) > 0 ? call.field("relationId") : null);
            row.addProperty("description", call.field("description"));
            row.addProperty("timeZone", call.field("timeZone"));
            row.addProperty("status", covered(s, call, user, doctor) ? "Upcoming" : "Pending");
            row.add("cancelReason", JsonNull.INSTANCE);
            row.addProperty("createdAt", System.currentTimeMillis());
            for (String key : new String[]{"promotionId", "promoApplicationId", "feesAdjustmentId", "userSubscriptionId",
                    "userFreeConsultationId", "isSubscriptionApplicable", "isTransactionRequired", "isForCovid", "freeReason", "primaryId"}) {
                if (call.field(key) != null) {
                    row.addProperty(key, call.field(key));
                }
            }
            s.table("appointments").add(row);
            return appointmentDetail(row);
        });
        // The caller's appointments and instant consultations: upcoming ones first (soonest date first),
        // then past ones (latest first); filtered by the comma-separated statuses and by the home-health
        // plan booking they belong to (planBookingId), paged.
        s.on("GET", "api/v1/appointments", call -> {
            String id = str(call.user(), "id");
            List<String> statuses = statuses(call);
            String planBookingId = call.query.get("planBookingId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("appointments")) {
                JsonObject row = e.getAsJsonObject();
                if ((id.equals(str(row, "patientId")) || id.equals(str(row, "doctorId")))
                        && (statuses == null || statuses.contains(str(row, "status")))
                        && (blank(planBookingId) || planBookingId.equals(str(row, "planBookingId")))) {
                    rows.add(pastAppointment(s, row));
                }
            }
            for (JsonElement e : s.table("consultations")) {
                JsonObject row = e.getAsJsonObject();
                if (blank(str(row, "appointmentId")) && (id.equals(str(row, "patientId")) || id.equals(str(row, "doctorId")))
                        && (statuses == null || statuses.contains(str(row, "status"))) && blank(planBookingId)) {
                    rows.add(consultation(s, row, id));
                }
            }
            long now = System.currentTimeMillis();
            rows.sort(Comparator.comparingLong((JsonObject r) -> {
                long at = r.get("date").getAsLong();
                return at >= now ? at - Long.MAX_VALUE : -at;
            }));
            return ProfileRoutes.page(call, rows, null);
        });
        // An instant consultation by its consultation id, or an appointment (with its consultation).
        s.on("GET", "api/v1/appointments/{id}", call -> {
            if (Boolean.parseBoolean(call.query("instantConsultation", "false"))) {
                return consultation(s, participant(s, call, "consultations", call.param("id")), str(call.user(), "id"));
            }
            return pastAppointment(s, participant(s, call, "appointments", call.param("id")));
        });
        s.on("DELETE", "api/v1/appointments/{id}", call -> {
            s.table("appointments").remove(participant(s, call, "appointments", call.param("id")));
            return new JsonObject();
        });
        // Cancelling keeps the appointment with its new status and reason.
        s.on("PUT", "api/v1/appointments/{id}", call -> {
            JsonObject row = participant(s, call, "appointments", call.param("id"));
            if (!blank(call.field("status"))) {
                row.addProperty("status", call.field("status"));
            }
            if (call.field("cancelReason") != null) {
                row.addProperty("cancelReason", call.field("cancelReason"));
            }
            return new JsonObject();
        });
    }

    /** PastAppointment of an appointment row: the slot's UTC minutes of the day as startTime and endTime, its start as date. */
    private static JsonObject pastAppointment(BackendServer s, JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.add("appointmentId", row.get("id"));
        out.add("description", row.get("description"));
        out.add("startTime", row.get("timeStart"));
        out.add("endTime", row.get("timeEnd"));
        out.add("date", row.get("startTime"));
        out.add("cancelReason", row.get("cancelReason"));
        out.addProperty("instantConsultation", false);
        out.add("patient", ProfileRoutes.profileOf(s, row.get("patientId")));
        out.add("doctor", ProfileRoutes.profileOf(s, row.get("doctorId")));
        JsonObject relation = ProfileRoutes.lookup(s, "familyRelation", str(row, "relationId"));
        if (relation != null) {
            out.add("relation", lookupRef(relation));
        }
        out.add("status", statusLookup(s, str(row, "status")));
        JsonObject consultation = s.find("consultations", "appointmentId", str(row, "id"));
        if (consultation != null) {
            out.add("consultation", consultation(s, consultation, null));
        }
        return out;
    }

    /** AppointmentDetail: id, description and the slot's UTC minutes of the day. */
    private static JsonObject appointmentDetail(JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.add("startTime", row.get("timeStart"));
        out.add("endTime", row.get("timeEnd"));
        out.add("description", row.get("description"));
        return out;
    }

    /** A lookup as PastAppointment holds it: {id, lookupDetails:[{value}]}. */
    private static JsonObject lookupRef(JsonObject row) {
        JsonObject detail = new JsonObject();
        detail.add("value", row.get("value"));
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.add("lookupDetails", details);
        return out;
    }

    private static JsonObject statusLookup(BackendServer s, String status) {
        return lookupRef(ProfileRoutes.lookupByValue(s, "appointmentStatus", status));
    }

    // ---- promotions (PromoService) --------------------------------------------------------------

    private static void promotions(BackendServer s) {
        s.on("GET", "api/v1/promotion/validate/{code}", call -> {
            call.user();
            for (JsonElement e : s.table("promotions")) {
                JsonObject row = e.getAsJsonObject();
                if (call.param("code").equalsIgnoreCase(str(row, "promoCode")) && "active".equals(str(row, "status"))) {
                    JsonObject out = row.deepCopy();
                    out.remove("status");
                    return out;
                }
            }
            throw new BackendServer.Failure(400, "This promo code is not valid");
        });
        // Records that the patient applied the promotion; a free-consultation promotion gives its value
        // in free consultations, once to each patient.
        s.on("POST", "api/v1/promotion/application", call -> {
            JsonObject user = patient(call);
            JsonObject promotion = s.find("promotions", "id", call.field("promotionId"));
            if (promotion == null || !"active".equals(str(promotion, "status"))) {
                throw new BackendServer.Failure(400, "This promo code is not valid");
            }
            boolean free = "FreeConsultation".equals(promotionType(promotion));
            for (JsonElement e : s.table("promotionApplications")) {
                JsonObject applied = e.getAsJsonObject();
                if (free && str(user, "id").equals(str(applied, "userId")) && str(promotion, "id").equals(str(applied, "promotionId"))) {
                    throw new BackendServer.Failure(409, "You have already used this promo code");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("promotionApplications"));
            row.add("promotionId", promotion.get("id"));
            row.addProperty("userId", str(user, "id"));
            row.add("promoCode", promotion.get("promoCode"));
            row.addProperty("totalFree", free ? promotion.get("value").getAsInt() : 0);
            row.addProperty("remainingFree", free ? promotion.get("value").getAsInt() : 0);
            row.addProperty("isProcessed", Boolean.parseBoolean(call.field("isProcessed")));
            row.addProperty("createdAt", System.currentTimeMillis());
            s.table("promotionApplications").add(row);
            return row;
        });
    }

    /**
     * Whether the stand-in's data leaves nothing to pay for a booking: a free doctor, the patient's running
     * subscription that covers the doctor (one of its consultations is used), a free consultation or a
     * free-consultation promotion left (one is used, as for a consultation), or the patient's fee adjustment that
     * covers the fee, with a percentage promotion's discount (what it covers is used). The booking's
     * isTransactionRequired is not read: the app's branches send it either way.
     */
    private static boolean covered(BackendServer s, BackendServer.Call call, JsonObject user, JsonObject doctor) {
        if (fee(doctor) == 0) {
            return true;
        }
        JsonObject subscription = number(call.field("userSubscriptionId")) > 0 ? coveringSubscription(s, user, doctor) : null;
        if (subscription != null) {
            if (!flag(subscription, "unlimitedConsultations")) {
                subscription.addProperty("remainingNoOfConsultations", subscription.get("remainingNoOfConsultations").getAsInt() - 1);
            }
            return true;
        }
        if (number(call.field("userFreeConsultationId")) > 0 && freeConsultations(user) > 0) {
            user.addProperty("freeConsultations", String.valueOf(freeConsultations(user) - 1));
            return true;
        }
        JsonObject application = number(applicationId(call)) > 0
                ? s.find("promotionApplications", "id", applicationId(call)) : null;
        if (application != null && application.get("remainingFree").getAsInt() > 0) {
            application.addProperty("remainingFree", application.get("remainingFree").getAsInt() - 1);
            return true;
        }
        JsonObject promotion = s.find("promotions", "id", application != null ? str(application, "promotionId") : promotionId(call));
        int owed = promotion != null && "active".equals(str(promotion, "status")) && "Percentage".equals(promotionType(promotion))
                ? fee(doctor) - fee(doctor) * promotion.get("value").getAsInt() / 100 : fee(doctor);
        if (owed == 0) {
            return true;
        }
        JsonObject adjustment = number(call.field("feesAdjustmentId")) > 0
                ? s.find("feesAdjustments", "id", call.field("feesAdjustmentId")) : null;
        if (adjustment == null || !str(adjustment, "patientId").equals(str(user, "id")) || adjustment.get("amount").getAsInt() < owed) {
            return false;
        }
        adjustment.addProperty("amount", adjustment.get("amount").getAsInt() - owed);
        return true;
    }

    /**
     * The patient's promotion application that a call names in promoApplicationId. The booking with a fee adjustment
     * sends, with its feesAdjustmentId, the validated promotion's id under that name: it names no application.
     */
    private static String applicationId(BackendServer.Call call) {
        return number(call.field("feesAdjustmentId")) > 0 ? null : call.field("promoApplicationId");
    }

    /** The promotion a call names: promotionId, or the promotion's id that the booking with a fee adjustment sends as promoApplicationId. */
    private static String promotionId(BackendServer.Call call) {
        return call.field("promotionId") == null && number(call.field("feesAdjustmentId")) > 0
                ? call.field("promoApplicationId") : call.field("promotionId");
    }

    /** Whether the call's transactionCode is this patient's payment for this doctor, paid on the payment page and not used before. */
    private static boolean paid(BackendServer s, BackendServer.Call call, JsonObject user, JsonObject doctor) {
        JsonObject payment = number(call.field("transactionCode")) > 0 ? s.find("payments", "transactionCode", call.field("transactionCode")) : null;
        return payment != null && str(user, "id").equals(str(payment, "userId")) && str(doctor, "id").equals(str(payment, "id"))
                && blank(str(payment, "aptId")) && s.find("consultations", "transactionCode", call.field("transactionCode")) == null;
    }

    /** A promotion's type: Percentage or FreeConsultation. */
    private static String promotionType(JsonObject promotion) {
        return promotion.getAsJsonObject("promotionType").getAsJsonArray("lookupDetails").get(0).getAsJsonObject().get("value").getAsString();
    }

    /** The doctor's fee in whole rupees; 0 for a free doctor. */
    private static int fee(JsonObject doctor) {
        return flag(doctor, "isFree") || blank(str(doctor, "fee")) ? 0 : (int) Double.parseDouble(str(doctor, "fee"));
    }

    /** The patient's running subscription with a consultation left whose package covers the doctor's specialities, or null. */
    private static JsonObject coveringSubscription(BackendServer s, JsonObject user, JsonObject doctor) {
        JsonObject subscription = ServicesRoutes.activeSubscription(s, str(user, "id"));
        if (subscription == null || !flag(subscription, "unlimitedConsultations")
                && subscription.get("remainingNoOfConsultations").getAsInt() <= 0) {
            return null;
        }
        JsonArray ids = s.find("subscriptionPackages", "id", str(subscription, "packageId")).getAsJsonArray("specialityIds");
        boolean covers = ids.size() == 0;
        for (JsonElement e : ProfileRoutes.array(doctor, "doctorSpecialities")) {
            covers |= ids.contains(e.getAsJsonObject().get("id"));
        }
        return covers ? subscription : null;
    }

    /** The patient's latest free-consultation promotion with consultations left, or null. */
    private static JsonObject freeApplication(BackendServer s, JsonObject user) {
        JsonObject found = null;
        for (JsonElement e : s.table("promotionApplications")) {
            JsonObject row = e.getAsJsonObject();
            if (str(user, "id").equals(str(row, "userId")) && row.get("remainingFree").getAsInt() > 0) {
                found = row;
            }
        }
        return found;
    }

    // ---- web pages: payment, terms, privacy ---------------------------------------------------------

    private static void pages(BackendServer s) {
        // Every payment (consultation, appointment, subscription, lab, pharmacy, home health) starts
        // here. The stand-in answers unpaid unless a test has called answerPaid.
        s.on("GET", "payment/init", call -> {
            StringBuilder result = new StringBuilder("/payment/result?");
            if (s.db.has("paymentSettings") && flag(s.db.getAsJsonObject("paymentSettings"), "paid")) {
                long code = System.currentTimeMillis();
                result.append("code=0&msg=").append(encode("Payment successful")).append("&tCode=").append(code);
                // The paid payment, as the routes that need one look it up (by transactionCode or by the paid-for id).
                JsonObject payment = new JsonObject();
                call.query.forEach((key, value) -> payment.addProperty(key, value));
                payment.remove("token");
                payment.addProperty("transactionCode", code);
                payment.addProperty("userId", s.tokens.get(call.query("token", "")));
                s.table("payments").add(payment);
                JsonObject appointment = s.find("appointments", "id", call.query("aptId", ""));
                if (appointment != null && "Pending".equals(str(appointment, "status"))) {
                    appointment.addProperty("status", "Upcoming");
                }
                // A fee adjustment that left something to pay is used whole.
                JsonObject adjustment = s.find("feesAdjustments", "id", call.query("feesAdjustmentId", ""));
                if (adjustment != null && str(adjustment, "patientId").equals(str(payment, "userId"))) {
                    adjustment.addProperty("amount", 0);
                }
            } else {
                result.append("code=1&msg=").append(encode("Payment was not completed"));
            }
            for (String key : new String[]{"aptId", "subscriptionPackageId", "patientLaboratoryId", "pharmacyBookingId", "planBookingId"}) {
                if (!blank(call.query.get(key))) {
                    result.append('&').append(key).append('=').append(encode(call.query.get(key)));
                }
            }
            String target = result.toString();
            String html = page("Payment", "<p>Redirecting&hellip;</p><p><a href=\"" + target.replace("&", "&amp;") + "\">Continue</a></p>");
            return new BackendServer.Reply(302, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8))
                    .header("Location", target);
        });
        s.on("GET", "payment/result", call -> BackendServer.html(page("Payment",
                "<p>" + escape(call.query("msg", "")) + "</p>")));
        s.on("GET", "assets/views/terms-and-conditions.html", call -> BackendServer.html(page("Terms and Conditions",
                "<p>By using this service you agree to these terms.</p>"
                        + "<h2>Consultations</h2><p>Doctors on this service give advice online. In an emergency, go to the nearest hospital.</p>"
                        + "<h2>Payments</h2><p>Consultation fees are shown before you pay. Paid consultations are refunded only if the doctor does not attend.</p>"
                        + "<h2>Your account</h2><p>Keep your password secret. You are responsible for what is done with your account.</p>")));
        s.on("GET", "assets/views/app-privacy-policy.html", call -> BackendServer.html(page("Privacy Policy",
                "<p>This policy explains what we collect and why.</p>"
                        + "<h2>What we collect</h2><p>Your profile, your medical history, your consultations and the messages you exchange with doctors.</p>"
                        + "<h2>How we use it</h2><p>Only to provide consultations and to keep your medical record. We do not sell your data.</p>"
                        + "<h2>Your rights</h2><p>You can ask us to show, correct or delete your data at any time.</p>")));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- shared helpers ------------------------------------------------------------------------------

    private static JsonObject patient(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject user = call.user();
        if (!"patient".equals(str(user, "role"))) {
            throw new BackendServer.Failure(403, "Only patients can do this");
        }
        return user;
    }

    private static JsonObject doctor(BackendServer s, String id) throws BackendServer.Failure {
        JsonObject doctor = id == null ? null : s.find("users", "id", id);
        if (doctor == null || !"doctor".equals(str(doctor, "role"))) {
            throw new BackendServer.Failure(404, "Doctor not found");
        }
        return doctor;
    }

    /** A row of a table whose patient or doctor is the caller. */
    private static JsonObject participant(BackendServer s, BackendServer.Call call, String table, String id) throws BackendServer.Failure {
        String user = str(call.user(), "id");
        JsonObject row = s.find(table, "id", id);
        if (row == null) {
            throw new BackendServer.Failure(404, "Not found");
        }
        if (!user.equals(str(row, "patientId")) && !user.equals(str(row, "doctorId"))) {
            throw new BackendServer.Failure(403, "Forbidden");
        }
        return row;
    }

    private static List<String> statuses(BackendServer.Call call) {
        String status = call.query.get("status");
        if (blank(status)) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (String part : status.split(",")) {
            out.add(part.trim());
        }
        return out;
    }

    private static int freeConsultations(JsonObject user) {
        String count = str(user, "freeConsultations");
        return blank(count) ? 0 : Integer.parseInt(count);
    }

    private static long number(String value) {
        return blank(value) ? 0 : (long) Double.parseDouble(value);
    }
}
