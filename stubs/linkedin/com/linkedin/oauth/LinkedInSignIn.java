// Stand-in for LinkedIn's OAuth 2.0 sign-in (a web service, not reachable here): the sign-in page answers with the member it was given; with none given, the user backed out.
package com.linkedin.oauth;

public final class LinkedInSignIn {

    private static LinkedInMember pendingAnswer;
    private static LinkedInMember signedInMember;

    private LinkedInSignIn() {
    }

    /**
     * What the sign-in page answers next: the member the user signs in as.
     */
    public static synchronized void answerNextSignIn(LinkedInMember member) {
        pendingAnswer = member;
    }

    /**
     * Runs the sign-in page. Returns the signed-in member, or null when the user backed out.
     */
    public static synchronized LinkedInMember signIn() {
        LinkedInMember member = pendingAnswer;
        pendingAnswer = null;
        if (member != null) {
            signedInMember = member;
        }
        return member;
    }

    public static synchronized LinkedInMember getSignedInMember() {
        return signedInMember;
    }

    public static synchronized void signOut() {
        signedInMember = null;
    }
}
