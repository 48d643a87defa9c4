/*
 * Registers HTTP handlers on a BackendServer for several areas: forum questions and answers, COVID
 * country data and a self-assessment form, subscription packages and user subscriptions,
 * laboratory test orders, and pharmacy orders. Each handler reads and changes the server's JSON
 * tables through table, find and nextId, and it matches ids as strings through str. Most handlers
 * call call.user() first and then filter or check rows by that user's id. A pending lab order
 * becomes booked during a listing once a row for it exists in the payments table. Replies are
 * returned as plain JSON, as the envelope with extra meta keys (reply), or as fields placed beside
 * meta (flat).
 */
package com.sehatkahani.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.sehatkahani.standin.ProfileRoutes.blank;
import static com.sehatkahani.standin.ProfileRoutes.flag;
import static com.sehatkahani.standin.ProfileRoutes.str;

/** Stand-in backend: forum, COVID statistics and pages, subscriptions, labs and the e-pharmacy (ForumService, CovidService, SubscriptionService, LaboratoryService, PharmacyApi, CompanyService). */
final class ServicesRoutes {

    /** Lab order statuses as the app sends and reads them (constants.RequestCodes). */
    static final int LAB_PENDING = 6192;
    static final int LAB_BOOKED = 6193;
    static final int LAB_CANCELLED = 6196;

    private ServicesRoutes() {
    }

    static void register(BackendServer s) {
        forum(s);
        covid(s);
        subscriptions(s);
        laboratory(s);
        pharmacy(s);
        s.on("GET", "api/v1/companies", call -> {
            call.user();
            return s.table("companies");
        });
    }

    // ---- forum (ForumService) ---------------------------------------------------------------------

