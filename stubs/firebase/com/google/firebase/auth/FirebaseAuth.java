// Stand-in replacing Firebase's com.google.firebase.auth.FirebaseAuth: an in-memory account registry for one process.
//
// Custom tokens (issued by the backend replacement): "uid:<id>" signs in the user <id>; a JWT whose payload
// carries a "uid" claim does too; any other non-empty token is taken as the uid itself. The user is created on
// first sign-in. ID tokens from FirebaseUser.getIdToken() read "uid:<uid>" the same way.
// Google/Facebook credentials: the token's JWT claims "sub"/"email"/"name" are used when present, otherwise
// the token itself identifies the account; a credential whose email is known is linked to that account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.util.Executors;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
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
        String uid = uidFromToken(token.trim());
        FirebaseUser user;
        synchronized (this) { user = usersByUid.computeIfAbsent(uid, id -> new FirebaseUser(this, id, null)); }
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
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
            FirebaseUser user = findByEmail(email);
            if (user != null) methods.addAll(user.providers);
        }
        return Tasks.forResult(() -> methods);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            Exception invalid = checkEmail(email);
            if (invalid == null && findByEmail(email) == null) {
                invalid = notFound();
            }
            return invalid != null ? Tasks.forException(invalid) : Tasks.forResult(null);
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.password != null) return signInWithEmailAndPassword(credential.token, credential.password);
        Map<String, String> claims = claims(credential.token);
        String identity = claims.getOrDefault("sub", credential.token);
        String key = credential.getProvider() + ":" + identity;
        FirebaseUser user;
        synchronized (this) {
            user = usersByProviderKey.get(key);
            if (user == null) {
                String email = claims.get("email");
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
