/*
 * Registers chat, prescription, medical-history, lifestyle and doctor-schedule routes on a
 * BackendServer over its in-memory JSON tables. Consultation routes first call participant, which
 * answers 404 for an unknown consultation and 403 unless the signed-in user is its patient or
 * doctor; doctor() answers 403 for any other role. addMessage stores chat messages against the
 * session that chatSession opens once per consultation. crud gives each history table its list,
 * add, update and delete routes, with a Fill that copies request fields, and page serves lists
 * newest first (limit 20, offset 0 by default). Prescriptions, one per consultation, stay drafts
 * hidden from the patient until published.
 */
package com.sehatkahani.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Stand-in backend: chat and calls, prescriptions, notes, medical history, lifestyle and the doctor's schedule (ChatService, PrescriptionService, PatientPastHistoryService, PatientMedicalLifestyleHistoryService, LifestyleMedicationService, ScheduleService). */
final class MedicalRoutes {

    /** The lookup rows (ProfileRoutes' seed) that history records point at by id. */
    static final String LOOKUPS = "lookups";

    private MedicalRoutes() {
    }

    /** Fills a history record from the request's fields. */
    private interface Fill {
        void apply(BackendServer.Call call, JsonObject row) throws Exception;
    }

    static void register(BackendServer s) {
        chat(s);
        prescriptions(s);
        pastHistory(s);
        lifestyle(s);
        schedules(s);
    }

    // ---- chat and calls (ChatService) -------------------------------------------------------

    private static void chat(BackendServer s) {
        // Newest first: the app reverses each page and puts it above what it holds.
        s.on("GET", "api/v1/chat/history", call -> {
            String consultationId = call.query("consultationId", "");
            participant(s, call, consultationId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(s.table("chatMessages"))) {
                if (row.get("consultationId").getAsString().equals(consultationId)) {
                    rows.add(row);
                }
            }
            return page(call, rows);
        });
        // A call in the consultation's OpenTok session (ids and tokens are opaque strings): a fresh token, and the call message.
        s.on("POST", "api/v1/chat/init", call -> {
            JsonObject user = call.user();
            String consultationId = AuthRoutes.first(call.field("consultationId"), "0");
            participant(s, call, consultationId);
            JsonObject session = chatSession(s, consultationId, user.get("id").getAsString());
            session.addProperty("otherUserId", call.field("otherUserId"));
            session.addProperty("chatSessionFor", call.field("chatSessionFor"));
            session.addProperty("token", "token-" + UUID.randomUUID());
            JsonObject message = addMessage(s, user, session.get("id").getAsInt(), consultationId,
                    Integer.parseInt(AuthRoutes.first(call.field("messageTypeId"), "0")), "", null);
            JsonObject sessionOut = new JsonObject();
            sessionOut.addProperty("sessionId", session.get("externalSessionId").getAsString());
            sessionOut.addProperty("token", session.get("token").getAsString());
            sessionOut.addProperty("chatSessionId", session.get("id").getAsInt());
            JsonObject data = new JsonObject();
            data.add("session", sessionOut);
            data.add("message", message);
            JsonObject other = s.find("users", "id", AuthRoutes.first(call.field("otherUserId"), ""));
            if (other != null) {
                JsonObject otherUser = new JsonObject();
                otherUser.add("id", other.get("id"));
                otherUser.add("firstName", other.get("firstName"));
                otherUser.add("lastName", other.get("lastName"));
                otherUser.add("photo", other.get("photo"));
                otherUser.add("displayName", other.get("displayName"));
                data.add("otherUser", otherUser);
            }
            return data;
        });
        // JSON body or multipart (text fields plus an optional "files" part: a photo or a voice note).
        s.on("POST", "api/v1/chat/{chatSessionId}/messages", call -> {
            JsonObject user = call.user();
            String consultationId = AuthRoutes.first(call.field("consultationId"), "0");
            participant(s, call, consultationId);
            JsonObject message = addMessage(s, user, Integer.parseInt(call.param("chatSessionId")), consultationId,
                    Integer.parseInt(AuthRoutes.first(call.field("messageTypeId"), "1")), call.field("message"),
                    call.field("files"));
            if (call.field("duration") != null) {
                message.addProperty("duration", call.field("duration"));
            }
            return withUser(s, message);
        });
        s.on("GET", "api/v1/chat/{chatSessionId}/messages/{messageId}", call -> {
            JsonObject row = s.find("chatMessages", "id", call.param("messageId"));
            if (row == null || !row.get("chatSessionId").getAsString().equals(call.param("chatSessionId"))) {
                throw new BackendServer.Failure(404, "Message not found");
            }
            participant(s, call, row.get("consultationId").getAsString());
            return withUser(s, row);
        });
        // The call's state is the session's latest message: 6 or 7 while it rings.
        s.on("GET", "api/v1/chat/call/{consultationId}", call -> {
            participant(s, call, call.param("consultationId"));
            String chatSessionId = call.query("chatSessionId", "");
            JsonObject data = new JsonObject();
            for (JsonObject row : newestFirst(s.table("chatMessages"))) {
                if (row.get("chatSessionId").getAsString().equals(chatSessionId)
                        && row.get("consultationId").getAsString().equals(call.param("consultationId"))) {
                    JsonObject session = s.find("chatSessions", "id", chatSessionId);
                    data.addProperty("type", "chat");
                    data.add("body", row.get("message"));
                    data.add("cId", row.get("consultationId"));
                    data.add("csId", row.get("chatSessionId"));
                    data.add("mTId", row.get("messageTypeId"));
                    data.add("mId", row.get("id"));
                    data.add("uId", row.get("userId"));
                    data.add("status", row.get("status"));
                    data.addProperty("muteNotifications", "false");
                    // The caller, as TextChatMessage.loadJsonForPush reads a call's "user".
                    JsonObject caller = s.find("users", "id", row.get("userId").getAsString());
                    if (caller != null) {
                        JsonObject user = new JsonObject();
                        user.add("fn", caller.get("firstName"));
                        user.add("ln", caller.get("lastName"));
                        user.add("dn", caller.get("displayName"));
                        user.add("pu", caller.get("photo"));
                        data.add("user", user);
                    }
                    if (session != null) {
                        data.add("csFor", session.get("chatSessionFor"));
                        data.add("token", session.get("token"));
                        data.add("tsId", session.get("externalSessionId"));
                    }
                    break;
                }
            }
            return data;
        });
    }