    private static void forum(BackendServer s) {
        // ForumTopic per speciality with its number of threads; userThreads=true counts (and keeps) only the user's own.
        s.on("GET", "api/v1/forums/speciality", call -> {
            String userId = str(call.user(), "id");
            boolean mine = Boolean.parseBoolean(call.query("userThreads", "false"));
            String only = call.query.get("specialityId");
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : s.table("lookups")) {
                JsonObject speciality = e.getAsJsonObject();
                String id = str(speciality, "id");
                if (!"speciality".equals(str(speciality, "type")) || only != null && !only.equals(id)) {
                    continue;
                }
                int count = 0;
                for (JsonElement t : s.table("forumThreads")) {
                    JsonObject thread = t.getAsJsonObject();
                    if (id.equals(str(thread, "specialityId")) && (!mine || userId.equals(str(thread, "userId")))) {
                        count++;
                    }
                }
                if (mine && count == 0) {
                    continue;
                }
                JsonObject topic = new JsonObject();
                topic.addProperty("id", speciality.get("id").getAsInt());
                topic.addProperty("threadCount", count);
                topic.add("lookupDetails", lookupDetails(speciality));
                topics.add(topic);
            }
            return ProfileRoutes.page(call, topics, null);
        });
        // The questions of one speciality, newest first (ForumCategoryQuestionsData).
        s.on("GET", "api/v1/forums/speciality/{id}", call -> {
            String userId = str(call.user(), "id");
            boolean mine = Boolean.parseBoolean(call.query("userThreads", "false"));
            List<JsonObject> questions = new ArrayList<>();
            for (JsonElement e : s.table("forumThreads")) {
                JsonObject thread = e.getAsJsonObject();
                if (call.param("id").equals(str(thread, "specialityId")) && (!mine || userId.equals(str(thread, "userId")))) {
                    JsonObject out = new JsonObject();
                    out.add("id", thread.get("id"));
                    out.add("topic", thread.get("topic"));
                    out.addProperty("discussionCount", answers(s, str(thread, "id")).size());
                    out.add("user", ProfileRoutes.profileOf(s, thread.get("userId")));
                    questions.add(0, out);
                }
            }
            return ProfileRoutes.page(call, questions, null);
        });
        // One thread with a page of its answers, oldest first; meta.totalCount counts the answers.
        s.on("GET", "api/v1/forums/{id}", call -> {
            call.user();
            JsonObject thread = s.find("forumThreads", "id", call.param("id"));
            if (thread == null) {
                throw new BackendServer.Failure(404, "Question not found");
            }
            List<JsonObject> answers = answers(s, str(thread, "id"));
            int limit = Integer.parseInt(call.query("limit", String.valueOf(Math.max(answers.size(), 1))));
            int offset = Integer.parseInt(call.query("offset", "0"));
            JsonArray discussions = new JsonArray();
            for (int i = offset; i < answers.size() && i < offset + limit; i++) {
                JsonObject answer = answers.get(i);
                JsonObject out = new JsonObject();
                out.add("id", answer.get("id"));
                out.add("response", answer.get("response"));
                out.add("user", ProfileRoutes.profileOf(s, answer.get("userId")));
                discussions.add(out);
            }
            JsonObject speciality = new JsonObject();
            JsonObject lookup = ProfileRoutes.lookup(s, "speciality", str(thread, "specialityId"));
            speciality.addProperty("id", str(thread, "specialityId"));
            speciality.add("lookupDetails", lookup == null ? new JsonArray() : lookupDetails(lookup));
            JsonObject data = new JsonObject();
            data.add("id", thread.get("id"));
            data.add("topic", thread.get("topic"));
            data.add("speciality", speciality);
            data.add("user", ProfileRoutes.profileOf(s, thread.get("userId")));
            data.add("discussions", discussions);
            JsonObject meta = new JsonObject();
            meta.addProperty("limit", limit);
            meta.addProperty("offset", offset);
            meta.addProperty("totalCount", answers.size());
            return reply(data, meta);
        });
        // A question (type thread: topic, specialityId) or an answer (type discussion: response, threadId).
        s.on("POST", "api/v1/forums", call -> {
            JsonObject user = call.user();
            JsonObject row = new JsonObject();
            if (isThread(call.field("type"))) {
                if (ProfileRoutes.lookup(s, "speciality", call.field("specialityId")) == null) {
                    throw new BackendServer.Failure(400, "Invalid speciality");
                }
                row.addProperty("id", s.nextId("forumThreads"));
                row.addProperty("specialityId", Integer.parseInt(call.field("specialityId")));
                row.addProperty("topic", required(call, "topic"));
                s.table("forumThreads").add(row);
            } else {
                if (blank(call.field("threadId")) || s.find("forumThreads", "id", call.field("threadId")) == null) {
                    throw new BackendServer.Failure(404, "Question not found");
                }
                row.addProperty("id", s.nextId("forumDiscussions"));
                row.addProperty("threadId", Integer.parseInt(call.field("threadId")));
                row.addProperty("response", required(call, "response"));
                s.table("forumDiscussions").add(row);
            }
            row.add("userId", user.get("id"));
            row.addProperty("createdAt", iso(System.currentTimeMillis()));
            return new JsonObject();
        });
        // Edits the user's own question (topic) or answer (response).
        s.on("PUT", "api/v1/forums/{id}", call -> {
            if (isThread(call.field("type"))) {
                owned(s, call, "forumThreads", call.param("id")).addProperty("topic", required(call, "topic"));
            } else {
                owned(s, call, "forumDiscussions", call.param("id")).addProperty("response", required(call, "response"));
            }
            return new JsonObject();
        });
        // Deletes the user's own question with its answers, or one of the user's answers.
        s.on("DELETE", "api/v1/forums/{id}", call -> {
            if (isThread(call.query("type", null))) {
                JsonObject thread = owned(s, call, "forumThreads", call.param("id"));
                s.table("forumThreads").remove(thread);
                for (JsonObject answer : answers(s, str(thread, "id"))) {
                    s.table("forumDiscussions").remove(answer);
                }
            } else {
                s.table("forumDiscussions").remove(owned(s, call, "forumDiscussions", call.param("id")));
            }
            return new JsonObject();
        });
    }

    /** The app sends its own "Thread" / "Discussion" strings, in English or Urdu. */
    private static boolean isThread(String type) throws BackendServer.Failure {
        if ("thread".equalsIgnoreCase(type) || "\u0645\u0648\u0636\u0648\u0639".equals(type)) {
            return true;
        }
        if ("discussion".equalsIgnoreCase(type) || "\u06AF\u0641\u062A\u06AF\u0648".equals(type)) {
            return false;
        }
        throw new BackendServer.Failure(400, "Unknown type");
    }

    private static List<JsonObject> answers(BackendServer s, String threadId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("forumDiscussions")) {
            if (threadId.equals(str(e.getAsJsonObject(), "threadId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** [{value}] of a lookup row ({id, type, value} or one that has lookupDetails). */
    private static JsonArray lookupDetails(JsonObject lookup) {
        if (lookup.has("lookupDetails")) {
            return lookup.getAsJsonArray("lookupDetails");
        }
        JsonObject detail = new JsonObject();
        detail.add("id", lookup.get("id"));
        detail.add("value", lookup.get("value"));
        JsonArray out = new JsonArray();
        out.add(detail);
        return out;
    }

    // ---- COVID-19 (CovidService, CovidSectionFragment) -------------------------------------------------

    private static void covid(BackendServer s) {
        // disease.sh: a bare JSON array of countries, no envelope.
        s.on("GET", "v3/covid-19/countries", call -> new BackendServer.Reply(200, "application/json; charset=utf-8",
                s.table("covidCountries").toString().getBytes(StandardCharsets.UTF_8)));
        // The self-assessment page; the app opens it with the user's id and name.
        s.on("GET", "api/v1/user/1/{userId}/{name}", call -> BackendServer.html(page("COVID-19 self-assessment",
                "<p>" + escape(call.param("name")) + ", please answer the questions below.</p>"
                        + "<form method=\"post\">"
                        + question("fever", "Do you have a fever (38 &deg;C or higher)?")
                        + question("cough", "Do you have a new, continuous cough?")
                        + question("breath", "Are you short of breath or finding it hard to breathe?")
                        + question("smell", "Have you lost your sense of taste or smell?")
                        + question("contact", "In the last 14 days, have you been in close contact with someone who has COVID-19?")
                        + "<p><button type=\"submit\">See result</button></p></form>")));
        // Scores the answers and leaves the portal: the app reads isCovidSuspected from where it lands.
        s.on("POST", "api/v1/user/1/{userId}/{name}", call -> {
            int symptoms = 0;
            for (String key : new String[]{"fever", "cough", "breath", "smell"}) {
                if ("yes".equals(call.field(key))) {
                    symptoms++;
                }
            }
            boolean suspected = "yes".equals(call.field("breath")) || "yes".equals(call.field("smell"))
                    || "yes".equals(call.field("fever")) && "yes".equals(call.field("cough"))
                    || "yes".equals(call.field("contact")) && symptoms > 0;
            String target = s.url() + "covid-19/self-assessment/result?isCovidSuspected=" + suspected;
            return new BackendServer.Reply(302, "text/html; charset=utf-8",
                    page("COVID-19 self-assessment", "<p><a href=\"" + target + "\">Continue</a></p>").getBytes(StandardCharsets.UTF_8))
                    .header("Location", target);
        });
        s.on("GET", "covid-19/self-assessment/result", call -> BackendServer.html(page("COVID-19 self-assessment",
                Boolean.parseBoolean(call.query("isCovidSuspected", "false"))
                        ? "<p>Your answers suggest you may have COVID-19. Please consult a doctor.</p>"
                        : "<p>Your answers do not suggest COVID-19. Stay safe.</p>")));
    }

    private static String question(String name, String text) {
        return "<p>" + text + "<br><label><input type=\"radio\" name=\"" + name + "\" value=\"yes\"> Yes</label> "
                + "<label><input type=\"radio\" name=\"" + name + "\" value=\"no\" checked> No</label></p>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- subscriptions (SubscriptionService) ------------------------------------------------------------

    private static void subscriptions(BackendServer s) {
        // Packages by status; specialityIds (comma-joined, "" for all) keeps packages for any of them or for every speciality.
        s.on("GET", "api/v1/subscription-packages", call -> {
            call.user();
            String status = call.query.get("status");
            List<String> ids = ProfileRoutes.ids(call.query("specialityIds", ""));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("subscriptionPackages")) {
                JsonObject pkg = e.getAsJsonObject();
                boolean forSpeciality = ids.isEmpty() || pkg.getAsJsonArray("specialityIds").size() == 0;
                for (JsonElement id : pkg.getAsJsonArray("specialityIds")) {
                    forSpeciality |= ids.contains(id.getAsString());
                }
                if ((blank(status) || status.equalsIgnoreCase(str(pkg, "status"))) && forSpeciality) {
                    out.add(subscriptionPackage(s, pkg));
                }
            }
            return out;
        });
        // The user's running subscription (SubscriptionDetailEntity); {} without one.
        s.on("GET", "api/v1/user-subscriptions", call -> {
            JsonObject subscription = activeSubscription(s, str(call.user(), "id"));
            JsonObject out = new JsonObject();
            if (subscription != null) {
                JsonObject pkg = subscriptionPackage(s, s.find("subscriptionPackages", "id", str(subscription, "packageId")));
                out.addProperty("userId", str(subscription, "userId"));
                out.add("packageId", subscription.get("packageId"));
                out.add("renewalStatus", subscription.get("renewalStatus"));
                out.addProperty("expiresAt", str(subscription, "expiresAt"));
                out.add("noOfConsultations", subscription.get("noOfConsultations"));
                out.add("unlimitedConsultations", subscription.get("unlimitedConsultations"));
                out.add("remainingNoOfConsultations", subscription.get("remainingNoOfConsultations"));
                out.add("specialities", pkg.get("specialities"));
                out.add("doctors", pkg.get("doctors"));
                out.add("package", pkg);
            }
            return out;
        });
        // Starts a subscription once its payment is done: the transaction must be the user's paid one for this package.
        s.on("POST", "api/v1/user-subscriptions", call -> {
            JsonObject user = call.user();
            JsonObject pkg = s.find("subscriptionPackages", "id", call.field("packageId"));
            if (pkg == null || !"active".equalsIgnoreCase(str(pkg, "status"))) {
                throw new BackendServer.Failure(404, "Package not found");
            }
            JsonObject payment = s.find("payments", "transactionCode", call.field("transactionCode"));
            if (payment == null || !str(user, "id").equals(str(payment, "userId"))
                    || !str(pkg, "id").equals(str(payment, "subscriptionPackageId"))
                    || s.find("userSubscriptions", "transactionCode", call.field("transactionCode")) != null) {
                throw new BackendServer.Failure(402, "Payment not completed");
            }
            JsonObject previous = activeSubscription(s, str(user, "id"));
            if (previous != null) {
                previous.addProperty("isActive", false);
            }
            long now = System.currentTimeMillis();
            Calendar expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            expiry.setTimeInMillis(now);
            String unit = str(pkg, "durationType").toLowerCase(Locale.ENGLISH);
            expiry.add(unit.startsWith("year") ? Calendar.YEAR : unit.startsWith("week") ? Calendar.WEEK_OF_YEAR
                    : unit.startsWith("day") ? Calendar.DAY_OF_YEAR : Calendar.MONTH, pkg.get("duration").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("userSubscriptions"));
            row.add("userId", user.get("id"));
            row.add("packageId", pkg.get("id"));
            row.addProperty("transactionCode", Long.parseLong(call.field("transactionCode")));
            row.addProperty("isActive", true);
            row.addProperty("renewalStatus", true);
            row.add("noOfConsultations", pkg.get("noOfConsultations"));
            row.add("remainingNoOfConsultations", pkg.get("noOfConsultations"));
            row.add("unlimitedConsultations", pkg.get("unlimitedConsultations"));
            row.addProperty("createdAt", now);
            row.addProperty("updatedAt", now);
            row.addProperty("expiresAt", expiry.getTimeInMillis());
            s.table("userSubscriptions").add(row);
            JsonObject out = new JsonObject();
            out.add("id", row.get("id"));
            out.addProperty("userId", str(row, "userId"));
            out.add("packageId", row.get("packageId"));
            out.add("isActive", row.get("isActive"));
            out.addProperty("expiresAt", iso(expiry.getTimeInMillis()));
            out.add("noOfConsultation", row.get("noOfConsultations"));
            out.add("remainingNoOfConsultations", row.get("remainingNoOfConsultations"));
            out.add("isRecursive", row.get("renewalStatus"));
            out.add("unlimitedConsultations", row.get("unlimitedConsultations"));
            out.addProperty("createdAt", iso(now));
            out.addProperty("updatedAt", iso(now));
            out.addProperty("expiresAtInMilliSeconds", String.valueOf(expiry.getTimeInMillis()));
            out.addProperty("createdAtInMilliSeconds", String.valueOf(now));
            return out;
        });
        // Pauses or resumes the automatic renewal of the user's running subscription.
        s.on("PUT", "api/v1/user-subscriptions", call -> {
            JsonObject user = call.user();
            JsonObject subscription = activeSubscription(s, str(user, "id"));
            if (!str(user, "id").equals(call.field("userId")) || subscription == null
                    || !str(subscription, "packageId").equals(call.field("packageId"))) {
                throw new BackendServer.Failure(404, "Subscription not found");
            }
            subscription.addProperty("renewalStatus", Boolean.parseBoolean(call.field("renewalStatus")));
            subscription.addProperty("updatedAt", System.currentTimeMillis());
            return new JsonObject();
        });
    }

    static JsonObject activeSubscription(BackendServer s, String userId) {
        for (JsonElement e : s.table("userSubscriptions")) {
            JsonObject row = e.getAsJsonObject();
            if (userId.equals(str(row, "userId")) && flag(row, "isActive")
                    && row.get("expiresAt").getAsLong() > System.currentTimeMillis()) {
                return row;
            }
        }
        return null;
    }

    /** SubscriptionEntity (also read as SubscriptionPackage): specialities [{lookupId, value}], doctors of those specialities. */
    private static JsonObject subscriptionPackage(BackendServer s, JsonObject pkg) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "price", "originalPrice", "noOfConsultations",
                "unlimitedConsultations", "duration", "doctorQualifications"}) {
            out.add(key, pkg.get(key));
        }
        JsonObject detail = new JsonObject();
        detail.add("value", pkg.get("durationType"));
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject durationType = new JsonObject();
        durationType.add("lookupDetails", details);
        out.add("durationType", durationType);
        List<String> ids = new ArrayList<>();
        JsonArray specialities = new JsonArray();
        for (JsonElement id : pkg.getAsJsonArray("specialityIds")) {
            JsonObject lookup = ProfileRoutes.lookup(s, "speciality", id.getAsString());
            JsonObject speciality = new JsonObject();
            speciality.addProperty("lookupId", id.getAsInt());
            speciality.add("value", lookup == null ? JsonNull.INSTANCE : lookup.get("value"));
            specialities.add(speciality);
            ids.add(id.getAsString());
        }
        out.add("specialities", specialities);
        JsonArray doctors = new JsonArray();
        for (JsonObject doctor : ProfileRoutes.activeDoctors(s)) {
            boolean matches = ids.isEmpty();
            for (JsonElement e : list(doctor, "doctorSpecialities")) {
                matches |= ids.contains(str(e.getAsJsonObject(), "id"));
            }
            if (matches) {
                doctors.add(subscriptionDoctor(doctor));
            }
        }
        out.add("doctors", doctors);
        return out;
    }

    /** SubscriptionDoctorsData of a doctor's user row. */
    private static JsonObject subscriptionDoctor(JsonObject doctor) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(doctor, "id"));
        for (String key : new String[]{"firstName", "lastName", "email", "phone", "photo", "feeMethod", "experienceYears",
                "experienceMonths", "isProfileCreated", "emergencyPhone"}) {
            out.add(key, doctor.has(key) ? doctor.get(key) : JsonNull.INSTANCE);
        }
        out.addProperty("fee", blank(str(doctor, "fee")) ? 0 : (int) Double.parseDouble(str(doctor, "fee")));
        List<String> qualifications = new ArrayList<>();
        for (JsonElement e : list(doctor, "doctorQualifications")) {
            qualifications.add(str(e.getAsJsonObject(), "value"));
        }
        out.addProperty("doctorQualifications", String.join(", ", qualifications));
        JsonArray specialities = new JsonArray();
        for (JsonElement e : list(doctor, "doctorSpecialities")) {
            JsonObject lookup = e.getAsJsonObject();
            JsonObject detail = new JsonObject();
            detail.add("id", lookup.get("id"));
            detail.add("value", lookup.get("value"));
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject speciality = new JsonObject();
            speciality.add("id", lookup.get("id"));
            speciality.add("lookupDetails", details);
            JsonObject doctorSpeciality = new JsonObject();
            doctorSpeciality.add("id", lookup.get("id"));
            doctorSpeciality.add("speciality", speciality);
            specialities.add(doctorSpeciality);
        }
        out.add("doctorSpecialities", specialities);
        JsonObject session = new JsonObject();
        session.add("id", doctor.get("id"));
        session.addProperty("online", flag(doctor, "isUserOnline"));
        out.add("userSession", session);
        return out;
    }

    // ---- laboratories (LaboratoryService) -----------------------------------------------------------------

    private static void laboratory(BackendServer s) {
        s.on("GET", "api/v1/laboratory", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.add("labs", s.table("laboratories"));
            return data;
        });
        // A laboratory's tests (LabTestData); laboratoryLabId narrows them to one.
        s.on("GET", "api/v1/laboratory-labs", call -> {
            call.user();
            String labId = call.query.get("laboratoryLabId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("laboratoryLabs")) {
                JsonObject test = e.getAsJsonObject();
                if (call.query("laboratoryId", "").equals(str(test, "laboratoryId")) && (labId == null || labId.equals(str(test, "id")))) {
                    out.add(test);
                }
            }
            return out;
        });
        // Puts tests in the cart: the user's pending order at that laboratory, made when there is none. Prices come from the catalogue.
        s.on("POST", "api/v1/patient-laboratory/create", call -> {
            JsonObject user = call.user();
            JsonObject laboratory = s.find("laboratories", "id", call.field("laboratoryId"));
            if (laboratory == null) {
                throw new BackendServer.Failure(404, "Laboratory not found");
            }
            JsonObject order = null;
            for (JsonElement e : s.table("patientLaboratories")) {
                JsonObject row = e.getAsJsonObject();
                if (str(user, "id").equals(str(row, "userId")) && str(laboratory, "id").equals(str(row, "laboratoryId"))
                        && row.get("status").getAsInt() == LAB_PENDING) {
                    order = row;
                }
            }
            List<JsonObject> tests = new ArrayList<>();
            for (JsonElement e : list(call.body, "patientLabs")) {
                JsonObject test = s.find("laboratoryLabs", "id", str(e.getAsJsonObject(), "laboratoryLabId"));
                if (test == null || !str(laboratory, "id").equals(str(test, "laboratoryId"))) {
                    throw new BackendServer.Failure(404, "Lab test not found");
                }
                tests.add(test);
            }
            if (order == null) {
                order = new JsonObject();
                order.addProperty("id", s.nextId("patientLaboratories"));
                order.add("userId", user.get("id"));
                order.add("laboratoryId", laboratory.get("id"));
                order.addProperty("consultationId", blank(call.field("consultationId")) ? null : Integer.valueOf(call.field("consultationId")));
                order.addProperty("status", LAB_PENDING);
                s.table("patientLaboratories").add(order);
            }
            order.addProperty("labTime", labTime(call.field("labTime")));
            for (JsonObject test : tests) {
                int price = test.get("price").getAsInt();
                int discount = test.get("discount").getAsInt();
                JsonObject lab = new JsonObject();
                lab.addProperty("id", s.nextId("patientLabs"));
                lab.add("patientLaboratoryId", order.get("id"));
                lab.add("laboratoryLabId", test.get("id"));
                lab.addProperty("laboratoryDetailId", 1);
                lab.addProperty("price", price);
                lab.addProperty("discount", discount);
                lab.addProperty("total", price - price * discount / 100);
                s.table("patientLabs").add(lab);
            }
            JsonObject saved = patientLaboratory(s, order);
            JsonObject out = new JsonObject();
            for (String key : new String[]{"patientLabs", "consultationId", "laboratoryId", "total", "status"}) {
                out.add(key, saved.get(key));
            }
            out.addProperty("labTime", call.field("labTime"));
            return flat(out);
        });
        // Where and when the tests are taken: a branch of the laboratory or the patient's home.
        s.on("POST", "api/v1/patient-lab/address", call -> {
            JsonObject order = ownLab(s, call, call.field("patientLaboratoryId"));
            String type = call.field("type");
            if ("BRANCH_VISIT".equals(type)) {
                JsonObject branch = s.find("laboratoryBranches", "id", call.field("laboratoryDetailId"));
                if (branch == null || !str(branch, "laboratoryId").equals(str(order, "laboratoryId"))) {
                    throw new BackendServer.Failure(400, "Please select a branch");
                }
                order.add("homeBookingAddress", JsonNull.INSTANCE);
            } else if ("HOME_BOOKING".equals(type)) {
                order.addProperty("homeBookingAddress", required(call, "homeBookingAddress"));
            } else {
                throw new BackendServer.Failure(400, "Unknown booking type");
            }
            order.addProperty("type", type);
            order.addProperty("laboratoryDetailId", Integer.parseInt(call.field("laboratoryDetailId")));
            order.addProperty("labTime", labTime(call.field("labTime")));
            JsonObject out = new JsonObject();
            JsonArray updated = new JsonArray();
            updated.add(1);
            out.add("data", updated);
            out.add("patientLaboratoryId", order.get("id"));
            out.addProperty("type", type);
            out.add("laboratoryDetailId", order.get("laboratoryDetailId"));
            out.add("homeBookingAddress", order.get("homeBookingAddress"));
            out.addProperty("labTime", call.field("labTime"));
            return flat(out);
        });
        // Removes a pending order from the cart, with its tests.
        s.on("DELETE", "api/v1/patient-laboratory/delete/{laboratoryid}", call -> {
            JsonObject order = ownLab(s, call, call.param("laboratoryid"));
            if (order.get("status").getAsInt() != LAB_PENDING) {
                throw new BackendServer.Failure(400, "Only a pending lab order can be removed");
            }
            for (JsonObject lab : labsOf(s, order)) {
                s.table("patientLabs").remove(lab);
            }
            s.table("patientLaboratories").remove(order);
            return flat(new JsonObject());
        });
        // Without "pending": all the user's orders (PatientMyLabResponse). With it: the cart (pending=true) or the rest,
        // plus the cities and branches of those laboratories (PatientCart); no list when there is no order.
        s.on("GET", "api/v1/patient-laboratory", call -> {
            String userId = str(call.user(), "id");
            String pending = call.query.get("pending");
            JsonArray orders = new JsonArray();
            List<String> laboratories = new ArrayList<>();
            for (JsonElement e : s.table("patientLaboratories")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("status").getAsInt() == LAB_PENDING && paid(s, "patientLaboratoryId", str(row, "id"))) {
                    row.addProperty("status", LAB_BOOKED);
                }
                if (userId.equals(str(row, "userId"))
                        && (pending == null || Boolean.parseBoolean(pending) == (row.get("status").getAsInt() == LAB_PENDING))) {
                    orders.add(patientLaboratory(s, row));
                    laboratories.add(str(row, "laboratoryId"));
                }
            }
            if (pending == null) {
                return newestFirst(orders);
            }
            JsonArray cities = new JsonArray();
            for (JsonElement e : s.table("laboratoryBranches")) {
                JsonObject branch = e.getAsJsonObject();
                if (!laboratories.contains(str(branch, "laboratoryId"))) {
                    continue;
                }
                JsonObject city = null;
                for (JsonElement c : cities) {
                    if (str(c.getAsJsonObject(), "cityName").equals(str(branch, "cityName"))) {
                        city = c.getAsJsonObject();
                    }
                }
                if (city == null) {
                    city = new JsonObject();
                    city.add("cityName", branch.get("cityName"));
                    city.add("labTestBranchList", new JsonArray());
                    cities.add(city);
                }
                JsonObject out = new JsonObject();
                out.add("id", branch.get("id"));
                out.add("branchName", branch.get("branchName"));
                city.getAsJsonArray("labTestBranchList").add(out);
            }
            JsonObject cart = new JsonObject();
            cart.add("laboratoryDetails", cities);
            if (orders.size() > 0) {
                cart.add("patientLaboratoryData", orders);
            }
            return cart;
        });
        // Takes tests out of a pending order; the order stays, even when empty.
        s.on("POST", "api/v1/patient-lab/delete", call -> {
            JsonObject order = ownLab(s, call, call.field("patientLaboratoryId"));
            if (order.get("status").getAsInt() != LAB_PENDING) {
                throw new BackendServer.Failure(400, "Only a pending lab order can be changed");
            }
            List<String> ids = ProfileRoutes.ids(call.field("patientLabIds") == null ? "" : call.field("patientLabIds"));
            JsonArray removed = new JsonArray();
            for (JsonObject lab : labsOf(s, order)) {
                if (ids.contains(str(lab, "id"))) {
                    s.table("patientLabs").remove(lab);
                    removed.add(lab.get("id"));
                }
            }
            if (removed.size() == 0) {
                throw new BackendServer.Failure(404, "Lab not found");
            }
            JsonObject out = new JsonObject();
            out.add("patientLabIds", removed);
            out.add("patientLaboratoryId", order.get("id"));
            out.addProperty("total", String.valueOf(patientLaboratory(s, order).get("total").getAsInt()));
            JsonArray data = new JsonArray();
            data.add(out);
            return data;
        });
        // Status changes of an order (visited, completed with report files, cancelled); keeps one report per order.
        s.on("POST", "api/v1/patient-labs-report/create-or-update", call -> {
            JsonObject order = ownLab(s, call, call.field("patientLaboratoryId"));
            String labStatus = call.field("labStatus");
            int status = labStatus != null && labStatus.matches("\\d+") ? Integer.parseInt(labStatus) : 0;
            if (status < LAB_PENDING || status > LAB_CANCELLED) {
                throw new BackendServer.Failure(400, "Invalid lab status");
            }
            JsonObject report = s.find("patientLabsReports", "patientLaboratoryId", str(order, "id"));
            if (report == null) {
                report = new JsonObject();
                report.addProperty("id", s.nextId("patientLabsReports"));
                report.add("patientLaboratoryId", order.get("id"));
                report.add("cancelledReason", JsonNull.INSTANCE);
                report.add("completedImgUrl", new JsonArray());
                report.add("visitedDate", JsonNull.INSTANCE);
                s.table("patientLabsReports").add(report);
            }
            if (!blank(call.field("cancelledReason"))) {
                report.addProperty("cancelledReason", call.field("cancelledReason"));
            }
            if (!blank(call.field("visitedDate"))) {
                report.addProperty("visitedDate", iso(visitedDate(call.field("visitedDate"))));
            }
            for (String file : call.fields("files")) {
                report.getAsJsonArray("completedImgUrl").add(file);
            }
            order.addProperty("status", status);
            return report;
        });
    }

    private static JsonObject ownLab(BackendServer s, BackendServer.Call call, String id) throws BackendServer.Failure {
        return owned(s, call, "patientLaboratories", id);
    }

    private static List<JsonObject> labsOf(BackendServer s, JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("patientLabs")) {
            if (str(order, "id").equals(str(e.getAsJsonObject(), "patientLaboratoryId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** PatientLaboratoryData: the order with its laboratory's name, its tests (PatientLab with the test name), total and report. */
    private static JsonObject patientLaboratory(BackendServer s, JsonObject order) {
        JsonObject out = new JsonObject();
        out.add("id", order.get("id"));
        out.add("consultationId", order.get("consultationId"));
        out.add("laboratoryId", order.get("laboratoryId"));
        JsonObject laboratory = new JsonObject();
        laboratory.add("name", s.find("laboratories", "id", str(order, "laboratoryId")).get("name"));
        out.add("laboratory", laboratory);
        out.add("status", order.get("status"));
        out.add("labTime", order.get("labTime"));
        out.addProperty("patientId", str(order, "userId"));
        JsonArray labs = new JsonArray();
        int total = 0;
        for (JsonObject row : labsOf(s, order)) {
            JsonObject lab = row.deepCopy();
            JsonObject test = s.find("laboratoryLabs", "id", str(row, "laboratoryLabId"));
            JsonObject prescription = new JsonObject();
            prescription.add("name", test.getAsJsonObject("additionalPrescription").get("name"));
            JsonObject laboratoryLab = new JsonObject();
            laboratoryLab.add("id", test.get("id"));
            laboratoryLab.add("additionalPrescription", prescription);
            lab.add("laboratoryLab", laboratoryLab);
            labs.add(lab);
            total += row.get("total").getAsInt();
        }
        out.add("patientLabs", labs);
        out.addProperty("total", total);
        out.add("patientLabsReport", s.find("patientLabsReports", "patientLaboratoryId", str(order, "id")));
        return out;
    }

    /** The app's "yyyy-MM-dd hh:mm a" (its own clock) as epoch millis. */
    private static long labTime(String text) throws BackendServer.Failure {
        try {
            return new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new BackendServer.Failure(400, "Invalid lab time");
        }
    }

    /** The app's "dd-MMM-yyyy" visit date as epoch millis. */
    private static long visitedDate(String text) throws BackendServer.Failure {
        for (Locale locale : new Locale[]{Locale.getDefault(), Locale.US}) {
            try {
                return new SimpleDateFormat("dd-MMM-yyyy", locale).parse(text).getTime();
            } catch (ParseException e) {
                // tried in the next locale
            }
        }
        throw new BackendServer.Failure(400, "Invalid visit date");
    }

    // ---- e-pharmacy (PharmacyApi) -------------------------------------------------------------------------

    private static final String[] ORDER_STATUSES = {"Pending", "Verified", "In-Transit", "Delivered", "Returned"};
    private static final String[] ORDER_TYPES = {"Manual", "Consultation", "Prescription Image"};
    private static final String[] DELIVERY_TYPES = {"Pickup", "Delivery"};

    private static void pharmacy(BackendServer s) {
        s.on("GET", "api/v1/pos-pharmacy/stores/new", call -> {
            call.user();
            return s.table("pharmacyStores");
        });
        // A store's products: search in the name or generic name (searchType all), or the generic name only (generic); type filters too.
        s.on("GET", "api/v1/pos-pharmacy/products", call -> {
            call.user();
            String search = call.query("search", "").trim().toLowerCase(Locale.ENGLISH);
            boolean generic = "generic".equals(call.query("searchType", "all"));
            String type = call.query.get("type");
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement e : s.table("pharmacyProducts")) {
                JsonObject product = e.getAsJsonObject();
                boolean inStore = false;
                for (JsonElement store : product.getAsJsonArray("storeIds")) {
                    inStore |= store.getAsString().equals(call.query("store_id", ""));
                }
                boolean found = str(product, "GenericName").toLowerCase(Locale.ENGLISH).contains(search)
                        || !generic && str(product, "Name").toLowerCase(Locale.ENGLISH).contains(search);
                if (inStore && found && (type == null || type.equals(str(product, "type")))) {
                    products.add(product(product));
                }
            }
            return ProfileRoutes.page(call, products, null);
        });
        s.on("GET", "api/v1/pos-pharmacy/company/delivery-charges", call -> {
            call.user();
            JsonObject company = s.find("companies", "id", call.query("companyId", ""));
            if (company == null) {
                throw new BackendServer.Failure(404, "Company not found");
            }
            JsonObject data = new JsonObject();
            data.add("delivery_charges", company.get("deliveryCharges"));
            return data;
        });
        // The user's orders, newest first; orderStatus (1-5) filters by status.
        s.on("GET", "api/v1/pos-pharmacy/online/orders", call -> {
            JsonObject user = call.user();
            if (!str(user, "id").equals(call.query("customer_id", ""))) {
                throw new BackendServer.Failure(403, "Forbidden");
            }
            String status = call.query.get("orderStatus");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("pharmacySales")) {
                JsonObject sale = e.getAsJsonObject();
                if (str(user, "id").equals(str(sale, "userId"))
                        && (blank(status) || ORDER_STATUSES[Integer.parseInt(status) - 1].equals(str(sale, "OnlineOrderStatus")))) {
                    JsonObject order = new JsonObject();
                    for (String key : new String[]{"SaleId", "OnlineOrderStatus", "OrderType", "SaleItem", "StoreLatitude",
                            "StoreLongitude", "CustomerLatitude", "CustomerLongitude", "DeliveryType"}) {
                        order.add(key, sale.get(key));
                    }
                    out.add(order);
                }
            }
            return newestFirst(out);
        });
        // Places an order (AddSaleRequest in the "data" part, prescription files as file parts); it starts Pending.
        s.on("POST", "api/v1/pos-pharmacy/create-sale", call -> {
            JsonObject user = call.user();
            JsonObject request = JsonParser.parseString(text(call, "data")).getAsJsonObject();
            JsonObject store = s.find("pharmacyStores", "id", str(request, "storeId"));
            if (store == null) {
                throw new BackendServer.Failure(404, "Store not found");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : list(request, "SaleItems")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = s.find("pharmacyProducts", "ProductId", str(item, "ProductId"));
                if (product == null) {
                    throw new BackendServer.Failure(404, "Product not found");
                }
                JsonObject out = product(product);
                out.add("orderedUnits", item.get("Quantity"));
                items.add(out);
            }
            JsonArray files = new JsonArray();
            for (String key : call.body.keySet()) {
                if (!"data".equals(key) && call.body.get(key).isJsonArray()) {
                    files.addAll(call.body.getAsJsonArray(key));
                } else if (!"data".equals(key)) {
                    files.add(call.body.get(key));
                }
            }
            if (items.size() == 0 && files.size() == 0) {
                throw new BackendServer.Failure(400, "The order is empty");
            }
            JsonElement address = request.get("address");
            boolean delivery = address != null && address.isJsonObject();
            JsonObject sale = new JsonObject();
            sale.addProperty("id", s.nextId("pharmacySales"));
            sale.add("SaleId", sale.get("id"));
            sale.add("userId", user.get("id"));
            sale.addProperty("OnlineOrderStatus", ORDER_STATUSES[0]);
            sale.addProperty("OrderType", ORDER_TYPES[request.get("orderType").getAsInt() - 1]);
            sale.add("SaleItem", items);
            sale.addProperty("StoreLatitude", str(store, "latitude"));
            sale.addProperty("StoreLongitude", str(store, "longitude"));
            sale.addProperty("CustomerLatitude", delivery ? str(address.getAsJsonObject(), "latitude") : "");
            sale.addProperty("CustomerLongitude", delivery ? str(address.getAsJsonObject(), "longitude") : "");
            sale.addProperty("DeliveryType", DELIVERY_TYPES[request.get("delivery_type").getAsInt() - 1]);
            sale.add("request", request);
            // Paid online when its transactionId is a paid payment of the payment pages; else cash on delivery.
            sale.addProperty("paid", paid(s, "transactionCode", str(request, "transactionId")));
            sale.add("files", files);
            sale.addProperty("createdAt", iso(System.currentTimeMillis()));
            s.table("pharmacySales").add(sale);
            return new JsonObject();
        });
    }

    /** EpharmacyProduct: the product row without the stand-in's own keys (storeIds, type). */
    private static JsonObject product(JsonObject row) {
        JsonObject out = row.deepCopy();
        out.remove("storeIds");
        out.remove("type");
        return out;
    }

    // ---- shared helpers (HomeHealthRoutes uses them too) --------------------------------------------------

    /** A JSON array field; empty when missing. */
    private static JsonArray list(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static JsonArray newestFirst(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** A row of the signed-in user's (field userId); 404 otherwise. */
    static JsonObject owned(BackendServer s, BackendServer.Call call, String table, String id) throws BackendServer.Failure {
        String userId = str(call.user(), "id");
        JsonObject row = blank(id) ? null : s.find(table, "id", id);
        if (row == null || !userId.equals(str(row, "userId"))) {
            throw new BackendServer.Failure(404, "Record not found");
        }
        return row;
    }

    /** Whether the payment pages recorded a paid payment for this id (B1's `payments` table). */
    static boolean paid(BackendServer s, String key, String id) {
        return s.find("payments", key, id) != null;
    }

    /** A field's text; a multipart value sent as a JSON string ("\"...\"") is unwrapped. */
    static String text(BackendServer.Call call, String name) {
        String value = call.field(name);
        if (value != null && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            return JsonParser.parseString(value).getAsString();
        }
        return value;
    }

    static String required(BackendServer.Call call, String name) throws BackendServer.Failure {
        String value = text(call, name);
        if (blank(value)) {
            throw new BackendServer.Failure(400, name + " is required");
        }
        return value;
    }

    /** ISO-8601 UTC with milliseconds, as the app parses dates. */
    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A response class that holds its fields next to meta (LabCartData, PatientLabAddressEntity...). */
    private static BackendServer.Reply flat(JsonObject fields) {
        JsonObject body = BackendServer.envelope(200, "Success", null);
        body.remove("data");
        fields.entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
        return new BackendServer.Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope with data and extra meta keys. */
    private static BackendServer.Reply reply(JsonElement data, JsonObject extraMeta) {
        JsonObject body = BackendServer.envelope(200, "Success", data);
        extraMeta.entrySet().forEach(e -> body.getAsJsonObject("meta").add(e.getKey(), e.getValue()));
        return new BackendServer.Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
