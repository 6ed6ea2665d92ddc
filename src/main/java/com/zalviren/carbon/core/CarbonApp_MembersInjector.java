/*
 * Fills a CarbonApp's injected fields from nine providers: the constructor, or create(), stores
 * them, and injectMembers pulls one value from each and passes it to the matching static setter.
 * Each setter simply overwrites its field, so a second injectMembers call replaces every value
 * with whatever the providers return at that moment. Whether repeated calls yield the same
 * instances depends on how each provider is bound, not on this class. The setters are public, so a
 * single field can also be set without going through the providers.
 */
package com.zalviren.carbon.core;

import android.content.Context;

import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.google.gson.Gson;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for CarbonApp. It assigns nine fields directly, so those fields must stay
 * non-private and keep the names used below.
 */
public final class CarbonApp_MembersInjector implements MembersInjector<CarbonApp> {
  /**
   * Providers are held instead of values, so nothing is created until injectMembers runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<FrameActivityManager> frameActivityManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<OpenUriProvider> openUriProviderProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  /**
   * The providers are stored unchecked, so a null provider fails only when injectMembers calls
   * get() on it.
   */
  public CarbonApp_MembersInjector(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<OpenUriProvider> openUriProviderProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.frameActivityManagerProvider = frameActivityManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.openUriProviderProvider = openUriProviderProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.firebaseAuthInteractorProvider = firebaseAuthInteractorProvider;
    this.telemetryProvider = telemetryProvider;
  }

  /**
   * Factory used by the Dagger component. The argument order must match the constructor.
   */
  public static MembersInjector<CarbonApp> create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<RealmInteractor> realmInteractorProvider,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<OpenUriProvider> openUriProviderProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new CarbonApp_MembersInjector(contextProvider, gsonProvider, realmInteractorProvider, frameActivityManagerProvider, dialogManagerProvider, openUriProviderProvider, carbonReviewManagerProvider, firebaseAuthInteractorProvider, telemetryProvider);
  }

  /**
   * Fields are set in a fixed order, each from a fresh get() of its provider.
   */
  @Override
  public void injectMembers(CarbonApp instance) {
    // Context is set first and telemetry last; a provider that throws stops the sequence and
    // leaves the later fields as they were.
    injectContext(instance, contextProvider.get());
    injectGson(instance, gsonProvider.get());
    injectRealmInteractor(instance, realmInteractorProvider.get());
    injectFrameActivityManager(instance, frameActivityManagerProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectOpenUriProvider(instance, openUriProviderProvider.get());
    injectCarbonReviewManager(instance, carbonReviewManagerProvider.get());
    injectFirebaseAuthInteractor(instance, firebaseAuthInteractorProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * Each setter writes straight into a package-private field, which only works because this class
   * shares CarbonApp's package.
   */
  public static void injectContext(CarbonApp instance, Context context) {
    instance.context = context;
  }

  /**
   * Once set, CarbonApp.getGsonInstance returns this instead of the frame's own Gson.
   */
  public static void injectGson(CarbonApp instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRealmInteractor(CarbonApp instance, RealmInteractor realmInteractor) {
    instance.realmInteractor = realmInteractor;
  }

  /**
   * Once set, CarbonApp.getActivityManager returns this instead of the frame's default manager.
   */
  public static void injectFrameActivityManager(CarbonApp instance, FrameActivityManager frameActivityManager) {
    instance.frameActivityManager = frameActivityManager;
  }

  /**
   * Once set, CarbonApp.getDialogManager returns this instead of the frame's default manager.
   */
  public static void injectDialogManager(CarbonApp instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectOpenUriProvider(CarbonApp instance, OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectCarbonReviewManager(CarbonApp instance, CarbonReviewManager carbonReviewManager) {
    instance.carbonReviewManager = carbonReviewManager;
  }

  public static void injectFirebaseAuthInteractor(CarbonApp instance, FirebaseAuthInteractor firebaseAuthInteractor) {
    instance.firebaseAuthInteractor = firebaseAuthInteractor;
  }

  /**
   * CarbonApp.onCreate calls initialize() on this field right after injection, so a null from this
   * provider fails there.
   */
  public static void injectTelemetry(CarbonApp instance, CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
