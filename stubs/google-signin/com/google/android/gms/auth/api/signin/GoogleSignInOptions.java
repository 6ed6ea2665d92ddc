// Stand-in for Google Sign-In (play-services-auth, needs Play services): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {

    /**
     * Asks for no profile here, where Google Sign-In's DEFAULT_SIGN_IN requests the id and
     * profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(null, null, false, false, Collections.emptyList());

    private final String serverClientId;
    private final String serverAuthCodeClientId;
    private final boolean emailRequested;
    private final boolean profileRequested;
    private final List<Scope> scopes;

    private GoogleSignInOptions(String serverClientId, String serverAuthCodeClientId,
                                boolean emailRequested, boolean profileRequested, List<Scope> scopes) {
        this.serverClientId = serverClientId;
        this.serverAuthCodeClientId = serverAuthCodeClientId;
        this.emailRequested = emailRequested;
        this.profileRequested = profileRequested;
        this.scopes = scopes;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public static final class Builder {
        private String serverClientId;
        private String serverAuthCodeClientId;
        private boolean emailRequested;
        private boolean profileRequested;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            serverAuthCodeClientId = options.serverAuthCodeClientId;
            emailRequested = options.emailRequested;
            profileRequested = options.profileRequested;
            scopes.addAll(options.scopes);
        }

        public Builder requestIdToken(String serverClientId) {
            // Any earlier id is overwritten, where Google Sign-In rejects a second, different
            // server client id.
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            this.serverAuthCodeClientId = serverClientId;
            return this;
        }

        public Builder requestProfile() {
            profileRequested = true;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            // Duplicates are kept, where Google Sign-In stores scopes in a set.
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, serverAuthCodeClientId, emailRequested,
                    profileRequested, new ArrayList<>(scopes));
        }
    }
}
