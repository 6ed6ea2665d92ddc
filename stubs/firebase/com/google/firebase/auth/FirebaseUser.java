// Stand-in replacing Firebase's com.google.firebase.auth.FirebaseUser: one account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    String email;
    String password;
    String displayName;
    private Uri photoUrl;
    /** The ID token the backend replacement issued at sign-in (null for in-memory accounts). */
    volatile String idToken;
    /** Sign-in methods: "password", "google.com", "facebook.com". */
    final Set<String> providers = new LinkedHashSet<>();

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
    }

    public String getUid() { return uid; }
    public String getEmail() { return email; }
    public String getDisplayName() { return displayName; }
    public Uri getPhotoUrl() { return photoUrl; }
    public String getProviderId() { return "firebase"; }

    /**
     * The backend's token when the account signed in through the backend replacement (see FirebaseAuth;
     * its tokens do not expire, so forceRefresh keeps it), otherwise "uid:<uid>".
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        final String token = idToken;
        return Tasks.forResult(new GetTokenResult(token != null ? token : "uid:" + uid));
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (auth) {
            if (request.getDisplayName() != null) displayName = request.getDisplayName();
            if (request.getPhotoUri() != null) photoUrl = request.getPhotoUri();
        }
        return Tasks.forResult(null);
    }

    /**
     * Unlike the real SDK, which sends the change to the server and can fail with
     * FirebaseAuthRecentLoginRequiredException, this stub checks the address only locally and
     * completes at once.
     */
    public Task<Void> updateEmail(String newEmail) {
        synchronized (auth) {
            Exception invalid = FirebaseAuth.checkEmail(newEmail);
            if (invalid != null) return Tasks.forException(invalid);
            if (auth.emailTaken(newEmail.trim(), this)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            email = newEmail.trim();
        }
        return Tasks.forResult(null);
    }

    /** Deletes the account; signs it out when it is the current user. */
    public Task<Void> delete() {
        // The real delete can fail with FirebaseAuthRecentLoginRequiredException; this stub always
        // removes the account and succeeds.
        auth.deleteUser(this);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + "}";
    }
}
