// Stand-in replacing Firebase's com.google.firebase.auth.FirebaseAuth: an in-memory account registry for one process.
//
// Custom tokens (issued by the backend replacement): "uid:<id>" signs in the user <id>; a JWT whose payload
// carries a "uid" claim does too; any other non-empty token is taken as the uid itself. The user is created on
// first sign-in. ID tokens from FirebaseUser.getIdToken() read "uid:<uid>" the same way.
// Google/Facebook credentials: the token's JWT claims "sub"/"email"/"name" are used when present, otherwise
// the token itself identifies the account; a credential whose email is known is linked to that account.
//
// With System property "carbon.base_url" set (the app's backend setting, e.g. "http://127.0.0.1:PORT/"), the
// backend replacement (stubs/backend, UserRoutes) stands in for Firebase's auth server: email/password sign-in
// and sign-up, custom tokens, Google/Facebook credentials (auth/credential, which makes the account of a new
// provider user), sign-in methods and password-reset checks go to its open auth/... endpoints, and
// the signed-in user's uid, email and ID token are the ones the backend answers (the ID token is the token
// its users/login and POST users accept). The HTTP call runs on a background thread; the Task's listeners
// still run on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.firestore.util.Executors;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The System property holding the backend replacement's base URL (the app's CarbonApp.BASE_URL_PROPERTY). */
    static final String BASE_URL_PROPERTY = "carbon.base_url";
    /** Runs the calls to the backend replacement off the caller's (main) thread. */
    private static final ExecutorService NETWORK = java.util.concurrent.Executors.newCachedThreadPool(r -> {
        final Thread t = new Thread(r, "firebase-auth-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, FirebaseUser> usersByUid = new HashMap<>();
    /** Accounts by "provider:identity" for Google and Facebook credentials. */
    private final Map<String, FirebaseUser> usersByProviderKey = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() { return INSTANCE; }
    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    /** The listener is called at once with the current state, then on every sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        Executors.DEFAULT_CALLBACK_EXECUTOR.execute(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) { listeners.remove(listener); }

    public void signOut() {
        boolean changed;
        synchronized (this) {
            changed = currentUser != null;
            currentUser = null;
        }
        if (changed) notifyListeners();
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.trim().isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect. Please check the documentation."));
        }
        if (backendUrl() != null) {
            JsonObject body = new JsonObject();
            body.addProperty("custom_token", token.trim());
            return remoteSignIn("auth/custom_token", body, status -> new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect. Please check the documentation."));
        }
        String uid = uidFromToken(token.trim());
        FirebaseUser user;
        synchronized (this) { user = usersByUid.computeIfAbsent(uid, id -> new FirebaseUser(this, id, null)); }
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (backendUrl() != null) {
            Exception invalid = checkEmail(email);
            if (invalid == null && (password == null || password.isEmpty())) {
                invalid = new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password.");
            }
            if (invalid != null) return Tasks.forException(invalid);
            JsonObject body = new JsonObject();
            body.addProperty("email", email.trim());
            body.addProperty("password", password);
            // The backend answers 401 for an unknown email and a wrong password alike; its sign-in
            // methods tell which of Firebase's two errors to give.
            return remoteSignIn("auth/sign_in", body, status -> remoteSignInMethods(email.trim()).isEmpty()
                    ? notFound()
                    : new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                            "The password is invalid or the user does not have a password."));
        }
        FirebaseUser user;
        synchronized (this) {
            user = findByEmail(email);
            if (user == null) {
                return Tasks.forException(notFound());
            }
            if (user.password == null || !user.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
        }
        return signedIn(user);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        FirebaseUser user;
        synchronized (this) {
            Exception invalid = checkEmail(email);
            if (invalid == null && (password == null || password.length() < 6)) {
                invalid = new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                        "The given password is invalid. [ Password should be at least 6 characters ]");
            }
            if (invalid == null && findByEmail(email) != null) {
                invalid = new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
            if (invalid == null && backendUrl() != null) {
                JsonObject body = new JsonObject();
                body.addProperty("email", email.trim());
                body.addProperty("password", password);
                // 422 from auth/sign_up: ret_code 2002 = email taken, 2003 = weak password.
                return remoteSignIn("auth/sign_up", body, answer -> "2003".equals(answer.code)
                        ? new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                                "The given password is invalid. [ Password should be at least 6 characters ]")
                        : "2002".equals(answer.code)
                        ? new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                                "The email address is already in use by another account.")
                        : answer.failure());
            }
            if (invalid != null) return Tasks.forException(invalid);
            user = new FirebaseUser(this, newUid(), email.trim());
            user.password = password;
            user.providers.add(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
            usersByUid.put(user.getUid(), user);
        }
        return signedIn(user);
    }

    /** The sign-in methods of the account with this email ("password", "google.com", ...); empty when unknown. */
    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods = new ArrayList<>();
        synchronized (this) {
            Exception invalid = checkEmail(email);
            if (invalid != null) return Tasks.forException(invalid);
            if (backendUrl() != null) {
                return remote(() -> {
                    List<String> found = remoteSignInMethods(email.trim());
                    return (SignInMethodQueryResult) () -> found;
                });
            }
            FirebaseUser user = findByEmail(email);
            if (user != null) methods.addAll(user.providers);
        }
        return Tasks.forResult(() -> methods);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (backendUrl() != null) {
            Exception invalid = checkEmail(email);
            if (invalid != null) return Tasks.forException(invalid);
            return remote(() -> {
                // No reset email is sent: the Task only fails when the backend knows no account
                // with this email, while Firebase sends the email.
                if (remoteSignInMethods(email.trim()).isEmpty()) throw notFound();
                return null;
            });
        }
        synchronized (this) {
            Exception invalid = checkEmail(email);
            if (invalid == null && findByEmail(email) == null) {
                invalid = notFound();
            }
            // The in-memory path sends no email either: success only means that an account with
            // this email exists.
            return invalid != null ? Tasks.forException(invalid) : Tasks.forResult(null);
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.password != null) return signInWithEmailAndPassword(credential.token, credential.password);
        if (backendUrl() != null) {
            JsonObject body = new JsonObject();
            body.addProperty("provider", credential.getProvider());
            body.addProperty("token", credential.token);
            return remoteSignIn("auth/credential", body, answer -> new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
        }
        Map<String, String> claims = claims(credential.token);
        String identity = claims.getOrDefault("sub", credential.token);
        String key = credential.getProvider() + ":" + identity;
        FirebaseUser user;
        synchronized (this) {
            user = usersByProviderKey.get(key);
            if (user == null) {
                String email = claims.get("email");
                // Matching by email links the credential to the existing account without error,
                // while Firebase, under its default one-account-per-email setting, fails such a
                // Facebook sign-in with FirebaseAuthUserCollisionException.
                user = email != null ? findByEmail(email) : null;
                if (user == null) {
                    user = new FirebaseUser(this, newUid(), email);
                    user.displayName = claims.get("name");
                    usersByUid.put(user.getUid(), user);
                }
                user.providers.add(credential.getSignInMethod());
                usersByProviderKey.put(key, user);
            }
        }
        return signedIn(user);
    }

    /** The uid a custom or ID token carries: "uid:<id>", a JWT "uid" claim, or the token itself. */
    static String uidFromToken(String token) {
        if (token.startsWith("uid:")) return token.substring(4);
        String uid = claims(token).get("uid");
        return uid != null ? uid : token;
    }

    // Package-private helpers used by FirebaseUser.

    synchronized boolean emailTaken(String email, FirebaseUser except) {
        FirebaseUser other = findByEmail(email);
        return other != null && other != except;
    }

    void deleteUser(FirebaseUser user) {
        synchronized (this) {
            usersByUid.remove(user.getUid());
            usersByProviderKey.values().removeIf(u -> u == user);
            if (currentUser != user) return;
            currentUser = null;
        }
        notifyListeners();
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        synchronized (this) { currentUser = user; }
        notifyListeners();
        // The returned Task is already complete, while Firebase completes it only after its server
        // answers.
        return Tasks.forResult(() -> user);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            Executors.DEFAULT_CALLBACK_EXECUTOR.execute(() -> {
                if (listeners.contains(listener)) listener.onAuthStateChanged(this);
            });
        }
    }

    private FirebaseUser findByEmail(String email) {
        if (email == null) return null;
        for (FirebaseUser user : usersByUid.values()) if (email.trim().equalsIgnoreCase(user.getEmail())) return user;
        return null;
    }

    // ---- the backend replacement as the auth server ----

    /** The backend's base URL ending in "/", or null when the property is unset (in-memory accounts). */
    static String backendUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) return null;
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /** A backend answer: HTTP status, its JSON body (empty when none) and meta.ret_code. */
    static final class Answer {
        final int status;
        final JsonObject body;
        final String code;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
            String c = null;
            JsonElement meta = body.get("meta");
            if (meta != null && meta.isJsonObject()) c = string(meta.getAsJsonObject(), "ret_code");
            this.code = c;
        }

        boolean ok() { return status >= 200 && status < 300; }

        String message() {
            JsonElement meta = body.get("meta");
            if (meta != null && meta.isJsonObject()) {
                JsonElement msg = meta.getAsJsonObject().get("ret_message");
                if (msg != null && msg.isJsonObject() && string(msg.getAsJsonObject(), "body") != null) {
                    return string(msg.getAsJsonObject(), "body");
                }
            }
            return "HTTP " + status;
        }

        /** Any failure the endpoint's own mapping does not name. */
        Exception failure() {
            return new FirebaseException("An internal error has occurred. [ " + message() + " (HTTP " + status + ") ]");
        }
    }

    /** Maps a failed answer (non-2xx) to the exception Firebase would give. */
    interface FailureMapper {
        Exception map(Answer answer) throws Exception;
    }

    /** POSTs a JSON body to base URL + path; blocking, so only called on NETWORK. */
    static Answer post(String path, JsonObject body) throws IOException {
        String base = backendUrl();
        if (base == null) throw new IOException("No " + BASE_URL_PROPERTY + " set");
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setConnectTimeout(10_000);
            c.setReadTimeout(30_000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("Accept", "application/json");
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            c.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(bytes);
            }
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            JsonObject json = new JsonObject();
            if (!text.trim().isEmpty()) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: the status alone decides
                }
            }
            return new Answer(status, json);
        } finally {
            c.disconnect();
        }
    }

    /** Runs the call on NETWORK; the Task's listeners run where Tasks deliver them (the main looper). */
    private static <T> Task<T> remote(Callable<T> call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        NETWORK.execute(() -> {
            try {
                source.setResult(call.call());
            } catch (IOException e) {
                // Network failures reach callers as plain FirebaseException here, while Firebase
                // gives its subclass FirebaseNetworkException, so checks for that class never
                // match.
                source.setException(new FirebaseException(
                        "A network error (such as timeout, interrupted connection or unreachable host) has occurred. [ "
                                + e + " ]"));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Signs in with the backend's session answer {id_token, firebase_token, uid, email, ...}: the account
     * with that uid becomes the current user, carrying the backend's token as its ID token.
     */
    private Task<AuthResult> remoteSignIn(String path, JsonObject body, FailureMapper onFailure) {
        return remote(() -> {
            Answer answer = post(path, body);
            if (!answer.ok()) {
                Exception e = answer.status == 401 || answer.status == 404 || answer.status == 422
                        ? onFailure.map(answer) : answer.failure();
                throw e;
            }
            String token = string(answer.body, "id_token");
            if (token == null) token = string(answer.body, "firebase_token");
            String uid = string(answer.body, "uid");
            if (token == null || uid == null) {
                throw new FirebaseException("An internal error has occurred. [ " + path + " answered no token/uid ]");
            }
            String email = string(answer.body, "email");
            FirebaseUser user;
            synchronized (this) {
                user = usersByUid.computeIfAbsent(uid, id -> new FirebaseUser(this, id, email));
                if (email != null) user.email = email;
                user.idToken = token;
                // Any backend sign-in that answers an email adds "password" to the providers,
                // including auth/credential and custom-token sign-ins, while Firebase lists only
                // the providers actually linked to the account.
                if (email != null) user.providers.add(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
                currentUser = user;
            }
            notifyListeners();
            FirebaseUser signedIn = user;
            return (AuthResult) () -> signedIn;
        });
    }

    /** auth/sign_in_methods: the methods of the backend account with this email (empty when unknown). */
    private static List<String> remoteSignInMethods(String email) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        Answer answer = post("auth/sign_in_methods", body);
        if (!answer.ok()) throw answer.failure();
        List<String> methods = new ArrayList<>();
        JsonElement list = answer.body.get("sign_in_methods");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) if (e.isJsonPrimitive()) methods.add(e.getAsString());
        }
        return methods;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Exception notFound() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    static Exception checkEmail(String email) {
        if (email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return null;
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return uid.toString();
    }

    /** The string and number claims of a JWT's payload; empty when the token is no JWT. */
    private static Map<String, String> claims(String token) {
        Map<String, String> claims = new HashMap<>();
        String[] parts = token.split("\\.");
        if (parts.length != 3) return claims;
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[\\d.]+))").matcher(json);
            while (m.find()) claims.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        } catch (IllegalArgumentException e) {
            claims.clear();
        }
        return claims;
    }
}
