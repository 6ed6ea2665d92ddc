/*
 * Dagger module that wires the application's shared services. It restores the login session from
 * the local Realm store and builds interactors for users, events, meetings, connections,
 * Firestore, Firebase, LinkedIn and SSO. It also returns shared review and telemetry objects. Most
 * bindings are @ApplicationScope, so each is built once per component, while the splash and
 * welcome presenters are unscoped and built fresh for each request. Network-backed interactors
 * receive a Single derived from the shared Single<CarbonNetworkManager>, each mapped to one
 * service of the manager.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.scope.ApplicationScope;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.dialog.CarbonDialogManager;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractorImpl;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractorImpl;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractorImpl;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.segment.SegmentManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractorImpl;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.view.splash.SplashActivityPresenter;
import com.zalviren.carbon.view.splash.SplashActivityPresenterImpl;
import com.zalviren.carbon.view.welcome.WelcomePresenter;
import com.zalviren.carbon.view.welcome.WelcomePresenterImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Module;
import dagger.Provides;

import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import javax.inject.Inject;

@Module
public class AppModule {

    /**
     * Uses the runtime class's simple name, so a subclass of this module logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    @Provides
    @Inject
    @ApplicationScope
    SessionManager provideSessionManager(RealmInteractor realmInteractor) {
        SessionManager sessionManager= new SessionManager(realmInteractor);
        // try-with-resources closes the default Realm when the block ends, including on
        // exceptions; the stored user is copied inside the block, while the Realm is still open.
        try( Realm realm = Realm.getDefaultInstance()) {

            // Reads the stored session through RealmInteractorImpl.getLastObject; null means
            // nothing was found and the fresh manager is kept as it is.
            SessionManager dbSessionManager = RealmInteractorImpl.getLastObject(realm,SessionManager.class);
            if (dbSessionManager != null) {
                sessionManager.setToken(dbSessionManager.getToken());
                User  user= dbSessionManager.getUser();
                // A stored session without a user still restores its token and leaves the user
                // unset.
                if (user != null)
                    sessionManager.setUser(RealmInteractorImpl.copyObjectProperties(realm,user));
            }
        } catch (Exception e) {
            // Any exception, including a failure to open Realm, is logged and swallowed; a failure
            // after setToken leaves the token restored but no user.
            Logger.error(TAG, "provideSessionManager: ", e);
        }

        return sessionManager;
    }

    @Provides
    @Inject
    @ApplicationScope
    FrameActivityManager provideActivityManager(){
        return new FrameActivityManager();
    }

    @Provides
    @Inject
    @ApplicationScope
    protected Single<CarbonNetworkManager> provideNetworkManager(CarbonApp carbonApp){
        // Only forwards the Single held by the application object; because this binding is scoped,
        // the same Single object is shared by every interactor built below.
        return carbonApp.getNetworkManager();
    }


    @Provides
    @ApplicationScope
    DialogManager provideDialogManager(FrameActivityManager frameActivityManager, CarbonReviewManager carbonReviewManager){
        return new CarbonDialogManager(frameActivityManager, carbonReviewManager);
    }

    @Provides
    @Inject
    @ApplicationScope
    FirestoreInteractor provideFirestoreInteractor(Single<CarbonNetworkManager> carbonNetworkManager,UserInteractor userInteractor,CryptoInteractor cryptoInteractor){
        // flatMap into Single.just maps the network manager to its Firestore service; the service
        // is looked up only when the resulting Single is subscribed, not while the module runs.
        return new FirestoreInteractorImpl(carbonNetworkManager.flatMap(networkManager -> Single.just(networkManager.getFirestoreService())), userInteractor, cryptoInteractor);
    }


    @Provides
    @Inject
    @ApplicationScope
    CryptoInteractor provideCryptoInteractor(){
        return new CryptoInteractorImpl();
    }

    @Provides
    @Inject
    @ApplicationScope
    Gson provideGson(){
        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names or single-quoted strings.
        return new GsonBuilder()
                .setLenient()
                .create();
    }


    @Provides
    @Inject
    @ApplicationScope
    RealmInteractor provideRealmInteractor(Context context){
        return new RealmInteractorImpl(context);
    }


    @Provides
    @Inject
    @ApplicationScope
    FirebaseAuthInteractor provideFirebaseAuthInteractor(Context context) {
        return new FirebaseAuthInteractorImpl(context);
    }

    @Provides
    @Inject
    @ApplicationScope
    FirebaseStorageInteractor provideFirebaseStorageInteractor(){
        return new FirebaseStorageInteractorImpl();
    }

    @Provides
    @Inject
    @ApplicationScope
    LinkedInAuthInteractor provideLinkedInAuthInteractor(){
        return new LinkedInAuth2InteractorImpl();
    }

    @Provides
    @Inject
    @ApplicationScope
    SingleSignOnInteractor provideSingleSignOnInteractor(){
        return new SingleSignOnInteractorImpl();
    }


    @Provides
    @ApplicationScope
    OpenUriProvider provideInAppBrowser(Context context) {
        return new OpenUriProvider(context);
    }

    /**
     * Unscoped: every request builds a new presenter, while its dependencies are the shared scoped
     * instances.
     */
    @Provides
    SplashActivityPresenter provideSplashScreenPresenter(SessionManager sessionManager, UserInteractor userInteractor, EventInteractor eventInteractor,
                                                         ConnectionInteractor connectionInteractor,
                                                         CryptoInteractor cryptoInteractor, CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetryListener, FirebaseAuthInteractor firebaseAuthInteractor) {
        return new SplashActivityPresenterImpl(sessionManager, userInteractor, eventInteractor, connectionInteractor, cryptoInteractor, carbonReviewManager,telemetryListener,firebaseAuthInteractor);
    }

    @Provides
    @Inject
    @ApplicationScope
    RealTimeManager provideRealTimeManager(){
        return new RealTimeManager();
    }

    @Provides
    @Inject
    @ApplicationScope
    ConnectionInteractor provideConnectionInteractor(Single<CarbonNetworkManager> carbonNetworkManager, MeetingInteractor meetingInteractor,RealTimeManager realTimeManager){
        // The connection service is derived the same way as the Firestore service; the meeting
        // interactor and the real-time manager are the shared scoped instances.
        return new ConnectionInteractorImpl(carbonNetworkManager.flatMap(networkManager -> Single.just(networkManager.getConnectionService())), meetingInteractor, realTimeManager);
    }

    /**
     * Unscoped like the splash presenter, so each request gets a new WelcomePresenterImpl.
     */
    @Provides
    WelcomePresenter provideWelcomePresenter(SessionManager sessionManager, UserInteractor userInteractor,
                                             LinkedInAuthInteractor linkedInAuthInteractor,
                                             SingleSignOnInteractor singleSignOnInteractor, CarbonTelemetryListener telemetry){
        return new WelcomePresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor, singleSignOnInteractor, telemetry);
    }

    @Provides
    @Inject
    @ApplicationScope
    EventInteractor provideEventInteractor(SessionManager sessionManager, RealmInteractor realmInteractor, Single<CarbonNetworkManager> carbonNetworkManager,
                                           RealTimeManager realTimeManager,
                                           CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetryListener, AttendeeHolderInteractor attendeeHolderInteractor){
        // Two Singles are derived from the same network manager: one for the event service and one
        // for the announcement GraphQL service, which is passed as the last argument.
        return new EventInteractorImpl(sessionManager, realmInteractor, carbonNetworkManager.flatMap(networkManager -> Single.just(networkManager.getEventService())),realTimeManager,carbonReviewManager,telemetryListener,attendeeHolderInteractor, carbonNetworkManager.flatMap(networkManager -> Single.just(networkManager.getAnnouncementGraphQlService())));
    }

    @Provides
    @Inject
    @ApplicationScope
    MeetingInteractor provideMeetingInteractor(Single<CarbonNetworkManager> carbonNetworkManager, RealTimeManager realTimeManager){
        return new MeetingInteractorImpl(carbonNetworkManager.flatMap(networkManager -> Single.just(networkManager.getMeetingService())),realTimeManager);
    }

    @Provides
    @Inject
    @ApplicationScope
    UserInteractor provideUserInteractor(SessionManager sessionManager, RealmInteractor realmInteractor, Single<CarbonNetworkManager> carbonNetworkManager, CarbonTelemetryListener telemetryListener ){
        // UserInteractor depends on the session manager, so restoring the session runs before any
        // user interactor, Firestore interactor or presenter that needs it is built.
        return new UserInteractorImpl(sessionManager,realmInteractor,carbonNetworkManager.flatMap(networkManager -> Single.just(networkManager.getUserService())), telemetryListener);
    }

    @Provides
    @Inject
    @ApplicationScope
    CarbonReviewManager provideCarbonReviewManager() {
        // Returns the object from the class's getInstance(), so the component does not create an
        // instance of its own.
        return CarbonReviewManager.getInstance();
    }

    @Provides
    @Inject
    @ApplicationScope
    CarbonTelemetryListener provideCarbonTelemetryListener() {
        // The static SegmentManager.instance field is read on the first request; because the
        // binding is scoped, later changes to that field are not seen through this component.
        return SegmentManager.instance;
    }

    @Provides
    @Inject
    @ApplicationScope
    AttendeeHolderInteractor provideAttendeeHolderInteractor(){
        return new AttendeeHolderInteractorImpl();
    }





}
