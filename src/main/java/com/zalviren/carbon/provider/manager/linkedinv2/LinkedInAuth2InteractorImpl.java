/*
 * Bridges the LinkedIn OAuth sign-in, which reports through a callback, into RxJava: login wraps
 * the callback in a Single and copies the member into a LinkedInUser, retrievePhoto reuses login,
 * and the token is read from the member the SDK reports as signed in.
 */
package com.zalviren.carbon.provider.manager.linkedinv2;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.linkedin.oauth.LinkedInMember;
import com.linkedin.oauth.LinkedInSignIn;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * LinkedIn sign-in through its OAuth 2.0 page.
 */
public class LinkedInAuth2InteractorImpl implements LinkedInAuthInteractor {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public String getCurrentAccessToken() {
        LinkedInMember member = LinkedInSignIn.getSignedInMember();
        return member != null ? member.getAccessToken() : null;
    }

    @Override
    public Single<LinkedInUser> login() {
        // Each subscription starts a new sign-in with the application context.
        return Single.create(emitter -> LinkedInSignIn.signIn(CarbonApp.getInstance(), member -> {
            if (member == null) {
                // A null member is treated as cancellation; the return keeps onSuccess from
                // following the error.
                emitter.onError(new IllegalStateException("LinkedIn sign-in was cancelled"));
                return;
            }
            Logger.debug(TAG, "login: signed in LinkedIn member " + member.getId());
            emitter.onSuccess(new LinkedInUser(member.getId(), member.getFirstName(), member.getLastName(),
                    member.getEmail(), member.getPictureUrl()));
        }));
    }

    @Override
    public Completable logout() {
        return Completable.fromAction(LinkedInSignIn::signOut);
    }

    @Override
    public Single<String> retrievePhoto() {
        return login().map(LinkedInUser::getPictureUrl);
    }
}
