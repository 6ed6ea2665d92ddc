/*
 * get sorts return types. Anything but a parameterized Observable, and an Observable of Response
 * or Result, goes to the delegate unchanged. An Observable of a body type is served by asking the
 * delegate for an Observable of Response of that type and unwrapping the body. Only this unwrapped
 * path runs responseSetter and getCustomizedObservable and adds the main-thread hop. The delegate
 * is built with the io scheduler, so calls on both paths subscribe there.
 */
package com.drarerex.frame.provider.network.retrofitadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.squareup.moshi.Types;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.Result;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * RxJava 3 call adapter factory whose calls subscribe on the io scheduler. Service methods that
 * return {@code Observable<T>} of a body type go through two hooks: the optional response
 * setter sees every successful {@link Response} before its body is emitted (and may throw to
 * turn it into an error), and {@link #getCustomizedObservable} lets subclasses wrap the result,
 * for example to retry; the result is then delivered on the main thread, where the presenters
 * that subscribe to it touch their views. Every other return type is adapted by
 * RxJava3CallAdapterFactory as is.
 */
public class RxOnSchedulerCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava3CallAdapterFactory delegate = RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io());

    @Nullable
    private final OnAsyncSetter<Response<?>> responseSetter;

    public RxOnSchedulerCallAdapterFactory() {
        this(null);
    }

    public RxOnSchedulerCallAdapterFactory(@Nullable OnAsyncSetter<Response<?>> responseSetter) {
        this.responseSetter = responseSetter;
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return delegate.get(returnType, annotations, retrofit);
        }

        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Class<?> bodyRawType = getRawType(bodyType);
        // Callers asking for Response or Result want the whole response, or failures as values, so
        // they are adapted unchanged and without the main-thread hop.
        if (bodyRawType == Response.class || bodyRawType == Result.class) {
            return delegate.get(returnType, annotations, retrofit);
        }

        // The delegate is asked for Observable<Response<T>>, so the whole response can be checked
        // before the body is emitted.
        final Type responseObservableType = Types.newParameterizedType(Observable.class,
                Types.newParameterizedType(Response.class, bodyType));
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Observable<Response<Object>>> responseAdapter =
                (CallAdapter<Object, Observable<Response<Object>>>) delegate.get(responseObservableType, annotations, retrofit);
        // null tells Retrofit this factory cannot adapt the type, so Retrofit tries the next one.
        if (responseAdapter == null) {
            return null;
        }

        return new CallAdapter<Object, Observable<?>>() {
            @NonNull
            @Override
            public Type responseType() {
                // Reports the body type, so Retrofit converts the body as usual.
                return responseAdapter.responseType();
            }

            @NonNull
            @Override
            public Observable<?> adapt(@NonNull Call<Object> call) {
                final Observable<Object> bodyObservable = responseAdapter.adapt(call)
                        .flatMap(response -> {
                            // Non-2xx responses become an HttpException before the setter runs, so
                            // the setter only sees successful responses.
                            if (!response.isSuccessful()) {
                                return Observable.error(new HttpException(response));
                            }
                            if (responseSetter != null) {
                                // It runs on the io thread, before the main-thread hop, so it must
                                // not touch views.
                                responseSetter.onObjectResultWithException(response);
                            }
                            final Object body = response.body();
                            // RxJava does not allow null items, so a successful response with no
                            // body, such as a 204, becomes an error naming the request URL.
                            if (body == null) {
                                return Observable.error(new NullPointerException("Response body is null: " + response.raw().request().url()));
                            }
                            return Observable.just(body);
                        });
                // The customisation wraps the stream before observeOn, so operators it adds, such
                // as retries, run off the main thread and only the final result is delivered on
                // it.
                return getCustomizedObservable(call, bodyObservable, annotations)
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Hook for subclasses to wrap the body observable of a call. The default returns it as is.
     */
    protected Observable<?> getCustomizedObservable(Call<?> call, Observable<?> observable, Annotation[] annotations) {
        // The call and the service method's annotations are passed so a subclass can choose its
        // wrapping per request or per annotated method.
        return observable;
    }
}
