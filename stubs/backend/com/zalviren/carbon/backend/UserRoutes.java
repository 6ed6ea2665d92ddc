// Replaces the app's backend for the JVM build: sign-in (password check, token issue), the
// users/... endpoints of UserService, accounts/... of AccountService and the app-level calls.
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import com.zalviren.carbon.backend.BackendServer.HttpError;
import com.zalviren.carbon.backend.BackendServer.Req;
import com.zalviren.carbon.backend.BackendServer.Resp;

import static com.zalviren.carbon.backend.Store.eq;
import static com.zalviren.carbon.backend.Store.num;
import static com.zalviren.carbon.backend.Store.str;

final class UserRoutes {

    /**
     * ret codes of users/continue. The app (UserInteractorImpl.createUser) tests only for "20101013" and
     * takes it as a known user (isSignUp = !"20101013".equals(code)); any other code means sign-up.
     */
    static final String CODE_KNOWN_USER = "20101013";
    static final String CODE_NEW_USER = "20101012";

    private final BackendServer s;
    private final Store store;
    private final Views views;

    UserRoutes(BackendServer s) {
        this.s = s;
        this.store = s.store;
        this.views = new Views(store);
    }

    void register() {
        // sign-in for the Firebase stand-in (and anything else that holds a password)
        s.open("POST", "auth/sign_in", this::signIn);
        s.open("POST", "auth/sign_up", this::signUp);
        s.open("POST", "auth/custom_token", this::signInWithCustomToken);
        s.open("POST", "auth/credential", this::signInWithCredential);
        s.open("POST", "auth/sign_in_methods", this::signInMethods);
        s.on("POST", "auth/refresh", r -> session(r.user, store.issueToken(r.userId()), "Token refreshed"));

        // UserService
        s.open("POST", "users/login", this::login);
        s.open("POST", "users/continue", this::continueUser);
        s.open("POST", "users", this::createUser);
        s.open("POST", "users/forgot_password", this::forgotPassword);
        s.open("POST", "users/custom_token", this::customToken);
        s.open("POST", "users/sso_token", this::customToken);
        s.on("POST", "users/logout", r -> {
            store.revoke(r.token());
            return Json.plainOk("0", "Signed out");
        });
        s.on("GET", "users/me", r -> Json.plain("user", views.plainUser(r.user)));
        s.on("GET", "users/terms_version", this::termsVersion);
        s.on("POST", "users/terms_version", r -> {
            r.user.addProperty("terms_version", currentTermsVersion());
            return termsVersion(r);
        });
        s.on("GET", "users/{id}", r -> Json.plain("user", views.plainUser(liveUser(r.id("id")))));
        s.on("PATCH|PUT", "users/{id}", this::updateUser);
        s.on("DELETE", "users/{id}", this::deleteUser);
        s.on("POST", "v4/firestore/token", r -> {
            final JsonObject o = new JsonObject();
            o.addProperty("custom_token", newCustomToken(r.userId()));
            o.addProperty("uid", str(r.user, "firebase_id"));
            return Json.plain(o);
        });

        // AccountService
        s.on("GET", "accounts", r -> {
            final JsonArray list = new JsonArray();
            store.where("accounts", "user_id", r.userId()).forEach(a -> list.add(views.plainAccount(a)));
            return Json.plain("accounts", list);
        });
        s.on("GET", "accounts/{id}", r -> Json.plain("account", views.plainAccount(myAccount(r))));
        s.on("POST", "accounts", r -> {
            final JsonObject a = new JsonObject();
            a.addProperty("user_id", r.userId());
            a.addProperty("type_id", Integer.parseInt(r.required("type_id")));
            a.addProperty("detail", r.required("detail"));
            return Json.plain("account", views.plainAccount(store.insert("accounts", a)));
        });
        s.on("PATCH|PUT", "accounts/{id}", r -> {
            final JsonObject a = myAccount(r);
            if (r.str("detail") != null) {
                a.addProperty("detail", r.str("detail"));
            }
            if (r.str("type_id") != null) {
                a.addProperty("type_id", Integer.parseInt(r.str("type_id")));
            }
            return Json.plain("account", views.plainAccount(a));
        });
        s.on("DELETE", "accounts/{id}", r -> {
            final JsonObject a = myAccount(r);
            store.remove("accounts", num(a, "id"));
            return Json.plain("account", views.plainAccount(a));
        });

        // app-level calls of EventService
        s.open("GET", "apps/{app_id}/versions", r -> {
            final JsonObject app = store.find("apps", r.id("app_id"));
            final JsonObject v = app != null ? app.deepCopy() : store.all("apps").get(0).deepCopy();
            v.remove("id");
            return Json.plain("version", v);
        });
        s.on("POST", "apps/{app_id}/review", r -> {
            final JsonObject review = r.body.has("review") ? r.body.getAsJsonObject("review").deepCopy() : new JsonObject();
            review.addProperty("app_id", r.id("app_id"));
            review.addProperty("user_id", r.userId());
            store.insert("reviews", review);
            return Json.plainOk("0", "Thanks for your review");
        });
        s.on("GET", "tools/identity/encode", r -> {
            final String id = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(("user:" + r.userId()).getBytes(StandardCharsets.UTF_8));
            return Json.plain("identifier", new com.google.gson.JsonPrimitive(id));
        });
        s.open("GET", "tools/identity/decode", r -> {
            final String raw = new String(Base64.getUrlDecoder().decode(r.q("identifier")), StandardCharsets.UTF_8);
            final JsonObject o = new JsonObject();
            o.addProperty("user_id", Long.parseLong(raw.substring("user:".length())));
            return Json.plain(o);
        });
    }

