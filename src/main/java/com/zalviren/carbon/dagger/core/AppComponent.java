/*
 * Application-scoped Dagger component assembled from AppModule and ContextModule. Its provision
 * methods hand out the shared bindings, such as the session manager, interactors, Gson and the
 * telemetry listener. The inject methods fill the @Inject members of the splash screen, the
 * welcome activity and the application object. Bindings marked @ApplicationScope in the modules
 * are created once per component instance and reused for every later request.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.scope.ApplicationScope;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.google.gson.Gson;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Component;

import io.reactivex.rxjava3.core.Single;

/**
 * This scope must match the scope on the module bindings, because Dagger rejects a scoped binding
 * whose scope the component does not declare.
 */
@ApplicationScope
@Component(modules = {AppModule.class, ContextModule.class})
public interface AppComponent {

    Context context();
    OpenUriProvider inAppBrowserProvider();
    FrameActivityManager frameActivityManager();
    DialogManager dialogManager();
    // Returns the Single itself, not a resolved network manager; subscribers get the manager when
    // the Single emits.
    Single<CarbonNetworkManager> carbonNetworkManagerSingle();
    FirestoreInteractor firestoreInteractor();
    CryptoInteractor cryptoInteractor();
    Gson gson();
    FirebaseAuthInteractor firebaseAuthInteractor();
    FirebaseStorageInteractor firebaseStorageInteractor();

    CarbonReviewManager carbonReviewManager();

    CarbonTelemetryListener carbonTelemetryListener();

    SessionManager sessionManager();

    // Members injection: fills the activity's @Inject fields and methods from this component's
    // bindings.
    void inject(SplashScreenActivity splashScreenActivity);


    void inject(WelcomeActivity welcomeActivity);

    void inject(CarbonApp carbonApp);

    RealmInteractor realmInteractor();

    LinkedInAuthInteractor linkedInAuthInteractor();

    SingleSignOnInteractor singleSignOnInteractor();

    AttendeeHolderInteractor attendeeHolderInteractor();

    // Exposes the CarbonApp binding, which AppModule.provideNetworkManager reads the network
    // manager from.
    CarbonApp carbonApp();
}