    /** The consultation's chat session, opened on first use (when the consultation turns Active, or the first call). */
    static JsonObject chatSession(BackendServer s, String consultationId, String userId) {
        JsonObject session = s.find("chatSessions", "consultationId", consultationId);
        if (session == null) {
            session = new JsonObject();
            session.addProperty("id", s.nextId("chatSessions"));
            session.addProperty("consultationId", Integer.parseInt(consultationId));
            session.addProperty("userId", userId);
            session.addProperty("externalSessionId", "session-" + UUID.randomUUID());
            session.addProperty("token", "token-" + UUID.randomUUID());
            session.addProperty("startTime", now());
            session.addProperty("status", 1);
            s.table("chatSessions").add(session);
        }
        return session;
    }

    /** Stores a chat message in the shape both Message (Gson) and TextChatMessage read. */
    private static JsonObject addMessage(BackendServer s, JsonObject user, int chatSessionId, String consultationId,
                                         int typeId, String text, String file) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("chatMessages"));
        row.addProperty("chatSessionId", chatSessionId);
        row.addProperty("consultationId", Integer.parseInt(consultationId));
        row.addProperty("userId", user.get("id").getAsString());
        row.addProperty("message", text);
        row.addProperty("body", text);
        row.addProperty("messageTypeId", typeId);
        row.addProperty("messageTime", System.currentTimeMillis());
        row.addProperty("status", 1);
        row.addProperty("createdAt", now());
        row.addProperty("updatedAt", now());
        if (file != null && typeId == 15) {
            row.addProperty("audioUrl", file);
        } else if (file != null) {
            byte[] bytes = s.files.get(file.substring(file.lastIndexOf('/') + 1));
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            JsonObject photo = new JsonObject();
            photo.addProperty("url", file);
            photo.addProperty("height", image == null ? 0 : image.getHeight());
            photo.addProperty("width", image == null ? 0 : image.getWidth());
            row.add("photo", photo);
            row.addProperty("thumbnail", file);
        }
        s.table("chatMessages").add(row);
        return row;
    }

    /** The message with its sender's names, as TextChatMessage reads them. */
    private static JsonObject withUser(BackendServer s, JsonObject row) {
        JsonObject out = row.deepCopy();
        JsonObject sender = s.find("users", "id", row.get("userId").getAsString());
        if (sender != null) {
            JsonObject user = new JsonObject();
            user.add("firstName", sender.get("firstName"));
            user.add("lastName", sender.get("lastName"));
            user.add("pictureUrl", sender.get("photo"));
            user.add("displayName", sender.get("displayName"));
            out.add("user", user);
        }
        return out;
    }

    // ---- prescriptions (PrescriptionService) ------------------------------------------------

    private static void prescriptions(BackendServer s) {
        s.on("POST", "api/v1/prescriptions", call -> {
            JsonObject user = doctor(call);
            String consultationId = AuthRoutes.first(call.field("consultationId"), "0");
            participant(s, call, consultationId);
            if (s.find("prescriptions", "consultationId", consultationId) != null) {
                throw new BackendServer.Failure(400, "Prescription already exists");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("prescriptions"));
            row.addProperty("consultationId", Integer.parseInt(consultationId));
            row.addProperty("doctorId", user.get("id").getAsInt());
            row.addProperty("isDraft", true);
            row.add("patientMedications", new JsonArray());
            row.add("patientDiagnoseDiseases", new JsonArray());
            applyPrescription(s, call, row);
            s.table("prescriptions").add(row);
            return row;
        });
        s.on("PUT", "api/v1/prescriptions/{id}", call -> {
            JsonObject user = doctor(call);
            JsonObject row = s.find("prescriptions", "id", call.param("id"));
            if (row == null || row.get("doctorId").getAsInt() != user.get("id").getAsInt()) {
                throw new BackendServer.Failure(404, "Prescription not found");
            }
            applyPrescription(s, call, row);
            return row;
        });
        // By consultation; the patient sees it once it is published.
        s.on("GET", "api/v1/prescriptions/consultation/{id}", call -> {
            JsonObject user = call.user();
            participant(s, call, call.param("id"));
            JsonObject row = s.find("prescriptions", "consultationId", call.param("id"));
            if (row == null || (!"doctor".equals(user.get("role").getAsString()) && row.get("isDraft").getAsBoolean())) {
                return JsonNull.INSTANCE;
            }
            return row;
        });
        s.on("GET", "api/v1/additional-prescription", call -> {
            call.user();
            String type = call.query("type", "");
            if (!List.of("disease", "medicine", "lab", "procedure").contains(type)) {
                throw new BackendServer.Failure(400, "Invalid type");
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : s.table("nihItems")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("type").getAsString().equals(type) && !item.has("deleted")) {
                    data.add(nihItem(item));
                }
            }
            return data;
        });
        // Each query key is a table with the next id the app lacks: newer rows come back as created,
        // withdrawn older ones as deleted.
        s.on("GET", "api/v1/additional-prescription/changes", call -> {
            call.user();
            JsonObject created = new JsonObject();
            JsonObject updated = new JsonObject();
            JsonObject deleted = new JsonObject();
            for (Map.Entry<String, String> q : call.query.entrySet()) {
                int next = Integer.parseInt(q.getValue());
                JsonArray newer = new JsonArray();
                JsonArray gone = new JsonArray();
                for (JsonElement e : s.table("nihItems")) {
                    JsonObject item = e.getAsJsonObject();
                    if (!item.get("type").getAsString().equals(q.getKey())) {
                        continue;
                    }
                    if (item.get("id").getAsInt() >= next && !item.has("deleted")) {
                        newer.add(nihItem(item));
                    } else if (item.get("id").getAsInt() < next && item.has("deleted")) {
                        gone.add(nihItem(item));
                    }
                }
                created.add(q.getKey(), newer);
                updated.add(q.getKey(), new JsonArray());
                deleted.add(q.getKey(), gone);
            }
            JsonObject data = new JsonObject();
            data.add("createdItems", created);
            data.add("updatedItems", updated);
            data.add("deletedItems", deleted);
            return data;
        });
    }

    private static JsonObject nihItem(JsonObject item) {
        JsonObject out = new JsonObject();
        out.add("id", item.get("id"));
        out.add("name", item.get("name"));
        out.add("code", item.get("code"));
        return out;
    }

    /** The typeId of each NIH list. */
    private static final Map<String, Integer> NIH_TYPE_IDS = Map.of("lab", 6017, "medicine", 6018, "procedure", 6019, "disease", 6020);

    /**
     * Applies a PrescriptionInput body: complaints, notes, the NIH items (split by typeId into
     * labs 6017, medicines 6018, procedures 6019 and diseases 6020; an item sent by id alone takes
     * the type of the list item with that id, ids being unique across the lists), plain
     * medications and the deletions; publish shares it with the patient.
     */
    private static void applyPrescription(BackendServer s, BackendServer.Call call, JsonObject row) {
        JsonObject body = call.body;
        if (body.has("complaints") && !body.get("complaints").isJsonNull()) {
            row.add("complaints", body.get("complaints"));
        }
        if (body.has("notes") && !body.get("notes").isJsonNull()) {
            row.add("notes", body.get("notes"));
        }
        JsonArray nih = new JsonArray();
        for (String key : new String[]{"diagnosis", "additionalPrescriptionData"}) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                nih.addAll(body.getAsJsonArray(key));
            }
        }
        if (nih.size() > 0) {
            JsonObject extra = new JsonObject();
            JsonArray labs = new JsonArray();
            JsonArray medicines = new JsonArray();
            JsonArray procedures = new JsonArray();
            JsonArray diseases = new JsonArray();
            for (JsonElement e : nih) {
                JsonObject in = e.getAsJsonObject();
                int typeId = in.has("typeId") ? in.get("typeId").getAsInt() : 0;
                boolean other = in.has("isOther") && in.get("isOther").getAsBoolean();
                JsonObject known = null;
                for (JsonElement n : s.table("nihItems")) {
                    JsonObject item = n.getAsJsonObject();
                    if (!other && (typeId == 0 || NIH_TYPE_IDS.get(item.get("type").getAsString()) == typeId)
                            && in.has("id") && item.get("id").getAsString().equals(in.get("id").getAsString())) {
                        known = item;
                    }
                }
                if (typeId == 0 && known != null) {
                    typeId = NIH_TYPE_IDS.get(known.get("type").getAsString());
                }
                JsonObject out = new JsonObject();
                out.add("id", in.get("id"));
                out.add("name", known != null ? known.get("name") : in.get("name"));
                out.addProperty("typeId", typeId);
                out.addProperty("isOther", other);
                JsonElement code = known == null ? JsonNull.INSTANCE : known.get("code");
                if (typeId == 6020 || typeId == 0) {
                    out.add("code", code);
                    diseases.add(out);
                    continue;
                }
                out.add("instructions", in.get("instructions"));
                if (typeId == 6017) {
                    out.add("loincCode", code);
                    labs.add(out);
                } else if (typeId == 6019) {
                    out.add("cptCode", code);
                    procedures.add(out);
                } else {
                    out.add("medicineCode", code);
                    out.add("Dose", in.get("dosage"));
                    out.add("frequency", in.get("frequency"));
                    out.add("route", in.get("route"));
                    out.addProperty("duration", in.has("duration") ? (int) in.get("duration").getAsDouble() : 0);
                    out.addProperty("quantity", in.has("quantity") ? (int) in.get("quantity").getAsDouble() : 0);
                    medicines.add(out);
                }
            }
            extra.add("diseases", diseases);
            extra.add("labs", labs);
            extra.add("medicines", medicines);
            extra.add("procedures", procedures);
            row.add("additionalPrescriptionData", extra);
        }
        if (row.has("additionalPrescriptionData")) {
            row.getAsJsonObject("additionalPrescriptionData").add("complaints", row.get("complaints"));
            row.getAsJsonObject("additionalPrescriptionData").add("doctorsNotes", row.get("notes"));
        }
        JsonArray medications = row.getAsJsonArray("patientMedications");
        removeIds(medications, body.get("deleteMedicationIds"));
        removeIds(row.getAsJsonArray("patientDiagnoseDiseases"), body.get("deleteDiagnosisIds"));
        if (body.has("medications") && body.get("medications").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("medications")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject med = null;
                for (JsonElement m : medications) {
                    if (in.has("id") && !in.get("id").isJsonNull()
                            && m.getAsJsonObject().get("id").getAsString().equals(in.get("id").getAsString())) {
                        med = m.getAsJsonObject();
                    }
                }
                if (med == null) {
                    med = new JsonObject();
                    med.addProperty("id", s.nextId("prescriptionMedications"));
                    med.addProperty("createdAt", now());
                    med.addProperty("published", false);
                    s.table("prescriptionMedications").add(med.deepCopy());
                    medications.add(med);
                }
                med.add("drugName", in.get("drugName"));
                med.add("dosage", in.get("dosage"));
                med.add("comments", in.get("comments"));
                med.addProperty("updatedAt", now());
            }
        }
        if (body.has("publish") && body.get("publish").getAsBoolean()) {
            row.addProperty("isDraft", false);
            for (JsonElement m : medications) {
                m.getAsJsonObject().addProperty("published", true);
            }
            for (JsonElement d : row.getAsJsonArray("patientDiagnoseDiseases")) {
                d.getAsJsonObject().addProperty("published", true);
            }
        }
    }

    private static void removeIds(JsonArray rows, JsonElement ids) {
        if (ids == null || !ids.isJsonArray()) {
            return;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (rows.get(i).getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    rows.remove(i);
                }
            }
        }
    }

    // ---- past history (PatientPastHistoryService; doctors read through PatientMedicalLifestyleHistoryService) --

    private static void pastHistory(BackendServer s) {
        crud(s, "immunizations", "immunizations", "immunizations", (call, row) -> {
            row.add("vaccination", lookup(s, "vaccination", call.field("vaccinationId")));
            boolean booster = call.field("boosterId") != null;
            row.add("booster", booster ? lookup(s, "booster", call.field("boosterId")) : JsonNull.INSTANCE);
            row.addProperty("boosterQuantity", booster ? call.field("boosterQuantity") : null);
        });
        crud(s, "allergies", "allergies", "allergies", (call, row) -> {
            row.add("allergy", lookup(s, "allergy", call.field("allergyId")));
            row.add("allergyReaction", lookup(s, "allergyReaction", call.field("allergyReactionId")));
            row.addProperty("treatment", call.field("treatment"));
        });
        crud(s, "familyDiseaseHistories", "family-disease-histories", "family-disease-histories", (call, row) -> {
            row.add("disease", lookup(s, "disease", call.field("diseaseId")));
            row.add("relation", lookup(s, "familyRelation", call.field("relationId")));
        });
        crud(s, "pastDiseases", "past-diseases/details", "past-diseases", (call, row) -> {
            row.add("disease", lookup(s, "disease", call.field("diseaseId")));
            row.addProperty("treatment", Boolean.parseBoolean(call.field("treatment")));
            files(s, call, row);
        });
        crud(s, "surgicalTreatments", "surgical-treatments/details", "surgical-treatments", (call, row) -> {
            row.add("surgery", lookup(s, "surgery", call.field("surgicalId")));
            row.addProperty("surgicalId", call.field("surgicalId"));
            row.addProperty("reason", call.field("reason"));
            row.addProperty("date", call.field("date"));
            row.addProperty("patientId", row.get("userId").getAsString());
            files(s, call, row);
            JsonArray files = row.getAsJsonArray("medicalFiles");
            row.addProperty("fileCount", String.valueOf(files.size()));
            row.add("thumbnail", files.size() == 0 ? JsonNull.INSTANCE : files.get(0).getAsJsonObject().get("thumbnail"));
        });
    }

    /** Keeps the record's files, drops those named in deleteFileIds ("[3, 7]") and adds each attachmentN part. */
    private static void files(BackendServer s, BackendServer.Call call, JsonObject row) {
        JsonArray files = row.has("medicalFiles") ? row.getAsJsonArray("medicalFiles") : new JsonArray();
        String deleteIds = call.field("deleteFileIds");
        if (deleteIds != null && deleteIds.startsWith("[")) {
            for (String id : deleteIds.replaceAll("[\\[\\] ]", "").split(",")) {
                for (int i = files.size() - 1; i >= 0; i--) {
                    if (files.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                        files.remove(i);
                    }
                }
            }
        }
        for (String key : call.body.keySet()) {
            if (key.startsWith("attachment")) {
                String url = call.field(key);
                JsonObject file = new JsonObject();
                file.addProperty("id", s.nextId("medicalFiles"));
                file.addProperty("signedUrl", url);
                file.addProperty("fileKey", url.substring(url.indexOf("files/")));
                file.addProperty("thumbnail", url);
                s.table("medicalFiles").add(file.deepCopy());
                files.add(file);
            }
        }
        row.add("medicalFiles", files);
    }

    // ---- medications and life styles (LifestyleMedicationService) -----------------------------

    private static void lifestyle(BackendServer s) {
        crud(s, "patientMedications", "medications", "medications", (call, row) -> {
            row.addProperty("drugName", call.field("drugName"));
            row.addProperty("dosage", call.field("dosage"));
            row.addProperty("comments", call.field("comments"));
            if (!row.has("published")) {
                row.addProperty("published", false);
            }
        });
        // The type query (physical or social) picks the list.
        crud(s, "lifeStyles", "life-styles", "life-styles", (call, row) -> {
            row.addProperty("type", call.field("type"));
            row.addProperty("name", call.field("name"));
            row.addProperty("frequency", call.field("frequency"));
        });
    }

    /**
     * The signed-in patient's records: paged list (also at path/patient/{patientId} for doctors),
     * add, update at path/{id} and delete at deletePath/{id}.
     */
    private static void crud(BackendServer s, String table, String path, String deletePath, Fill fill) {
        BackendServer.Route list = call -> {
            JsonObject user = call.user();
            String patientId = call.param("patientId");
            if (patientId == null) {
                patientId = user.get("id").getAsString();
            } else if (!"doctor".equals(user.get("role").getAsString()) && !patientId.equals(user.get("id").getAsString())) {
                throw new BackendServer.Failure(403, "Forbidden");
            }
            String type = call.query.get("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(s.table(table))) {
                if (row.get("userId").getAsString().equals(patientId)
                        && (type == null || row.has("type") && type.equals(row.get("type").getAsString()))) {
                    rows.add(row);
                }
            }
            return page(call, rows);
        };
        s.on("GET", "api/v1/" + path, list);
        s.on("GET", "api/v1/" + path + "/patient/{patientId}", list);
        s.on("POST", "api/v1/" + path, call -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId(table));
            row.addProperty("userId", call.user().get("id").getAsInt());
            row.addProperty("createdAt", now());
            row.addProperty("updatedAt", now());
            fill.apply(call, row);
            s.table(table).add(row);
            return row;
        });
        s.on("PUT", "api/v1/" + path + "/{id}", call -> {
            JsonObject row = owned(s, call, table);
            JsonObject copy = row.deepCopy();
            fill.apply(call, copy);
            copy.addProperty("updatedAt", now());
            copy.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            return row;
        });
        s.on("DELETE", "api/v1/" + deletePath + "/{id}", call -> {
            s.table(table).remove(owned(s, call, table));
            JsonObject data = new JsonObject();
            data.addProperty("message", "Record deleted successfully");
            return data;
        });
    }

    private static JsonObject owned(BackendServer s, BackendServer.Call call, String table) throws BackendServer.Failure {
        JsonObject row = s.find(table, "id", call.param("id"));
        if (row == null || !row.get("userId").getAsString().equals(call.user().get("id").getAsString())) {
            throw new BackendServer.Failure(404, "Record not found");
        }
        return row;
    }

    /** A lookup as the history entities hold it: {id, lookupDetails:[{value}]}. */
    private static JsonObject lookup(BackendServer s, String type, String id) throws BackendServer.Failure {
        for (JsonElement e : s.table(LOOKUPS)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsString().equals(id) && (!row.has("type") || row.get("type").getAsString().equals(type))) {
                JsonObject out = new JsonObject();
                out.addProperty("id", row.get("id").getAsLong());
                if (row.has("lookupDetails")) {
                    out.add("lookupDetails", row.get("lookupDetails"));
                } else {
                    JsonObject detail = new JsonObject();
                    detail.add("value", row.get("value"));
                    JsonArray details = new JsonArray();
                    details.add(detail);
                    out.add("lookupDetails", details);
                }
                return out;
            }
        }
        throw new BackendServer.Failure(400, "Invalid id");
    }

    // ---- the doctor's schedule (ScheduleService) ----------------------------------------------

    private static void schedules(BackendServer s) {
        // A patient reads a doctor's roster by doctorId; a doctor reads his own.
        s.on("GET", "api/v1/schedules", call -> {
            String doctorId = call.query("doctorId", call.user().get("id").getAsString());
            JsonArray data = new JsonArray();
            for (JsonElement e : s.table("rosterSchedules")) {
                if (e.getAsJsonObject().get("doctorId").getAsString().equals(doctorId)) {
                    data.add(withTimeEnd(s, e.getAsJsonObject()));
                }
            }
            return data;
        });
        // schedules: JSON array of RoasterData (id 0 = new); deleteIds: JSON array of ids. Without
        // deleteIds the posted list is the whole roster.
        s.on("POST", "api/v1/schedules", call -> {
            String doctorId = doctor(call).get("id").getAsString();
            JsonArray items = JsonParser.parseString(AuthRoutes.first(call.field("schedules"), "[]")).getAsJsonArray();
            List<String> deleteIds = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(AuthRoutes.first(call.field("deleteIds"), "[]")).getAsJsonArray()) {
                deleteIds.add(id.getAsString());
            }
            List<String> kept = new ArrayList<>();
            for (JsonElement item : items) {
                kept.add(item.getAsJsonObject().has("id") ? item.getAsJsonObject().get("id").getAsString() : "0");
            }
            JsonArray table = s.table("rosterSchedules");
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject row = table.get(i).getAsJsonObject();
                String id = row.get("id").getAsString();
                if (row.get("doctorId").getAsString().equals(doctorId)
                        && (deleteIds.isEmpty() ? !kept.contains(id) : deleteIds.contains(id))) {
                    table.remove(i);
                }
            }
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject row = item.has("id") ? s.find("rosterSchedules", "id", item.get("id").getAsString()) : null;
                if (row == null || !row.get("doctorId").getAsString().equals(doctorId)) {
                    row = new JsonObject();
                    row.addProperty("id", s.nextId("rosterSchedules"));
                    row.addProperty("doctorId", Integer.parseInt(doctorId));
                    table.add(row);
                }
                for (String key : new String[]{"timeStart", "timeEnd", "duration", "day", "consultationCount", "dateStart", "dateEnd"}) {
                    row.add(key, item.has(key) ? item.get(key) : JsonNull.INSTANCE);
                }
                row.addProperty("timeZone", call.field("timeZone"));
            }
            return new JsonObject();
        });
        s.on("GET", "api/v1/custom-schedules", call -> {
            String doctorId = doctor(call).get("id").getAsString();
            JsonArray data = new JsonArray();
            for (JsonElement e : s.table("customSchedules")) {
                if (e.getAsJsonObject().get("doctorId").getAsString().equals(doctorId)) {
                    data.add(withTimeEnd(s, e.getAsJsonObject()));
                }
            }
            return data;
        });
        // The posted list replaces the doctor's custom schedules; entries without a clusterId start a new cluster.
        s.on("POST", "api/v1/custom-schedules", call -> {
            String doctorId = doctor(call).get("id").getAsString();
            JsonArray table = s.table("customSchedules");
            for (int i = table.size() - 1; i >= 0; i--) {
                if (table.get(i).getAsJsonObject().get("doctorId").getAsString().equals(doctorId)) {
                    table.remove(i);
                }
            }
            JsonArray items = call.body.has("schedules") ? call.body.getAsJsonArray("schedules") : new JsonArray();
            for (JsonElement e : items) {
                JsonObject row = customSchedule(e.getAsJsonObject(), doctorId, call.field("timeZone"));
                row.addProperty("id", s.nextId("customSchedules"));
                if (!row.has("clusterId") || row.get("clusterId").isJsonNull()) {
                    row.addProperty("clusterId", UUID.randomUUID().toString());
                }
                table.add(row);
            }
            return new JsonObject();
        });
        s.on("PUT", "api/v1/custom-schedules/{clusterId}", call -> {
            String doctorId = doctor(call).get("id").getAsString();
            JsonArray table = s.table("customSchedules");
            JsonObject first = null;
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject row = table.get(i).getAsJsonObject();
                if (row.get("doctorId").getAsString().equals(doctorId) && call.param("clusterId").equals(row.get("clusterId").getAsString())) {
                    first = row;
                    table.remove(i);
                }
            }
            if (first == null) {
                throw new BackendServer.Failure(404, "Schedule not found");
            }
            JsonObject row = customSchedule(call.body, doctorId, first.has("timeZone") ? first.get("timeZone").getAsString() : null);
            row.add("id", first.get("id"));
            row.addProperty("clusterId", call.param("clusterId"));
            table.add(row);
            return new JsonObject();
        });
        s.on("DELETE", "api/v1/custom-schedules/{clusterId}", call -> {
            String doctorId = doctor(call).get("id").getAsString();
            JsonArray table = s.table("customSchedules");
            boolean found = false;
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject row = table.get(i).getAsJsonObject();
                if (row.get("doctorId").getAsString().equals(doctorId) && call.param("clusterId").equals(row.get("clusterId").getAsString())) {
                    table.remove(i);
                    found = true;
                }
            }
            if (!found) {
                throw new BackendServer.Failure(404, "Schedule not found");
            }
            return new JsonObject();
        });
    }

    /** A copy of a schedule row with its timeEnd: start plus each consultation and the doctor's slack after it. */
    private static JsonObject withTimeEnd(BackendServer s, JsonObject row) {
        JsonObject out = row.deepCopy();
        if ((!out.has("timeEnd") || out.get("timeEnd").isJsonNull()) && out.has("timeStart") && !out.get("timeStart").isJsonNull()
                && out.has("duration") && !out.get("duration").isJsonNull()) {
            JsonObject doctor = s.find("users", "id", out.get("doctorId").getAsString());
            int slack = doctor != null && doctor.has("schedulerSlackTime") ? doctor.get("schedulerSlackTime").getAsInt() : 0;
            int count = out.get("consultationCount").getAsInt();
            out.addProperty("timeEnd", out.get("timeStart").getAsInt() + count * (out.get("duration").getAsInt() + slack));
        }
        return out;
    }

    /** A SpecialEditData row (Gson field names) for the doctor. */
    private static JsonObject customSchedule(JsonObject in, String doctorId, String timeZone) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"clusterId", "dateStart", "dateEnd", "timeStart", "timeEnd", "isAvailable", "duration", "consultationCount"}) {
            if (in.has(key)) {
                row.add(key, in.get(key));
            }
        }
        // A day off comes without times, duration and count; it is stored with zeros, as the app reads times of every entry.
        for (String key : new String[]{"timeStart", "duration", "consultationCount"}) {
            if (!row.has(key) || row.get(key).isJsonNull()) {
                row.addProperty(key, 0);
            }
        }
        row.addProperty("doctorId", Integer.parseInt(doctorId));
        row.addProperty("timeZone", timeZone);
        return row;
    }

    // ---- shared ---------------------------------------------------------------------------------

    private static JsonObject doctor(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject user = call.user();
        if (!"doctor".equals(user.get("role").getAsString())) {
            throw new BackendServer.Failure(403, "Only doctors can do this");
        }
        return user;
    }

    /** The consultation (ConsultationRoutes' table, read only); the signed-in user must be its patient or doctor. */
    private static JsonObject participant(BackendServer s, BackendServer.Call call, String consultationId) throws BackendServer.Failure {
        JsonObject user = call.user();
        JsonObject consultation = s.find("consultations", "id", consultationId);
        if (consultation == null) {
            throw new BackendServer.Failure(404, "Consultation not found");
        }
        String id = user.get("id").getAsString();
        if (!id.equals(consultation.get("patientId").getAsString()) && !id.equals(consultation.get("doctorId").getAsString())) {
            throw new BackendServer.Failure(403, "Forbidden");
        }
        return consultation;
    }

    /** The rows of a table, last added first. */
    private static List<JsonObject> newestFirst(JsonArray table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table) {
            rows.add(0, e.getAsJsonObject());
        }
        return rows;
    }

    /** One page of rows (limit, offset) with meta.limit, meta.offset and meta.totalCount. */
    private static BackendServer.Reply page(BackendServer.Call call, List<JsonObject> rows) {
        int limit = Integer.parseInt(call.query("limit", "20"));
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
        return new BackendServer.Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