    // ---- sign-in ----

    private JsonObject byEmail(String email) {
        return store.first("users", u -> eq(str(u, "email"), email) && !Store.bool(u, "is_deleted"));
    }

    private JsonObject checkPassword(Req r) {
        final JsonObject u = byEmail(r.required("email"));
        if (u == null || !str(u, "password").equals(r.required("password"))) {
            throw new HttpError(401, "2001", "Sign-in failed", "Wrong email or password");
        }
        return u;
    }

    /** The session answer: firebase_token carries the token (the app stores it from any answer). */
    private Resp session(JsonObject u, String token, String message) {
        final JsonObject o = new JsonObject();
        final JsonObject user = views.plainUser(u);
        user.addProperty("token", token);
        o.add("user", user);
        o.addProperty("firebase_token", token);
        o.addProperty("id_token", token);
        o.addProperty("uid", str(u, "firebase_id"));
        o.addProperty("user_id", num(u, "id"));
        o.addProperty("email", str(u, "email"));
        o.add("meta", Json.meta("0", "OK", message));
        return Json.plain(o);
    }

    private Resp signIn(Req r) {
        final JsonObject u = checkPassword(r);
        return session(u, store.issueToken(num(u, "id")), "Signed in");
    }

    private Resp signUp(Req r) {
        final String email = r.required("email");
        final String password = r.required("password");
        if (byEmail(email) != null) {
            throw new HttpError(422, "2002", "Sign-up failed", "A user with this email already exists");
        }
        if (password.length() < 6) {
            throw new HttpError(422, "2003", "Sign-up failed", "The password needs at least 6 characters");
        }
        final JsonObject u = new JsonObject();
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("first_name", "");
        u.addProperty("last_name", "");
        u.addProperty("firebase_id", "uid-" + UUID.randomUUID());
        u.addProperty("is_ghost", false);
        store.insert("users", u);
        return session(u, store.issueToken(num(u, "id")), "Signed up");
    }

    private Resp signInWithCustomToken(Req r) {
        final Long id = store.customTokens.remove(r.required("custom_token"));
        if (id == null || store.find("users", id) == null) {
            throw new HttpError(401, "2004", "Sign-in failed", "Unknown or used custom token");
        }
        return session(store.find("users", id), store.issueToken(id), "Signed in");
    }

