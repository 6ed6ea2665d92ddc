/*
 * Builds the app's Retrofit and Apollo services on top of the framework network manager. It stamps
 * every outgoing request with token, locale, version, app id and anonymous id headers, and
 * inspects responses. Unsuccessful responses go to telemetry: 5xx throws ServerException, 401
 * throws AuthException, 403 posts a quit event for the banned attendee, and JSON or JSON:API error
 * bodies are parsed so checkError can throw OnPurposeException or store a new session token.
 * Converted bodies pass through checkError via the call adapter, whose observables retry once
 * after an AuthException with a refreshed Firebase token. Instances come only from the nested
 * Builder.
 */
package com.zalviren.carbon.provider.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apollographql.apollo.ApolloClient;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Error;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.QuitBannedAttendeeFromEvent;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.BaseResponseModel;
import com.zalviren.carbon.model.response.CarbonBaseDocumentResponse;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.zalviren.carbon.provider.network.service.AccountService;
import com.zalviren.carbon.provider.network.service.AnnouncementGraphQlService;
import com.zalviren.carbon.provider.network.service.AttendeeService;
import com.zalviren.carbon.provider.network.service.ConnectionService;
import com.zalviren.carbon.provider.network.service.EventService;
import com.zalviren.carbon.provider.network.service.FirestoreService;
import com.zalviren.carbon.provider.network.service.ItemService;
import com.zalviren.carbon.provider.network.service.MeetingService;
import com.zalviren.carbon.provider.network.service.SessionService;
import com.zalviren.carbon.provider.network.service.UserService;
import com.zalviren.carbon.provider.network.service.VideoChatService;
import com.zalviren.carbon.provider.network.service.WallService;
import com.google.gson.Gson;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.drarerex.frame.provider.network.FrameNetworkManager;
import com.drarerex.frame.provider.network.converter.FrameConverterFactory;
import com.drarerex.frame.provider.network.converter.holder.ResponseHolder;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.network.retrofitadapter.RxOnSchedulerCallAdapterFactory;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.Preconditions;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.AuthException;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.utils.exception.ServerException;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.squareup.moshi.Moshi;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.JsonApiConverterFactory;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class CarbonNetworkManager extends FrameNetworkManager {

    /**
     * Header names used by initRequest, which removes each one before adding it so a request
     * carries at most one value per name.
     */
    protected static final String AUTH_HEADER = "Authorization";
    protected static final String LANGUAGE_HEADER = "Locale";
    protected static final String CURRENT_VERSION = "Current-Version";
    protected static final String X_CLIENT_ANONYMOUS_ID = "X-Client-Anonymous-Id";
    protected static final String APP_ID = "App-Id";

    /**
     * Matched by substring in checkOkHttpResponse, so a value such as "application/json;
     * charset=utf-8" still counts as handled.
     */
    private static final Set<String> HANDLED_RESPONSE_TYPES = new HashSet<>(Arrays.asList("application/json", "application/vnd.api+json"));

    /**
     * Required by Builder.build and used by the call adapter's retry to obtain a fresh access
     * token.
     */
    private final FirebaseAuthInteractor firebaseAuthInteractor;
    /**
     * Receives backend errors both as raw OkHttp responses and as parsed error models.
     */
    private final CarbonTelemetryListener telemetry;

    /**
     * Service proxies stay null until the matching initServices overload runs, so the getters
     * below return null before that.
     */
    private AnnouncementGraphQlService announcementGraphQlService;
    private UserService userService;
    private EventService eventService;
    private AccountService accountService;
    private WallService wallService;
    private ItemService itemService;
    private SessionService sessionService;
    private AttendeeService attendeeService;
    private ConnectionService connectionService;
    private MeetingService meetingService;
    private FirestoreService firestoreService;
    private VideoChatService videoChatService;

    /**
     * Reached only through Builder.build, after both dependencies have been checked.
     */
    protected CarbonNetworkManager(final Builder builder) {
        super(builder);

        firebaseAuthInteractor = builder.firebaseAuthInteractor;
        telemetry = builder.telemetry;
    }

    /**
     * Adds the two Carbon-specific dependencies to the framework builder; every other setting
     * comes from the parent builder.
     */
    public static final class Builder extends FrameNetworkManager.Builder<CarbonNetworkManager, Builder> {

        private FirebaseAuthInteractor firebaseAuthInteractor;
        private CarbonTelemetryListener telemetry;

        public Builder(Context context) {
            super(context);
        }

        public Builder firebaseAuthInteractor(final FirebaseAuthInteractor firebaseAuthInteractor) {
            this.firebaseAuthInteractor = firebaseAuthInteractor;
            return this;
        }

        public Builder telemetryListener(final CarbonTelemetryListener telemetry) {
            this.telemetry = telemetry;
            return this;
        }

        @Override
        public CarbonNetworkManager build() {
            // Both checks run before construction, so a manager is not built while either
            // dependency is still unset.
            Preconditions.checkNotNullWithMessage(firebaseAuthInteractor, "FirebaseAuthInteractor == null");
            Preconditions.checkNotNullWithMessage(telemetry, "CarbonTelemetryListener == null");
            return new CarbonNetworkManager(this);
        }
    }

    /**
     * Shared by the OkHttp path for error bodies and the call adapter path for converted bodies; a
     * null model is ignored. An error is rewritten with the URL, type, code and title and then
     * sent to telemetry. Type 1 aborts with OnPurposeException, so in that case the token step
     * below is skipped.
     */
    private void checkError(@Nullable final BaseResponseModel baseResponse, String requestUrl) throws IOException {
        if (baseResponse != null) {

            final Error error = baseResponse.getError();
            if (error != null) {
                final int type = error.getErrorType();
                // Captured before the message is rewritten, so the exception and the debug log
                // carry the backend's own text while telemetry sees the prefixed version.
                final String message = error.getErrorMessage();

                error.setErrorMessage("requestUrl: " + requestUrl + " checkBaseResponse: type: " + type + " code: " + baseResponse.getRetCode() + " title: " + baseResponse.getRetTitle() + " message: " + error.getErrorMessage());
                baseResponse.setError(error);

                logErrorEvent(baseResponse);

                // error type 1 is raised on purpose by the backend
                if (type == 1) {
                    final OnPurposeException e = new OnPurposeException(baseResponse.getRetCode(), baseResponse.getRetTitle(), message);
                    Logger.debug(TAG, message);

                    throw e;
                }
            }

            // Any response body may carry a new token; it replaces the stored one only when
            // non-empty and different, and initRequest then sends it on later calls.
            final String token = baseResponse.getToken();
            if (token != null && TextUtilsFrame.isStringNotEmpty(token)) {
                Logger.log(TAG, "handle response token received");
                final SessionManager manager = SessionManager.getInstance();
                if (!token.equals(manager.getToken())) {
                    manager.setToken(token);
                }
            }
        }
    }

    /**
     * Called only for unsuccessful responses. A body whose content type matches
     * HANDLED_RESPONSE_TYPES is parsed into a BaseResponseModel for checkError; any other body is
     * returned untouched.
     */
    private Response checkOkHttpResponse(@NonNull final Response handledResponse, Gson gson) throws IOException {
        final ResponseBody body = handledResponse.body();
        if (body != null) {

            final String requestUrl = handledResponse.request().url().toString();

            final MediaType mediaType = body.contentType();
            if (mediaType != null) {
                final String contentType = mediaType.toString();
                Logger.log(TAG, "handleResponse: contentType: " + contentType);
                boolean isHandled = false;
                if (TextUtilsFrame.isStringNotEmpty(contentType)) {
                    for (String type : HANDLED_RESPONSE_TYPES) {
                        if (contentType.contains(type)) {
                            isHandled = true;
                            break;
                        }
                    }
                }
                if (isHandled) {
                    // Reads the whole body into memory; OkHttp bodies can be read only once, which
                    // is why a new body is built from raw below.
                    final String raw = body.string();
                    if (TextUtilsFrame.isStringNotEmpty(raw)) {
                        BaseResponseModel baseResponseModel = null;
                        // Parse failures are only logged and leave the model null, so checkError
                        // does nothing and the rebuilt response is still returned.
                        try {
                            // Plain JSON is tried first and parsed with Gson; a JSON:API body is
                            // parsed by Moshi into a Document and wrapped so it exposes the same
                            // model interface.
                            if (contentType.contains("application/json")) {
                                baseResponseModel = gson.fromJson(raw, BaseResponse.class);
                            } else if (contentType.contains("application/vnd.api+json")) {
                                final Moshi moshi = MoshiHelper.getInstance().getMoshiInstance();
                                final Document document = moshi.adapter(Document.class).fromJson(raw);

                                baseResponseModel = new CarbonBaseDocumentResponse(document);
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, "prepareBaseResponseModel: ", e);
                        }

                        // An OnPurposeException thrown here stops the response from being returned
                        // at all.
                        checkError(baseResponseModel, requestUrl);

                        // the body was consumed, so it is rebuilt from the raw string
                        return handledResponse.newBuilder().body(ResponseBody.create(raw, mediaType)).build();
                    }
                }
            }
        }
        return handledResponse;
    }

    private synchronized void handleAttendeeBanned(Response handledResponse) {
        Logger.log(TAG, "handleAttendeeBanned() called with: handledResponse = [" + handledResponse + "]");

        String url = handledResponse.request().url().toString();
        Logger.log(TAG, "handleAttendeeBanned: url: " + url);

        final String target = "/events/";
        final String[] splits = url.split(target);
        if (splits.length > 1) {
            final String eventId = splits[1].split("/")[0];
            try {
                // Returns early only when the event from the URL was found and the quit event was
                // posted.
                if (handleFiringAttendeeBanEvent(EventHelper.getEvent(Long.parseLong(eventId)))) {
                    return;
                }
            } catch (Exception e) {
                Logger.error(TAG, "handleAttendeeBanned: ", e);
            }
        }

        handleFiringAttendeeBanEvent(EventHelper.getInsideEvent());
    }

    /**
     * Posts QuitBannedAttendeeFromEvent on the presenters' event bus and reports whether an event
     * was available to post for.
     */
    private synchronized boolean handleFiringAttendeeBanEvent(Event event) {
        Logger.log(TAG, "handleFiringAttendeeBanEvent() called with: event = [" + event + "]");

        if (event != null) {
            final long eventId = event.getId();
            BasePresenterImpl.getEventBusManager().post(new QuitBannedAttendeeFromEvent(eventId));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overload for raw HTTP failures; the other overload handles parsed error models.
     */
    private void logErrorEvent(final Response handledResponse) {
        if (handledResponse != null) {
            telemetry.logBackendError(handledResponse);
        }
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public AnnouncementGraphQlService getAnnouncementGraphQlService() {
        return announcementGraphQlService;
    }

    public AttendeeService getAttendeeService() {
        return attendeeService;
    }

    public ConnectionService getConnectionService() {
        return connectionService;
    }

    public EventService getEventService() {
        return eventService;
    }

    public FirestoreService getFirestoreService() {
        return firestoreService;
    }

    public ItemService getItemService() {
        return itemService;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public SessionService getSessionService() {
        return sessionService;
    }

    public UserService getUserService() {
        return userService;
    }

    public VideoChatService getVideoChatService() {
        return videoChatService;
    }

    public WallService getWallService() {
        return wallService;
    }

    @Override
    protected Response handleResponse(Response response, Gson gson) throws IOException {
        final Response handledResponse = super.handleResponse(response, gson);
        if (handledResponse != null) {
            if (!handledResponse.isSuccessful()) {
                logErrorEvent(handledResponse);

                final int code = handledResponse.code();
                if (code >= 500) {
                    throw new ServerException(handledResponse);
                } else if (code == 401) {
                    throw new AuthException(handledResponse);
                } else if (code == 403) {
                    handleAttendeeBanned(handledResponse);
                }
                return checkOkHttpResponse(handledResponse, gson);
            }
        }
        return handledResponse;
    }

    @Nullable
    @Override
    protected OnAsyncGetter<?, ResponseHolder> initAsyncResponseConverter() {
        // Adapts a converted value to the type the Retrofit method declared. If the value's class
        // differs and it is a JSON:API Document, the raw target class is instantiated through a
        // constructor taking that Document class. For example, a declared SomeModel<T> with a
        // SomeModel(Document) constructor gets a new SomeModel. The lookup needs an exact
        // parameter-type match, and on failure the Document itself is returned.
        return new OnAsyncGetter<Object, ResponseHolder>() {

            @Nullable
            @Override
            public Object onGet(final ResponseHolder responseHolder) {
                final Object o = responseHolder.getValue();
                if (o != null) {
                    final Type type = responseHolder.getType();
                    // When the value already has the requested class, it is returned as is.
                    if (type != o.getClass()) {
                        Type targetType = type;
                        if (type instanceof ParameterizedType) {
                            targetType = ((ParameterizedType) type).getRawType();
                        }

                        // wraps a json:api document into the requested model through its document constructor
                        if (targetType instanceof Class && o instanceof Document) {
                            try {
                                Constructor<?> constructor = ((Class<?>) targetType).getDeclaredConstructor(o.getClass());
                                constructor.setAccessible(true);

                                return constructor.newInstance(o);
                            } catch (Exception e) {
                                Logger.error(CarbonNetworkManager.this.TAG, "onGet: ", e);
                            }
                        }
                    }

                    return o;
                }
                return null;
            }
        };
    }

    @NonNull
    @Override
    protected CallAdapter.Factory initCallAdapterFactory() {
        // Retrofit's body() is null for unsuccessful responses, so this check covers the
        // successful ones. A converted BaseResponseModel can still carry an error or a new token,
        // and those are handled here.
        return new CarbonCallAdapterFactory(new OnAsyncSetter<retrofit2.Response<?>>() {
            @Override
            public void onObjectResultWithException(retrofit2.Response<?> response) throws IOException {
                final Object object = response.body();
                if (object instanceof BaseResponseModel) {
                    final BaseResponseModel baseResponse = (BaseResponseModel) object;
                    final Response handledResponse = response.raw();

                    checkError(baseResponse, handledResponse.request().url().toString());
                }
            }
        });
    }

    @Nullable
    @Override
    protected Converter.Factory[] initConverterFactoryArray() {
        // The JSON:API factory goes first because Retrofit uses the first factory that returns a
        // converter; the parent's factories only see types it declines.
        final List<Converter.Factory> converterFactoryList = new ArrayList<>();
        converterFactoryList.add(FrameConverterFactory.forResponseHandler(JsonApiConverterFactory.create(MoshiHelper.getInstance().getMoshiInstance()), initAsyncResponseConverter()));

        final Converter.Factory[] factorys = super.initConverterFactoryArray();
        // A null or empty parent array is skipped so only the JSON:API factory remains.
        if (ListUtils.isNotEmptyArray(factorys)) {
            converterFactoryList.addAll(Arrays.asList(factorys));
        }

        return converterFactoryList.toArray(new Converter.Factory[0]);
    }

    @Override
    protected Request initRequest(Request request) throws NoConnectionException {
        // The parent may throw NoConnectionException before any header is set. Optional headers
        // are added only when non-empty, while App-Id is always sent.
        final Request.Builder builder = super.initRequest(request).newBuilder();

        String token = SessionManager.getInstance().getToken();
        Logger.log(TAG, "init request token present: " + (token != null));

        if (TextUtilsFrame.isStringNotEmpty(token)) {
            // The token is sent exactly as stored in SessionManager, with no scheme prefix added
            // here.
            builder.removeHeader(AUTH_HEADER).addHeader(AUTH_HEADER, token);
        }

        // Reads the saved language through the application instance, since no request-scoped
        // context is available.
        String savedLanguage = LocaleManager.getSavedLanguage(CarbonApp.getInstance());
        if (TextUtilsFrame.isStringNotEmpty(savedLanguage)) {
            builder.removeHeader(LANGUAGE_HEADER).addHeader((LANGUAGE_HEADER), savedLanguage);
        }

        String version = AppInfoHelper.getVersionName();
        if (TextUtilsFrame.isStringNotEmpty(version)) {
            builder.removeHeader(CURRENT_VERSION).addHeader(CURRENT_VERSION, version);
        }

        final int id = CarbonAppInfoHelper.getAppId();
        builder.removeHeader(APP_ID).addHeader(APP_ID, String.valueOf(id));

        // Removed unconditionally so a header already on the request is dropped even if no
        // anonymous id can be read now.
        builder.removeHeader(X_CLIENT_ANONYMOUS_ID);
        try {
            final String anonymousId = SessionManager.getAnonymousId();
            if (TextUtilsFrame.isStringNotEmpty(anonymousId)) {
                builder.addHeader(X_CLIENT_ANONYMOUS_ID, anonymousId);
            }
        } catch (Exception e) {
            // Failure to read the anonymous id is only logged, and the request goes out without
            // that header.
            Logger.error(TAG, "initRequest adding anonymousId: ", e);
        }

        return builder.build();
    }

    @Override
    protected void initServices(Retrofit retrofit) {
        super.initServices(retrofit);
        userService = retrofit.create(UserService.class);
        eventService = retrofit.create(EventService.class);
        accountService = retrofit.create(AccountService.class);
        wallService = retrofit.create(WallService.class);
        itemService = retrofit.create(ItemService.class);
        sessionService = retrofit.create(SessionService.class);
        attendeeService = retrofit.create(AttendeeService.class);
        connectionService = retrofit.create(ConnectionService.class);
        meetingService = retrofit.create(MeetingService.class);
        firestoreService = retrofit.create(FirestoreService.class);
        videoChatService = retrofit.create(VideoChatService.class);
    }

    /**
     * Called from checkError after the error message has been rewritten, so telemetry receives the
     * URL-prefixed message. The breadcrumb is written even when no error is present.
     */
    private void logErrorEvent(final BaseResponseModel baseResponse) {
        BreadcrumbHelper.log(TAG, "logErrorEvent() called with: baseResponse = [" + baseResponse + "]");

        final Error error = baseResponse.getError();
        if (error != null) {
            telemetry.logBackendError(error, baseResponse);
        }
    }

    @Override
    protected void initServices(ApolloClient apolloClient) {
        super.initServices(apolloClient);
        announcementGraphQlService = new AnnouncementGraphQlService(apolloClient);
    }

    /**
     * Non-static so the retry logic can reach the outer firebaseAuthInteractor and TAG.
     */
    private class CarbonCallAdapterFactory extends RxOnSchedulerCallAdapterFactory {

        /**
         * With one retry, a call that fails with AuthException twice passes the second error to
         * the subscriber.
         */
        private static final int RETRY_COUNT = 1;
        /**
         * Pause in milliseconds after the session reload completes and before the call is
         * resubscribed.
         */
        private static final long RETRY_DELAY = 200L;

        public CarbonCallAdapterFactory(OnAsyncSetter<retrofit2.Response<?>> setter) {
            super(setter);
        }

        @Override
        protected Observable<?> getCustomizedObservable(Call<?> call, Observable<?> observable, Annotation[] annotations) {
            final Observable<?> resultObservable = super.getCustomizedObservable(call, observable, annotations);

            // Created once per adapted call, so all resubscriptions of that observable share one
            // retry budget.
            final AtomicInteger counter = new AtomicInteger();

            // on an auth error the access token is refreshed once and the call is retried
            return resultObservable.retryWhen(errors -> errors.flatMap(e -> {
                Logger.log(CarbonNetworkManager.this.TAG, "getCustomizedObservable: flatMap error: " + e + " counter: " + counter.get());
                // Trace: the first AuthException raises the counter to 1, which is within
                // RETRY_COUNT, so a refresh runs. A second one raises it to 2 and is passed on.
                // Any other error is passed on immediately.
                if (e instanceof AuthException && counter.incrementAndGet() <= RETRY_COUNT) {
                    return firebaseAuthInteractor.getAccessToken(false)
                            .flatMapObservable(authResultModel -> {
                                final String tokenString = authResultModel.getToken();

                                Logger.log(CarbonNetworkManager.this.TAG, "getCustomizedObservable: flatMap: retrying with refreshed token");
                                final SessionManager sessionManager = SessionManager.getInstance();
                                // The refreshed token is stored before the session reload, so the
                                // retried request picks it up in initRequest. The timer's emission
                                // is what makes retryWhen resubscribe, and a failing loadSession
                                // ends the stream instead.
                                if (sessionManager != null) {
                                    sessionManager.setToken(tokenString);

                                    return sessionManager.loadSession().andThen(Observable.timer(RETRY_DELAY, TimeUnit.MILLISECONDS));
                                }

                                // Without a session manager there is nowhere to store the token,
                                // so the original error is emitted and no retry happens.
                                return Observable.create(emitter -> emitter.onError(e));
                            });
                } else {
                    return Observable.error(e);
                }
            }));
        }
    }
}
