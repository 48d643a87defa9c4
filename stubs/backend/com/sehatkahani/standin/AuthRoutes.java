package com.sehatkahani.standin;

import com.google.gson.JsonObject;

/** Stand-in backend: the version ping and the auth/ endpoints (AuthService). */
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
            if (user == null || !user.get("password").getAsString().equals(call.field("password"))) {
                throw new BackendServer.Failure(400, "Invalid email/phone or password");
            }
            return authData(s, user);
        });
        s.on("POST", "api/v1/auth/logout", call -> {
            call.user();
            s.tokens.remove(call.headers.get("authorization"));
            return new JsonObject();
        });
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