    /**
     * auth/credential: a Google or Facebook token (a JWT whose claims name the provider user) signs in
     * that user's account; a new provider user gets one.
     */
    private Resp signInWithCredential(Req r) {
        final JsonObject claims;
        try {
            // Firebase's signInWithCredential has Google check a Google ID token's signature,
            // issuer and expiry before it trusts the claims, but this stub only Base64-decodes the
            // second dot-separated segment and takes its claims as they stand, so any token with a
            // readable payload naming a "sub" signs in.
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(r.required("token").split("\\.")[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(401, "2008", "Sign-in failed", "Unreadable " + r.str("provider") + " token");
        }
        if (str(claims, "sub").isEmpty()) {
            throw new HttpError(401, "2008", "Sign-in failed", "The token names no user");
        }
        final JsonObject u = providerUser(str(claims, "sub"), str(claims, "email"), str(claims, "given_name"),
                str(claims, "family_name"));
        return session(u, store.issueToken(num(u, "id")), "Signed in");
    }

    /**
     * The account of a provider user, found by its provider uid or email. A new provider user gets an
     * account, a ghost until users (POST) fills its profile, so users/continue still answers sign-up.
     */
    private JsonObject providerUser(String uid, String email, String firstName, String lastName) {
        JsonObject u = store.first("users", x -> !Store.bool(x, "is_deleted")
                && (email != null && !email.isEmpty() && eq(str(x, "email"), email) || uid != null && uid.equals(str(x, "firebase_id"))));
        if (u == null) {
            u = new JsonObject();
            u.addProperty("email", email);
            u.addProperty("first_name", firstName != null ? firstName : "");
            u.addProperty("last_name", lastName != null ? lastName : "");
            u.addProperty("firebase_id", uid);
            u.addProperty("is_ghost", true);
            store.insert("users", u);
        }
        return u;
    }

    private Resp signInMethods(Req r) {
        final JsonArray methods = new JsonArray();
        if (byEmail(r.required("email")) != null) {
            methods.add("password");
        }
        return Json.plain("sign_in_methods", methods);
    }

    /** users/login: the token from auth/sign_in (or email + password) gives the user. */
    private Resp login(Req r) {
        final String token = r.str("token") != null ? r.str("token") : r.token();
        JsonObject u = store.userForToken(token);
        String issued = token;
        if (u == null && r.str("email") != null) {
            u = checkPassword(r);
            issued = store.issueToken(num(u, "id"));
        }
        if (u == null) {
            throw new HttpError(401, "2005", "Login failed", "Invalid token");
        }
        if (r.str("notification_key") != null) {
            u.addProperty("notification_key", r.str("notification_key"));
        }
        return session(u, issued, "Logged in");
    }

    private Resp continueUser(Req r) {
        final String email = r.str("email");
        final String uid = r.str("uid");
        final JsonObject u = store.first("users", x -> !Store.bool(x, "is_deleted")
                && (email != null && eq(str(x, "email"), email) || uid != null && uid.equals(str(x, "firebase_id"))));
        final JsonObject o = new JsonObject();
        o.addProperty("provider", r.str("provider"));
        if (u == null || Store.bool(u, "is_ghost")) {
            o.addProperty("step", "register");
            o.add("meta", Json.meta(CODE_NEW_USER, "New user", "No account yet; please sign up"));
        } else {
            o.addProperty("step", "login");
            // no token here: knowing an email is no proof; the password (or provider) sign-in gives one
            o.add("user", views.plainUser(u));
            o.add("meta", Json.meta(CODE_KNOWN_USER, "Welcome back", "Account found"));
        }
        return Json.plain(o);
    }

    /** users (POST): fills the profile of the user the token belongs to (or a new one). */
    private Resp createUser(Req r) {
        String token = r.str("token") != null ? r.str("token") : r.token();
        JsonObject found = store.userForToken(token);
        if (found == null) {
            if (r.str("email") == null) {
                throw new HttpError(401, "2005", "Sign-up failed", "Invalid token");
            }
            found = new JsonObject();
            found.addProperty("email", r.str("email"));
            found.addProperty("firebase_id", r.str("provider_uid") != null ? r.str("provider_uid") : "uid-" + UUID.randomUUID());
            store.insert("users", found);
            token = null;
        }
        final JsonObject u = found;
        applyProfile(u, r.body);
        u.addProperty("is_ghost", false);
        if (r.str("ghost_id") != null) {
            final JsonObject ghost = store.find("users", Long.parseLong(r.str("ghost_id")));
            if (ghost != null && ghost != u && Store.bool(ghost, "is_ghost")) {
                // the ghost's attendances move to the real user
                store.where("attendees", "user_id", num(ghost, "id")).forEach(a -> a.addProperty("user_id", num(u, "id")));
                ghost.addProperty("is_deleted", true);
            }
        }
        return session(u, token != null ? token : store.issueToken(num(u, "id")), "Profile saved");
    }

    private static void applyProfile(JsonObject u, JsonObject body) {
        for (String k : new String[]{"first_name", "last_name", "email", "title", "company", "picture_url", "bio",
                "place_address", "place_id", "notification_key"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                u.add(k, body.get(k));
            }
        }
    }

    private Resp updateUser(Req r) {
        if (r.id("id") != r.userId()) {
            throw HttpError.forbidden("You can only update your own profile");
        }
        final String email = r.str("email");
        if (email != null && !eq(email, str(r.user, "email")) && byEmail(email) != null) {
            throw new HttpError(422, "2002", "Update failed", "Another user has this email");
        }
        applyProfile(r.user, r.body);
        return Json.plain("user", views.plainUser(r.user));
    }

    private Resp deleteUser(Req r) {
        if (r.id("id") != r.userId()) {
            throw HttpError.forbidden("You can only delete your own account");
        }
        final long id = r.userId();
        r.user.addProperty("is_deleted", true);
        store.all("attendees").removeIf(a -> num(a, "user_id") == id);
        store.all("connections").removeIf(c -> num(c, "source_id") == id || num(c, "target_id") == id);
        store.revokeAll(id);
        return Json.plainOk("0", "Account deleted");
    }

    private Resp forgotPassword(Req r) {
        final JsonObject u = byEmail(r.required("email"));
        if (u == null) {
            throw new HttpError(404, "2006", "Unknown email", "No user with this email");
        }
        final JsonObject mail = new JsonObject();
        mail.addProperty("to", str(u, "email"));
        mail.addProperty("kind", "reset_password");
        mail.addProperty("code", UUID.randomUUID().toString().substring(0, 8));
        store.insert("outbox", mail);
        return Json.plainOk("0", "We sent you an email to reset your password");
    }

    /** users/custom_token and users/sso_token: a one-shot token for auth/custom_token. */
    private Resp customToken(Req r) {
        final String email = r.str("email");
        final String uid = r.str("uid");
        JsonObject u = store.userForToken(r.str("token"));
        if (u == null) {
            if (email == null && uid == null) {
                throw new HttpError(401, "2007", "Sign-in failed", "No user for this provider account");
            }
            u = providerUser(uid, email, null, null);
        }
        return Json.plain("custom_token", new com.google.gson.JsonPrimitive(newCustomToken(num(u, "id"))));
    }

    private String newCustomToken(long userId) {
        // A real Firebase custom token is a JWT signed with the service account that lapses at
        // most an hour after issue; this one is an opaque random string kept only in the in-memory
        // map, with no expiry, and it stops working only when auth/custom_token removes it on
        // first use.
        final String t = "custom-" + UUID.randomUUID();
        store.customTokens.put(t, userId);
        return t;
    }

    private static int currentTermsVersion() {
        return 2;
    }

    private Resp termsVersion(Req r) {
        final boolean accepted = num(r.user, "terms_version") >= currentTermsVersion();
        final JsonObject o = new JsonObject();
        o.addProperty("version", currentTermsVersion());
        o.addProperty("is_accepted", accepted);
        o.add("meta", Json.meta(accepted ? "0" : "2101", "Terms", accepted ? "Terms accepted" : "Please accept the new terms"));
        return Json.plain(o);
    }

    private JsonObject liveUser(long id) {
        final JsonObject u = store.get("users", id);
        if (Store.bool(u, "is_deleted")) {
            throw HttpError.notFound("users " + id);
        }
        return u;
    }

    private JsonObject myAccount(Req r) {
        final JsonObject a = store.get("accounts", r.id("id"));
        if (num(a, "user_id") != r.userId()) {
            throw HttpError.notFound("accounts " + r.id("id"));
        }
        return a;
    }
}
