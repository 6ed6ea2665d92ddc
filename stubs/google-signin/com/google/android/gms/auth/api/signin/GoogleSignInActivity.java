// Stand-in for Google Sign-In's account picker (play-services-auth, needs Play services): the user
// types the Google account to sign in with and it is handed back as typed; its id is made from the
// email and its ID token is an unsigned JWT carrying the account (sub, email, names).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText email = field(layout, "Google account email");
        final EditText givenName = field(layout, "First name");
        final EditText familyName = field(layout, "Last name");
        final Button next = new Button(this);
        next.setText("Next");
        // No email means the user backed out: the result carries no account.
        next.setOnClickListener(view -> {
            final String address = email.getText().toString().trim();
            if (address.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                // A name-based UUID of the lowercased address, so the same email always gives the
                // same id; real Google account ids are numeric strings, not UUIDs.
                final String id = UUID.nameUUIDFromBytes(("google:" + address.toLowerCase())
                        .getBytes(StandardCharsets.UTF_8)).toString();
                final String first = givenName.getText().toString().trim();
                final String last = familyName.getText().toString().trim();
                setResult(RESULT_OK, new Intent()
                        .putExtra(GoogleSignIn.EXTRA_ID, id)
                        .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken(id, address, first, last))
                        .putExtra(GoogleSignIn.EXTRA_EMAIL, address)
                        .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, first)
                        .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, last));
            }
            finish();
        });
        layout.addView(next);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint) {
        final EditText input = new EditText(this);
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    private static String idToken(String id, String email, String givenName, String familyName) {
        final JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "accounts.google.com").put("sub", id).put("email", email)
                    .put("name", (givenName + " " + familyName).trim())
                    .put("given_name", givenName).put("family_name", familyName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        // Google's real ID tokens are RS256-signed with Google's keys and carry aud, iat and exp
        // claims; this one has alg none, no signature and none of those claims.
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".unsigned";
    }
}
