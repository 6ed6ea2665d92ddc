// Stand-in for LinkedIn's OAuth 2.0 sign-in (a web service, not reachable here): the sign-in page is
// LinkedInSignInActivity, where the user types the member to sign in as; with none typed, the user
// backed out.
package com.linkedin.oauth;

import android.content.Context;
import android.content.Intent;

public final class LinkedInSignIn {

    /** What the sign-in page answers: the signed-in member, or null when the user backed out. */
    public interface Callback {
        void onSignIn(LinkedInMember member);
    }

    private static Callback pendingCallback;
    private static LinkedInMember signedInMember;

    private LinkedInSignIn() {
    }

    /**
     * Opens the sign-in page in its own task, as the OAuth page opens in a browser; the callback gets
     * its answer on the main thread.
     */
    public static synchronized void signIn(Context context, Callback callback) {
        pendingCallback = callback;
        context.startActivity(new Intent(context, LinkedInSignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The page's answer, given once to the callback of the sign-in that opened it. */
    static void answer(LinkedInMember member) {
        final Callback callback;
        synchronized (LinkedInSignIn.class) {
            callback = pendingCallback;
            pendingCallback = null;
            if (member != null) {
                signedInMember = member;
            }
        }
        if (callback != null) {
            callback.onSignIn(member);
        }
    }

    public static synchronized LinkedInMember getSignedInMember() {
        return signedInMember;
    }

    public static synchronized void signOut() {
        signedInMember = null;
    }
}
