// Stand-in for the Facebook SDK's login screen (sign-in service, not run here): the user types the
// Facebook account to log in with and it is handed back as typed; its user id is made from the
// email, its access token is an unsigned JWT carrying the account (sub, email, name), and its
// Graph profile is the typed names and email.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's FacebookActivity shows Facebook's own login and returns a token issued by
        // Facebook; this one builds the result on the device from the typed fields.
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText email = field(layout, "Facebook email");
        final EditText firstName = field(layout, "First name");
        final EditText lastName = field(layout, "Last name");
        final Button logIn = new Button(this);
        logIn.setText("Log in");
        // No email means the user backed out: the login is cancelled.
        logIn.setOnClickListener(view -> {
            final String address = email.getText().toString().trim();
            if (address.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                // Facebook assigns real user ids; here it is a name-based UUID of the lowercased
                // email, so one address in any case always gives one id.
                final String userId = UUID.nameUUIDFromBytes(("facebook:" + address.toLowerCase())
                        .getBytes(StandardCharsets.UTF_8)).toString();
                final JSONObject profile = new JSONObject();
                try {
                    profile.put("id", userId).put("email", address)
                            .put("first_name", firstName.getText().toString().trim())
                            .put("last_name", lastName.getText().toString().trim());
                    setResult(RESULT_OK, new Intent()
                            .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, accessToken(profile))
                            .putExtra(LoginManager.EXTRA_USER_ID, userId)
                            .putExtra(LoginManager.EXTRA_PROFILE, profile.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            finish();
        });
        layout.addView(logIn);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint) {
        final EditText input = new EditText(this);
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    private static String accessToken(JSONObject profile) throws JSONException {
        final JSONObject claims = new JSONObject().put("iss", "facebook.com").put("sub", profile.getString("id"))
                .put("email", profile.getString("email"))
                .put("name", (profile.getString("first_name") + " " + profile.getString("last_name")).trim())
                .put("given_name", profile.getString("first_name")).put("family_name", profile.getString("last_name"));
        final int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".unsigned";
    }
}
