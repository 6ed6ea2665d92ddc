// Stand-in for LinkedIn's OAuth 2.0 sign-in page (a web service, not reachable here): the user types
// the member to sign in as and it is handed back as typed, its id made from the email and a new
// access token; leaving the page without an email backs out.
package com.linkedin.oauth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LinkedInSignInActivity extends Activity {

    private LinkedInMember member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText email = field(layout, "LinkedIn email");
        final EditText firstName = field(layout, "First name");
        final EditText lastName = field(layout, "Last name");
        final EditText pictureUrl = field(layout, "Picture URL");
        final Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(view -> {
            final String address = email.getText().toString().trim();
            // Unlike the real OAuth page, any non-empty email signs in with no password or account
            // check. The id is a name-based UUID of the lowercased address, so the same email
            // always gets the same id, and the access token is new on every sign-in.
            if (!address.isEmpty()) {
                member = new LinkedInMember(
                        UUID.nameUUIDFromBytes(("linkedin:" + address.toLowerCase()).getBytes(StandardCharsets.UTF_8)).toString(),
                        firstName.getText().toString().trim(), lastName.getText().toString().trim(), address,
                        pictureUrl.getText().toString().trim(),
                        "linkedin-" + UUID.randomUUID());
            }
            finish();
        });
        layout.addView(signIn);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint) {
        final EditText input = new EditText(this);
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    /** The page runs in its own task: back leaves it, and the sign-in is backed out of. */
    @Override
    public void onBackPressed() {
        finish();
    }

    /** However the page is left (signed in, or backed out), the sign-in gets its answer. */
    @Override
    public void finish() {
        LinkedInSignIn.answer(member);
        super.finish();
    }
}
