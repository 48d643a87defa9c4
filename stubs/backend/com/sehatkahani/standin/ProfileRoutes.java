/*
 * Answers the app's profile, lookup, OTP, notification, banner and doctor routes from the JSON
 * tables held by BackendServer, changing user rows in place, so nothing is stored outside that
 * server object. `register` hooks every route group onto the server, and the handlers share the
 * small helpers at the end for reading fields, paging and turning lookup rows into `LookupData`.
 */
package com.sehatkahani.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/** Stand-in backend: profiles, lookups, sign-up places, OTP, notifications, banners, doctors and their settings (ProfileService, LookupService, SignUpService, OtpService, NotificationService, BannerService, DoctorService). */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(BackendServer s) {
        profiles(s);
        lookups(s);
        notifications(s);
        banners(s);
        doctors(s);
    }

    // ---- profiles (ProfileService, DoctorService.getDoctorById/fetchDoctorDetails) ------------

    private static void profiles(BackendServer s) {
        // With ?id= any signed-in user reads that user's profile; without it, the caller's own.
        s.on("GET", "api/v1/profile/patient", call -> profile(s, profileUser(s, call, "patient")));
        s.on("GET", "api/v1/profile/doctor", call -> profile(s, profileUser(s, call, "doctor")));
        s.on("POST", "api/v1/profile/patient", call -> updateProfile(s, call, "patient"));
        s.on("PUT", "api/v1/profile/patient", call -> updateProfile(s, call, "patient"));
        s.on("POST", "api/v1/profile/doctor", call -> updateProfile(s, call, "doctor"));
        s.on("PUT", "api/v1/profile/doctor", call -> updateProfile(s, call, "doctor"));
        s.on("POST", "api/v1/auth/register-fcm-token", call -> {
            call.user().addProperty("fcmToken", call.field("fcmtoken"));
            return new JsonObject();
        });
        s.on("POST", "api/v1/auth/user-status", call -> {
            call.user().addProperty("isUserOnline", Boolean.parseBoolean(call.field("online")));
            return new JsonObject();
        });
        // Partial update: only the fields sent change.
        s.on("PUT", "api/v1/settings", call -> {
            JsonObject user = call.user();
            if (!user.has("settings") || !user.get("settings").isJsonObject()) {
                user.add("settings", new JsonObject());
            }
            JsonObject settings = user.getAsJsonObject("settings");
            for (String key : new String[]{"instantConsultation", "muteNotifications"}) {
                if (call.field(key) != null) {
                    settings.addProperty(key, Boolean.parseBoolean(call.field(key)));
                }
            }
            if (call.field("timeToBookAppointment") != null) {
                settings.addProperty("timeToBookAppointment", Integer.parseInt(call.field("timeToBookAppointment")));
            }
            if (call.field("timeZone") != null) {
                user.addProperty("timeZone", call.field("timeZone"));
            }
            return new JsonObject();
        });
    }

    private static JsonObject profileUser(BackendServer s, BackendServer.Call call, String role) throws BackendServer.Failure {
        JsonObject caller = call.user();
        String id = call.query.get("id");
        JsonObject user = id == null ? caller : s.find("users", "id", id);
        if (user == null || !role.equals(str(user, "role")) && id != null) {
            throw new BackendServer.Failure(404, "Profile not found");
        }
        return user;
    }

    /** PatientData / DoctorData: the user row without its password, with userRole and, for doctors, availability. */
    static JsonObject profile(BackendServer s, JsonObject user) {
        JsonObject out = AuthRoutes.publicUser(user);
        out.remove("role");
        out.remove("fcmToken");
        JsonObject role = new JsonObject();
        role.addProperty("role", str(user, "role"));
        JsonObject userRole = new JsonObject();
        userRole.add("role", role);
        out.add("userRole", userRole);
        if ("doctor".equals(str(user, "role"))) {
            out.addProperty("isUserAvailable", available(s, user));
        }
        return out;
    }

    /** The profile of the user with this id, or null. */
    static JsonElement profileOf(BackendServer s, JsonElement userId) {
        JsonObject user = userId == null || userId.isJsonNull() ? null : s.find("users", "id", userId.getAsString());
        return user == null ? JsonNull.INSTANCE : profile(s, user);
    }

    /** The multipart profile form (ProfileData.create*Map keys, "photo" file part, "isProfileCreated"). */
    private static JsonObject updateProfile(BackendServer s, BackendServer.Call call, String role) throws Exception {
        JsonObject user = call.user();
        if (!role.equals(str(user, "role"))) {
            throw new BackendServer.Failure(403, "Not a " + role);
        }
        for (String key : new String[]{"firstName", "lastName", "phone", "emergencyPhone", "city", "address1", "address2",
                "cnic", "employeeId", "companyId", "workAddress", "workPhone", "feeMethod", "fee"}) {
            if (call.field(key) != null) {
                user.addProperty(key, blank(call.field(key)) ? null : call.field(key));
            }
        }
        for (String key : new String[]{"weight", "height"}) {
            if (call.field(key) != null) {
                user.addProperty(key, blank(call.field(key)) ? null : Float.valueOf(call.field(key)));
            }
        }
        for (String key : new String[]{"experienceYears", "experienceMonths"}) {
            if (call.field(key) != null) {
                user.addProperty(key, blank(call.field(key)) ? 0 : Integer.parseInt(call.field(key)));
            }
        }
        if (call.field("dateOfBirth") != null) {
            user.addProperty("dateOfBirth", date(call.field("dateOfBirth")));
        }
        String[][] lookups = {{"genderId", "gender", "gender"}, {"maritalStatusId", "maritalStatus", "maritalStatus"},
                {"bloodGroupId", "bloodGroup", "bloodGroup"}, {"countryId", "country", "country"},
                {"stateId", "state", "state"}, {"languageId", "language", "language"}};
        for (String[] l : lookups) {
            JsonObject row = lookup(s, l[2], call.field(l[0]));
            if (row != null) {
                user.add(l[1], lookupData(row));
            }
        }
        if (call.field("specialityIds") != null) {
            JsonArray specialities = new JsonArray();
            for (String id : ids(call.field("specialityIds"))) {
                JsonObject row = lookup(s, "speciality", id);
                if (row != null) {
                    specialities.add(lookupData(row));
                }
            }
            user.add("doctorSpecialities", specialities);
        }
        if (call.field("areaOfExpertiseId") != null) {
            JsonArray details = new JsonArray();
            for (String id : ids(call.field("areaOfExpertiseId"))) {
                JsonObject row = lookup(s, "areaOfExpertise", id);
                if (row != null) {
                    details.add(lookupData(row));
                }
            }
            JsonObject area = new JsonObject();
            area.add("areaOfExpertiseId", details.size() == 0 ? null : details.get(0).getAsJsonObject().get("id"));
            area.add("lookupDetails", details);
            user.add("areaOfExpertise", area);
        }
        String[][] lists = {{"qualifications", "doctorQualifications"}, {"hospitals", "doctorHospitals"}, {"awards", "doctorAwards"}};
        for (String[] l : lists) {
            if (call.field(l[0]) != null) {
                JsonArray values = new JsonArray();
                JsonElement sent = blank(call.field(l[0])) ? new JsonArray() : JsonParser.parseString(call.field(l[0]));
                if (sent.isJsonArray()) {
                    for (JsonElement v : sent.getAsJsonArray()) {
                        if (!v.isJsonNull()) {
                            JsonObject item = new JsonObject();
                            item.addProperty("id", values.size() + 1);
                            item.addProperty("value", v.getAsString());
                            values.add(item);
                        }
                    }
                }
                user.add(l[1], values);
            }
        }
        // A changed licence disables the doctor's account until it is checked again.
        String license = call.field("pmdcLicense");
        if (license != null && !blank(license) && !license.equals(str(user, "pmdcLicense"))) {
            user.addProperty("pmdcLicense", license);
            user.add("status", lookupData(lookupByValue(s, "userStatus", "Inactive")));
        }
        if (call.field("photo") != null) {
            user.addProperty("photo", blank(call.field("photo")) ? null : call.field("photo"));
        }
        if (call.field("isProfileCreated") != null) {
            user.addProperty("isProfileCreated", Boolean.parseBoolean(call.field("isProfileCreated")));
        }
        return profile(s, user);
    }

    // ---- lookups (LookupService, SignUpService) --------------------------------------------------

    private static void lookups(BackendServer s) {
        // Rows of one type; ?code= keeps a country's states. No sign-in: the sign-up form reads them.
        s.on("GET", "api/v1/lookups", call -> {
            String type = call.query("type", "");
            String code = call.query.get("code");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("lookups")) {
                JsonObject row = e.getAsJsonObject();
                if (type.equals(str(row, "type")) && (code == null || !row.has("countryCode") || code.equals(str(row, "countryCode")))) {
                    out.add(lookupData(row));
                }
            }
            return out;
        });
        s.on("GET", "api/v1/lookups/cities", call -> {
            String country = call.query("countryCode", "");
            String state = call.query("state", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("cities")) {
                JsonObject row = e.getAsJsonObject();
                if (country.equalsIgnoreCase(str(row, "countryCode")) && state.equalsIgnoreCase(str(row, "state"))) {
                    out.add(row);
                }
            }
            return out;
        });
        // One call sends (no otpCode) and checks (otpCode) the code for a phone number or an email.
        s.on("POST", "api/v1/payment/telenor/generate-otp", call -> {
            String target = AuthRoutes.first(call.field("msisdn"), call.field("email"));
            if (target == null) {
                throw new BackendServer.Failure(400, "Phone number or email is required");
            }
            JsonObject data = new JsonObject();
            JsonObject otp = s.find("otps", "target", target);
            if (blank(call.field("otpCode"))) {
                if (otp == null) {
                    otp = new JsonObject();
                    otp.addProperty("id", s.nextId("otps"));
                    otp.addProperty("target", target);
                    s.table("otps").add(otp);
                }
                // No code is ever delivered to the phone number or email here, unlike an OTP
                // service, which sends the code to its target. Every generated code is the one
                // configured under `otpSettings`, and sending again only resets that same value.
                otp.addProperty("code", s.db.getAsJsonObject("otpSettings").get("code").getAsString());
                data.addProperty("type", "generate");
            } else if (otp != null && call.field("otpCode").equals(str(otp, "code"))) {
                s.table("otps").remove(otp);
                data.addProperty("type", "verification");
            } else {
                throw new BackendServer.Failure(400, "Invalid verification code");
            }
            return data;
        });
    }

    /** The lookup row of a type with this id, or null. */
    static JsonObject lookup(BackendServer s, String type, String id) {
        if (blank(id)) {
            return null;
        }
        for (JsonElement e : s.table("lookups")) {
            JsonObject row = e.getAsJsonObject();
            if (type.equals(str(row, "type")) && id.equals(str(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    /** The lookup row of a type with this value. */
    static JsonObject lookupByValue(BackendServer s, String type, String value) {
        for (JsonElement e : s.table("lookups")) {
            JsonObject row = e.getAsJsonObject();
            if (type.equals(str(row, "type")) && value.equals(str(row, "value"))) {
                return row;
            }
        }
        throw new IllegalStateException("No " + type + " lookup " + value);
    }

    /** LookupData (and CountryStateCityModel) of a lookup row: id, lookupId, code, value, name. */
    static JsonObject lookupData(JsonObject row) {
        JsonObject out = row.deepCopy();
        out.remove("type");
        out.add("lookupId", row.get("id"));
        return out;
    }

    // ---- notifications (NotificationService) ---------------------------------------------------

    private static void notifications(BackendServer s) {
        // Newest first; meta.unreadCount counts those after the user's last "mark all read".
        s.on("GET", "api/v1/notifications", call -> {
            JsonObject user = call.user();
            long readAt = user.has("notificationsReadAt") ? user.get("notificationsReadAt").getAsLong() : 0;
            List<JsonObject> rows = new ArrayList<>();
            int unread = 0;
            for (JsonElement e : s.table("notifications")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "userId").equals(str(user, "id"))) {
                    rows.add(row);
                    unread += row.get("createdAt").getAsLong() > readAt ? 1 : 0;
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
            List<JsonObject> heads = new ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject notification = new JsonObject();
                for (String key : new String[]{"title", "body", "type", "createdAt"}) {
                    notification.add(key, row.get(key));
                }
                JsonObject head = new JsonObject();
                head.addProperty("id", row.get("id").getAsInt());
                head.add("notification", notification);
                heads.add(head);
            }
            int unreadCount = unread;
            return page(call, heads, meta -> meta.addProperty("unreadCount", unreadCount));
        });
        s.on("PUT", "api/v1/notifications", call -> {
            call.user().addProperty("notificationsReadAt", Long.parseLong(call.field("datetime")));
            return new JsonObject();
        });
    }

    // ---- banners (BannerService) ---------------------------------------------------------------

    private static void banners(BackendServer s) {
        s.on("GET", "api/v1/bannerImages/get", call -> {
            String status = call.query("status", "active");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("banners")) {
                JsonObject row = e.getAsJsonObject();
                if (status.equals(str(row, "status"))) {
                    JsonObject banner = new JsonObject();
                    for (String key : new String[]{"id", "title", "type", "specialities"}) {
                        banner.add(key, row.get(key));
                    }
                    banner.addProperty("bannerImage", s.url() + "banners/" + str(row, "id") + ".png");
                    out.add(banner);
                }
            }
            return out;
        });
        // The banner's picture: a PNG in the banner's colour.
        s.on("GET", "banners/{id}.png", call -> {
            JsonObject row = s.find("banners", "id", call.param("id"));
            if (row == null) {
                throw new BackendServer.Failure(404, "Banner not found");
            }
            BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            Color color = Color.decode(str(row, "color"));
            g.setColor(color);
            g.fillRect(0, 0, 720, 300);
            g.setColor(color.brighter());
            g.fillOval(460, 40, 220, 220);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new BackendServer.Reply(200, "image/png", png.toByteArray());
        });
    }

    // ---- doctors (DoctorService) ---------------------------------------------------------------

    private static void doctors(BackendServer s) {
        // One endpoint for name, speciality, favourite, online and COVID searches, paged by limit/offset.
        s.on("GET", "api/v1/doctors/getdoctors", call -> {
            JsonObject user = call.user();
            String name = call.query("doctorName", "").toLowerCase().trim();
            List<String> specialities = call.query.containsKey("specialityIds") ? ids(call.query("specialityIds", "")) : null;
            boolean favourites = Boolean.parseBoolean(call.query("favDoctor", "false"));
            boolean online = Boolean.parseBoolean(call.query("online", "false"));
            boolean covid = Boolean.parseBoolean(call.query("reservedForCovid", "false"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject doctor : activeDoctors(s)) {
                if ((str(doctor, "firstName") + " " + str(doctor, "lastName")).toLowerCase().contains(name)
                        && (specialities == null || hasSpeciality(doctor, specialities))
                        && (!favourites || favourite(s, user, doctor))
                        && (!online || flag(doctor, "isUserOnline"))
                        && (!covid || flag(doctor, "reservedForCovid"))) {
                    rows.add(searchedDoctor(s, user, doctor));
                }
            }
            return page(call, rows, null);
        });
        s.on("GET", "api/v1/online", call -> {
            call.user();
            JsonArray rows = new JsonArray();
            for (JsonObject doctor : activeDoctors(s)) {
                if (flag(doctor, "isUserOnline")) {
                    JsonObject out = new JsonObject();
                    out.add("id", doctor.get("id"));
                    out.add("firstName", doctor.get("firstName"));
                    out.add("lastName", doctor.get("lastName"));
                    out.addProperty("isUserOnline", true);
                    out.add("imgUrl", doctor.get("photo"));
                    out.add("settings", doctor.get("settings"));
                    out.addProperty("experienceYears", str(doctor, "experienceYears"));
                    out.addProperty("experienceMonths", str(doctor, "experienceMonths"));
                    out.addProperty("specialities", values(doctor, "doctorSpecialities"));
                    out.addProperty("doctorQualifications", values(doctor, "doctorQualifications"));
                    rows.add(out);
                }
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            data.addProperty("count", rows.size());
            return data;
        });
        s.on("GET", "api/v1/doctors/symptoms", call -> {
            call.user();
            return s.table("symptoms");
        });
        // Statuses of the doctors asked for, and the online doctors that were not asked for.
        s.on("POST", "api/v1/doctors/status", call -> {
            JsonObject user = call.user();
            List<String> asked = new ArrayList<>();
            if (call.body.has("doctorIds")) {
                for (JsonElement id : call.body.getAsJsonArray("doctorIds")) {
                    asked.add(id.getAsString());
                }
            }
            JsonArray statuses = new JsonArray();
            JsonArray newOnline = new JsonArray();
            for (JsonObject doctor : activeDoctors(s)) {
                if (asked.contains(str(doctor, "id"))) {
                    JsonObject status = new JsonObject();
                    status.addProperty("id", str(doctor, "id"));
                    status.add("settings", doctor.get("settings"));
                    status.add("pubnubChannel", doctor.get("pubnubChannel"));
                    status.addProperty("isUserOnline", flag(doctor, "isUserOnline"));
                    status.addProperty("isUserAvailable", available(s, doctor));
                    status.addProperty("instantConsultation", doctor.getAsJsonObject("settings").has("instantConsultation")
                            && doctor.getAsJsonObject("settings").get("instantConsultation").getAsBoolean());
                    statuses.add(status);
                } else if (flag(doctor, "isUserOnline")) {
                    newOnline.add(searchDoctorData(s, user, doctor));
                }
            }
            JsonObject data = new JsonObject();
            data.add("statuses", statuses);
            data.add("newOnlineDoctors", newOnline);
            return data;
        });
        // Doctors by name, specialities and symptoms whose name holds the text.
        s.on("GET", "api/v1/doctors/search", call -> {
            call.user();
            String query = call.query("query", "").toLowerCase().trim();
            JsonArray out = new JsonArray();
            for (JsonObject doctor : activeDoctors(s)) {
                String name = str(doctor, "firstName") + " " + str(doctor, "lastName");
                if (name.toLowerCase().contains(query)) {
                    out.add(searchItem(name, "doctor", str(doctor, "id")));
                }
            }
            for (JsonElement e : s.table("lookups")) {
                JsonObject row = e.getAsJsonObject();
                if ("speciality".equals(str(row, "type")) && str(row, "value").toLowerCase().contains(query)) {
                    out.add(searchItem(str(row, "value"), "speciality", str(row, "id")));
                }
            }
            JsonArray symptoms = s.table("symptoms");
            for (int i = 0; i < symptoms.size(); i++) {
                String symptom = str(symptoms.get(i).getAsJsonObject(), "symptom");
                if (symptom.toLowerCase().contains(query)) {
                    out.add(searchItem(symptom, "symptom", String.valueOf(i + 1)));
                }
            }
            return out;
        });
        s.on("POST", "api/v1/favourite-doctors", call -> {
            JsonObject user = call.user();
            JsonObject doctor = s.find("users", "id", call.field("doctorId"));
            if (doctor == null || !"doctor".equals(str(doctor, "role"))) {
                throw new BackendServer.Failure(404, "Doctor not found");
            }
            if (!favourite(s, user, doctor)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", s.nextId("favouriteDoctors"));
                row.add("patientId", user.get("id"));
                row.add("doctorId", doctor.get("id"));
                s.table("favouriteDoctors").add(row);
            }
            return new JsonObject();
        });
        s.on("DELETE", "api/v1/favourite-doctors/doctor/{id}", call -> {
            JsonObject user = call.user();
            JsonArray table = s.table("favouriteDoctors");
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject row = table.get(i).getAsJsonObject();
                if (str(row, "patientId").equals(str(user, "id")) && str(row, "doctorId").equals(call.param("id"))) {
                    table.remove(i);
                }
            }
            return new JsonObject();
        });
    }

    /** Doctors whose account is active, in seed order. */
    static List<JsonObject> activeDoctors(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonElement status = user.get("status");
            if ("doctor".equals(str(user, "role")) && status != null && status.isJsonObject()
                    && "Active".equals(str(status.getAsJsonObject(), "value"))) {
                out.add(user);
            }
        }
        return out;
    }

    /** A doctor is available unless busy in an active consultation. */
    static boolean available(BackendServer s, JsonObject doctor) {
        for (JsonElement e : s.table("consultations")) {
            JsonObject row = e.getAsJsonObject();
            if (str(doctor, "id").equals(str(row, "doctorId")) && "Active".equals(str(row, "status"))) {
                return false;
            }
        }
        return true;
    }

    private static boolean favourite(BackendServer s, JsonObject user, JsonObject doctor) {
        for (JsonElement e : s.table("favouriteDoctors")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "patientId").equals(str(user, "id")) && str(row, "doctorId").equals(str(doctor, "id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSpeciality(JsonObject doctor, List<String> ids) {
        for (JsonElement e : array(doctor, "doctorSpecialities")) {
            if (ids.contains(str(e.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    /** SearchedDoctor: a row of the doctor search; specialities and qualifications as comma-separated text. */
    private static JsonObject searchedDoctor(BackendServer s, JsonObject user, JsonObject doctor) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(doctor, "id"));
        out.add("firstName", doctor.get("firstName"));
        out.add("lastName", doctor.get("lastName"));
        out.add("imgUrl", doctor.get("photo"));
        out.add("settings", doctor.get("settings"));
        out.add("fee", doctor.get("fee"));
        out.add("feeMethod", doctor.get("feeMethod"));
        out.addProperty("isUserAvailable", available(s, doctor));
        out.addProperty("isUserOnline", flag(doctor, "isUserOnline"));
        out.addProperty("isFree", flag(doctor, "isFree"));
        out.addProperty("isDoctorFavourite", favourite(s, user, doctor));
        out.addProperty("specialities", values(doctor, "doctorSpecialities"));
        out.add("doctorRating", doctor.get("doctorRating"));
        out.addProperty("doctorQualifications", values(doctor, "doctorQualifications"));
        out.addProperty("experienceYears", str(doctor, "experienceYears"));
        out.addProperty("experienceMonths", str(doctor, "experienceMonths"));
        return out;
    }

    /** SearchDoctorData: the doctor as the consultation screens carry it. */
    static JsonObject searchDoctorData(BackendServer s, JsonObject user, JsonObject doctor) {
        JsonObject out = searchedDoctor(s, user, doctor);
        out.remove("imgUrl");
        out.add("photo", doctor.get("photo"));
        out.add("discountedFee", doctor.get("discountedFee"));
        out.add("scheduleRange", doctor.get("scheduleRange"));
        out.add("d", doctor.get("dateOfBirth"));
        out.add("specialities", array(doctor, "doctorSpecialities"));
        JsonArray ids = new JsonArray();
        for (JsonElement e : array(doctor, "doctorSpecialities")) {
            ids.add(e.getAsJsonObject().get("id"));
        }
        out.add("specialitiesIds", ids);
        out.addProperty("isFullyBooked", false);
        return out;
    }

    private static JsonObject searchItem(String name, String type, String typeId) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("type", type);
        item.addProperty("typeId", typeId);
        return item;
    }

    // ---- shared helpers ------------------------------------------------------------------------

    /** Adds to a page's meta. */
    interface Meta {
        void add(JsonObject meta);
    }

    /** One page (limit, offset) of rows in the envelope, with meta.limit, meta.offset and meta.totalCount. */
    static BackendServer.Reply page(BackendServer.Call call, List<JsonObject> rows, Meta extra) {
        int limit = Integer.parseInt(call.query("limit", String.valueOf(Math.max(rows.size(), 1))));
        int offset = Integer.parseInt(call.query("offset", "0"));
        JsonArray data = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            data.add(rows.get(i));
        }
        JsonObject body = BackendServer.envelope(200, "Success", data);
        JsonObject meta = body.getAsJsonObject("meta");
        meta.addProperty("limit", limit);
        meta.addProperty("offset", offset);
        meta.addProperty("totalCount", rows.size());
        if (extra != null) {
            extra.add(meta);
        }
        return new BackendServer.Reply(200, "application/json; charset=utf-8",
                body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A field as text; null when missing or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() && v.getAsBoolean();
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    /** The values of a list of lookups, joined by ", ". */
    private static String values(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array(o, key)) {
            out.add(str(e.getAsJsonObject(), "value"));
        }
        return String.join(", ", out);
    }

    /** Ids from "3, 7", "[3,7]" or "3". */
    static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String id : text.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    /** Epoch millis of a date sent as millis, "yyyy-M-d" (profile) or "MM-dd-yyyy" (sign-up); null if blank. */
    static Long date(String text) throws ParseException {
        if (blank(text)) {
            return null;
        }
        if (text.matches("-?\\d{9,}")) {
            return Long.parseLong(text);
        }
        SimpleDateFormat format = new SimpleDateFormat(text.matches("\\d{4}-.*") ? "yyyy-M-d" : "MM-dd-yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(text).getTime();
    }
}
