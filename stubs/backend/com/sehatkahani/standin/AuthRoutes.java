package com.sehatkahani.standin;

import com.google.gson.JsonObject;

/** Stand-in backend: the version ping, the auth/ endpoints and zong/user (AuthService). */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(BackendServer s) {
        // Version info for the force-update check: the seed's "ping" object.
        s.on("GET", "api/v1/ping", call -> s.db.getAsJsonObject("ping"));
        s.on("GET", "api/v1/auth/ping", call -> {
            call.user();
            return new JsonObject();
        });
        s.on("POST", "api/v1/auth/login", call -> {
            String login = first(call.field("email"), call.field("phone"), call.field("userName"), call.field("username"));
            JsonObject user = login == null ? null : login.contains("@")
                    ? s.find("users", "email", login) : s.find("users", "phone", login);
            if (user == null || !String.valueOf(call.field("password")).equals(ProfileRoutes.str(user, "password"))) {
                throw new BackendServer.Failure(400, "Invalid email/phone or password");
            }
            return authData(s, user);
        });
        // Ends the session of the request's token; a client whose token is already gone has nothing left to end.
        s.on("POST", "api/v1/auth/logout", call -> {
            String token = call.headers.get("authorization");
            if (token != null) {
                s.tokens.remove(token.replaceFirst("(?i)^bearer\\s+", ""));
            }
            return new JsonObject();
        });
        // A social login sends the social account id ("google_<id>") as userName and no password.
        s.on("POST", "api/v1/auth/social-login", call -> {
            JsonObject user = call.field("userName") == null ? null : s.find("users", "userName", call.field("userName"));
            if (user == null) {
                throw new BackendServer.Failure(404, "No account for this sign-in; please sign up");
            }
            return authData(s, user);
        });
        s.on("POST", "api/v1/auth/validate-user", call -> {
            if (taken(s, call.field("email"), call.field("phone"))) {
                throw new BackendServer.Failure(409, "An account already exists with this email or phone number");
            }
            return new JsonObject();
        });
        // CreateAccountRequest; userName is the email, or the social account id of a social sign-up.
        s.on("POST", "api/v1/auth/signup", call -> {
            String email = call.field("email");
            String phone = call.field("phone");
            String userName = call.field("userName");
            if (taken(s, email, phone) || (userName != null && s.find("users", "userName", userName) != null)) {
                throw new BackendServer.Failure(409, "An account already exists with this email or phone number");
            }
            String role = first(call.field("role"), "patient");
            if (!role.equals("patient") && !role.equals("doctor")) {
                throw new BackendServer.Failure(400, "Invalid role");
            }
            int id = s.nextId("users");
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("email", email);
            user.addProperty("phone", phone);
            user.addProperty("userName", userName);
            user.addProperty("password", call.field("password"));
            user.addProperty("role", role);
            user.addProperty("firstName", call.field("firstName"));
            user.addProperty("lastName", call.field("lastName"));
            user.addProperty("isProfileCreated", false);
            user.addProperty("pubnubChannel", "channel-user-" + id);
            user.addProperty("dateOfBirth", ProfileRoutes.date(call.field("dateOfBirth")));
            user.addProperty("city", first(call.field("cityName"), cityName(s, call.field("cityLookupId"))));
            JsonObject country = ProfileRoutes.lookup(s, "country", call.field("countryLookupId"));
            JsonObject state = ProfileRoutes.lookup(s, "state", call.field("stateLookupId"));
            user.add("country", country == null ? null : ProfileRoutes.lookupData(country));
            user.add("state", state == null ? null : ProfileRoutes.lookupData(state));
            user.add("status", ProfileRoutes.lookupData(ProfileRoutes.lookupByValue(s, "userStatus", "Active")));
            user.addProperty("isUserOnline", false);
            JsonObject settings = new JsonObject();
            settings.addProperty("muteNotifications", false);
            if (role.equals("doctor")) {
                settings.addProperty("instantConsultation", false);
                settings.addProperty("timeToBookAppointment", 1);
            } else {
                user.addProperty("freeConsultations", "0");
                user.addProperty("isZongUser", false);
            }
            user.add("settings", settings);
            user.addProperty("notificationsReadAt", 0);
            s.table("users").add(user);
            return authData(s, user);
        });
        // The reset link carries a one-time code; the stand-in keeps it in passwordResets.
        s.on("POST", "api/v1/auth/forgot-password", call -> {
            String email = call.field("email");
            if (email == null || s.find("users", "email", email) == null) {
                throw new BackendServer.Failure(404, "No account uses this email");
            }
            JsonObject reset = s.find("passwordResets", "email", email);
            if (reset == null) {
                reset = new JsonObject();
                reset.addProperty("id", s.nextId("passwordResets"));
                reset.addProperty("email", email);
                s.table("passwordResets").add(reset);
            }
            reset.addProperty("code", java.util.UUID.randomUUID().toString());
            return new JsonObject();
        });
        s.on("POST", "api/v1/auth/set-password", call -> {
            JsonObject reset = call.field("email") == null ? null : s.find("passwordResets", "email", call.field("email"));
            JsonObject user = call.field("email") == null ? null : s.find("users", "email", call.field("email"));
            if (reset == null || user == null || !reset.get("code").getAsString().equals(call.field("code"))) {
                throw new BackendServer.Failure(400, "This reset link is invalid or has expired");
            }
            if (call.field("password") == null || call.field("password").isEmpty()) {
                throw new BackendServer.Failure(400, "Password is required");
            }
            user.addProperty("password", call.field("password"));
            user.addProperty("forceResetPassword", false);
            s.table("passwordResets").remove(reset);
            return new JsonObject();
        });
        s.on("POST", "api/v1/auth/change-password", call -> {
            JsonObject user = call.user();
            if (!String.valueOf(call.field("oldPassword")).equals(ProfileRoutes.str(user, "password"))) {
                throw new BackendServer.Failure(400, "The current password is wrong");
            }
            if (call.field("newPassword") == null || call.field("newPassword").isEmpty()) {
                throw new BackendServer.Failure(400, "Password is required");
            }
            user.addProperty("password", call.field("newPassword"));
            return new JsonObject();
        });
        // No body: the signed-in user becomes a Zong user.
        s.on("POST", "api/v1/zong/user", call -> {
            call.user().addProperty("isZongUser", true);
            return new JsonObject();
        });
    }

    /** Whether an account already uses this email or phone (blank values match nothing). */
    private static boolean taken(BackendServer s, String email, String phone) {
        return (email != null && !email.isEmpty() && s.find("users", "email", email) != null)
                || (phone != null && !phone.isEmpty() && s.find("users", "phone", phone) != null);
    }

    private static String cityName(BackendServer s, String cityId) {
        JsonObject city = cityId == null ? null : s.find("cities", "id", cityId);
        return city == null ? null : city.get("name").getAsString();
    }

    /** AuthData: token, role{name}, user, forceResetPassword. */
    static JsonObject authData(BackendServer s, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", s.issueToken(user.get("id").getAsInt()));
        JsonObject role = new JsonObject();
        role.addProperty("name", user.get("role").getAsString());
        data.add("role", role);
        data.add("user", publicUser(user));
        data.addProperty("forceResetPassword", user.has("forceResetPassword") && user.get("forceResetPassword").getAsBoolean());
        return data;
    }

    /** The user without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }

    static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }
}
